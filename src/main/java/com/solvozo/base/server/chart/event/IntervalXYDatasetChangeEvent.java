/*
 * Extends the XY change event with x and y range arrays for the changed data. Both arrays are kept
 * and returned as the same references, with no null or length check against the value matrix.
 */
package com.solvozo.base.server.chart.event;

import com.solvozo.base.shared.internal.DoubleRange;

public class IntervalXYDatasetChangeEvent<K extends Comparable<K>> extends XYDatasetChangeEvent<K> {

    private static final long serialVersionUID = 1L;

    private final DoubleRange[] xRanges;

    private final DoubleRange[] yRanges;

    public IntervalXYDatasetChangeEvent(Object source, DatasetChangeEventType type, K key, double[][] value, DoubleRange[] xRanges, DoubleRange[] yRanges) {
        // Key and value handling comes from XYDatasetChangeEvent, including its lack of a null
        // check on the key.
        super(source, type, key, value);

        this.xRanges = xRanges;
        this.yRanges = yRanges;
    }

    public DoubleRange[] getXRanges() {
        return xRanges;
    }

    public DoubleRange[] getYRanges() {
        return yRanges;
    }

}
