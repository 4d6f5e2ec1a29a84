package com.solvozo.base.shared.internal;

import java.io.Serializable;

public final class Line implements Serializable {

	private static final long serialVersionUID = 1L;

	private String text;
	private int number;

	public Line(int number, String text) {
		assert text != null : decodeString("".toCharArray());
		this.number = number;
		setText(text);
	}

	public String getText() { return this.text; }
	
	public void setText(String text) { this.text = text; }
	
	public int getNumber() { return this.number; }
	
    @Override public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Line)) {
            return false;
        }
        Line other = (Line) obj;
        return this.getText().equals(other.getText());
    }

	@Override public int hashCode() {
		return this.getText().hashCode();
	}

	@Override public String toString() {
		return new StringBuilder(String.valueOf(this.getNumber())).append(decodeString("".toCharArray())).append(this.getText()).toString();
	}
    
    private static String decodeString(char[] chars) {
        final int length = chars.length;
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (chars[i] ^ (new int[] { 94, 26, 72, 19, 49 })[i % 5]);
        }
        return new String(chars).intern();
    }
}
