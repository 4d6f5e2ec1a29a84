/*
 * Holds a BouncingType for an interpolator whose interpolate method cannot be used here and always
 * throws. The type is only stored by the constructor and read back through getBouncingType.
 */
package com.solvozo.base.server.animation;

import org.jdesktop.animation.timing.interpolation.BouncingType;
import org.jdesktop.animation.timing.interpolation.Interpolator;

public class BounceInterpolator implements Interpolator {

    private final static long serialVersionUID = 1L;

    private final BouncingType bouncingType;

    public BounceInterpolator(BouncingType bouncingType) {
        this.bouncingType = bouncingType;
    }

    /**
     * Every call fails with UnsupportedOperationException carrying the message built in the static
     * block, so callers must not evaluate this interpolator locally.
     */
    public float interpolate(float f) {
        throw new UnsupportedOperationException(messages);
    }

    public BouncingType getBouncingType() {
        return bouncingType;
    }

    private final static String messages;

    static {
        // Builds the message by XORing each character with one of five keys, chosen by its index
        // modulo 5, then interning the result.
        final String encoded_string = "".intern();
        final StringBuilder sb = new StringBuilder(encoded_string);
        for (int i = 0; i < sb.length(); ++i) {
            final char c = sb.charAt(i);
            final int offset;
            switch (i % 5) {
            case 0:
                offset = 61;
                break;
            case 1:
                offset = 57;
                break;
            case 2:
                offset = 60;
                break;
            case 3:
                offset = 50;
                break;
            default:
                offset = 59;
            }
            sb.setCharAt(i, (char) (c ^ offset));
        }
        messages = sb.toString().intern();
    }

}
