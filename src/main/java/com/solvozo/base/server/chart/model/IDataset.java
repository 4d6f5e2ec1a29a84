package com.solvozo.base.server.chart.model;

import com.solvozo.base.server.chart.event.IDatasetChangeListener;

/**
 * An interface implemented by all Dataset classes. This defines the protocol for managing dataset listener and notifying them when the dataset changes.
 * 
 */
public interface IDataset {

    /**
     * Registers an object for notification of changes to the dataset.
     * 
     * @param listener the object to register.
     */
    void addDatasetChangeListener(IDatasetChangeListener listener);

    /**
     * Deregisters an object for notification of changes to the dataset.
     * 
     * @param listener the object to deregister.
     */
    void removeDatasetChangeListener(IDatasetChangeListener listener);
}
