/*
 * Row-major numbering of the cells of a category dataset.
 */
package com.solvozo.base.shared.chart;

/**
 * Maps the cells of a category dataset to single indices, row by row.
 */
public final class IndexUtilities {

    private IndexUtilities() {
    }

    /**
     * Returns the index of a cell when the cells are numbered row by row.
     * 
     * @param row the row (zero-based index)
     * @param column the column (zero-based index)
     * @param columnCount the number of columns per row
     * @return the index of the cell
     */
    public static int getIndex(int row, int column, int columnCount) {
        // Example: row 2, column 1 with 4 columns gives 2*4+1 = 9. Nothing checks the ranges, and
        // large products overflow int.
        return row * columnCount + column;
    }
}
