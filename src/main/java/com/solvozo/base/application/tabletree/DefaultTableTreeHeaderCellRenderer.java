/*
 * Renders table-tree header cells with a single label instance that is reconfigured and returned
 * on each call. Colors and font set on the renderer are remembered by the overridden setters and
 * take precedence. Where one is null, the value comes from the tree's header. If that is also
 * missing, the label keeps whatever it last had. Every header cell gets the same border, looked up
 * by name in the client context.
 */
package com.solvozo.base.application.tabletree;

import com.solvozo.base.application.ClientContext;
import com.solvozo.base.application.IRendererComponent;
import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.application.ULCTableTree;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Font;
import com.solvozo.base.server.IDispatcher;

public class DefaultTableTreeHeaderCellRenderer extends ULCLabel implements ITableTreeCellRenderer {
    private static final long serialVersionUID = 1;

    protected class DefaultTableTreeHeaderCellRendererDispatcher extends ULCLabelDispatcher {
        private static final long serialVersionUID = 1L;

        protected DefaultTableTreeHeaderCellRendererDispatcher() {}
    }

    private Color headerForeground = null;
    private Color headerBackground = null;
    private Font headerFont = null;

    private static final String headerBorderName;

    // Decodes the border key of the header cells
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 121;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        headerBorderName = new String(chars).intern();
    }

    /**
     * Crée une instance de DefaultTableTreeHeaderCellRenderer.
     */
    public DefaultTableTreeHeaderCellRenderer() {
        super();
        setOpaque(true);
        // centered text, placed left of the icon
        setHorizontalAlignment(0);
        setHorizontalTextPosition(2);
    }

    @Override
    public void setForeground(Color fg) {
        super.setForeground(fg);
        // Remembered as an override; null means defer to the header's foreground at render time.
        headerForeground = fg;
    }

    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
        headerBackground = bg;
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font);
        headerFont = font;
    }

    /**
     * Applique la police, la couleur d'entête et la couleur de fond
     * à l'équipement de rendu.
     */
    public IRendererComponent getTableTreeCellRendererComponent(ULCTableTree table, Object value, boolean isSelected,
            boolean hasFocus, boolean isExpanded, boolean isLeaf, Object row) {
        // May be null when the tree has no header; each fallback below checks for that.
        ULCTableTreeHeader tableTreeHeader = table.getTableTreeHeader();

        Color fg = headerForeground;
        if (fg == null)
            fg = (tableTreeHeader != null ? tableTreeHeader.getForeground() : null);
        Color bg = headerBackground;
        if (bg == null)
            bg = (tableTreeHeader != null ? tableTreeHeader.getBackground() : null);
        Font font = headerFont;
        if (font == null)
            font = (tableTreeHeader != null ? tableTreeHeader.getFont() : null);

        // Null values are skipped rather than applied, so with no override and no header the label
        // keeps its previous setting. Calling super avoids overwriting the remembered overrides.
        // Example: with headerForeground null and a red header foreground, the label turns red
        // while headerForeground stays null, so a later change to the header color is picked up.
        if (fg != null)
            super.setForeground(fg);
        if (bg != null)
            super.setBackground(bg);
        if (font != null)
            super.setFont(font);

        // The border does not depend on selection, focus or node state.
        super.setBorder(ClientContext.getBorder(headerBorderName));
        return this;
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new DefaultTableTreeHeaderCellRendererDispatcher();
    }

}
