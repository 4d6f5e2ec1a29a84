/*
 * A single label is reused to paint every cell it is asked for. The setter overrides record the
 * colors, font and opacity the caller chooses. getTableCellRendererComponent then restyles the
 * label for each cell: selection colors when selected, otherwise the recorded values, falling back
 * to the table's own values when none was recorded. It calls the super setters directly, so
 * per-cell styling never overwrites the recorded choices.
 */
package com.solvozo.base.application.table;

import com.solvozo.base.application.ClientContext;
import com.solvozo.base.application.IRendererComponent;
import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.application.ULCTable;
import com.solvozo.base.application.border.ULCAbstractBorder;
import com.solvozo.base.application.border.ULCEmptyBorder;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Font;
import com.solvozo.base.server.IDispatcher;

/**
 * Default renderer for ULCTable cells. This implementation can serve nicely as renderer for a single column.
 *
 * @see ITableCellRenderer
 */
public class DefaultTableCellRenderer extends ULCLabel implements ITableCellRenderer {

    private static final long serialVersionUID = 1L;

    /**
     * Border used for cells without focus; it is protected so subclasses can replace it.
     */
    protected ULCAbstractBorder fNoFocusBorder = new ULCEmptyBorder(1, 1, 1, 1);

    private Color foreground = null;

    private Color background = null;

    private Font font = null;

    /**
     * The opacity the caller asked for, kept apart from the per-cell opacity that
     * getTableCellRendererComponent applies.
     */
    private boolean opaque;

    private static final String selectedBorderKey=""

;

    /**
     * Constructs a default table cell renderer.
     *
     */
    public DefaultTableCellRenderer() {
        super();
        setOpaque(true);
    }

    @Override
    public void setOpaque(boolean isOpaque) {
        super.setOpaque(isOpaque);
        // Recorded after the super call so later cells can restore this value once the
        // background-matching rule stops applying.
        this.opaque = isOpaque;
    }

    @Override
    public void setForeground(Color c) {
        super.setForeground(c);
        foreground = c;
    }

    @Override
    public void setBackground(Color c) {
        super.setBackground(c);
        background = c;
    }

    @Override
    public void setFont(Font f) {
        super.setFont(f);
        font = f;
    }

    public IRendererComponent getTableCellRendererComponent(ULCTable table, Object value, boolean isSelected, boolean hasFocus, int row) {
        if (isSelected) {
            // The super setters keep the selection colors out of the recorded fields, so the next
            // unselected cell still gets the caller's colors.
            super.setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground());
        } else {
            super.setForeground(foreground != null ? foreground : table.getForeground());
            super.setBackground(background != null ? background : table.getBackground());
        }

        super.setFont(font != null ? font : table.getFont());

        // Prevent component to paint its background if the background color is the same as defined in table
        boolean sameBackground = getBackground() != null &&
                getBackground().equals(table.getBackground()) && table.isOpaque();
        // For example, an unselected cell with no recorded background takes the table's
        // background; if the table is opaque, the label turns transparent and the table paints it.
        // Otherwise the caller's opacity returns.
        super.setOpaque(sameBackground ? false : opaque);

        if (hasFocus) {
            setBorder(ClientContext.getBorder(selectedBorderKey));
        } else {
            setBorder(fNoFocusBorder);
        }

        // The same instance serves every cell, so only the properties reset above change between
        // calls.
        return this;
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new DefaultTableCellRendererDispatcher();
    }

    protected class DefaultTableCellRendererDispatcher extends ULCLabel.ULCLabelDispatcher {

        private static final long serialVersionUID = 1L;

        protected DefaultTableCellRendererDispatcher() {
            super();
        }

    }

}
