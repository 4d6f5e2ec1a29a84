package com.solvozo.base.server.chart.model;

/**
 * This interface represents a two-dimensional numeric dataset which can be represented in the form of
 * &lt;num>[series][2][items], with a given series as number of series, 0 as x value and 1 as y value.
 * <p>
 * This interface also defines methods to access each item through {@code getXValue()} and {@code getYValue()} and also series keys, see
 * {@link #getSeriesKey(int)}.
 * <p>
 * This interface doesn't define the number of items.
 * 
 * @see DefaultBasicXYDataset
 */
public interface IBasicXYDataset<K extends Comparable<K>> extends IDataset {
	
	/**
	 * Returns the number of series in the dataset.
	 * 
	 * @return The number of series in the dataset.
	 */
	int getSerieCount();

	/**
	 * Returns the key for a series.
	 * 
	 * @param serie the series (zero-based index).
	 * 
	 * @return The key for the series.
	 */
	K getSeriesKey(int serie);

	/**
	 * Returns the x-value for an item within a series.
	 * 
	 * @param serie the series (zero-based index).
	 * @param item the item (zero-based index).
	 * 
	 * @return The x-value.
	 */
	double getXValue(int serie, int item);

	/**
	 * Returns the y-value for an item within a series.
	 * 
	 * @param serie the series (zero-based index).
	 * @param item the item (zero-based index).
	 * 
	 * @return The y-value.
	 */
	double getYValue(int serie, int item);
}
