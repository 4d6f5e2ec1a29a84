/*
 * Deprecated subclass of the standard IllegalArgumentException with the same four constructors;
 * the message-only and cause-only constructors delegate to the two-argument one, passing null for
 * the missing part.
 */
package com.solvozo.base.shared.internal;

@Deprecated
public class IllegalArgumentException extends java.lang.IllegalArgumentException {

    public static int c;

    public IllegalArgumentException() {
        super();
    }

    public IllegalArgumentException(String s) {
        this(s,null);
    }

    public IllegalArgumentException(Throwable cause) {
        this(null, cause);
    }

    public IllegalArgumentException(String message, Throwable cause) {
        super(message,cause);
    }

}
