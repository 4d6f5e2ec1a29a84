/*
 * Lays out child components on a grid-bag grid. Children go either at explicit cells through the
 * set methods or in row-major order through the add methods, which track a running cell index.
 * Two-character alignment strings are turned into gridbag fill, anchor and weights. Each cell gets
 * top and left insets equal to the gaps unless it sits in the first row or column, and changing a
 * gap rewrites the insets of every existing child. When button grouping is on, toggle buttons
 * placed in the pane share one button group.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.border.ULCEmptyBorder;
import com.solvozo.base.application.util.Insets;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.IDefaults;

public class ULCBoxPane extends ULCGridBagLayoutPane implements IDefaults {

    protected class ULCBoxPaneDispatcher extends ULCGridBagLayoutPaneDispatcher {
        protected ULCBoxPaneDispatcher() {
            super();
        }
    }

    /**
     * Zero means unbounded, so add keeps every child in row 0 at a column equal to the cell index.
     */
    private int columns;

    private int rows;

    /**
     * Row-major position of the next cell filled by add or createDefaultConstraints; skip and add
     * advance it, removeAll resets it, and the set methods leave it alone.
     */
    private int cellIndex;

    private int horizontalGap;

    private int verticalGap;

    private int margin;

    private boolean buttonGroupEnabled;

    private ULCButtonGroup buttonGroup = null;
    
    // indexed as [vertical anchor][horizontal anchor]
    private static int[][] alignmentTable = new int[][]{
            {GridBagConstraints.NORTHWEST, GridBagConstraints.NORTH, GridBagConstraints.NORTHEAST},
            {GridBagConstraints.WEST, GridBagConstraints.CENTER, GridBagConstraints.EAST},
            {GridBagConstraints.SOUTHWEST, GridBagConstraints.SOUTH, GridBagConstraints.SOUTHEAST}};

    /**
     * Zero columns and one row, which add treats as a single row growing to the right, with both
     * gaps set to 3.
     */
    public ULCBoxPane() {
    	this(0,1,3,3);
    }

    public ULCBoxPane(boolean horizontalBox) {
        // A horizontal box has zero columns, so it is one unbounded row; a vertical box has one
        // column, so each add starts a new row.
        this(horizontalBox ? 0 : 1, horizontalBox ? 1 : 0, 3, 3);
    }

    public ULCBoxPane(boolean horizontalBox, int gap) {
        this(horizontalBox ? 0 : 1, horizontalBox ? 1 : 0, gap, gap);
    }

    public ULCBoxPane(int columns, int rows) {
    	this(columns, rows, 3, 3);
    }

    public ULCBoxPane(int columns, int rows, int horizontalGap, int verticalGap) {
        this.columns = columns;
        this.rows = rows;
        this.cellIndex = 0;
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
        this.margin = 0;
        this.buttonGroupEnabled = false;
        this.buttonGroup = null;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getHorizontalGap() {
        return horizontalGap;
    }

    public void setHorizontalGap(int horizontalGap) {
        this.horizontalGap = horizontalGap;
        // Rewrites the insets of children already placed; children placed later get the new gap
        // from createConstraints.
        updateInsets();
    }

    public int getVerticalGap() {
        return verticalGap;
    }

    public void setVerticalGap(int verticalGap) {
        this.verticalGap = verticalGap;
        updateInsets();
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
        // An existing border is kept, so the margin only takes effect while the pane has no
        // border; later margin changes leave the first empty border as it was.
        if (getBorder() == null) {
            setBorder(new ULCEmptyBorder(margin, margin, margin, margin));
        }
    }

    public boolean isButtonGroup() {
        return buttonGroupEnabled;
    }

    public void setButtonGroup(boolean buttonGroupEnabled) {
        this.buttonGroupEnabled = buttonGroupEnabled;
        // Any old group is dropped and a fresh one is made only when enabling, so the loop below
        // moves every toggle button to the new group, or sets its group to null when disabling.
        if (buttonGroup != null) {
            buttonGroup = null;
        }
        if (isButtonGroup()) {
            buttonGroup = new ULCButtonGroup();
        }
        ULCComponent[] components = getComponents();
        for (int i = 0; i < components.length; i++) {
            addToButtonGroup(components[i]);
        }
    }

    private void addToButtonGroup(ULCComponent comp) {
        // Non-toggle components are ignored; a null group detaches the button from its group.
        if (!(comp instanceof ULCToggleButton)) {
            return;
        }
        ((ULCToggleButton) comp).setGroup(buttonGroup);
    }

    public int getColumnOf(ULCComponent comp) {
        // Reads the constraints the superclass stores for the child; the cast assumes they are
        // gridbag constraints, as every placement path here creates.
        GridBagConstraints c = (GridBagConstraints) getConstraintsImpl(comp);
        return c.getGridX();
    }
   
    public ULCComponent getComponent(int n) {
        return getComponents()[n];
    }

    public int getRowOf(ULCComponent comp) {
        GridBagConstraints c = (GridBagConstraints) getConstraintsImpl(comp);
        return c.getGridY();
    }
    
    public int getHorizontalSpanOf(ULCComponent comp) {
        GridBagConstraints c = (GridBagConstraints) getConstraintsImpl(comp);
        return c.getGridWidth();
    }
    
    public int getVerticalSpanOf(ULCComponent comp) {
        GridBagConstraints c = (GridBagConstraints) getConstraintsImpl(comp);
        return c.getGridHeight();
    }

    public double getHorizontalWeightOf(ULCComponent comp) {
        GridBagConstraints c = (GridBagConstraints) getConstraintsImpl(comp);
        return c.getWeightX();
    }

    public double getVerticalWeightOf(ULCComponent comp) {
        GridBagConstraints c = (GridBagConstraints) getConstraintsImpl(comp);
        return c.getWeightY();
    }
    
    public String getAlignmentOf(ULCComponent comp) {
        GridBagConstraints constraints = (GridBagConstraints) getConstraintsImpl(comp);
        return alignmentName(constraints);
    }

    public void skip(int cells) {
        // Leaves cells empty; for example, with 3 columns, skip(2) after one add moves the index
        // to 3, so the next child goes to column 0, row 1.
        advanceIndex(cells);
    }

    public ULCComponent set(int column, int row, ULCComponent component) {
        // Uses span 1, zero weights and entry 0 of constraintNames as alignment; unlike add, set
        // never moves the cell index.
        return set(column, row, 1, 1, 0, 0, constraintNames[0], component);
    }

    public ULCComponent set (int column,
                             int row,
                             String alignment,
                             ULCComponent component)
    {
        // Weights come from the alignment, so for example "ef" gives weights 1 and 1 and "lt"
        // gives 0 and 0.
        return set(column, row, weightOf(true, alignment), weightOf(false, alignment), alignment,
                  component);
    }

    public ULCComponent set(int column,
                            int row,
                            double horizontalWeight,
                            double verticalWeight,
                            String alignment,
                            ULCComponent newChild)
    {
        return set(column, row, 1, 1, horizontalWeight, verticalWeight, alignment, newChild);
    }

    public ULCComponent set(int column,
                            int row,
                            int horizontalSpan,
                            int verticalSpan,
                            ULCComponent component)
    {
        return set(column, row, horizontalSpan, verticalSpan, 0, 0, constraintNames[0], component);
    }
    
    public ULCComponent set(int column,
                            int row,
                            int horizontalSpan,
                            int verticalSpan,
                            String alignment,
                            ULCComponent newChild)
    {
        return addImpl(newChild, createConstraints(column, row, horizontalSpan, verticalSpan, weightOf(true, alignment), weightOf(false, alignment), alignment));
    }

    public ULCComponent set(int column,
                            int row,
                            int horizontalSpan,
                            int verticalSpan,
                            double horizontalWeight,
                            double verticalWeight,
                            String alignment,
                            ULCComponent newChild)
    {
        return addImpl(newChild, createConstraints(column, row, horizontalSpan, verticalSpan, horizontalWeight, verticalWeight, alignment));
    }
    
    @Override
    protected ULCComponent addImpl(ULCComponent comp, Object constraints) {
    	// Joins the group before the superclass adds the child, so children placed with set and
    	// with add both reach it.
    	if (isButtonGroup()) {
            addToButtonGroup(comp);
    	}
        return super.addImpl(comp, constraints);
    }
    
    @Override
    public ULCComponent add(ULCComponent component, Object constraints) {
    	// A String constraint is taken as an alignment and placed at the next cell, instead of
    	// being passed to the gridbag superclass.
    	if (constraints instanceof String) {
    		return add((String)constraints, component);
    	}
    	return super.add(component, constraints);
    }

	public ULCComponent add (String alignment,
                             ULCComponent component)
    {
        return add(weightOf(true, alignment), weightOf(false, alignment), alignment,
                  component);
    }

    public ULCComponent add(double horizontalWeight,
                            double verticalWeight,
                            String alignment,
                            ULCComponent newChild)
    {
        return add(1, horizontalWeight, verticalWeight, alignment, newChild);
    }

    public ULCComponent add(int horizontalSpan,
                            ULCComponent component)
    {
        return add(horizontalSpan, weightOf(true, constraintNames[0]), weightOf(false, constraintNames[0]), constraintNames[0], component);
    }

    public ULCComponent add (int horizontalSpan,
                             String alignment,
                             ULCComponent component)
    {
        return add(horizontalSpan, weightOf(true, alignment), weightOf(false, alignment), alignment,
                  component);
    }

    public ULCComponent add(int horizontalSpan,
                            double horizontalWeight,
                            double verticalWeight,
                            String alignment,
                            ULCComponent newChild)
    {
        // Example: with 3 columns and cellIndex 4 this gives column 1, row 1; with 0 columns the
        // cell index is the column and the row stays 0.
        int column = columns != 0 ? cellIndex % columns : cellIndex;
        int row = columns != 0 ? cellIndex / columns : 0;
        ULCComponent comp = set(column, row, horizontalSpan, 1, horizontalWeight, verticalWeight, alignment, newChild);
        // Advancing by the span keeps spanned cells from being reused: with 3 columns, cellIndex 2
        // and span 2 the child lands at column 2, and the next add goes to column 1, row 1; the
        // span is not clipped to the column count.
        advanceIndex(horizontalSpan);
        return comp;
    }
 
    @Override
    public void removeAll() {
        super.removeAll();
        // Reset so the next add starts again at column 0, row 0.
        cellIndex = 0;
    }

    private void advanceIndex(int add) {
        cellIndex += add;
    }

    @Override
    protected Object createDefaultConstraints(ULCComponent component) {
        // Same placement as add with span 1; the index advances by one, so repeated default
        // placements walk the grid.
        int column = columns != 0 ? cellIndex % columns : cellIndex;
        int row = columns != 0 ? cellIndex / columns : 0;
        String alignment = constraintNames[0];
        GridBagConstraints result = createConstraints(column, row, 1, 1, weightOf(true, alignment), weightOf(false, alignment), alignment);
        advanceIndex(1);
        return result;
    }

    public void setAlignmentOf(ULCComponent component, String alignment) {
        // Only fill and anchor change; the weights and insets set at placement stay as they were.
        GridBagConstraints constraints = getConstraints(component);
        constraints.setFill(convertToFill(alignment));
        constraints.setAnchor(convertToAnchor(alignment));
        setConstraints(component, constraints);
    }    

    public static int convertToFill(String alignment) {
        boolean horizontalFill;
        boolean verticalFill;

        // An empty alignment means no fill; any other alignment needs at least two characters,
        // horizontal first and vertical second, or charAt(1) throws.
        if (alignment.length() == 0) {
            return GridBagConstraints.NONE;
        }
    	// Either 'e' or 'f' means fill in that direction, so "ef" gives BOTH, "et" gives
    	// HORIZONTAL and "lf" gives VERTICAL.
    	if ((horizontalFill = (alignment.charAt(0) == 'e')) || (alignment.charAt(0) == 'f')) {
    	    horizontalFill = true;
    	}
    	if ((verticalFill = (alignment.charAt(1) == 'e')) || (alignment.charAt(1) == 'f')) {
    	    verticalFill = true;
    	}
    	if (horizontalFill && verticalFill) {
    	    return GridBagConstraints.BOTH;
    	}
    	if (horizontalFill) {
    	    return GridBagConstraints.HORIZONTAL;
    	}
    	if (verticalFill) {
    	    return GridBagConstraints.VERTICAL;
    	}
    	return GridBagConstraints.NONE;
    }

    public static int convertToAnchor(String alignment) {
        int horizontalAnchor;
        int verticalAnchor;
        if (alignment.length() == 0) {
            // An empty alignment anchors at CENTER.
            return alignmentTable[1][1];
        }
        // 'l' and 'r' pick the left or right column of alignmentTable and 't' and 'b' the top or
        // bottom row; any other character, fill letters included, centers. For example, "rt" gives
        // NORTHEAST and "ef" gives CENTER.
        switch (alignment.charAt(0)) {
        case 'l': horizontalAnchor = 0; break;
        case 'r': horizontalAnchor = 2; break;
        default: horizontalAnchor = 1; break;
        }
        switch (alignment.charAt(1)) {
        case 't': verticalAnchor = 0; break;
        case 'b': verticalAnchor = 2; break;
        default: verticalAnchor = 1;
        }    
        return alignmentTable[verticalAnchor][horizontalAnchor];
    }
    
    public Insets convertToInsets(int column, int row) {
        // Only the top and left get a gap, and only away from the first row and column, so gaps
        // fall between cells and never on the outer edge; for example, column 0, row 2 gives top
        // verticalGap and left 0.
        return new Insets(row > 0 ? verticalGap : 0, column > 0 ? horizontalGap : 0, 0, 0);
    }

    /**
     * Single place where placement, span, weights, fill, anchor and gap insets are combined; every
     * set and add path ends here.
     */
    private GridBagConstraints createConstraints(int column, int row, int horizontalSpan, int verticalSpan, double horizontalWeight, double verticalWeight, String alignment) {
        GridBagConstraints c = new GridBagConstraints();
        c.setGridX(column);
        c.setGridY(row);
        c.setGridWidth(horizontalSpan);
        c.setGridHeight(verticalSpan);
        c.setWeightX(horizontalWeight);
        c.setWeightY(verticalWeight);
        c.setFill(convertToFill(alignment));
        c.setAnchor(convertToAnchor(alignment));
        c.setInsets(convertToInsets(column, row));
        return c;
    }
    
    /**
     * Shared table of alignment names used by position: entry 0 is the default alignment of add,
     * set and createDefaultConstraints, and alignmentName and typeString return entries from it.
     */
    private static final String[] constraintNames = new String[]{
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode("")
    };

    // XORs each character with the repeating key 20, 22, 9, 40, 10
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 20; break;
                case 1: key = 22; break;
                case 2: key = 9; break;
                case 3: key = 40; break;
                default: key = 10; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal decoded names share one String instance.
        return new String(chars).intern();
    }

    private static String alignmentName(GridBagConstraints constraints) {
        // Checks fill first: BOTH ignores the anchor, HORIZONTAL only tells north and south apart,
        // VERTICAL only east and west. With no fill, each of the eight edge anchors has its own
        // entry, and anything else, such as CENTER, falls to entry 11.
        int fill = constraints.getFill();
        int anchor = constraints.getAnchor();
        if (fill == GridBagConstraints.BOTH) return constraintNames[16];
        if (fill == GridBagConstraints.HORIZONTAL) {
            switch (anchor) {
                case GridBagConstraints.NORTH: return constraintNames[15];
                case GridBagConstraints.SOUTH: return constraintNames[8];
                default: return constraintNames[13];
            }
        }
        if (fill == GridBagConstraints.VERTICAL) {
            switch (anchor) {
                case GridBagConstraints.EAST: return constraintNames[4];
                case GridBagConstraints.WEST: return constraintNames[3];
                default: return constraintNames[9];
            }
        }
        switch (anchor) {
            case GridBagConstraints.NORTH: return constraintNames[14];
            case GridBagConstraints.NORTHEAST: return constraintNames[12];
            case GridBagConstraints.EAST: return constraintNames[7];
            case GridBagConstraints.SOUTHEAST: return constraintNames[2];
            case GridBagConstraints.SOUTH: return constraintNames[10];
            case GridBagConstraints.SOUTHWEST: return constraintNames[6];
            case GridBagConstraints.WEST: return constraintNames[0];
            case GridBagConstraints.NORTHWEST: return constraintNames[5];
            default: return constraintNames[11];
        }
    }

    private static double weightOf(boolean horizontal, String alignment) {
        // Matches the fill rule of convertToFill: 'e' or 'f' in the given position gives weight 1,
        // anything else or an empty alignment gives 0.
        if (alignment.length() == 0) {
            return 0;
        }
        switch (alignment.charAt(horizontal ? 0 : 1)) {
            case 'f':
            case 'e': return 1;
        }
        return 0;
    }

    private void updateInsets() {
        ULCComponent[] components = getComponents();
        for (int i = 0; i < components.length; i++) {
            GridBagConstraints constraints = getConstraints(components[i]);
            Insets oldInsets = constraints.getInsets();
            // Cells in column 0 or row 0 keep their existing left or top inset, other cells take
            // the current gap, and bottom and right are carried over unchanged.
            int left = constraints.getGridX() > 0 ? horizontalGap : oldInsets.getLeft();
            int top = constraints.getGridY() > 0 ? verticalGap : oldInsets.getTop();
            constraints.setInsets(new Insets(top, left, oldInsets.getBottom(), oldInsets.getRight()));
            // Written back with setConstraints so the changed insets are applied to the child.
            setConstraints(components[i], constraints);
        }
    }

	@Override
	protected String typeString() {
		// Returns entry 1 of the shared name table.
		return constraintNames[1];
	}

    @Override
    protected IDispatcher createDispatcher() {
        // The dispatcher adds no behavior beyond the gridbag pane dispatcher it extends.
        return new ULCBoxPaneDispatcher();
    }
}
