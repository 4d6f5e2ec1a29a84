/*
 * Describes a font by name, style, size and transform, compared by value. Fonts built through the
 * public constructor share the identity transform; deriveFont is the only way to get a font with
 * another transform, and it copies name, style and size unchanged.
 */
package com.solvozo.base.application.util;

import java.io.Serializable;

/**
 * An immutable font: its name, style, point size and transform.
 */
public class Font implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final AffineTransform IDENTITY = new AffineTransform(1, 0, 0, 1, 0, 0);

    private final String name;
    private final int style;
    private final float size;
    private final AffineTransform transform;

    public Font(String name, int style, float size) {
        this(name, style, size, IDENTITY);
    }

    /**
     * Private so that a transform other than IDENTITY only comes in through deriveFont.
     */
    private Font(String name, int style, float size, AffineTransform transform) {
        this.name = name;
        this.style = style;
        this.size = size;
        this.transform = transform;
    }

    public String getName() {
        return name;
    }

    public int getStyle() {
        return style;
    }

    public float getSize2D() {
        return size;
    }

    public AffineTransform getAffineTransform() {
        return transform;
    }

    /**
     * @param transform the transform of the new font
     * @return a copy of this font with the given transform
     */
    public Font deriveFont(AffineTransform transform) {
        return new Font(name, style, size, transform);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Font)) {
            return false;
        }
        Font rhs = (Font) obj;
        // Name and transform may be null and are compared null-safely; the transform is compared
        // by AffineTransform.equals, so equal values match across instances.
        return style == rhs.style && size == rhs.size && (name == null ? rhs.name == null : name.equals(rhs.name))
                && (transform == null ? rhs.transform == null : transform.equals(rhs.transform));
    }

    @Override
    public int hashCode() {
        int result = name == null ? 0 : name.hashCode();
        result = 31 * result + style;
        // Float.floatToIntBits puts the size into the hash as its raw bits.
        result = 31 * result + Float.floatToIntBits(size);
        return 31 * result + (transform == null ? 0 : transform.hashCode());
    }
}
