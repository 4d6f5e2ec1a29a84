package com.solvozo.base.server.chart.model;

import com.solvozo.base.shared.internal.DoubleRange;

/**
 * This interface defines the methods, in addition to those inherited from {@link IXYDataset IXYDataset}, that give access to the x and y ranges
 * of each item.
 * <p>
 * This interface also defines methods to access each item through {@code getXValue()} and {@code getYValue()} and also series keys, see
 * {@link #getSeriesKey(int)}.
 */
public interface IIntervalXYDataset<K extends Comparable<K>> extends IXYDataset<K> {

    /**
     * Returns the range for the x-values in the series.
     * 
     * @param serie the series (zero-based index).
     * @param item the item (zero-based index).
     * 
     * @return The range.
     */
    DoubleRange getXRange(int serie, int item);

    /**
     * Returns the range for the y-values in the series.
     * 
     * @param serie the series (zero-based index).
     * @param item the item (zero-based index).
     * 
     * @return The range.
     */
    DoubleRange getYRange(int serie, int item);
}
