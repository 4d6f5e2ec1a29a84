/*
 * Listener with three callbacks, each receiving a ColumnModelEvent with from and to indices.
 */
package com.solvozo.base.application.event;

public interface IColumnModelListener extends IEventListener {

    void columnAdded(ColumnModelEvent e);

    void columnRemoved(ColumnModelEvent e);

    void columnMoved(ColumnModelEvent e);
}
