/*
 * A label reused to paint header cells, ignoring selection and focus. For foreground, background
 * and font, a value recorded through the setters wins; otherwise the table header's value is used.
 * If neither exists, the property keeps whatever the previous call left on the label. Every call
 * sets the border from ClientContext.
 */
package com.solvozo.base.application.table;

import com.solvozo.base.application.ClientContext;
import com.solvozo.base.application.IRendererComponent;
import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.application.ULCTable;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Font;
import com.solvozo.base.server.IDispatcher;

/**
 * Default renderer for ULCTable header cells. This implementation can serve nicely as renderer for a single column.
 *
 * @see ITableCellRenderer
 */
public class DefaultTableHeaderCellRenderer extends ULCLabel implements ITableCellRenderer {

    /**
     * A null field means the value comes from the table header.
     */
    private Color foreground = null;

    private Color background = null;

    private Font font = null;

    private static final String borderKey=""

;

    /**
     * Constructs a default table header cell renderer
     *
     */
    public DefaultTableHeaderCellRenderer() {
        super();
        setOpaque(true);
        setHorizontalAlignment(0);
        setHorizontalTextPosition(2);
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
        final ULCTableHeader header = table.getTableHeader();

        // Lookup order is the recorded value, then the header's, then null. With no recorded
        // foreground and no header, fFg is null.
        final Color fFg = foreground != null ? foreground : (header != null ? header.getForeground() : null);
        final Color fBg = background != null ? background : (header != null ? header.getBackground() : null);
        final Font fFont = font != null ? font : (header != null ? header.getFont() : null);

        // A null value skips the setter, so the label keeps its previous color or font rather than
        // being cleared.
        if (fFg != null) {
            super.setForeground(fFg);
        }
        if (fBg != null) {
            super.setBackground(fBg);
        }
        if (fFont != null) {
            super.setFont(fFont);
        }
        // The super setter is called directly, so the border is replaced on every call.
        super.setBorder(ClientContext.getBorder(borderKey));
        return this;
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new DefaultTableHeaderCellRendererDispatcher();
    }

    protected class DefaultTableHeaderCellRendererDispatcher extends ULCLabel.ULCLabelDispatcher {

        protected DefaultTableHeaderCellRendererDispatcher() {
            super();
        }

    }

}
