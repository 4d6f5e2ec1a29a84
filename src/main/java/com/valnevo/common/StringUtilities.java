package com.valnevo.common;

/**
 * This class is a collections of static helper methods for strings (like any class ending in `Utilities`)
 *
 */

public final class StringUtilities {
  public static final String[] EMPTY_STRING_ARRAY;
  public static final String EMPTY_STRING = "";
  private static final String[] strings;

  static {
    strings = new String[] { decode(""), decode(""), decode("") };
    EMPTY_STRING_ARRAY = new String[0];
  }

  private StringUtilities() {
  }

  /**
   * Reverses the XOR scrambling of the embedded string constants.
   */
  private static String decode(String encoded) {
    int[] key = { 2, 61, 13, 90, 10 };
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char) (chars[i] ^ key[i % 5]);
    }
    return new String(chars).intern();
  }

  /**
   * Returns <code>true</code> if {@code inputString} is either {@code null} or equal to {@code ""} ({@link #EMPTY_STRING}).
   *
   * @param inputString string to check
   * @return whether or not the string is empty
   */
  public static boolean isEmpty(String inputString) {
    return inputString == null || inputString.length() == 0;
  }

  /**
   * Checks whether the input string is blank, i.e. either empty or consisting only of whitespace characters
   *
   * @param inputString string to check
   * @return  true if inputString is either null or empty or consists only of whitespace chars
   */
  public static boolean isBlank(String inputString) {
    return isEmpty(inputString) || inputString.trim().length() == 0;
  }

  /**
   * Returns <code>null</code> if the given string is either {@code null}, empty or consisting only of whitespace, otherwise the string itself.
   *
   * @param inputString string to check
   * @return null if inputString is either null or empty or consist only of whitespace chars, inputString otherwise.
   */
  public static String nullIfBlank(String inputString) {
    return isBlank(inputString) ? null : inputString;
  }

  /**
   * Returns <code>null</code> if the given string is either {@code null} or empty, otherwise the string itself.
   *
   * @param inputString string to check
   * @return null if {@code inputString} is either {@code null} or empty, {@code inputString} otherwise
   */
  public static String nullIfEmpty(String inputString) {
    return isEmpty(inputString) ? null : inputString;
  }

  /**
   * Convenience method that uses the {@link String#indexOf(String)} method to replace all existing occurrences of a given
   * substring in a given input string with another substring.
   *
   * @param input input string
   * @param oldSubString string to replace
   * @param newSubString replacement string
   * @return the resulting string
   */
  public static String replaceAll(String input, String oldSubString, String newSubString) {
    if (input == null) return null;
    if (isEmpty(oldSubString) || newSubString == null) return input;
    int idx = input.indexOf(oldSubString);
    StringBuilder buf = new StringBuilder();
    int startIdx = 0;
    while (idx != -1) {
      buf.append(input.substring(startIdx, idx)).append(newSubString);
      startIdx = idx + oldSubString.length();
      idx = input.indexOf(oldSubString, startIdx);
    }
    buf.append(input.substring(startIdx));
    return buf.toString();
  }

  /**
   * Deletes all occurrences of a substring from an input string.
   *
   * @param input input string
   * @param substring string to remove
   * @return the resulting string
   */
  public static String remove(String input, String substring) {
    if (isEmpty(input) || isEmpty(substring)) return input;
    return replaceAll(input, substring, "");
  }

  /**
   * Removes whitespace from the given string.
   * Whitespace includes Unicode Characters U+000A and U+0009.
   *
   * @param str string to modify
   * @return the same string without whitespace
   */
  public static String deleteWhitespace(String str) {
    if (isEmpty(str))
      return str;
    int sz = str.length();
    char[] chs = new char[sz];
    int count = 0;
    for (int i = 0; i < sz; i++) {
      if (!Character.isWhitespace(str.charAt(i)))
        chs[count++] = str.charAt(i);
    }
    if (count == sz)
      return str;
    return new String(chs, 0, count);
  }

  /**
   * Capitalizes the first character in the given string.
   *
   * @param string string to capitalize
   * @return the resulting string
   */
  public static String capitalize(String string) {
    if (isEmpty(string)) return string;
    StringBuilder buf = new StringBuilder(string.length());
    buf.append(Character.toTitleCase(string.charAt(0)));
    buf.append(string.substring(1));
    return buf.toString();
  }

  /**
   * Converts a string to upper case letters.
   * Invokes {@link Character#toUpperCase(char)} for every character of the given string.
   *
   * @param value string to convert
   * @return the resulting string
   */
  public static String toUpperCaseByCharacter(String value) {
    AssertUtilities.assertNotNull(value, strings[0]);
    StringBuilder buf = new StringBuilder();
    for (int i = 0; i < value.length(); i++) {
      buf.append(Character.toUpperCase(value.charAt(i)));
    }
    return buf.toString();
  }

  /**
   * Converts a string to lower case letters.
   * Invokes {@link Character#toLowerCase(char)} for every character of the given string.
   *
   * @param value string to convert
   * @return the resulting string
   */
  public static String toLowerCaseByCharacter(String value) {
    AssertUtilities.assertNotNull(value, strings[0]);
    StringBuilder buf = new StringBuilder();
    for (int i = 0; i < value.length(); i++) {
      buf.append(Character.toLowerCase(value.charAt(i)));
    }
    return buf.toString();
  }

  /**
   * Joins the given strings by inserting a given delimiter.
   *
   * @param strings string array
   * @param delimiter delimiter string
   * @return the resulting string
   */
  public static String join(String[] strings, String delimiter) {
    AssertUtilities.assertNotNull(strings, StringUtilities.strings[2]);
    AssertUtilities.assertNotNull(delimiter, StringUtilities.strings[1]);
    StringBuilder buf = new StringBuilder();
    for (String s: strings) {
      buf.append(s).append(delimiter);
    }
    if (strings.length > 0) {
      buf.setLength(buf.length() - delimiter.length());
    }
    return buf.toString();
  }

  /**
   * Checks whether a given string contains another string.
   * This method is essentially equivalent to {@link String#contains(CharSequence)},
   * except both inputs can be <code>null</code>;
   * in that case, <code>false</code> is returned.
   *
   * @param input string to check
   * @param substring the substring to find within input
   * @return whether or not the string contains the substring
   */
  public static boolean contains(String input, String substring) {
      if (input == null) {
          return false;
      }
      if (substring == null) {
          return false;
      }
      return input.contains(substring);
  }
}
