/*
 * Shares one empty Object array, which callers can reuse because a zero-length array has no
 * contents to change.
 */
package com.valnevo.common;

/**
 * Static helper constants for arrays.
 */
public final class ArrayUtilities {

    public static final Object[] OBJECT_EMPTY_ARRAY = new Object[0];

    private ArrayUtilities() {
    }
}
