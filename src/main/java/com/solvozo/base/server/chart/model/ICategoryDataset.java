package com.solvozo.base.server.chart.model;

/**
 * A two-dimensional numeric dataset defined using discrete values (categories) for the {@code "x"} values. These categories are identified by keys of
 * type C (for column called category).
 * <p>
 * This interface does not dictate how the data values are stored.
 * 
 */
public interface ICategoryDataset<R extends Comparable<R>, C extends Comparable<C>, V extends Number> extends IDataset {

    /**
     * Returns the number of rows in the dataset.
     * 
     * @return the number of rows in the dataset.
     */
    int getRowCount();

    /**
     * Returns the rows key for a series.
     * 
     * @param rowNumber the series (zero-based index).
     * 
     * @return The rows key of the serie.
     */
    R getRowKey(int rowNumber);

    /**
     * Returns the number of columns in the dataset.
     * <p>
     * All rows in a category dataset have the same number of columns.
     * 
     * @return the number of columns in the dataset.
     */
    int getColumnCount();

    /**
     * Returns the column key.
     * 
     * @param columnIndex the column (zero-based index).
     * 
     * @return The column key.
     */
    C getColumnKey(int columnIndex);

    /**
     * Returns the value for an item within a series, or {@code null} if no value has been assigned to the item.
     * 
     * @param row the series (zero-based index).
     * @param column the item (zero-based index).
     * 
     * @return The y-value.
     */
    V getValue(int row, int column);
}
