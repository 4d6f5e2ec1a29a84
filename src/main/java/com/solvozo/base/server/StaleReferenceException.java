/*
 * Unchecked exception thrown when a weakly referenced table has already been garbage-collected.
 */
package com.solvozo.base.server;

public class StaleReferenceException extends RuntimeException {

    public StaleReferenceException() {
        super();
    }

    public StaleReferenceException(String msg) {
        super(msg);
    }
}
