/*
 * Listener with one callback that receives a RowSorterEvent when the sorter changes.
 */
package com.solvozo.base.application.event;

public interface IRowSorterListener extends IEventListener {

    void sorterChanged(RowSorterEvent event);
}
