package com.solvozo.base.shared.internal;

/**
 * A helper class with some utility methods related to String.
 */
public class StringUtilities {

    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    private StringUtilities() {
        /* Prevent instantiation. */
    }

    /**
     * @return true if the parameter is <code>null</code> or an empty String.
     */
    public static final boolean isEmpty(String _string) {
        return _string == null || _string.length() == 0;
    }

    /**
     * @return true if the parameter is <code>null</code>, an empty String, or a String containing only whitespace characters.
     */
    public static final boolean isBlank(String _value) {
        return _value == null || _value.length() == 0 || _value.trim().length() == 0;
    }

    /**
     * Return the given string, or <code>null</code> if the string was blank (i.e. <code>null</code> or containing only whitespace characters).
     */
    public static final String nullIfBlank(String _string) {
        return isBlank(_string) ? null : _string;
    }

    /**
     * Return the given string, or <code>null</code> if the string was empty (i.e. <code>null</code> or empty).
     */
    public static final String nullIfEmpty(String _string) {
        return isEmpty(_string) ? null : _string;
    }

    /**
     * Replaces every occurrence of <code>_sub</code> in <code>_str</code> by <code>_with</code>.
     * 
     * @param _str The <code>String</code> in which the occurrences of <code>_sub</code> will be replaced.
     * @param _sub The <code>String</code> to be replaced.
     * @param _with The <code>String</code> that replaces every occurrence of <code>_sub</code>.
     * @return The resulting <code>String</code>; <code>_str</code> itself if <code>_sub</code> is empty or <code>_with</code> is
     *         <code>null</code>, and <code>null</code> if <code>_str</code> is <code>null</code>.
     */
    public static final String replaceAll(final String _str, final String _sub, final String _with) {
        if (_str != null && !isEmpty(_sub) && _with != null) {
            int index = _str.indexOf(_sub);
            int start = 0;
            final StringBuffer buffer = new StringBuffer();
            while (index != -1) {
                buffer.append(_str.substring(start, index)).append(_with);
                start = index + _sub.length();
                index = _str.indexOf(_sub, start);
            }
            buffer.append(_str.substring(start));
            return buffer.toString();
        }
        return _str;
    }

    /**
     * Capitalizes the first letter of the given String.
     * 
     * @return a new String with the same value but first character now upper case.
     */
    public static final String capitalize(String _string) {
        if (isEmpty(_string))
            return _string;
        StringBuffer buffer = new StringBuffer(_string.length());
        buffer.append(Character.toTitleCase(_string.charAt(0)));
        buffer.append(_string.substring(1));
        return buffer.toString();
    }

    /**
     * @return a new String with the same length as the given <tt>String</tt>, but with all characters in uppercase. The algorithm is performed on a
     *         char-by-char basis and not on a line-by-line basis.
     */
    public static final String toUpperCaseByCharacter(final String _string) {
        final StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < _string.length(); i++) {
            buffer.append(Character.toUpperCase(_string.charAt(i)));
        }
        return buffer.toString();
    }

    /**
     * @return a new String with the same length as the given <tt>String</tt>, but with all characters in lowercase. The algorithm is performed on a
     *         char-by-char basis and not on a line-by-line basis.
     */
    public static final String toLowerCaseByCharacter(final String _string) {
        final StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < _string.length(); i++) {
            buffer.append(Character.toLowerCase(_string.charAt(i)));
        }
        return buffer.toString();
    }

}
