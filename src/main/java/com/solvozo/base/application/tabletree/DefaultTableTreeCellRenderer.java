/*
 * Renders table-tree cells with one label that getTableTreeCellRendererComponent reconfigures and
 * returns for every cell. The overridden setters for foreground, background, font and opacity
 * apply the value and remember it as a default. Rendering calls the superclass setters directly,
 * so those defaults survive per-cell changes. A null default falls back to the tree's value,
 * selected cells take the tree's selection colors, and the icon is picked from the leaf, open and
 * closed icons by node state.
 */
package com.solvozo.base.application.tabletree;

import com.solvozo.base.application.ClientContext;
import com.solvozo.base.application.IRendererComponent;
import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.application.ULCTableTree;
import com.solvozo.base.application.border.ULCAbstractBorder;
import com.solvozo.base.application.border.ULCEmptyBorder;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Font;
import com.solvozo.base.application.util.ULCIcon;
import com.solvozo.base.server.IDispatcher;

public class DefaultTableTreeCellRenderer extends ULCLabel implements ITableTreeCellRenderer {
    private static final long serialVersionUID = 1;

    private ULCIcon closedIcon = null;
    private ULCIcon leafIcon = null;
    private ULCIcon openIcon = null;
    private Color foregroundColor = null;
    private Color backgroundColor = null;
    private Font font = null;
    // Last client opaque state
    private boolean opaque;

    protected class DefaultTableTreeCellRendererDispatcher extends ULCLabelDispatcher {
        private static final long serialVersionUID = 1L;

        protected DefaultTableTreeCellRendererDispatcher() {}
    }

    private static final String focusBorderName;

    // Decodes the border key used when the cell has the focus
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 10;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 42;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        focusBorderName = new String(chars).intern();
    }

    protected ULCAbstractBorder fNoFocusBorder;

    public DefaultTableTreeCellRenderer() {
        super();
        fNoFocusBorder = new ULCEmptyBorder(1, 1, 1, 1);
        setOpaque(true);
    }

    /**
     * Modifie si cette composante doit tenir compte ou non de sa couleur
     * de fond lors de l'affichage.
     */
    @Override
    public void setOpaque(boolean aFlag) {
        super.setOpaque(aFlag);
        // Rendering may make the label transparent for one cell; this remembered flag is what
        // later cells restore.
        this.opaque = aFlag;
    }

    public ULCIcon getClosedIcon() {
        return closedIcon;
    }

    public void setClosedIcon(ULCIcon closedIcon) {
        this.closedIcon = closedIcon;
    }

    public ULCIcon getLeafIcon() {
        return leafIcon;
    }

    public void setLeafIcon(ULCIcon leafIcon) {
        this.leafIcon = leafIcon;
    }

    public ULCIcon getOpenIcon() {
        return openIcon;
    }

    public void setOpenIcon(ULCIcon openIcon) {
        this.openIcon = openIcon;
    }

    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
        // A null value makes unselected cells use the tree's foreground instead.
        foregroundColor = fg;
    }

    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
        backgroundColor = bg;
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font);
        this.font = font;
    }

    public IRendererComponent getTableTreeCellRendererComponent(ULCTableTree tree, Object value, boolean selected,
            boolean hasFocus, boolean expanded, boolean leaf, Object row) {
        // Selected cells take the tree's selection colors even when colors were set on this
        // renderer. Calling super leaves the remembered defaults untouched.
        if (selected) {
            super.setForeground(tree.getSelectionForeground());
            super.setBackground(tree.getSelectionBackground());
        }
        else {
            super.setForeground(foregroundColor != null ? foregroundColor : tree.getForeground());
            super.setBackground(backgroundColor != null ? backgroundColor : tree.getBackground());
        }

        super.setFont(this.font != null ? this.font : tree.getFont());
        // Transparence si nécessaire
        boolean sameBackground = (getBackground() != null && getBackground().equals(tree.getBackground()) && tree
                .isOpaque());
        // The label turns transparent when its background matches an opaque tree's background;
        // otherwise it takes the remembered opacity. Example: an unselected cell with no
        // background set gets the tree background, so on an opaque tree it is drawn transparent.
        super.setOpaque(sameBackground ? false : opaque);

        setBorder(hasFocus ? ClientContext.getBorder(focusBorderName) : fNoFocusBorder);

        // Leaf is tested before expanded, so a leaf shows leafIcon whatever its expansion state; a
        // null icon is set as is.
        if (leaf)
            setIcon(leafIcon);
        else if (expanded)
            setIcon(openIcon);
        else
            setIcon(closedIcon);

        // Every call returns this same instance, so its settings only hold until the next call.
        return this;
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new DefaultTableTreeCellRendererDispatcher();
    }

}
