/*
 * The mutable sort order of a fixed column index.
 */
package com.solvozo.base.shared;

import java.io.Serializable;

/**
 * The sort order of one column of a table.
 */
public class SortingState implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int column;
    /**
     * A new state starts unsorted; setSortOrder takes any value, null included, without checks.
     */
    private SortOrder sortOrder = SortOrder.UNSORTED;

    public SortingState(int column) {
        this.column = column;
    }

    public int getColumn() {
        return column;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }
}
