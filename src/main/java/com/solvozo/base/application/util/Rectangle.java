/*
 * Holds a serializable rectangle as four final int fields set at construction, either from raw
 * coordinates or from a Point and Dimension. Values are not checked, so a negative width or height
 * is kept as given. Equality and hashing both use all four fields, and toString joins the class
 * name and the values with labels from a static table built once by decode.
 */
package com.solvozo.base.application.util;

import java.io.Serializable;

public class Rectangle implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    /**
     * Built once at class load; toString reads the entries in the order 0, 3, 1, 2 to label x, y,
     * width and height.
     */
    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    /**
     * Decodes an XOR-masked string constant.
     */
    private static String decode(String encoded) {
        // Each char is XORed with a mask chosen by its index modulo 5, so applying decode twice
        // gives back the input; the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 23;
                    break;
                case 1:
                    mask = 19;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 38;
                    break;
                default:
                    mask = 62;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * A null point or size throws NullPointerException, since both are dereferenced before
     * delegating.
     */
    public Rectangle(Point point, Dimension size) {
        this(point.getX(), point.getY(), size.getWidth(), size.getHeight());
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns a new Dimension on each call.
     */
    public Dimension getSize() {
        return new Dimension(width, height);
    }

    public Point getLocation() {
        return new Point(x, y);
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append(getClass().getName());
        buf.append(strings[0]).append(x);
        buf.append(strings[3]).append(y);
        buf.append(strings[1]).append(width);
        buf.append(strings[2]).append(height);
        buf.append("");
        return buf.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // With instanceof, a subclass instance compares equal when its four fields match.
        if (!(obj instanceof Rectangle)) {
            return false;
        }

        Rectangle rhs = (Rectangle) obj;
        return this.getX() == rhs.getX() && this.getY() == rhs.getY() && this.getWidth() == rhs.getWidth()
                && this.getHeight() == rhs.getHeight();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Fields are folded in the order height, width, x, y; for Rectangle(1, 2, 3, 4) this gives
        // 35, 1088, 33729, then 1045601. Large values wrap silently on overflow.
        result = 31 * result + getHeight();
        result = 31 * result + getWidth();
        result = 31 * result + getX();
        return 31 * result + getY();
    }
}
