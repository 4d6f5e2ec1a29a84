package com.solvozo.base.application.table;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.application.event.ITableModelListener;
import com.solvozo.base.application.event.TableModelEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base implementation of the <code>ITableModel</code> interface.
 * Implements column names as a sequence of letters, where &lt;code>getColumnName(0)&lt;/code> returns 'A',
 * &lt;code>getColumnName(1)&lt;/code> returns 'B' etc.
 *
 * @see DefaultTableModel
 * @see ITableModel
 */
public abstract class AbstractTableModel implements ITableModel {

    private static final long serialVersionUID = 1L;

    private final List<ITableModelListener> listeners = new ArrayList<ITableModelListener>(1);

    private static final String NULL_EVENT_MESSAGE = "";

    private static final String NULL_LISTENER_MESSAGE = "";

    protected AbstractTableModel() {
    }

    @Override
    public void addTableModelListener(ITableModelListener listener) {
        AssertUtilities.assertNotNull(listener, NULL_LISTENER_MESSAGE);
        listeners.add(listener);
    }

    @Override
    public void removeTableModelListener(ITableModelListener listener) {
        AssertUtilities.assertNotNull(listener, NULL_LISTENER_MESSAGE);
        listeners.remove(listener);
    }

    public ITableModelListener[] getTableModelListeners() {
        return listeners.toArray(new ITableModelListener[listeners.size()]);
    }

    /**
     * Greedy lookup of column index by column name. For every column index, column name is recomputed
     *
     * @return column index of column named 'name' or -1 if no column has this name
     */
    public int findColumn(String name) {
        for (int i = 0; i < getColumnCount(); ++i) {
            if (name.equals(getColumnName(i))) {
                return i;
            }
        }
        return -1;
    }

    public void fireTableDataChanged() {
        fireTableChanged(new TableModelEvent(this));
    }

    public void fireTableStructureChanged() {
        fireTableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
    }

    public void fireTableRowsInserted(int firstRow, int lastRow) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    }

    public void fireTableRowsUpdated(int firstRow, int lastRow) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
    }

    public void fireTableRowsDeleted(int firstRow, int lastRow) {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
    }

    public void fireTableCellUpdated(int row, int column) {
        fireTableChanged(new TableModelEvent(this, row, row, column));
    }

    /**
     * Forwards the TableModelEvent to all TableModelListeners registered with the Model.
     */
    public void fireTableChanged(TableModelEvent e) {
        AssertUtilities.assertNotNull(e, NULL_EVENT_MESSAGE);
        for (ITableModelListener listener : listeners) {
            listener.tableChanged(e);
        }
    }

    /**
     * @return - this implementation returns always Object.class independent of the column
     * @see ITableModel#getColumnClass(int)
     */
    public Class<?> getColumnClass(int columnIndex) {
        return Object.class;
    }

    @Override
    public String getColumnName(int column) {
        String result = "";
        for (; column >= 0; column = column / 26 - 1) {
            result = (char) ((char) (column % 26) + 'A') + result;
        }
        return result;
    }

    /**
     * @return - this implementation returns false for all cells
     * @see ITableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * @throws UnsupportedOperationException
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        throw new UnsupportedOperationException();
    }
}
