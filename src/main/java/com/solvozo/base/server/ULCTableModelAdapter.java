/*
 * Exposes a server-side ITableModel to the client through ULCProxy: it holds the model weakly,
 * listens for its changes, and sends row count, column count, column names and column class names
 * as UI state on upload or reset. Each model change event goes to the client as one invocation
 * carrying the event's row range, column and type plus the current sizes. Client calls arrive
 * through the inner dispatcher, which writes cell edits into the model or clamps a requested row
 * range before the cell values and editable flags are read and sent back. On serialization the
 * model itself is written, and on reading the adapter registers itself again with the current
 * session's adapter provider.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.ClientContext;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.event.ITableModelListener;
import com.solvozo.base.application.event.TableModelEvent;
import com.solvozo.base.application.table.ITableModel;
import com.valnevo.common.AssertUtilities;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ULCTableModelAdapter extends ULCProxy implements ITableModelListener {
    /**
     * Transient and weak, so the adapter does not keep the model alive; writeObject and readObject
     * carry the model explicitly instead.
     */
    private transient WeakReference<ITableModel> modelRef;
    private static final String[] TEXTS;

    static {
        TEXTS = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }

    // Reverses the XOR scrambling applied to the string table entries.
    private static String decode(String encoded) {
        // Each character is XORed with a mask picked by its index modulo 5, so the mask pattern
        // repeats every five characters; the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 25;
                    break;
                case 1:
                    mask = 95;
                    break;
                case 2:
                    mask = 52;
                    break;
                case 3:
                    mask = 105;
                    break;
                default:
                    mask = 120;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    @Override
    protected String typeString() {
        return TEXTS[0];
    }

    @Override
    protected int getDefaultEventDeliveryMode() {
        return ClientContext.DEFERRED_MODE;
    }

    public ULCTableModelAdapter(ITableModel tableModel) {
        AssertUtilities.assertNotNull(tableModel, TEXTS[8]);
        // The reference is set before the listener is added, because addTableModelListener is
        // reached through getModel, which reads modelRef.
        modelRef = new WeakReference<>(tableModel);
        getModel().addTableModelListener(this);
    }

    public ITableModel getModel() {
        ITableModel wrapped = modelRef.get();
        // Once the model has been garbage collected, every method that reads the model through
        // here fails with StaleReferenceException instead of a NullPointerException.
        if (wrapped == null) {
            throw new StaleReferenceException(TEXTS[2]);
        }
        return wrapped;
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        pushModelState();
    }

    /**
     * Sends the model's shape only, with no cell values; cells reach the client later through
     * requestData.
     */
    private void pushModelState() {
        setStateUI(TEXTS[7], getModel().getRowCount());
        setStateUI(TEXTS[4], getModel().getColumnCount());
        setStateUI(TEXTS[6], getColumnNames());
        setStateUI(TEXTS[5], getColumnClassNames());
    }

    public void resetModel() {
        pushModelState();
    }

    private String[] getColumnNames() {
        String[] columnNameArray = new String[getModel().getColumnCount()];
        for (int col = 0; col < columnNameArray.length; col++) {
            columnNameArray[col] = getModel().getColumnName(col);
        }
        return columnNameArray;
    }

    private String[] getColumnClassNames() {
        String[] classNames = new String[getModel().getColumnCount()];
        for (int col = 0; col < classNames.length; col++) {
            // Sends the class name string rather than the Class object, for example
            // "java.lang.String" for a String column.
            classNames[col] = getModel().getColumnClass(col).getName();
        }
        return classNames;
    }


    /**
     * The three arrays are parallel: values[i] goes to cell (rows[i], columns[i]), and the loop
     * runs for the length of rows.
     */
    protected void updateCellValues(int[] rows, int[] columns, Object[] values) {
        for (int i = 0; i < rows.length; i++) {
            getModel().setValueAt(values[i], rows[i], columns[i]);
        }
    }

    protected void requestData(int[] rows, int[] columns) {
        // rows holds an inclusive range, not a list of rows: index 0 is the first row and index 1
        // the last.
        int fromRow = rows[0];
        int toRow = rows[1];
        List<Object> cellValues = new ArrayList<>(toRow - fromRow + 1);
        List<Boolean> cellEditableFlags = new ArrayList<>(toRow - fromRow + 1);
        // Cells are collected row by row, all requested columns for each row. For example, rows
        // {2, 3} and columns {0, 4} give the order (2,0), (2,4), (3,0), (3,4), and the editable
        // flags follow the same order.
        for (int row = fromRow; row <= toRow; row++) {
            for (int i = 0; i < columns.length; i++) {
                cellValues.add(getModel().getValueAt(row, columns[i]));
                cellEditableFlags.add(getModel().isCellEditable(row, columns[i]) ? Boolean.TRUE : Boolean.FALSE);
            }
        }
        invokeUI(TEXTS[9], new Object[] { rows, columns, cellValues, cellEditableFlags });
    }


    @Override
    public void tableChanged(TableModelEvent evt) {
        // A null event, or a first row of -1, makes the whole model state be sent again. Only a
        // null event stops here; a -1 event is also forwarded below.
        if (evt == null || evt.getFirstRow() == -1) {
            resetModel();
            if (evt == null) {
                return;
            }
        }

        Integer firstRow = new Integer(evt.getFirstRow());
        Integer lastRow = new Integer(evt.getLastRow());
        Integer column = new Integer(evt.getColumn());
        Integer type = new Integer(evt.getType());
        // The current row and column counts go along with the event, so the client gets the
        // model's size after the change as well as the affected range.
        Integer rowCount = new Integer(this.getModel().getRowCount());
        Integer columnCount = new Integer(this.getModel().getColumnCount());
        invokeUI(TEXTS[3], new Object[] { firstRow, lastRow, column, type, rowCount, columnCount });
    }

    @Deprecated
    public static ULCTableModelAdapter getInstance(ITableModel tableModel) {
        return (ULCTableModelAdapter) ULCSession.currentSession().getModelAdapterProvider().getModelAdapter(ITableModel.class, tableModel);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(modelRef.get());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Each read depends on a current ULCSession being available, because the model is
        // registered again with that session's adapter provider.
        in.defaultReadObject();
        ITableModel model = (ITableModel) in.readObject();
        modelRef = new WeakReference<>(model);
        ULCSession.currentSession().getModelAdapterProvider().registerModelAdapter(ITableModel.class, model, this);
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCTableModelAdapterDispatcher();
    }

    protected class ULCTableModelAdapterDispatcher extends ULCProxyDispatcher {

        protected ULCTableModelAdapterDispatcher() {
        }

        public final void updateCellValues(int[] rows, int[] columns, Object[] values) {
            ULCTableModelAdapter.this.updateCellValues(rows, columns, values);
        }

        public final void requestData(int[] rows, int[] columns) {
            // Rejects a row array with fewer than two entries, because index 0 and index 1 are
            // read as the range.
            if (rows == null || rows.length < 2 || columns == null) {
                throw new IllegalArgumentException();
            }
            // Clamps the range to the model's existing rows. For example, with 20 rows, {-3, 50}
            // becomes {0, 19}. With an empty model, toRow is -1, so the request ends below without
            // a reply.
            int fromRow = Math.max(rows[0], 0);
            int toRow = Math.min(rows[1], getModel().getRowCount() - 1);
            if (fromRow > toRow) {
                return;
            }
            ULCTableModelAdapter.this.requestData(new int[] { fromRow, toRow }, columns);
        }
    }

    /**
     * Pre-loads the specified cell values of the model.
     * 
     * @param rowStart The index of the first row
     * @param rowEnd The index of the last row
     * @param columns The indices of the requested columns
     */
    public void preloadCells(int rowStart, int rowEnd, int[] columns) {
        AssertUtilities.assertPositiveIntRange(rowStart, rowEnd);
        if (columns == null) {
            throw new IllegalArgumentException(TEXTS[1]);
        }
        if (columns.length == 0) {
            return;
        }
        // Uploading first makes sure the client already has the model's shape before the cell data
        // invocation is sent.
        if (!isUploaded()) {
            upload();
        }
        // Calls the outer requestData directly, so this row range is not clamped the way the
        // dispatcher clamps client requests.
        requestData(new int[] { rowStart, rowEnd }, columns);
    }
}
