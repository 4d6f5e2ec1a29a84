/*
 * Holds the space on the four sides of a container, fixed at construction, and compares the four
 * values by value. The constructor takes them as top, left, bottom, right.
 */
package com.solvozo.base.application.util;

import java.io.Serializable;

/**
 * The immutable borders of a container: the space it leaves at its top, left, bottom and right.
 */
public class Insets implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int top;
    private final int left;
    private final int bottom;
    private final int right;

    public Insets(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getBottom() {
        return bottom;
    }

    public int getRight() {
        return right;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Insets)) {
            return false;
        }
        Insets rhs = (Insets) obj;
        return top == rhs.top && left == rhs.left && bottom == rhs.bottom && right == rhs.right;
    }

    @Override
    public int hashCode() {
        // Hashes the sides in constructor order with factor 31: (1, 2, 3, 4) gives ((1 * 31 + 2) *
        // 31 + 3) * 31 + 4 = 31810.
        int result = top;
        result = 31 * result + left;
        result = 31 * result + bottom;
        return 31 * result + right;
    }
}
