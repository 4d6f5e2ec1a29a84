/*
 * Keeps two parallel lists, the keys and the series values, whose indices always match. A change
 * event is fired through AbstractDataset whenever a series is added, replaced or removed. Every
 * series is checked to hold exactly two rows of equal length before it is stored. Every read
 * checks the series index, and subclasses supply the item index check.
 */
package com.solvozo.base.server.chart.model;

import com.solvozo.base.server.chart.event.DatasetChangeEventType;
import com.solvozo.base.server.chart.event.XYDatasetChangeEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the XY datasets that keep their series as arrays of x values (row 0) and y values (row 1), each series under
 * its own key.
 * 
 * @param <K> the type of the series keys
 */
public abstract class DefaultBasicXYDataset<K extends Comparable<K>> extends AbstractDataset implements IBasicXYDataset<K> {

	private static final long serialVersionUID = 1L;

	private final List<K> seriesKeys;

	/**
	 * Protected so subclasses can read the arrays; its entries line up index by index with
	 * seriesKeys.
	 */
	protected final List<double[][]> serieValues;

	/**
	 * Creates a dataset with the given series.
	 * 
	 * @param seriesKeys the series keys
	 * @param series the series values, in the order of the series keys
	 */
	protected DefaultBasicXYDataset(List<K> seriesKeys, List<double[][]> series) {
		// Keys and series must pair up one to one, and all series are validated before anything is
		// stored.
		if (seriesKeys.size() != series.size()) {
			throw new IllegalArgumentException();
		}
		for (double[][] serie : series) {
			validateSeries(serie);
		}
		// The lists are copied, so later changes to the caller's lists do not reach the dataset,
		// but the double arrays themselves are shared.
		this.seriesKeys = new ArrayList<K>(seriesKeys);
		this.serieValues = new ArrayList<double[][]>(series);
	}

	/**
	 * Adds a series under the given key, or replaces the series the key already has.
	 * 
	 * @param key the series key
	 * @param series the series values
	 */
	protected void addSeries(K key, double[][] series) {
		validateSeries(series);
		// A key found by equals keeps its position and only its values change. For example, adding
		// "a" again over the keys ["a", "b"] replaces index 0 and fires CHANGE instead of ADD.
		int index = seriesKeys.indexOf(key);
		DatasetChangeEventType type;
		if (index < 0) {
			seriesKeys.add(key);
			serieValues.add(series);
			type = DatasetChangeEventType.ADD;
		} else {
			serieValues.set(index, series);
			type = DatasetChangeEventType.CHANGE;
		}
		fireDatasetChanged(createChangeEvent(type, key, series));
	}

	/**
	 * Removes the series with the given key, if present.
	 * 
	 * @param key the series key
	 */
	public void removeSeries(K key) {
		int index = seriesKeys.indexOf(key);
		if (index >= 0) {
			seriesKeys.remove(index);
			serieValues.remove(index);
			// Removal events carry no series values, and a key that is absent fires nothing.
			fireDatasetChanged(createChangeEvent(DatasetChangeEventType.REMOVE, key, null));
		}
	}

	XYDatasetChangeEvent<K> createChangeEvent(DatasetChangeEventType type, K key, double[][] series) {
		return new XYDatasetChangeEvent<K>(this, type, key, series);
	}

	/**
	 * Checks that the given series holds x and y values of the same length.
	 * 
	 * @param series the series values
	 */
	void validateSeries(double[][] series) {
		// For example, {{1, 2}, {3, 4}} passes, while {{1, 2}, {3}} or a single-row array throws
		// IllegalArgumentException.
		if (series.length != 2 || series[0].length != series[1].length) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Throws an {@link IndexOutOfBoundsException} if the item is not in the series.
	 * 
	 * @param serie the series (zero-based index)
	 * @param item the item (zero-based index)
	 */
	protected abstract void checkItemIndex(int serie, int item);

	/**
	 * Throws an {@link IndexOutOfBoundsException} if the dataset has no such series.
	 * 
	 * @param serie the series (zero-based index)
	 */
	protected void checkSerieIndex(int serie) {
		if (serie < 0 || serie >= getSerieCount()) {
			throw new IndexOutOfBoundsException(serie);
		}
	}

	/**
	 * Returns the values of a series: row 0 the x values, row 1 the y values.
	 * 
	 * @param serie the series (zero-based index)
	 * @return the series values
	 */
	protected double[][] getSerieValues(int serie) {
		checkSerieIndex(serie);
		return serieValues.get(serie);
	}

	@Override
	public int getSerieCount() {
		return seriesKeys.size();
	}

	@Override
	public K getSeriesKey(int serie) {
		checkSerieIndex(serie);
		return seriesKeys.get(serie);
	}

	@Override
	public double getXValue(int serie, int item) {
		// The item check comes first and the series check follows in getSerieValues, both before
		// the array is read.
		checkItemIndex(serie, item);
		return getSerieValues(serie)[0][item];
	}

	@Override
	public double getYValue(int serie, int item) {
		checkItemIndex(serie, item);
		return getSerieValues(serie)[1][item];
	}
}
