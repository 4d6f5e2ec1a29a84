/*
 * Tests two values for equality, comparing arrays, nested ones included, element by element rather
 * than by identity. equals recurses with equals. equalsWithComparable first uses compareTo when
 * one operand's class is assignable from the other's, then does the same array walk, then falls
 * back to equals.
 */
package com.valnevo.common;

import java.lang.reflect.Array;

/**
 * A {@code ObjectUtilities} class
 */
public class ObjectUtilities {

    private ObjectUtilities() {
    }

    public static boolean equals(Object a, Object b) {
        if (a == null) {
            return b == null;
        }

        // An array a paired with a null or non-array b falls through to a.equals(b), which is then
        // false.
        if (a.getClass().isArray()) {
            if (b != null && b.getClass().isArray()) {
                int len = Array.getLength(a);
                int lenb = Array.getLength(b);
                if (len != lenb) {
                    return false;
                }
                for (int i = 0; i < len; i++) {
                    if (!ObjectUtilities.equals(Array.get(a, i), Array.get(b, i))) {
                        return false;
                    }
                }
                return true;
            }
        }

        return a.equals(b);
    }

    public static boolean equalsWithComparable(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if ((a == null) || (b == null)) {
            return false;
        }
        // compareTo is called on the operand whose class is the wider one, so it gets a compatible
        // argument. BigDecimal 1.0 and 1.00 count as equal here even though equals says they
        // differ.
        if (((a instanceof Comparable) && (b instanceof Comparable))
                && (a.getClass().isAssignableFrom(b.getClass()))) {
            return asComparable(a).compareTo(b) == 0;
        }
        if (
                ((a instanceof Comparable) && (b instanceof Comparable))
                && (b.getClass().isAssignableFrom(a.getClass()))) {
            return asComparable(b).compareTo(a) == 0;
        }
        if (a.getClass().isArray()) {

            if (b.getClass().isArray()) {
                int len = Array.getLength(a);
                int lenb = Array.getLength(b);
                if (len != lenb) {
                    return false;
                }
                for (int i = 0; i < len; i++) {
                    if (!ObjectUtilities.equalsWithComparable(Array.get(a, i), Array.get(b, i))) {
                        return false;
                    }
                }
                return true;
            }

        }
        return a.equals(b);
    }

    private static Comparable<Object> asComparable(Object a) {
        return (Comparable<Object>) a;
    }


}
