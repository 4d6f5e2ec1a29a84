/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.solvozo.license.shared;

public class LicenseException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public LicenseException(String pMessage) {
        super(pMessage);
    }
}
