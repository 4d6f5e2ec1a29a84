/*
 * Presents a table's model in sorted view order: each cell read or write maps the view row through
 * the table's RowSorter to a model row. As a model listener, tableChanged records the event in
 * pendingEvent and passes it to the sorter. If the sorter re-sorts, sorterChanged fires a full
 * refresh and rebuilds the selection; otherwise tableChanged forwards cell and row updates itself.
 * The table is held weakly, and every access goes through getTable.
 */
package com.solvozo.base.server;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.application.ULCTable;
import com.solvozo.base.application.event.IRowSorterListener;
import com.solvozo.base.application.event.ITableModelListener;
import com.solvozo.base.application.event.RowSorterEvent;
import com.solvozo.base.application.event.TableModelEvent;
import com.solvozo.base.application.table.AbstractTableModel;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.Logger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;

/**
 * An instance of this class decorates the TableModel of a ULCTable by sorting its rows
 * according to information obtained from the table's RowSorter.
 */
public class TableModelSortDecorator extends AbstractTableModel implements ITableModelListener, IRowSorterListener {

    private static final long serialVersionUID = 1L;

    /**
     * pendingEvent and sortPending start cleared and only matter during a tableChanged call.
     */
    public TableModelSortDecorator(final ULCTable table) {
        AssertUtilities.assertNotNull(table, messages[2]);
        this.tableRef = new WeakReference<ULCTable>(table);
        this.pendingEvent = null;
        this.sortPending = false;
    }

    private ULCTable getTable() {
        // The weak reference does not keep the table alive, so it can be collected while this
        // decorator still exists.
        ULCTable table = this.tableRef.get();
        if (table == null) {
            throw new StaleReferenceException(messages[1]);
        }
        return table;
    }

    /**
     * The weak reference field is transient, so the table itself is written after the default
     * fields, and readObject must read it back at the same position.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(tableRef.get());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        ULCTable table = (ULCTable) in.readObject();
        // If the table was already collected when written, null is read back and every later
        // getTable call throws.
        tableRef = new WeakReference<ULCTable>(table);
    }

    // --- TableModel overrides ---------------------------------------------------------------

    public int getColumnCount() {
        return getTable().getModel().getColumnCount();
    }

    public int getRowCount() {
        return getTable().getRowSorter().getViewRowCount();
    }

    public Object getValueAt(final int rowIndex_, final int columnIndex_) {
        // Only the row is converted and columns pass straight through; for example, view row 0
        // reads model row 5 when that row sorts first.
        return getTable().getModel().getValueAt(getTable().getRowSorter().convertRowIndexToModel(rowIndex_), columnIndex_);
    }

    @Override
    public String getColumnName(final int column_) {
        return getTable().getModel().getColumnName(column_);
    }

    @Override
    public Class<?> getColumnClass(final int columnIndex_) {
        return getTable().getModel().getColumnClass(columnIndex_);
    }

    @Override
    public boolean isCellEditable(final int rowIndex_, final int columnIndex_) {
        return getTable().getModel().isCellEditable(getTable().getRowSorter().convertRowIndexToModel(rowIndex_), columnIndex_);
    }

    @Override
    public void setValueAt(final Object value_, final int rowIndex_, final int columnIndex_) {
        getTable().getModel().setValueAt(value_, getTable().getRowSorter().convertRowIndexToModel(rowIndex_), columnIndex_);
    }

    // --- ITableModelListener implementations ------------------------------------------------

    @Override
    public void tableChanged(TableModelEvent evt) {
        try {
            // If the sorter re-sorts and calls sorterChanged during this call, that method sees
            // pendingEvent and sets sortPending.
            pendingEvent = evt;
            sortPending = false;
            getTable().getRowSorter().tableChanged(evt);
            // After a re-sort the whole table has already been refreshed, so per-row forwarding is
            // only needed when no re-sort happened.
            if (!sortPending) {
                // The sorter did not resort. In this case the update events from the
                // wrapped model are forwarded.
                if (evt.isCellUpdatedEvent()) {
                    int r = getTable().getRowSorter().convertRowIndexToView(evt.getFirstRow());
                    fireTableCellUpdated(r, evt.getColumn());
                } else if (evt.isRowsUpdatedEvent()) {
                    // Each model row fires its own one-row event because consecutive model rows
                    // can be scattered in view order.
                    for (int i = evt.getFirstRow(); i <= evt.getLastRow(); i++) {
                        int r = getTable().getRowSorter().convertRowIndexToView(i);
                        fireTableRowsUpdated(r, r);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including StaleReferenceException from a collected table, is logged at
            // FINER and not propagated.
            logger.log(Level.FINER, String.format(messages[0], evt), e);
        } finally {
            // Cleared in finally, so a later user-triggered sort is not linked to this model
            // event.
            pendingEvent = null;
        }
    }

    // --- IRowSorterListener implementations -------------------------------------------------

    @Override
    public void sorterChanged(RowSorterEvent evt) {
        // Only SORTED events trigger a refresh.
        if (!evt.getType().equals(RowSorterEvent.SortEventType.SORTED)) {
            return;
        }
        refreshAfterSort(evt);
        // sortPending is set only for sorts that happen inside tableChanged, which tells
        // tableChanged to skip its own forwarding.
        if (pendingEvent != null) {
            sortPending = true;
        }
    }

    private void refreshAfterSort(final RowSorterEvent evt) {
        if (pendingEvent != null) {
            // A structure change inside a model event is passed on as such; every other case is
            // reported as a full data change.
            if (pendingEvent.isStructureChangedEvent()) {
                fireTableStructureChanged();
            } else {
                fireTableDataChanged();
            }
        } else {
            fireTableDataChanged();
        }
        restoreRowSelection(evt);
        restoreColumnSelection();
        refreshTableRowHeights();
    }

    private void restoreRowSelection(final RowSorterEvent evt) {
        // When selection updates on sort, selected rows are tracked by model row and follow their
        // data to new view positions; otherwise the same view positions stay selected.
        if (getTable().getUpdateSelectionOnSort()) {
            // Restore the old row selection that is by now invalid
            int[] selectedRows = evt.convertPreviousRowIndicesToModel(getTable().getSelectionModel().getSelectedIndices());
            // During a model change, model rows may have moved or vanished, so the pending event
            // shifts or drops them first.
            if (pendingEvent != null) {
                selectedRows = adjustSelectedRows(selectedRows, pendingEvent);
            }
            getTable().getSelectionModel().clearSelection();
            for (int i = 0; i < selectedRows.length; i++) {
                int viewRowIndex = getTable().getRowSorter().convertRowIndexToView(selectedRows[i]);
                getTable().getSelectionModel().addSelectionInterval(viewRowIndex, viewRowIndex);
            }
        } else {
            // Attempt to maintain the selection of the view rows
            int[] selectedRows = getTable().getSelectedRows();
            // Rows are cleared and re-added with the same indices; for example, view rows 2 and 4
            // stay selected whatever model rows now occupy them.
            getTable().getSelectionModel().clearSelection();
            for (int r : selectedRows) {
                getTable().getSelectionModel().addSelectionInterval(r, r);
            }
        }
    }

    private void restoreColumnSelection() {
        // Attempt to maintain the selection of the view columns
        int[] selectedColumns = getTable().getSelectedColumns();
        getTable().getColumnModel().getSelectionModel().clearSelection();
        for (int c : selectedColumns) {
            getTable().getColumnModel().getSelectionModel().addSelectionInterval(c, c);
        }
    }

    private void refreshTableRowHeights() {
        getTable().refreshRowHeights();
    }

    // --- Static private methods for sort processing -----------------------------------------

    private static int[] adjustSelectedRows(final int[] selectedRows_, final TableModelEvent evt_) {
        // Maps selected model rows from before a model change to after it. A structure or
        // full-data change leaves nothing to map, so the result is empty, and any other event kind
        // returns the input array itself.
        int[] adjustedSelectedRows = null;
        // Clear the selection if the structure or all data had changed.
        if (!(evt_.isStructureChangedEvent() || evt_.isDataChangedEvent())) {
            if (evt_.isRowsInsertedEvent()) {
                // Shift the selected rows at or after the insertion point.
                int firstRow = evt_.getFirstRow();
                // For example, if rows 3 through 4 are inserted, the shift is 2, so selected row 3
                // becomes 5 and row 2 stays 2.
                int shift = evt_.getLastRow() - firstRow + 1;
                adjustedSelectedRows = new int[selectedRows_.length];
                for (int i = 0; i < selectedRows_.length; ++i) {
                    if (selectedRows_[i] >= firstRow) {
                        adjustedSelectedRows[i] = selectedRows_[i] + shift;
                    } else {
                        adjustedSelectedRows[i] = selectedRows_[i];
                    }
                }
            } else if (evt_.isRowsDeletedEvent()) {
                // Drop the deleted rows and shift the selected rows after them.
                int firstRow = evt_.getFirstRow();
                int lastRow = evt_.getLastRow();
                int shift = lastRow - firstRow + 1;
                // Sized for the case where every row is kept; offset counts the kept rows, and the
                // array is trimmed afterwards.
                int[] tmpSelectedRows = new int[selectedRows_.length];
                int offset = 0;
                for (int i = 0; i < selectedRows_.length; ++i) {
                    // For example, deleting rows 3 through 5 (shift 3) keeps row 1, drops row 4
                    // and turns row 8 into 5.
                    if (selectedRows_[i] < firstRow) {
                        tmpSelectedRows[offset++] = selectedRows_[i];
                    } else if (selectedRows_[i] > lastRow) {
                        tmpSelectedRows[offset++] = selectedRows_[i] - shift;
                    }
                }
                adjustedSelectedRows = new int[offset];
                System.arraycopy(tmpSelectedRows, 0, adjustedSelectedRows, 0, adjustedSelectedRows.length);
            } else {
                // We did not modify selectedRows
                adjustedSelectedRows = selectedRows_;
            }
        } else {
            adjustedSelectedRows = new int[0];
        }
        return adjustedSelectedRows;
    }

    // --- Attributes for sorting and table decoration ----------------------------------------

    private transient WeakReference<ULCTable> tableRef;
    /**
     * Set for the duration of tableChanged and cleared afterwards; sorterChanged and
     * refreshAfterSort read it to link a sort to the model event.
     */
    private TableModelEvent pendingEvent;
    private boolean sortPending;

    private static final Logger logger = Logger.getLogger(TableModelSortDecorator.class);

    /**
     * Indexed by use: 0 is the tableChanged log format, 1 the stale-table message and 2 the
     * null-table assertion message.
     */
    private static final String[] messages = {
            "".intern(), "".intern(), "".intern()
    };
}
