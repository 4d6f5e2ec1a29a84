/*
 * Builds hash codes by chaining calls from SEED: every overload multiplies the running value by 37
 * and adds one derived from the next field, so hash(SEED, 5) gives 37*23 + 5 = 856. Floats and
 * doubles hash their bit patterns, and objects use hashCode() or, for arrays, each element in
 * turn.
 */
package com.valnevo.common;

import java.lang.reflect.Array;

/**
 * Utility class for building correct hashcode implementations.
 *
 */
public final class HashCodeUtilities {

    /**
     * Standarded seed to start a hashcode.
     */
    public static final int SEED = 23;

    /**
     * Factor applied to the running hash before adding the next value.
     */
    private static final int MULTIPLIER = 37;

    /**
     * Hide constructor.
     */
    private HashCodeUtilities() {
        // does nothing
    }

    public static int hash(final int seed, final boolean f) {
        return scale(seed) + (f ? 1 : 0);
    }

    public static int hash(final int seed, final char c) {
        return scale(seed) + c;
    }

    public static int hash(final int seed, final int i) {
        return scale(seed) + i;
    }

    public static int hash(final int seed, final long l) {
        // The XOR of the high and low halves lets both halves of the long affect the int result.
        return scale(seed) + (int) (l ^ (l >>> 32));
    }

    public static int hash(final int seed, final float f) {
        return hash(seed, Float.floatToIntBits(f));
    }

    public static int hash(final int seed, final double d) {
        return hash(seed, Double.doubleToLongBits(d));
    }

    public static int hash(final int seed, final Object o) {
        int index;
        int result = seed;
        if (o == null) {
            return hash(result, 0);
        }
        if (!isArray(o)) {
            return hash(result, o.hashCode());
        }
        // Arrays, nested ones included, fold in each element in order. An empty array returns the
        // seed unscaled, while a null element adds 0.
        final int len = Array.getLength(o);
        for (index = 0; index < len; index++) {
            result = hash(result, Array.get(o, index));
        }
        return result;
    }

    private static int scale(final int seed) {
        return MULTIPLIER * seed;
    }

    private static boolean isArray(final Object o) {
        return o.getClass().isArray();
    }

}
