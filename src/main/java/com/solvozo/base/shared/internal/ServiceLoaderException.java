/*
 * Unchecked, so callers of ServiceLoader need not declare it.
 */
package com.solvozo.base.shared.internal;

/**
 * Thrown by {@link ServiceLoader} when a service file or one of its entries cannot be loaded.
 */
public class ServiceLoaderException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ServiceLoaderException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, so its stack trace stays available.
     */
    public ServiceLoaderException(String message, Throwable cause) {
        super(message, cause);
    }
}
