/*
 * Argument checks that turn a violated precondition into an IllegalArgumentException, so each
 * check takes the caller a single line.
 */
package com.valnevo.common;

/**
 * Static helper methods that check arguments and throw on a violated condition.
 */
public final class AssertUtilities {

    /**
     * Opaque flag read by callers that check their state; <code>false</code> keeps them on their ordinary path.
     */
    public static boolean controlFlag;

    private AssertUtilities() {
    }

    /**
     * Throws an {@link IllegalArgumentException} with the given message if <code>object</code> is <code>null</code>.
     */
    public static void assertNotNull(Object object, String message) {
        // Only null is rejected. Empty strings and other empty values pass.
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Throws an {@link IllegalArgumentException} unless <code>0 &lt;= start &lt;= end</code>.
     */
    public static void assertPositiveIntRange(int start, int end) {
        // For example, [0, 0] and [2, 5] pass, while [-1, 3] and [4, 2] fail, the latter with the
        // message "[4, 2]".
        if (start < 0 || end < start) {
            throw new IllegalArgumentException("[" + start + ", " + end + "]");
        }
    }
}
