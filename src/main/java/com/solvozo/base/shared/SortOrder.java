/*
 * The sort orders of a table column and the cycle a toggle steps through.
 */
package com.solvozo.base.shared;

/**
 * The order in which a column of a table is sorted.
 */
public enum SortOrder {
    ASCENDING, DESCENDING, UNSORTED;

    /**
     * Returns the order a column gets when its sorting is toggled: ascending, descending, unsorted,
     * and ascending again.
     */
    public static SortOrder getNextSortOrder(SortOrder sortOrder) {
        // A null order throws NullPointerException here; UNSORTED reaches default, so the cycle
        // closes back at ASCENDING.
        switch (sortOrder) {
        case ASCENDING:
            return DESCENDING;
        case DESCENDING:
            return UNSORTED;
        default:
            return ASCENDING;
        }
    }
}
