/*
 * Holds five public static boolean fields with no logic of their own. All of them start as false.
 */
package com.solvozo.license.base.runtimecheck;

/**
 * Opaque flags that steer the runtime checks. Their defaults keep the code on its ordinary path; only the existing
 * code sets them.
 */
public final class RuntimeCheckFlag {

    public static boolean enabled;
    public static boolean flag;
    public static boolean active;
    public static boolean value;
    public static boolean state;

    /**
     * The private constructor prevents instances, leaving the class as a holder of static fields
     * only.
     */
    private RuntimeCheckFlag() {
    }
}
