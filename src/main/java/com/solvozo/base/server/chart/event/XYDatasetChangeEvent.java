/*
 * Carries an XY-dataset change as a series key and a two-dimensional double array, both stored and
 * returned without copying or null checks.
 */
package com.solvozo.base.server.chart.event;

/**
 * This event describes updates of an XY-dataset.
 *
 */
public class XYDatasetChangeEvent<K extends Comparable<K>> extends DatasetChangeEvent {
    private static final long serialVersionUID = 1L;
    private final K key;

    private final double[][] value;

    public XYDatasetChangeEvent(Object source, DatasetChangeEventType type, K key, double[][] value) {
        super(source, type);

        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    /**
     * Returns the caller's array itself, so edits made through it show in this event.
     */
    public double[][] getValue() {
        return value;
    }
}
