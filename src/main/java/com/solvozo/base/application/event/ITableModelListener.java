/*
 * Listener with one callback that receives a TableModelEvent when the table changes.
 */
package com.solvozo.base.application.event;

public interface ITableModelListener extends IEventListener {

    public void tableChanged(TableModelEvent tableModelEvent);
}
