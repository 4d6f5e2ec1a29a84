/*
 * Stores four components of a color and derives brighter and darker copies from them, always
 * keeping alpha. The three constants are opaque, built through the three-argument constructor,
 * which sets alpha to 255. The constructors store components as given, without checking the 0-255
 * range.
 */
package com.solvozo.base.application.util;

import java.io.Serializable;

/**
 * An immutable color given by its red, green, blue and alpha components (0-255 each).
 */
public class Color implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Color black = new Color(0, 0, 0);
    public static final Color gray = new Color(128, 128, 128);
    public static final Color white = new Color(255, 255, 255);

    private static final double FACTOR = 0.7;

    private final int red;
    private final int green;
    private final int blue;
    private final int alpha;

    public Color(int red, int green, int blue) {
        this(red, green, blue, 255);
    }

    public Color(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    public int getAlpha() {
        return alpha;
    }

    /**
     * @return a brighter copy of this color: each component divided by 0.7 (up to 255); a component
     *         of 0 stays 0 unless all are 0, and small ones are raised first so that they grow
     */
    public Color brighter() {
        // 1 / (1 - 0.7) is about 3.33, so min is 3.
        int min = (int) (1.0 / (1.0 - FACTOR));
        if (red == 0 && green == 0 && blue == 0) {
            // Black would stay black under division, so it becomes (3, 3, 3) instead.
            return new Color(min, min, min, alpha);
        }
        return new Color(brighter(red, min), brighter(green, min), brighter(blue, min), alpha);
    }

    private static int brighter(int component, int min) {
        // A component of 1 or 2 divided by 0.7 truncates back to itself (2 / 0.7 = 2.86 becomes
        // 2), so it is raised to 3 first, which then gives 4.
        if (component > 0 && component < min) {
            component = min;
        }
        // For example 200 / 0.7 = 285.7 is cut to 255.
        return Math.min((int) (component / FACTOR), 255);
    }

    /**
     * @return a darker copy of this color: each component multiplied by 0.7
     */
    public Color darker() {
        // Truncates, so 100 becomes 70 and 1 becomes 0.
        return new Color((int) (red * FACTOR), (int) (green * FACTOR), (int) (blue * FACTOR), alpha);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Color)) {
            return false;
        }
        Color rhs = (Color) obj;
        return red == rhs.red && green == rhs.green && blue == rhs.blue && alpha == rhs.alpha;
    }

    @Override
    public int hashCode() {
        return alpha << 24 | red << 16 | green << 8 | blue;
    }
}
