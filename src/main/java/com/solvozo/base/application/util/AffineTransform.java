/*
 * Holds the six values of an affine matrix and compares them by value. There is no arithmetic
 * here: the class only stores, returns, compares and hashes the values, and Font uses it as the
 * transform of a font.
 */
package com.solvozo.base.application.util;

import java.io.Serializable;

/**
 * An immutable 2D affine transform given by the six values of its matrix:
 * <pre>
 * [ scaleX shearX translateX ]
 * [ shearY scaleY translateY ]
 * [   0      0        1      ]
 * </pre>
 */
public class AffineTransform implements Serializable {

    private static final long serialVersionUID = 1L;

    private final double scaleX;
    private final double shearY;
    private final double shearX;
    private final double scaleY;
    private final double translateX;
    private final double translateY;

    /**
     * The parameters come in column order of the matrix, scaleX and shearY first, then shearX and
     * scaleY, then the two translations; swapping shearX and shearY gives a different transform.
     */
    public AffineTransform(double scaleX, double shearY, double shearX, double scaleY, double translateX,
            double translateY) {
        this.scaleX = scaleX;
        this.shearY = shearY;
        this.shearX = shearX;
        this.scaleY = scaleY;
        this.translateX = translateX;
        this.translateY = translateY;
    }

    public double getScaleX() {
        return scaleX;
    }

    public double getShearY() {
        return shearY;
    }

    public double getShearX() {
        return shearX;
    }

    public double getScaleY() {
        return scaleY;
    }

    public double getTranslateX() {
        return translateX;
    }

    public double getTranslateY() {
        return translateY;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AffineTransform)) {
            return false;
        }
        AffineTransform rhs = (AffineTransform) obj;
        return scaleX == rhs.scaleX && shearY == rhs.shearY && shearX == rhs.shearX && scaleY == rhs.scaleY
                && translateX == rhs.translateX && translateY == rhs.translateY;
    }

    @Override
    public int hashCode() {
        // Mixes the raw bits of all six values into a 64-bit sum with factor 31 in field order,
        // then folds the upper half into the lower with XOR to get an int.
        long bits = Double.doubleToLongBits(scaleX);
        bits = 31 * bits + Double.doubleToLongBits(shearY);
        bits = 31 * bits + Double.doubleToLongBits(shearX);
        bits = 31 * bits + Double.doubleToLongBits(scaleY);
        bits = 31 * bits + Double.doubleToLongBits(translateX);
        bits = 31 * bits + Double.doubleToLongBits(translateY);
        return (int) (bits ^ (bits >>> 32));
    }
}
