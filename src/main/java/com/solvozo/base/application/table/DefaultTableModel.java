package com.solvozo.base.application.table;

import com.solvozo.base.application.event.TableModelEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Default implementation of {@link com.solvozo.base.application.table.ITableModel}. By default,
 * it does neither prevent duplicates nor enforces some column type.
 *
 */
@SuppressWarnings({"FieldCanBeLocal"})
public class DefaultTableModel<T> extends AbstractTableModel {

    private static final String columnMismatchMessage=""

;

    /**
     * List containing the list of rows for this model. The ordering is consistent with the order supplied in the
     * constructor.
     */
    private final List<List<T>> rows = new ArrayList<List<T>>();

    /**
     * List contains the column names for this model
     */
    private final List<String> columnNames;

    private static <T> List<List<T>> toRowList(T[][] elements){

        List<List<T>> result = new ArrayList<List<T>>(elements.length);

        for (int i = 0; i < elements.length; i++) {
            result.add(Arrays.asList(elements[i]));
        }

        return result;
    }

    /**
     * Constructs a default table model. This is equivalent to <code>DefaultTableModel(new ArrayList&lt;List&lt;T>>, new
     * ArrayList&lt;String&gt;();</code>.
     */
    public DefaultTableModel(){
        this(new ArrayList<List<T>>(), new ArrayList<String>());
    }

    /**
     * Constructs a new model using the data and column names specified. Each row array is converted with
     * <code>Arrays.asList</code>, the column names with <code>Arrays.asList(columnNames)</code>.
     *
     * @param rows  the initial data
     * @param columnNames the initial column names
     * @see #DefaultTableModel(java.util.List, java.util.List)
     */
    public DefaultTableModel(T[][] rows, String[] columnNames){
        this( toRowList(rows), Arrays.asList(columnNames) );
    }

    /**
     * Constructs a new model using the data and column names specified.
     *
     * @see DefaultTableModel#DefaultTableModel(java.util.List, java.util.List)
     * @param rows      the initial data
     * @param columnNames the initial column names
     */
    public DefaultTableModel(List<List<T>> rows, List<String> columnNames) {
        this.columnNames = new ArrayList<String>(columnNames);
        for (List<T> row : rows) {
            addRow(row);
        }
    }

    /**
     * Adds a row to this model.
     * @param row the row to add
     * @see #addRow(Object[])
     */
    public void addRow(List<T> row) {
        insertRow(getRowCount(), row);
    }

    /**
     * Adds a row to this model. Equivalent to <code>insertRow(getRowCount(), Arrays.asList(row));</code>
     * @param row the row to add
     * @see #addRow(java.util.List)
     */
    public void addRow(T[] row){
        insertRow(getRowCount(), row);
    }

    /**
     * Returns the number of columns.
     * @return the number of columns in the table
     * @see ITableModel#getColumnCount()
     */
    public int getColumnCount() {
        return columnNames.size();
    }

    /**
     * Returns the name stored for the column.
     *
     * @see ITableModel#getColumnName(int)
     */
    public String getColumnName(int column) {
        return columnNames.get(column);
    }

    /**
     * Returns the number of rows.
     *
     * @return the number of rows in the table
     * @see ITableModel#getRowCount()
     */
    public int getRowCount() {
        return rows.size();
    }

    /**
     * Returns an attribute value for the cell at columnIndex and rowIndex.
     *
     * @param rowIndex the row whose value is to be queried
     * @param columnIndex the column whose value is to be queried
     * @return the value Object at the specified cell
     * @see ITableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        return rows.get(rowIndex).get(columnIndex);
    }

    /**
     * Inserts a row at the specified position. Will throw an {@link IllegalArgumentException} if the size of
     * the row does not equal the size of the column header.
     * @param index the index of where to insert the row
     * @param row the row object ot be inserted
     */
    @SuppressWarnings("unchecked")
    public void insertRow(int index, List<T> row){
        if ( row.size() != columnNames.size() )
            throw new IllegalArgumentException(columnMismatchMessage);
        rows.add(index, new ArrayList<T>(row));
        fireTableRowsInserted(index, index);
    }

    /**
     * Inserts a row at the specified position. Will throw an {@link IllegalArgumentException} if the size of
     * the row does not equal the size of the column header. Equivalent to <code>insertRow(index, Arrays.asList(row));</code>
     * @param index the index of where to insert the row
     * @param row the row object ot be inserted
     * @see #insertRow(int, java.util.List)
     */
    public void insertRow(int index, T[] row) {
        insertRow(index, Arrays.asList(row));
    }

    /**
     * Returns true for all cells in this model.
     *
     * @param rowIndex the row whose value is to be looked up
     * @param columnIndex the column whose value is to be looked up
     * @return true
     * @see ITableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }

    /**
     * Removes the specified row from this model and sends appropriate notifications.
     *
     * @param rowIndex the row to remove
     */
    public void removeRow(int rowIndex) {
        rows.remove(rowIndex);
        fireTableRowsDeleted(rowIndex, rowIndex);
    }

    /**
     * <p>Removes all the rows between fromRow and toRow inclusive. As soon as all rows have been deleted, one event will be send
     * out specifying the whole range (thereby the events fired by {@link #removeRow(int)} will not be send out).</p>
     *
     * @param fromRow the first row to remove
     * @param toRow the last row to remove
     * @see #removeRow(int)
     */
    public void removeRows( int fromRow, int toRow ){
        for (int i = toRow; i >= fromRow ; --i) {
            rows.remove(i);
        }
        fireTableRowsDeleted(fromRow, toRow);
    }

    /**
     * Sets the object value for the cell at columnIndex and rowIndex. Sends out the appropriate notifications.
     *
     * @param aValue the value object
     * @param rowIndex the row whose value is to be changed
     * @param columnIndex the column whose value is to be changed
     * @see ITableModel#setValueAt(Object, int, int)
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        rows.get(rowIndex).set(columnIndex, cast(aValue));
        fireTableChanged(new TableModelEvent(this, rowIndex, rowIndex, columnIndex));
    }

    @SuppressWarnings("unchecked")
    private T cast(Object aValue){
        return (T) aValue;
    }

}
