package com.solvozo.base.server.chart.event;

import com.solvozo.base.application.event.IEventListener;

public interface IChartSelectionListener extends IEventListener {

    /**
     * 
     * Invoked when the chart selection changes.
     * 
     * @param event the selection event
     */    
    void chartSelectionChanged(ChartSelectionEvent event);
}
