/*
 * Carries checked exceptions inside an unchecked wrapper so they can pass through code that allows
 * only runtime exceptions, then unwraps them; errors and runtime exceptions pass through
 * unchanged.
 */
package com.solvozo.base.shared;

/**
 * runtime exception used to tunnel checked exceptions
 */
public class CheckedExceptionTunnel extends RuntimeException {

	/**
	 * Rejects a null or unchecked cause, so every tunnel holds a checked exception for
	 * unwrapIfNecessary to return.
	 */
	public CheckedExceptionTunnel(Exception cause) {
		super(cause);
        if (cause == null) {
        	throw new IllegalArgumentException(messages[0]);
        }
        if (cause instanceof RuntimeException) {
        	throw new IllegalArgumentException(messages[1]);
        }
	}

	/**
	 * Errors are rethrown rather than returned; a null argument reaches the constructor and ends
	 * in IllegalArgumentException.
	 */
	public static final RuntimeException wrapIfNecessary(java.lang.Throwable ex) throws Error {
    	if(ex instanceof Error) {
    		throw (Error) ex;
    	}
    	return wrapIfNecessary((Exception)ex);
    }

	public static final RuntimeException wrapIfNecessary(Exception ex) {
    	if(!(ex instanceof RuntimeException)) {
    		return new CheckedExceptionTunnel(ex);
    	}
    	else {
    		return (RuntimeException)ex;
    	}
    }

    /**
     * Only a tunnel is unwrapped to its cause; any other exception comes back as given.
     */
    public static final Exception unwrapIfNecessary(Exception ex) {
    	if(ex instanceof CheckedExceptionTunnel) {
    		return (Exception)ex.getCause();
    	}
    	return ex;
    }

    private static final String[] messages = { decode(""), decode("") }; //$NON-NLS-1$

    // the stored strings are XOR-encoded with a five-step cyclic key
    private static String decode(String encoded) {
    	char[] chars = encoded.toCharArray();
    	// Each character is XORed with a key chosen by its position modulo five, so applying
    	// decode twice restores the input.
    	for (int i = 0; i < chars.length; i++) {
    		int key;
    		switch (i % 5) {
    			case 0:
    				key = 14;
    				break;
    			case 1:
    				key = 6;
    				break;
    			case 2:
    				key = 115;
    				break;
    			case 3:
    				key = 51;
    				break;
    			default:
    				key = 34;
    				break;
    		}
    		chars[i] = (char) (chars[i] ^ key);
    	}
    	return new String(chars).intern();
    }
}
