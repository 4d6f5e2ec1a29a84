package com.solvozo.base.server.chart.model;

/**
 * This interface represents a two-dimensional numeric dataset which can be represented in the form of
 * &lt;num>[series][2][items], with a given series as number of series, 0 as x value and 1 as y value.
 * <p>
 * This interface also defines methods to access each items {@code x} and {@code y} values by calling {@code getXValue()} and {@code getYValue()}, for
 * which the number of items in each series must be obtained by calling {@code getItemCount()} on this interface.
 */
public interface IXYDataset<K extends Comparable<K>> extends IBasicXYDataset<K> {

	/**
	 * Returns the number of x-values in a series.
	 * 
	 * @param serie the series (zero-based index).
	 * 
	 * @return The item count.
	 */
	public int getItemCount(int serie);

}
