package com.valnevo.common;

import java.io.Serializable;

/**
 * Represents a textual line.
 */
public class Line implements Serializable {

    /**
     * Serial version uid.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Line content.
     */
    private String text;

    /**
     * Line number.
     */
    private int number;

    /**
     * Default constructor.
     *
     * @param number
     *            line number
     * @param text
     *            must not be {@code null}
     */
    public Line(final int number, final String text) {
        assert text != null : strings[0];
        this.number = number;
        setText(text);
    }

    /**
     * Get line content.
     *
     * @return line text
     */
    public String getText() {
        return text;
    }

    /**
     * Set line content.
     *
     * @param text
     *            line text
     */
    public void setText(final String text) {
        this.text = text;
    }

    /**
     * Get line number.
     *
     * @return line number
     */
    public int getNumber() {
        return number;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Line)) {
            return false;
        }
        final Line line = (Line) obj;
        return getText().equals(line.getText());
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return getText().hashCode();
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return getNumber() + strings[1] + getText();
    }

    ////////////////////////////////////////////////////////////////////////

    private static final String[] strings;
    static {
        strings = new String[2];
        strings[0] = decodeString("".toCharArray());
        strings[1] = decodeString("".toCharArray());
    }

    ////////////////////////////////////////////////////////////////////////

    /**
     * Decodes an obfuscated string constant by XORing each character with a
     * key cycling over five values.
     */
    private static String decodeString(final char[] chars) {
        final int xor1 = '$';
        final int xor2 = 'H';
        final int xor3 = 'Q';
        final int xor4 = 30;

        for (int xor5 = 5, i = 0, iEnd = chars.length; i < iEnd; ++i) {
            final int value = chars[i];
            final int k = i % 5;
            switch (k) {
                case 0:
                    chars[i] = (char) (value ^ xor1);
                    break;
                case 1:
                    chars[i] = (char) (value ^ xor2);
                    break;
                case 2:
                    chars[i] = (char) (value ^ xor3);
                    break;
                case 3:
                    chars[i] = (char) (value ^ xor4);
                    break;
                default:
                    chars[i] = (char) (value ^ xor5);
                    break;
            }
        }

        return new String(chars).intern();
    }

}
