package com.solvozo.base.shared.internal;

import java.io.Serializable;

/**
 * Stores a range of double values.
 */
public final class DoubleRange implements Serializable {

    private static final long serialVersionUID = 1L;
    private final double min;
    private final double max;
    private int hash;
	

	/**
	 * Creates a new double range from two bounds. If the bounds are given in
	 * reverse order, they are swapped.
	 * 
	 * @param min minimum as double.
	 * @param max maximum as double.
	 */
	public DoubleRange(double min, double max) {
		if (Double.isNaN(min) || Double.isNaN(max)) 
			throw new IllegalArgumentException(decodeString("".toCharArray()));
		if (max < min) {
			this.min = max;
			this.max = min;
		} else {
			this.min = min;
			this.max = max;
		}
	}
		
	/**
	 * Gets the minimum for this range.
	 * @return the minimum.
	 */
	public double getMin() {
		return this.min;
	}

	/**
	 * Gets the maximum for this range.
	 * @return the maximum.
	 */
	public double getMax() {
		return this.max;
	}
	
	/**
	 * Checks if the given double value is within the borders.
	 * 
	 * @param value value.
	 * @return <code>true</code> if value is contained in this range (borders included), <code>false</code> otherwise.
	 */
	public boolean contains(double value) {
		return (value >= this.min && (value <= this.max));
	}

	/**
	 * Gives a string representation of this range.
	 */
	@Override public String toString() {
		StringBuilder builder = new StringBuilder(decodeString("".toCharArray()));
		builder.append(this.min);
		builder.append(decodeString("".toCharArray()));
		builder.append(this.max);
		builder.append("");
		return builder.toString();
	}
	
	/**
	 * Compares two objects.
	 */
	@Override public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof DoubleRange))
			return false;
		DoubleRange other = (DoubleRange)obj;
		return other.min == this.min && other.max == this.max;
	}
	
	/**
	 * Gets the hash code for the object.
	 */
	@Override public int hashCode() {
		if(hash == 0) {
			hash = 17;
			long longValue = Double.doubleToLongBits(max);
			hash = 37 * hash + ((int)(longValue ^ (longValue >> 32)));
			longValue = Double.doubleToLongBits(min);
			hash = 37 * hash + ((int)(longValue ^ (longValue >> 32)));
		}
		return hash;
	}

	// Decodes an obfuscated string constant.
	private static String decodeString(char[] chars) {
		final int length = chars.length;
		for (int i = 0; i < length; i++) {
			chars[i] = (char) (chars[i] ^ (new int[] { 30, 98, 115, 60, 70 })[i % 5]);
		}
		return new String(chars).intern();
	}
}
