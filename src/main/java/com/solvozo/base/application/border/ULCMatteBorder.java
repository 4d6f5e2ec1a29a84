package com.solvozo.base.application.border;

import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Insets;
import com.solvozo.base.application.util.ULCIcon;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.internal.Anything;

/**
 * A matte-like border using icons or colors.
 */
public class ULCMatteBorder extends ULCEmptyBorder {
    private final ULCIcon tileIcon; // If tileIcon is not null, color is null

    private final Color matteColor; // If color is not null, tileIcon is null

    private static final String[] lookupKeys = new String[] {
        decode(""), decode(""),
        decode("")
    };

    /**
     * Reverses the XOR obfuscation applied to the embedded strings.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Creates a matte border of the specified width on each side filled with the specified ColorConstants.
     * 
     * @param top Must be greater or equal than 0.
     * @param left Must be greater or equal than 0.
     * @param bottom Must be greater or equal than 0.
     * @param right Must be greater or equal than 0.
     * @param matteColor Non null value is required.
     * @noignorejavadoc
     */
    public ULCMatteBorder(int top, int left, int bottom, int right, Color matteColor) {
        super(top, left, bottom, right);
        this.matteColor = matteColor;
        tileIcon = null;
    }

    /**
     * Creates a matte border of the specified widths on each side filled with the specified ColorConstants.
     * 
     * @param insets Non null value is required.
     * @param matteColor Non null value is required.
     */
    public ULCMatteBorder(Insets insets, Color matteColor) {
        this(insets.getTop(), insets.getLeft(), insets.getBottom(), insets.getRight(), matteColor);
    }

    /**
     * Creates a matte border of the specified width on each side tiled with the specified Icon.
     * 
     * @param top Must be greater or equal than 0.
     * @param left Must be greater or equal than 0.
     * @param bottom Must be greater or equal than 0.
     * @param right Must be greater or equal than 0.
     * @param tileIcon Non null value is required.
     * @noignorejavadoc
     */
    public ULCMatteBorder(int top, int left, int bottom, int right, ULCIcon tileIcon) {
        super(top, left, bottom, right);
        this.matteColor = null;
        this.tileIcon = tileIcon;
    }

    /**
     * Creates a matte border of the specified widths on each side tiled with the specified Icon.
     * 
     * @param insets Non null value is required.
     * @param tileIcon Non null value is required.
     */
    public ULCMatteBorder(Insets insets, ULCIcon tileIcon) {
        this(insets.getTop(), insets.getLeft(), insets.getBottom(), insets.getRight(), tileIcon);
    }

    /**
     * Creates a matte border with the specified tileIcon.
     * 
     * @param tileIcon Non null value is required.
     */
    public ULCMatteBorder(ULCIcon tileIcon) {
        this(-1, -1, -1, -1, tileIcon);
    }

    /**
     * Returns the color used for tiling the border or null if a Icon is used instead.
     */
    public Color getMatteColor() {
        return matteColor;
    }

    /**
     * Returns the tile Icon.
     */
    public ULCIcon getTileIcon() {
        return tileIcon;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        ULCMatteBorder other = (ULCMatteBorder) obj;

        return super.equals(obj) && (matteColor == other.matteColor || (matteColor != null && matteColor
                .equals(other.matteColor))) && ((tileIcon == other.tileIcon) || tileIcon != null
                && tileIcon.equals(other.tileIcon));
    }

    @Override
    public int hashCode() {
        int hash = 17;

        hash = 37 * hash + super.hashCode();
        hash = 37 * hash + (matteColor == null ? 0 : matteColor.hashCode());
        hash = 37 * hash + (tileIcon == null ? 0 : tileIcon.hashCode());

        return hash;
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();

        Insets insets = getBorderInsets();
        createStateUI(new Object[] { new Integer(insets.getTop()), new Integer(insets.getLeft()),
            new Integer(insets.getBottom()), new Integer(insets.getRight()), matteColor, tileIcon });
    }

    @Override
    protected void saveState(Anything anything) {
        super.saveState(anything);

        saveState(anything, lookupKeys[2], matteColor, null);
        saveState(anything, lookupKeys[1], tileIcon, null);
    }

    @Override
    protected String typeString() {
        return lookupKeys[0];
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCMatteBorderDispatcher();
    }

    protected class ULCMatteBorderDispatcher extends ULCEmptyBorderDispatcher {
        protected ULCMatteBorderDispatcher() {
        }
    }
}
