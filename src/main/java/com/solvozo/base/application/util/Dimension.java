/*
 * Pairs a width and a height, fixed at construction, and compares them by value.
 */
package com.solvozo.base.application.util;

import java.io.Serializable;

/**
 * An immutable width and height.
 */
public class Dimension implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int width;
    private final int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Dimension)) {
            return false;
        }
        Dimension rhs = (Dimension) obj;
        return width == rhs.width && height == rhs.height;
    }

    @Override
    public int hashCode() {
        // For example (2, 3) hashes to 31 * 2 + 3 = 65, while (3, 2) gives 95, so swapped sides
        // usually differ.
        return 31 * width + height;
    }
}
