package com.valnevo.common;

import com.solvozo.base.shared.CheckedExceptionTunnel;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;

/**
 * This class is a collection of static helper methods for throwables (like any class ending in `Utilities`)
 *
 */

public final class ThrowableUtilities {
  private static final String[] strings;

  static {
    strings = new String[] { decode(""), decode(""), decode("") };
  }

  private ThrowableUtilities() {
  }

  /**
   * Reverses the XOR scrambling of the embedded string constants.
   */
  private static String decode(String encoded) {
    int[] key = { 45, 59, 83, 97, 78 };
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char) (chars[i] ^ key[i % 5]);
    }
    return new String(chars).intern();
  }

  /**
   * Returns the message of a {@link Throwable}.
   * If the message is blank, the name of the {@link Throwable} class is returned instead.
   *
   * @param e the {@link Throwable} to process
   * @return the message or class name of throwable
   */
  public static String getMessage(Throwable e) {
    AssertUtilities.assertNotNull(e, strings[0]);
    String msg = e.getMessage();
    if (StringUtilities.isBlank(msg)) {
      msg = e.getClass().getName();
    }
    return msg;
  }

  /**
   * Returns the stack trace of a {@link Throwable} as a String.
   *
   * @param e the {@link Throwable} to process
   * @return the throwable's stacktrace as String
   */
  public static String toString(Throwable e) {
    AssertUtilities.assertNotNull(e, strings[0]);
    StringWriter writer = new StringWriter();
    PrintWriter printWriter = new PrintWriter(writer);
    e.printStackTrace(printWriter);
    printWriter.flush();
    return writer.toString();
  }

  /**
   * Inspects a given {@link InvocationTargetException} and re-throws its target exception.
   * Exceptions are passed through {@link CheckedExceptionTunnel#wrapIfNecessary}, errors are thrown as they are,
   * any other throwable results in an {@link AssertionError}.
   *
   * @param inputMessage not used
   * @param ex the {@link InvocationTargetException} to check
   */
  public static void handleInvocationTargetException(String inputMessage, InvocationTargetException ex) {
    AssertUtilities.assertNotNull(ex, strings[2]);
    final Throwable targetException = ex.getTargetException();
    if (targetException instanceof Exception) {
      throw CheckedExceptionTunnel.wrapIfNecessary((Exception) targetException);
    }
    else if (targetException instanceof Error) {
      throw (Error) targetException;
    }
    else {
      throw new AssertionError(strings[1]);
    }
  }

}
