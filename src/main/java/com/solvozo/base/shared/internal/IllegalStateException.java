/*
 * Deprecated subclass of the standard IllegalStateException that passes each constructor's
 * arguments straight to the matching superclass constructor.
 */
package com.solvozo.base.shared.internal;

@Deprecated
public class IllegalStateException extends java.lang.IllegalStateException {

    public IllegalStateException() {
        super();
    }

    public IllegalStateException(String s) {
        super(s);
    }
    
    public IllegalStateException(String message, Throwable cause) {
        super(message,cause);
    }

}
