package com.solvozo.base.application.table;

import com.solvozo.base.application.enabler.IHasChangedSource;
import com.solvozo.base.application.event.ITableModelListener;

import java.io.Serializable;

/**
 * Model of {@link com.solvozo.base.application.ULCTable} and {@link ITableCellRenderer}s. 
 * 
 * @see com.solvozo.base.application.table.AbstractTableModel
 * @see com.solvozo.base.application.ULCTable
 */
public interface ITableModel extends IHasChangedSource, Serializable {

    /**
     * Return the number of rows in the model.
     *
     * @return the number of rows
     */
    int getRowCount();

    /**
     * Return the number of columns in the model.
     *
     * @return the number of columns
     */
    int getColumnCount();

    /**
     * Return the name of the column at columnIndex.
     *
     * @param columnIndex the column index
     * @return the column name
     */
    String getColumnName(int columnIndex);

    /**
     * Returns the class of the column at columnIndex.
     *
     * @param columnIndex the column index
     * @return the column class
     */
    Class<?> getColumnClass(int columnIndex);

    /**
     * Returns true if the cell at columnIndex and rowIndex is editable.
     *
     * @param rowIndex the row index
     * @param columnIndex the column index
     * @return true if cell is editable
     */
    boolean isCellEditable(int rowIndex, int columnIndex);


    /**
     * Returns an attribute value for the cell at columnIndex and rowIndex.
     *
     * @param columnIndex the column index
     * @param rowIndex the row index
     * @return the value Object at the specified cell
     */
    Object getValueAt(int rowIndex, int columnIndex);


    /**
     * Sets an attribute value for the cell at columnIndex and rowIndex.
     *
     * @param aValue the new value
     * @param columnIndex the column index
     * @param rowIndex the row index
     */
    void setValueAt(Object aValue, int rowIndex, int columnIndex);


    /**
     * Adds a listener to the list that is notified each time a change or event causes cells in the table to be updated.
     *
     * @param listener the TableModelListener
     */
    void addTableModelListener(ITableModelListener listener);

    /**
     * Remove table model from the list of listeners. Has no effect if the model is not a listener.
     *
     * @param listener the TableModelListener
     */
    void removeTableModelListener(ITableModelListener listener);

}
