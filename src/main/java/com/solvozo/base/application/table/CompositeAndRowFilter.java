/*
 * Combines row filters with logical AND, using the OR filter's null-element check and stopping at
 * the first filter that rejects the row.
 */
package com.solvozo.base.application.table;

import java.util.List;

class CompositeAndRowFilter extends TableRowFilter {

    private final List<TableRowFilter> filters;

    CompositeAndRowFilter(List<TableRowFilter> filters) {
        CompositeOrRowFilter.checkNotNullElements(filters);
        this.filters = filters;
    }

    @Override
    public boolean include(RowEntry entry) {
        // Starts true, so an empty filter list includes every row.
        boolean result = true;
        for (TableRowFilter filter : filters) {
            result &= filter.include(entry);
            if (!result) {
                break;
            }
        }
        return result;
    }
    
}
