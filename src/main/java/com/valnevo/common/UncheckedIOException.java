/*
 * A RuntimeException that carries only a message and has no cause. It shares its simple name with
 * java.io.UncheckedIOException, so the import decides which of the two a catch block matches.
 */
package com.valnevo.common;

/**
 * Runtime exception for an input/output failure that callers are not forced to catch.
 */
public class UncheckedIOException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UncheckedIOException(String message) {
        super(message);
    }
}
