package com.solvozo.base.server.chart.event;

import com.solvozo.base.application.event.IEventListener;

public interface IDatasetChangeListener extends IEventListener {

    /**
     * Notification that a dataset has changed.
     *
     * @param event information about the dataset change.
     */
    void datasetChanged(DatasetChangeEvent event);
}
