/*
 * Small conversion helpers for both sides.
 */
package com.solvozo.base.shared.internal;

/**
 * Conversions shared by client and server.
 */
public final class Common {

    private Common() {
    }

    /**
     * Returns the object that the given anything holds, or <code>null</code> for none.
     */
    public static Object convertFromAnything(Anything anything) {
        // A null anything yields null here rather than a NullPointerException.
        return anything == null ? null : anything.toObject();
    }
}
