package com.solvozo.base.application.border;

import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Insets;
import com.solvozo.base.server.IDispatcher;

/**
 * A simple soft raised or lowered bevel border.
 */
public class ULCSoftBevelBorder extends ULCBevelBorder {

    private static final String typeName = decode("");

    /**
     * Reverses the XOR obfuscation applied to the embedded string.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 82;
                    break;
                default:
                    key = 86;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Creates a soft beveled border of the specified type, using lighter shades of the current background color for highlighting, and darker shades for shadows.
     * 
     * @param bevelType Must be either ULCBevelBorder.LOWERED or ULCBevelBorder.RAISED
     * @noignorejavadoc
     */
    public ULCSoftBevelBorder(int bevelType) {
        super(bevelType);
    }

    /**
     * Creates a soft beveled border of the specified type using the specified highlighting and shadowing chooses.
     * 
     * @param bevelType Must be either ULCBevelBorder.LOWERED or ULCBevelBorder.RAISED
     * @param highlight Non null value is required.
     * @param shadow Non null value is required.
     * @noignorejavadoc
     */
    public ULCSoftBevelBorder(int bevelType, Color highlight, Color shadow) {
        super(bevelType, highlight, shadow);
    }

    /**
     * Creates a soft beveled border of the specified type using the specified colors for the inner and outer highlight and shadow areas.
     * 
     * @param bevelType Must be either ULCBevelBorder.LOWERED or ULCBevelBorder.RAISED
     * @param highlightOuter Non null value is required.
     * @param highlightInner Non null value is required.
     * @param shadowOuter Non null value is required.
     * @param shadowInner Non null value is required.
     * @noignorejavadoc
     */
    public ULCSoftBevelBorder(int bevelType, Color highlightOuter, Color highlightInner, Color shadowOuter, Color shadowInner) {
        super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
    }

    @Override
    public Insets getBorderInsets(ULCComponent c) {
        return new Insets(3, 3, 3, 3);
    }

    /**
     * {@inheritDoc}
     * 
     * This implementation returns false.
     */
    @Override
    public boolean isBorderOpaque() {
        return false;
    }

    @Override
    protected String typeString() {
        return typeName;
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCSoftBevelBorderDispatcher();
    }

    protected class ULCSoftBevelBorderDispatcher extends ULCBevelBorderDispatcher {
        protected ULCSoftBevelBorderDispatcher() {
        }
    }
}
