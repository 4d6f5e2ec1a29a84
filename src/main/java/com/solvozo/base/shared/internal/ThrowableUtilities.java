package com.solvozo.base.shared.internal;

import com.solvozo.base.shared.CheckedExceptionTunnel;
import com.valnevo.common.AssertUtilities;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;

public final class ThrowableUtilities {

    // Decoded string constants.
    private static final String[] STRINGS = new String[] { unlock("".toCharArray()), unlock("".toCharArray()), unlock("".toCharArray()),
            unlock("".toCharArray()) };

    private ThrowableUtilities() {
    }

    /**
     * Returns a human-readable stringified version of the throwable
     * 
     * @param throwable the throwable to be converted to a string
     * @return a stringified throwable, may contain multiple lines
     */
    public static String toString(Throwable throwable) {
        AssertUtilities.assertNotNull(throwable, STRINGS[1]);
        assert throwable != null : STRINGS[0];

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    /**
     * Returns the message of the throwable. If the message is blank, the simple name of the throwable class is returned.
     */
    public static String getMessage(Throwable _throwable) {
        AssertUtilities.assertNotNull(_throwable, STRINGS[1]);
        String message = _throwable.getMessage();
        if (StringUtilities.isBlank(message)) {
            return _throwable.getClass().getSimpleName();
        }
        return message;
    }
    
    /**
     * Rethrows the target exception of the given InvocationTargetException. Exceptions are wrapped by
     * CheckedExceptionTunnel if necessary, errors are rethrown as they are.
     */
    public static void handleInvocationTargetException(String errorMessage, InvocationTargetException invocationTargetException) {
        AssertUtilities.assertNotNull(invocationTargetException, STRINGS[3]);
        final Throwable targetException = invocationTargetException.getTargetException();
        if (targetException instanceof Exception) {
            throw CheckedExceptionTunnel.wrapIfNecessary((Exception) targetException);
        } else if (targetException instanceof Error) {
            throw (Error) targetException;
        } else {
        	throw new AssertionError(STRINGS[2]);
        }
    }

    // Decodes an encoded string constant.
    private static String unlock(char[] ch) {
        int cslen = ch.length;
        char C = 0;
        for (int i = 0; i < cslen; i++) {
            switch (i % 5) {
            case 0:
                C = 0x06;
                break;
            case 1:
                C = 0x0F;
                break;
            case 2:
                C = 0x1D;
                break;
            case 3:
                C = 0x23;
                break;
            default:
                C = 0x4A;
            }
            ch[i] ^= C;
        }
        return (new String(ch)).intern();
    }

}
