package com.solvozo.base.server.chart.model;

/**
 * A {@link IBasicXYDataset} extension that handles multiple y-values (one per series) for the same x-value.
 * 
 * @param <K> the key type
 */
public interface ITableXYDataset<K extends Comparable<K>> extends IBasicXYDataset<K> {
    
    /**
     * Returns the number of items within each series.
     * 
     * @return The item count.
     */
    int getItemCount();
    
}
