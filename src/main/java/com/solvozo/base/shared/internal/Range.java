/*
 * Holds a mutable pair of int bounds and converts it to and from Anything objects; toAnything
 * writes start and end under keys built by decodeString, and fromAnything reads them back with the
 * same keys.
 */
package com.solvozo.base.shared.internal;

import java.io.Serializable;

/**
 * Data object to represent a Range (start and end).
 */
public class Range implements Serializable {

	private int start;
	private int end;	

	/**
	 * No check orders the bounds, so start may be greater than end.
	 */
	public Range(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public int getStart() {
		return this.start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return this.end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public static Range[] arrayFromAnything(Anything anything) {
		Range[] ranges = new Range[anything.size()];
		// Element i of anything becomes ranges[i], so element order is kept.
		for (int i = 0; i < anything.size(); i++) {
			ranges[i] = Range.fromAnything(anything.get(i));
		}
		
		return ranges;
	}
	
	public static Range fromAnything(Anything anything) {
		
		// Start and end are read with the same keys toAnything writes, so a round trip restores
		// both bounds.
		return new Range(anything.get(decodeString("".toCharArray()), -1), anything.get(decodeString("".toCharArray()), -1));
	}
	
	public static Anything toAnything(Range[] ranges) {
		Anything anything = new Anything();
		// A null element in ranges throws NullPointerException here.
		for (int i = 0; i < ranges.length; i++)
			anything.append(ranges[i].toAnything());
		return anything;
	}
	
	public Anything toAnything() {
		Anything anything = new Anything();
		anything.put(decodeString("".toCharArray()), getStart());
		anything.put(decodeString("".toCharArray()), getEnd());
		return anything;
	}

    private static String decodeString(char[] chars) {
        final int length = chars.length;
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (chars[i] ^ (new int[] { 118, 110, 90, 21, 1 })[i % 5]);
        }
        return new String(chars).intern();
    }
}
