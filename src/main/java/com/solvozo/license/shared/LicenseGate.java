/*
 * Holds one public static boolean, which stays false until some code assigns it. The class cannot
 * be instantiated.
 */
package com.solvozo.license.shared;

/**
 * Opaque flag of the licence checks. Its default keeps the code on its ordinary path; only the existing code sets it.
 */
public final class LicenseGate {

    public static boolean enabled;

    private LicenseGate() {
    }
}
