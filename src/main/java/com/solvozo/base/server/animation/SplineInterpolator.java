/*
 * Stores the two control points of a spline interpolator and checks that all four coordinates lie
 * in the closed range 0 to 1. The check runs before any field is assigned, so an instance never
 * holds an out-of-range coordinate. Evaluation is not done here, since interpolate always throws.
 */
package com.solvozo.base.server.animation;

import org.jdesktop.animation.timing.interpolation.Interpolator;

public class SplineInterpolator implements Interpolator {

    private final static long serialVersionUID = 1L;

    private final float x1;
    private final float x2;
    private final float y1;
    private final float y2;

    /**
     * Parameters arrive in the order x1, y1, x2, y2, while the fields are declared as x1, x2, y1,
     * y2; each getter returns its coordinate by name.
     */
    public SplineInterpolator(float x1, float y1, float x2, float y2) {
        // Both bounds are inclusive, so (0, 0, 1, 1) is accepted, while 1.01 or -0.01 in any
        // position throws IllegalArgumentException with messages[1].
        if (x1 < 0 || x1 > 1 || y1 < 0 || y1 > 1 || x2 < 0 || x2 > 1 || y2 < 0 || y2 > 1) {
            throw new IllegalArgumentException(messages[1]);
        }
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public float interpolate(float f) {
        throw new UnsupportedOperationException(messages[0]);
    }

    public float getX1() {
        return x1;
    }

    public float getX2() {
        return x2;
    }

    public float getY1() {
        return y1;
    }

    public float getY2() {
        return y2;
    }

    private final static String[] messages;

    static {
        // Each entry is decoded the same way: every character is XORed with a key chosen by its
        // index modulo 5, so index 0 uses 72 and index 7 (7 mod 5 = 2) uses 86.
        final String[] encoded_strings = { "".intern(), "".intern() };
        messages = new String[encoded_strings.length];
        for (int j = 0; j < messages.length; ++j) {
            final StringBuilder sb = new StringBuilder(encoded_strings[j]);
            for (int i = 0; i < sb.length(); ++i) {
                final char c = sb.charAt(i);
                final int offset;
                switch (i % 5) {
                case 0:
                    offset = 72;
                    break;
                case 1:
                    offset = 64;
                    break;
                case 2:
                    offset = 86;
                    break;
                case 3:
                    offset = 31;
                    break;
                default:
                    offset = 76;
                }
                sb.setCharAt(i, (char) (c ^ offset));
            }
            messages[j] = sb.toString().intern();
        }
    }

}
