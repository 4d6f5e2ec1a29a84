package com.solvozo.base.application.table;

import com.valnevo.common.AssertUtilities;

import java.io.Serializable;

/**
 * Decorator that wraps objects of type {@link Number} and makes them
 * {@link Comparable}, even if the underlying {@link Number} does not properly
 * implement {@link Comparable}<T>.
 */
public class ComparableNumber<T extends Number> implements Comparable<ComparableNumber<T>>, Serializable {
	private static final String nullMessage=""

;
	/**
	 * Comparison falls back to {@link Double#compareTo(Double)}, except if the
	 * wrapped value implements Comparable, in that case it compares against the
	 * wrapped value.
	 */
	@SuppressWarnings("unchecked")
	private final Comparable value;

	public ComparableNumber(T value) {
		AssertUtilities.assertNotNull( value, nullMessage );
		this.value = toComparable( value );
	}

	@SuppressWarnings("unchecked")
	private Comparable toComparable(T number) {
		if (number instanceof Comparable) {
			return (Comparable) number;
		}
		return Double.valueOf(number.doubleValue());
	}

	@SuppressWarnings("unchecked")
	@Override
	public int compareTo(ComparableNumber<T> o) {
		return value.compareTo(o.value);
	}
}
