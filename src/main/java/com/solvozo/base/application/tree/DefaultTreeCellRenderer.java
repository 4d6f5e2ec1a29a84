/*
 * A single label reused to draw every cell of a tree: each getTreeCellRendererComponent call
 * restyles this same instance for one cell and returns it. Colors and font passed to the public
 * setters are kept in fields and used for unselected cells. Where none was set, the colors come
 * from ClientContext and the font from the tree. The icon is chosen from the leaf and expanded
 * flags and the border from the focus flag. Colors, font, icon, enabled state and border are all
 * reassigned on every call, so none of these carries over from the previous cell.
 */
package com.solvozo.base.application.tree;

import com.solvozo.base.application.ClientContext;
import com.solvozo.base.application.IRendererComponent;
import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.application.ULCTree;
import com.solvozo.base.application.border.ULCAbstractBorder;
import com.solvozo.base.application.border.ULCEmptyBorder;
import com.solvozo.base.application.border.ULCLineBorder;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Font;
import com.solvozo.base.application.util.ULCIcon;
import com.solvozo.base.server.IDispatcher;

public class DefaultTreeCellRenderer extends ULCLabel implements ITreeCellRenderer {
    /**
     * Caller-chosen foreground for unselected cells; null means the ClientContext default is used
     * instead.
     */
    private Color foreground;
    private Color background;

    /**
     * Border swapped in per cell by focus state; both instances are built once in the constructor
     * and shared by every cell.
     */
    protected ULCAbstractBorder fNoFocusBorder;
    protected ULCAbstractBorder fFocusBorder;
    /**
     * Caller-chosen font; null means each cell takes the tree's own font.
     */
    private Font font;
    private ULCIcon closedIcon;
    private ULCIcon leafIcon;
    private ULCIcon openIcon;
    private static final String[] colorKeys;

    static {
        String[] keys = new String[5];

        keys[0] = decode("").intern();
        keys[1] = decode("").intern();
        keys[2] = decode("").intern();
        keys[3] = decode("").intern();
        keys[4] = decode("").intern();

        colorKeys = keys;
    }

    // XOR-decodes an encoded color key with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 19;
                    break;
                default:
                    key = 63;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public DefaultTreeCellRenderer() {
        super();
        closedIcon = null;
        leafIcon = null;
        openIcon = null;

        // Reserves one unit on each side for cells without focus.
        fNoFocusBorder = new ULCEmptyBorder(1, 1, 1, 1);
        fFocusBorder = new ULCLineBorder(ClientContext.getColor(colorKeys[4]));

        setOpaque(true);
    }

    @Override
    public void setForeground(Color pForeground) {
        // Applies the color now and also records it, because rendering a selected cell overwrites
        // the label's own color and this field is what restores it for the next unselected cell.
        super.setForeground(pForeground);
        foreground = pForeground;
    }

    @Override
    public void setBackground(Color pBackground) {
        super.setBackground(pBackground);
        background = pBackground;
    }

    @Override
    public void setFont(Font pFont) {
        super.setFont(pFont);
        font = pFont;
    }

    public ULCIcon getClosedIcon() {

        return closedIcon;
    }

    public void setClosedIcon(ULCIcon pClosedIcon) {

        closedIcon = pClosedIcon;
    }

    public ULCIcon getLeafIcon() {

        return leafIcon;
    }

    public void setLeafIcon(ULCIcon pLeafIcon) {

        leafIcon = pLeafIcon;
    }

    public ULCIcon getOpenIcon() {

        return openIcon;
    }

    public void setOpenIcon(ULCIcon pOpenIcon) {

        openIcon = pOpenIcon;
    }

    @Override
    public IRendererComponent getTreeCellRendererComponent(ULCTree pTree, Object pValue,
            boolean pIsSelected, boolean pIsExpanded, boolean pIsLeaf, boolean pHasFocus) {

        if (pIsSelected) {
            // Calls super directly so that the selection colors reach the label without being
            // stored in the fields, which would otherwise make them stick for later unselected
            // cells.
            super.setForeground(ClientContext.getColor(colorKeys[2]));
            super.setBackground(ClientContext.getColor(colorKeys[3]));
        } else {
            super.setForeground((foreground != null) ? foreground : ClientContext.getColor(colorKeys[1]));
            super.setBackground((background != null) ? background : ClientContext.getColor(colorKeys[0]));
        }
        // pTree must be non-null here and at the enabled-state step.
        super.setFont((font != null) ? font : pTree.getFont());

        // Leaf is checked first, so a leaf reported as expanded still gets the leaf icon; a null
        // icon field is passed on as is.
        if (pIsLeaf) {
            setIcon(leafIcon);
        } else if (pIsExpanded) {
            setIcon(openIcon);
        } else {
            setIcon(closedIcon);
        }
        setEnabled(pTree.isEnabled());
        setBorder(pHasFocus ? fFocusBorder : fNoFocusBorder);
        // Returns the shared instance, so the caller must finish with it before asking for the
        // next cell.
        return this;

    }

    /**
     * Installs the inner dispatcher subclass, which adds nothing to ULCLabelDispatcher.
     */
    @Override
    protected IDispatcher createDispatcher() {
        return new DefaultTreeCellRendererDispatcher();
    }

    protected class DefaultTreeCellRendererDispatcher extends ULCLabelDispatcher {

        protected DefaultTreeCellRendererDispatcher() {

        }
    }
}
