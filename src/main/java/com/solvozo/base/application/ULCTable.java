package com.solvozo.base.application;

import ch.veltavan.solvozo.UlcMacroExpandAspect;

import com.solvozo.base.application.dnd.DnDTableData;
import com.solvozo.base.application.dnd.IDnDData;
import com.solvozo.base.application.dnd.TransferHandler;
import com.solvozo.base.application.dnd.Transferable;
import com.solvozo.base.application.event.ActionEvent;
import com.solvozo.base.application.event.IActionListener;
import com.solvozo.base.application.event.IRowSorterListener;
import com.solvozo.base.application.event.ITableModelListener;
import com.solvozo.base.application.event.RowSorterEvent;
import com.solvozo.base.application.event.TableModelEvent;
import com.solvozo.base.application.table.AbstractTableModel;
import com.solvozo.base.application.table.ITableCellEditor;
import com.solvozo.base.application.table.ITableCellRenderer;
import com.solvozo.base.application.table.ITableModel;
import com.solvozo.base.application.table.TableRowSorter;
import com.solvozo.base.application.table.ULCTableColumn;
import com.solvozo.base.application.table.ULCTableColumnModel;
import com.solvozo.base.application.table.ULCTableHeader;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.server.CellComponentTemplateStorage;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.IModelAdapterProvider;
import com.solvozo.base.server.TableModelSortDecorator;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.server.ULCTableModelAdapter;
import com.solvozo.base.server.dnd.IDnDComponent;
import com.solvozo.base.server.dnd.ULCTransferHandlerAdapter;
import com.solvozo.base.shared.SortOrder;
import com.solvozo.base.shared.internal.Anything;
import com.valnevo.common.AssertUtilities;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Server-side table component. The data of a table is provided by an
 * {@link ITableModel}; cells are rendered and edited through
 * {@link ITableCellRenderer}s and {@link ITableCellEditor}s.
 * <p>
 * Overloaded constructors accept a simple model based on a two dimensional
 * array or on a list of row lists.
 */
public class ULCTable extends ULCComponent implements IDnDComponent {

    /**
     * Do not auto resize columns.
     *
     * @see #setAutoResizeMode
     */
    public static final int AUTO_RESIZE_OFF = 0;

    /**
     * Auto resize the next column.
     *
     * @see #setAutoResizeMode
     */
    public static final int AUTO_RESIZE_NEXT_COLUMN = 1;

    /**
     * Auto resize the subsequent columns.
     *
     * @see #setAutoResizeMode
     */
    public static final int AUTO_RESIZE_SUBSEQUENT_COLUMNS = 2;

    /**
     * Auto resize the last column only.
     *
     * @see #setAutoResizeMode
     */
    public static final int AUTO_RESIZE_LAST_COLUMN = 3;

    /**
     * Auto resize all columns.
     *
     * @see #setAutoResizeMode
     */
    public static final int AUTO_RESIZE_ALL_COLUMNS = 4;

    private ITableModel model;

    private ULCTableColumnModel columnModel;

    private ULCListSelectionModel selectionModel;

    private int rowHeight = 16;

    private int rowMargin = 1;

    private Color gridColor = ClientContext.getColor(STRINGS[18]);

    private boolean showHorizontalLines = true;

    private boolean showVerticalLines = true;

    private int autoResizeMode = AUTO_RESIZE_SUBSEQUENT_COLUMNS;

    private String actionCommand = null;

    private boolean rowSelectionAllowed = true;

    private Color selectionForeground = ClientContext.getColor(STRINGS[29]);

    private Color selectionBackground = ClientContext.getColor(STRINGS[22]);

    private boolean autoCreateColumnsFromModel = false;

    private Map defaultRenderers = null;

    private Map defaultEditors = null;

    private ULCTableHeader tableHeader;

    private CellComponentTemplateStorage rendererTemplates = new CellComponentTemplateStorage();

    private CellComponentTemplateStorage editorTemplates = new CellComponentTemplateStorage();

    private static final int NONE = -1;

    private SelectionTableModelListener selectionListener = new SelectionTableModelListener();

    private ColumnStructureListener structureListener = new ColumnStructureListener();

    private SorterListener sorterListener = new SorterListener();

    private ULCTableModelAdapter modelAdapter;

    private boolean dragEnabled = false;

    private TransferHandler transferHandler;

    private Dimension preferredScrollableViewportSize = new Dimension(450, 400);

    private ULCTransferHandlerAdapter transferHandlerAdapter;

    private boolean surrendersFocusOnKeystroke;

    private TableRowSorter rowSorter;

    private TableModelSortDecorator sortDecorator;

    private boolean autoCreateRowSorter = false;

    private boolean updateSelectionOnSort = true;

    private boolean fillsViewportHeight = true;

    // string table, kept in its encoded form and decoded at class initialization
    private static final String[] STRINGS;

    static {
        String[] encoded = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * @see com.solvozo.base.application.ULCComponent#typeString()
     */
    protected String typeString() {
        return STRINGS[31];
    }

    /**
     * @see com.solvozo.base.application.ULCComponent#setParent(com.solvozo.base.application.ULCContainer)
     */
    protected void setParent(ULCContainer parent) {
        super.setParent(parent);

        if (parent instanceof ULCScrollPane) {
            installHeader((ULCScrollPane) parent);
        }
    }

    private void installHeader(ULCScrollPane parent) {
        parent.setColumnHeaderView(getTableHeader());
    }

    /**
     * Creates the action event with the action command of this table; the
     * passed action command is ignored.
     *
     * @return The ActionEvent
     */
    protected ActionEvent createActionEvent(String actionCommand, int id) {
        return super.createActionEvent(this.actionCommand, id);
    }

    /**
     * Causes all cells in the table to be preloaded to the client. Note that the rendering and usage 
     * performance of tables can be negatively affected by preloading cells, especially when tables 
     * contain a large number of rows.
     *  
     */
    public void preloadAllCells() {
        int rowCount = getModel().getRowCount();
        if (rowCount == 0) {
            return;
        }
        int colCount = getColumnCount();
        int[] allCols = new int[colCount];
        for (int i = 0; i < colCount; i++) {
            allCols[i] = i;
        }
        preloadCells(0, rowCount - 1, allCols);
    }

    /**
     * Causes the specified cells of the table to be preloaded to the client. Note that the rendering 
     * and usage performance of a table can be negatively affected by preloading cells, especially when 
     * tables contain a large number of rows.
     * 
     * @param firstRow Index of the first row that should be preloaded.
     * @param columns List of columns for which cells will be preloaded.
     * @param lastRow Index of the last row that should be preloaded.
     *  
     */
    public void preloadCells(int firstRow, int lastRow, int[] columns) {
        AssertUtilities.assertPositiveIntRange(firstRow, lastRow);
        if (columns == null) {
            throw new IllegalArgumentException(STRINGS[35]);
        }
        if (columns.length == 0) {
            return;
        }
        modelAdapter.preloadCells(firstRow, lastRow, toModelColumnIndexes(columns));
        if (!isUploaded()) { // for newly created tables we upload explicitly
            upload();
        }
        int[] rows = new int[] { firstRow, lastRow };
        int[] columnIds = toColumnIds(columns);
        requestCellRendererComponents(rows, columnIds);
        requestCellEditorComponents(rows, columnIds);
        requestHeaderRendererComponents(columnIds);
    }

    protected void requestCellRendererComponents(int[] rows, int[] columnIds) {
        int r1 = rows[0];
        int r2 = rows[1];
        int[] columns = withCellRenderers(toColumnIndexes(columnIds));
        if (columns.length > 0) {
            List components = new ArrayList(columns.length * (r2 - r1 + 1) * 4);
            for (int ri = r1; ri <= r2; ri++) {
                for (int ci = 0; ci < columns.length; ci++) {
                    // one cell with different focus and selection states
                    Object value = getValueAt(ri, columns[ci]);
                    components.add(createCellRendererComponent(this, ri, columns[ci], value, true, true));
                    components.add(createCellRendererComponent(this, ri, columns[ci], value, true, false));
                    components.add(createCellRendererComponent(this, ri, columns[ci], value, false, true));
                    components.add(createCellRendererComponent(this, ri, columns[ci], value, false, false));
                }
            }
            int[] rendererColumnIds = toColumnIds(columns);
            Object[] masterData = new Object[] { new int[] { r1, r2 }, rendererColumnIds, components };
            invokeUI(STRINGS[9], masterData);
        }
    }

    protected void requestCellEditorComponents(int[] rows, int[] columnIds) {
        int r1 = rows[0];
        int r2 = rows[1];
        int[] columns = withCellEditors(toColumnIndexes(columnIds));
        if (columns.length > 0) {
            List components = new ArrayList(columns.length * (r2 - r1 + 1));
            for (int ri = r1; ri <= r2; ri++) {
                for (int ci = 0; ci < columns.length; ci++) {
                    Object value = getValueAt(ri, columns[ci]);
                    components.add(createCellEditorComponent(this, ri, columns[ci], value));
                }
            }
            int[] editorColumnIds = toColumnIds(columns);
            Object[] masterData = new Object[] { new int[] { r1, r2 }, editorColumnIds, components };
            invokeUI(STRINGS[34], masterData);
        }
    }

    protected void requestHeaderRendererComponents(int[] columnIds) {
        int[] columns = withHeaderRenderers(toColumnIndexes(columnIds));
        if (columns.length > 0) {
            List components = new ArrayList(columns.length);
            for (int ci = 0; ci < columns.length; ci++) {
                Object value = getColumnModel().getColumn(columns[ci]).getHeaderValue();
                components.add(createHeaderRendererComponent(this, NONE, columns[ci], value, false, false));
            }
            int[] headerColumnIds = toColumnIds(columns);
            invokeUI(STRINGS[39], new Object[] { headerColumnIds, components });
        }
    }
    
    @Override
    protected String getPropertyPrefix() {
        return STRINGS[38];
    }

    private int[] toColumnIds(int[] columnIndexes) {
        int[] columnIds = new int[columnIndexes.length];
        for (int i = 0; i < columnIds.length; i++) {
            ULCTableColumn col = columnModel.getColumn(columnIndexes[i]);
            columnIds[i] = col.getId();
        }
        return columnIds;
    }

    private int[] toColumnIndexes(int[] columnIds) {
        int[] columnIndexes = new int[columnIds.length];
        for (int i = 0; i < columnIndexes.length; i++) {
            ULCTableColumn column = (ULCTableColumn) getSession().getRegistry().find(columnIds[i]);
            columnIndexes[i] = columnModel.getColumnIndex(column);
        }
        return columnIndexes;
    }

    private int[] toModelColumnIndexes(int[] columnIndexes) {
        int[] modelColumnIndexes = new int[columnIndexes.length];
        for (int i = 0; i < modelColumnIndexes.length; i++) {
            modelColumnIndexes[i] = convertColumnIndexToModel(columnIndexes[i]);
        }
        return modelColumnIndexes;
    }

    private int[] withCellRenderers(int[] columns) {
        int[] withRenderers = new int[columns.length];
        int off = 0;
        for (int ci = 0; ci < columns.length; ci++) {
            if (cellRendererAt(columns[ci]) != null) {
                withRenderers[off++] = columns[ci];
            }
        }
        int[] result = new int[off];
        System.arraycopy(withRenderers, 0, result, 0, off);
        return result;
    }

    private int[] withHeaderRenderers(int[] columns) {
        int[] withRenderers = new int[columns.length];
        int off = 0;
        for (int ci = 0; ci < columns.length; ci++) {
            if (headerRendererAt(columns[ci]) != null) {
                withRenderers[off++] = columns[ci];
            }
        }
        int[] result = new int[off];
        System.arraycopy(withRenderers, 0, result, 0, off);
        return result;
    }

    private int[] withCellEditors(int[] columns) {
        int[] withEditors = new int[columns.length];
        int off = 0;
        for (int ci = 0; ci < columns.length; ci++) {
            if (cellEditorAt(columns[ci]) != null) {
                withEditors[off++] = columns[ci];
            }
        }
        int[] result = new int[off];
        System.arraycopy(withEditors, 0, result, 0, off);
        return result;
    }

    private IRendererComponent createCellRendererComponent(ULCTable table, int ri, int ci, Object value,
            boolean focus, boolean selected) {
        ITableCellRenderer renderer = cellRendererAt(ci);
        IRendererComponent component = renderer.getTableCellRendererComponent(table, value,
                focus, selected, ri);
        return (IRendererComponent) rendererTemplates.getTemplate(component);
    }

    private IRendererComponent createHeaderRendererComponent(ULCTable table, int ri, int ci, Object value,
            boolean focus, boolean selected) {
        ITableCellRenderer renderer = headerRendererAt(ci);
        IRendererComponent component = renderer.getTableCellRendererComponent(table, value,
                focus, selected, ri);
        return (IRendererComponent) rendererTemplates.getTemplate(component);
    }

    private IEditorComponent createCellEditorComponent(ULCTable table, int ri, int ci, Object value) {
        ITableCellEditor editor = cellEditorAt(ci);
        IEditorComponent component = editor.getTableCellEditorComponent(table, value, ri);
        return (IEditorComponent) editorTemplates.getTemplate(component);
    }

    private void checkRowIndex(int row) throws IllegalArgumentException {
        if ((row < 0) || (row >= getRowCount())) {
            throw new IllegalArgumentException(STRINGS[7]);
        }
    }

    private void checkColumnIndex(int column) {
        if ((column < 0) || (column >= getColumnCount())) {
            throw new IllegalArgumentException(STRINGS[33]);
        }
    }

    private ITableCellRenderer cellRendererAt(int column) {
        ITableCellRenderer renderer = columnModel.getColumn(column).getCellRenderer();
        if (renderer == null) {
            renderer = getDefaultRenderer(getColumnClass(column));
        }
        return renderer;
    }

    private ITableCellRenderer headerRendererAt(int column) {
        ITableCellRenderer renderer = columnModel.getColumn(column).getHeaderRenderer();
        if (renderer == null) {
            renderer = tableHeader.getDefaultRenderer();
        }
        return renderer;
    }

    private ITableCellEditor cellEditorAt(int column) {
        ITableCellEditor editor = columnModel.getColumn(column).getCellEditor();
        if (editor == null) {
            editor = getDefaultEditor(getColumnClass(column));
        }
        return editor;
    }

    /**
     * Adds a IActionListener to the table.
     * @param actionListener The IActionListener to add.
     */
    public void addActionListener(IActionListener actionListener) {
        addListener(STRINGS[2], actionListener);
    }

    /**
     * Returns the action command for this Table. The action command
     * is set from the actionCommand property.
     *
     * @return the action command used by ActionEvents triggered by this table
     */
    public String getActionCommand() {
        return actionCommand;
    }

    /**
     * Gets the IActionListeners of the table.
     * @return Array of all attached IActionListeners.
     */
    public IActionListener[] getActionListeners() {
        return (IActionListener[]) getListeners(STRINGS[2], IActionListener.class);
    }

    /**
     * Removes a IActionListener from the table.
     * @param actionListener The IActionListener to remove.
     */

    public void removeActionListener(IActionListener actionListener) {
        removeListener(STRINGS[2], actionListener);
    }

    /**
     * Instructs the client UI to scroll the specified cell to visible.
     * @param row the table index of the row to make visible
     * @param column the table index of the column to make visible
     */
    public void scrollCellToVisible(int row, int column) {
        invokeUI(STRINGS[11], new Object[] { new Integer(row), new Integer(column)});
    }

    /**
    * Sets the string that identifies the ActionEvent fired by this table.
    * Macros in the string are expanded before it is stored.
    *
    * @param actionCommand the action command used for the ActionEvent
    */
    public void setActionCommand(String actionCommand) {
        this.actionCommand = (String) UlcMacroExpandAspect.ajc$inlineAccessMethod$ch_veltavan_solvozo_UlcMacroExpandAspect$ch_veltavan_solvozo_UlcMacroExpandAspect$macroExpand(
                UlcMacroExpandAspect.aspectOf(), actionCommand);
    }

    /**
     * Creates a default table model, a default column model and a default
     * selection model.
     */
    public ULCTable() {
        this(null, null, null);
    }

    /**
     * Creates a table that has data determined by the two lists passed.
     * The outer list is a list of rows, each row itself is a list of all
     * column values. The given column list holds the column names of the table.
     *
     * @param rows	list of row lists and their cell values.
     * @param columnNames the names of the columns, must not be null
     */
    public ULCTable(List rows, List columnNames) {
        this(new ListTableModel(rows, columnNames), null, null);
    }

    private static class ListTableModel extends AbstractTableModel {

        private final List rows;

        private final List columns;

        public ListTableModel(final List rows, final List columns) {
            this.columns = columns;
            this.rows = rows;
        }

        public String getColumnName(int columnIndex) {
            return columns.get(columnIndex).toString();
        }

        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return columns.size();
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            return ((List) rows.get(rowIndex)).get(columnIndex);
        }

        public boolean isCellEditable(int row, int column) {
            return true;
        }

        public void setValueAt(Object value, int row, int column) {
            ((List) rows.get(row)).set(column, value);
            fireTableCellUpdated(row, column);
        }

    }

    /**
     * Creates a table that has data determined by the table passed as an array.
     *
     * @param data	double array containing all cell values in rows and columns
     * @param columnNames the names of the columns, must not be null
     */
    public ULCTable(Object[][] data, String[] columnNames) {
        this(new ObjectArrayTableModel(data, columnNames), null, null);
    }

    private static class ObjectArrayTableModel extends AbstractTableModel {

        private final Object[][] data;

        private final String[] columnNames;

        public ObjectArrayTableModel(final Object[][] data, final String[] columnNames) {
            this.data = data;
            this.columnNames = columnNames;
        }

        public String getColumnName(int columnIndex) {
            return columnNames[columnIndex];
        }

        public int getRowCount() {
            return data.length;
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            return data[rowIndex][columnIndex];
        }

        public boolean isCellEditable(int row, int column) {
            return true;
        }

        public void setValueAt(Object value, int row, int column) {
            data[row][column] = value;
            fireTableCellUpdated(row, column);
        }
    }

    /**
     * Creates a table with the specified model.
     *
     * @param model the <code>TableModel</code>
     * @see ITableModel
     */
    public ULCTable(ITableModel model) {
        this(model, null, null);
    }

    /**
     * Creates a table with the specified model, columnmodel and selection model.
     *
     * @param model the <code>ITableModel</code> that provides the data
     * @param columnModel the <code>ULCTableColumnModel</code> that provides the columns to display
     * @param selectionModel the <code>ULCListSelectionModel</code> that provides the selection state
     * @see ITableModel
     */

    public ULCTable(ITableModel model, ULCTableColumnModel columnModel, ULCListSelectionModel selectionModel) {
        super();

        autoCreateColumnsFromModel = false;
        if (columnModel == null) {
            columnModel = new ULCTableColumnModel();
            autoCreateColumnsFromModel = true;
        }
        this.columnModel = columnModel;

        if (selectionModel == null) {
            selectionModel = createDefaultSelectionModel();
        }
        this.selectionModel = selectionModel;

        tableHeader = new ULCTableHeader(this);

        if (model == null) {
            model = new EmptyTableModel();
        }
        setModel(model);
        setTransferHandler(createDefaultTransferHandler());
        setAutoscrolls(true);
    }

    /**
     * Appends a new column to the end of the columns of this table.
     * @param newColumn the ULCTableColumn to add
     */
    public void addColumn(ULCTableColumn newColumn) {
        // initialize header value from model if needed
        int modelColumnIndex = newColumn.getModelIndex();
        if (newColumn.getHeaderValue() == null) {
            newColumn.setHeaderValue(getModel().getColumnName(modelColumnIndex));
        }
        columnModel.addColumn(newColumn);
    }

    /**
     * Adds the columns the specified selection index interval.
     *
     * @param index0 the first column in the interval
     * @param index1 the last column in the interval
     */
    public void addColumnSelectionInterval(int index0, int index1) {
        checkColumnIndex(index0);
        checkColumnIndex(index1);
        columnModel.getSelectionModel().addSelectionInterval(index0, index1);
    }

    /**
     * Adds the rows in the specified selection index interval.
     *
     * @param index0 the first row in the interval
     * @param index1 the last row in the interval
     */
    public void addRowSelectionInterval(int index0, int index1) {
        checkRowIndex(index0);
        checkRowIndex(index1);
        selectionModel.addSelectionInterval(index0, index1);
    }

    /**
     * Deselects all selected columns and rows.
     */
    public void clearSelection() {
        columnModel.getSelectionModel().clearSelection();
        selectionModel.clearSelection();
    }

    /**
     * Returns the model index of the column which renders the table column at
     * position viewColumnIndex on the screen.
     *
     * @param viewColumnIndex the view column index (on the screen)
     * @return the model index of the column which provides the data
     */
    public int convertColumnIndexToModel(int viewColumnIndex) {
        if (viewColumnIndex < 0) {
            return viewColumnIndex;
        }
        return columnModel.getColumn(viewColumnIndex).getModelIndex();
    }

    /**
     * Returns the view index of the column which renders the table column at
     * position modelColumnIndex within the model.
     *
     * @param modelColumnIndex the index of the column within the model
     * @return the view index or -1 if none.
     */
    public int convertColumnIndexToView(int modelColumnIndex) {
        if (modelColumnIndex < 0) {
            return modelColumnIndex;
        }
        for (int vi = 0; vi < getColumnCount(); vi++) {
            int mi = columnModel.getColumn(vi).getModelIndex();
            if (mi == modelColumnIndex) {
                return vi;
            }
        }
        return NONE;
    }

    /**
     * Auto-creates columns for this table based on the current model.
     */
    public void createDefaultColumnsFromModel() {
        ITableModel m = getModel();
        if (m == null) {
            return;
        }
        while (columnModel.getColumnCount() > 0) {
            columnModel.removeColumn(columnModel.getColumn(0));
        }

        for (int i = 0; i < m.getColumnCount(); i++) {
            ULCTableColumn newColumn = new ULCTableColumn(i);
            addColumn(newColumn);
        }
    }

    /**
     * Creates the default row selection model.
     *
     * @return ULCListSelectionModel the new default <code>ULCListSelectionModel</code>
     */
    protected ULCListSelectionModel createDefaultSelectionModel() {
        return new ULCListSelectionModel();
    }

    /**
     * @return the autoCreateColumnsFromModel of this table.
     * @see #setAutoCreateColumnsFromModel
     */
    public boolean getAutoCreateColumnsFromModel() {
        return autoCreateColumnsFromModel;
    }

    /**
     * @return one of the following values : <ul> <li>AUTO_RESIZE_OFF
     * <li>AUTO_RESIZE_NEXT_COLUMN
     * <li>AUTO_RESIZE_SUBSEQUENT_COLUMNS
     * <li>AUTO_RESIZE_LAST_COLUMN <li>AUTO_RESIZE_ALL_COLUMNS </ul>
     * @see #setAutoResizeMode
     */
    public int getAutoResizeMode() {
        return autoResizeMode;
    }

    /**
     * @return the column and row selection state
     * @see #setCellSelectionEnabled
     */
    public boolean getCellSelectionEnabled() {
        return getRowSelectionAllowed() && getColumnSelectionAllowed();
    }

    /**
     * Returns a column identified by the identifier
     *
     * @param identifier
     *            the identifier object for the column
     * @return the ULCTableColumn object that matches the identifier
     */
    public ULCTableColumn getColumn(Object identifier) {
        int columnIndex = columnModel.getColumnIndex(identifier);
        return columnModel.getColumn(columnIndex);
    }

    /**
     * @param column the column being queried
     * @return the type of the column
     */
    public Class getColumnClass(int column) {
        return getModel().getColumnClass(convertColumnIndexToModel(column));
    }

    /**
     * @return the number of columns in the column model
     */
    public int getColumnCount() {
        return columnModel.getColumnCount();
    }

    /**
     * @return the <code>ULCTableColumnModel</code> that contains all column
     *         information
     */
    public ULCTableColumnModel getColumnModel() {
        return columnModel;
    }

    /**
     * @param column the column being queried
     * @return the column name
     */
    public String getColumnName(int column) {
        return getModel().getColumnName(convertColumnIndexToModel(column));
    }

    /**
     * @return true if this table allows for the selection of columns
     * @see #setColumnSelectionAllowed
     * @see ULCTableColumnModel#getColumnSelectionAllowed
     */
    public boolean getColumnSelectionAllowed() {
        return columnModel.getColumnSelectionAllowed();
    }

    /**
     * @param targetClass the type of the cell editor wanted
     * @return a default cell editor used as the default for a type
     */
    public ITableCellEditor getDefaultEditor(Class targetClass) {
        if (defaultEditors == null) {
            return null;
        }
        if (targetClass == null) {
            return null;
        }
        ITableCellEditor editor = (ITableCellEditor) defaultEditors.get(targetClass);
        if (editor == null) {
            return getDefaultEditor(targetClass.getSuperclass());
        }
        return editor;
    }

    /**
     * Returns a default renderer which can be used to render a value given the
     * class.
     *
     * @param clazz the class on which to base the renderer search
     * @return the default renderer which can render values from clazz
     */
    public ITableCellRenderer getDefaultRenderer(Class clazz) {
        if (defaultRenderers == null) {
            return null;
        }
        if (clazz == null) {
            return null;
        }
        ITableCellRenderer renderer = (ITableCellRenderer) defaultRenderers.get(clazz);
        if (renderer == null) {
            return getDefaultRenderer(clazz.getSuperclass());
        }
        return renderer;
    }

    /**
     * Returns color of the grid in this table.
     */
    public Color getGridColor() {
        return gridColor;
    }

    /**
     * Returns spacing between the cells.
     */
    public Dimension getIntercellSpacing() {
        return new Dimension(getColumnModel().getColumnMargin(), rowMargin);
    }

    /**
     * Returns the table model which provides the data displayed by this table.
     */
    public ITableModel getModel() {
        return model;
    }

    /**
     * Returns the number of rows in the view of this table.
     */
    public int getRowCount() {
        if (getRowSorter() == null) {
            return getModel().getRowCount();
        }
        return getRowSorter().getViewRowCount();
    }

    /**
     * Returns height of rows in this table.
     */
    public int getRowHeight() {
        return rowHeight;
    }

    /**
     * Sends the row height to the client again, so that it lays out the rows
     * anew after they were sorted.
     */
    public void refreshRowHeights() {
        setStateUI(STRINGS[3], rowHeight);
    }

    /**
     * Returns margin between rows.
     */
    public int getRowMargin() {
        return rowMargin;
    }

    /**
     * Returns true if rows selection is allowed.
     */
    public boolean getRowSelectionAllowed() {
        return rowSelectionAllowed;
    }

    /**
     * Returns the leading index of all selected columns.
     */
    public int getSelectedColumn() {
        return columnModel.getSelectionModel().getMinSelectionIndex();
    }

    /**
     * Returns the numbers of selected columns.
     */
    public int getSelectedColumnCount() {
        return columnModel.getSelectionModel().getSelectedIndicesCount();
    }

    /**
     * Returns array containing indices of selected columns.
     */
    public int[] getSelectedColumns() {
        return columnModel.getSelectionModel().getSelectedIndices();
    }

    /**
     * Returns the leading row index of all currently selected rows. When in
     * single selection mode it is the one selected. If no rows are selected a
     * -1 is returned.
     *
     * <pre>
     *   int firstSelectedRow = table.getSelectedRow();
     *   if (firstSelectedRow == -1) {
     *       System.out.println(&quot;no rows are selected&quot;);
     *   } else {
     *       System.out.println("first selected row is " + firstSelectedRow);
     *   }
     * </pre>
     */
    public int getSelectedRow() {
        return selectionModel.getMinSelectionIndex();
    }

    /**
     * Returns total number of selected rows.
     */
    public int getSelectedRowCount() {
        return selectionModel.getSelectedIndicesCount();
    }

    /**
     * Returns array containing indices of selected rows.
     */
    public int[] getSelectedRows() {
        return selectionModel.getSelectedIndices();
    }

    /**
     * Returns background color of selected cells.
     */
    public Color getSelectionBackground() {
        return selectionBackground;
    }

    /**
     * Returns foreground color of selected cells.
     */
    public Color getSelectionForeground() {
        return selectionForeground;
    }

    /**
     * Returns the selection model for this table.
     */
    public ULCListSelectionModel getSelectionModel() {
        return selectionModel;
    }

    /**
     * Returns if horizontal lines should be shown. If true grid lines between
     * rows are visible.
     *
     * @see #setShowHorizontalLines
     */
    public boolean getShowHorizontalLines() {
        return showHorizontalLines;
    }

    /**
     * Returns if vertical lines should be shown. If true grid lines between
     * columns are visible.
     *
     * @see #setShowVerticalLines
     */
    public boolean getShowVerticalLines() {
        return showVerticalLines;
    }

    /**
     * Returns actual table header for this table.
     */
    public ULCTableHeader getTableHeader() {
        return tableHeader;
    }

    /**
     * Returns a value for a certain cell.
     *
     * @param row display row in table, filtering is taken into account
     * @param column display column of table
     * @return value for certain cell
     */
    public Object getValueAt(int row, int column) {
        return getModel().getValueAt(convertRowIndexToModel(row), convertColumnIndexToModel(column));
    }

    /**
     * Tries to edit the cell at row and column. The cell is scrolled to
     * visible and, if it is editable, editing starts on the client. row and
     * column are to be given by their view indices.
     *
     * @param row the row index of the cell to be edited.
     * @param column the column index of the cell to be edited.
     * @return true for success
     */

    public boolean editCellAt(int row, int column) {
        if (row < 0 || row >= getRowCount() || column < 0 || column >= getColumnCount()) {
            return false;
        }
        scrollCellToVisible(row, column);
        if (!isCellEditable(row, column)) {
            return false;
        }
        int modelRow = convertRowIndexToModel(row);
        preloadCells(modelRow, modelRow, new int[] {column});
        invokeUI(STRINGS[5], new Object[] {new Integer(row), new Integer(column)});
        return true;
    }

    /**
     * @param row the row being queried
     * @param column the column being queried
     * @return true if the specified cell is editable in the current model. The
     *  view indices are converted to model indices.
     */
    public boolean isCellEditable(int row, int column) {
        return getModel().isCellEditable(convertRowIndexToModel(row), convertColumnIndexToModel(column));
    }

    /**
     * @param row the row being queried
     * @param column the column being queried
     * @return true if the specified cell is selected
     */
    public boolean isCellSelected(int row, int column) {
        if (!getRowSelectionAllowed() && !getColumnSelectionAllowed()) {
            return false;
        }
        if (getRowSelectionAllowed()) {
            if (!isRowSelected(row)) {
                return false;
            }
        }
        if (getColumnSelectionAllowed()) {
            if (!isColumnSelected(column)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param columnIndex the column being queried
     * @return true if the specified column is selected
     */
    public boolean isColumnSelected(int columnIndex) {
        return columnModel.getSelectionModel().isSelectedIndex(columnIndex);
    }

    /**
     * @param rowIndex the row being queried
     * @return true if the specified index is selected
     * @see ULCListSelectionModel#isSelectedIndex
     */
    public boolean isRowSelected(int rowIndex) {
        return selectionModel.isSelectedIndex(rowIndex);
    }

    /**
     * Moves the a column from one position to another.
     *
     * @param fromIndex the index of the column to be moved.
     * @param toIndex the column index indicates the end point of the move.
     */
    public void moveColumn(int fromIndex, int toIndex) {
        columnModel.moveColumn(fromIndex, toIndex);
    }

    /**
     * Removes a column from this table's list of columns.
     *
     * @param column the column to be removed
     */
    public void removeColumn(ULCTableColumn column) {
        columnModel.removeColumn(column);
    }

    /**
     * Deselects the columns from index0 to index1, inclusive.
     *
     * @param index0 the first column in the interval to deselect
     * @param index1 the last column in the interval to deselect
     */
    public void removeColumnSelectionInterval(int index0, int index1) {
        checkColumnIndex(index0);
        checkColumnIndex(index1);
        columnModel.getSelectionModel().removeSelectionInterval(index0, index1);
    }

    /**
     * Deselects the rows from index0 to index1, inclusive.
     *
     * @param index0 the first row in the interval to remove the selection
     *  for
     * @param index1 the last row in the interval to remove the selection for
     */
    public void removeRowSelectionInterval(int index0, int index1) {
        checkRowIndex(index0);
        checkRowIndex(index1);
        selectionModel.removeSelectionInterval(index0, index1);
    }

    /**
     * Selects all rows, columns, and cells in the table.
     */
    public void selectAll() {
        if (getRowCount() > 0 && getColumnCount() > 0) {
            setRowSelectionInterval(0, getRowCount() - 1);
            setColumnSelectionInterval(0, getColumnCount() - 1);
        }
    }

    /**
     * If autoCreateColumnsFromModel is set to true it calls <code>createDefaultColumnsFromModel</code> which
     * recreates the columns of the column model from the model.
     *
     * @param autoCreateColumnsFromModel true if columns are to be created from the model.
     * @see #createDefaultColumnsFromModel
     */
    public void setAutoCreateColumnsFromModel(boolean autoCreateColumnsFromModel) {
        if (this.autoCreateColumnsFromModel == autoCreateColumnsFromModel) {
            return;
        }
        this.autoCreateColumnsFromModel = autoCreateColumnsFromModel;
        if (this.autoCreateColumnsFromModel) {
            createDefaultColumnsFromModel();
        }
    }
    
    private class ColumnStructureListener implements ITableModelListener {

        /**
         * Recreates the columns on structure changes if requested.
         */
        public void tableChanged(TableModelEvent e) {
            if (((e == null) || e.isStructureChangedEvent()) && getAutoCreateColumnsFromModel()) {
                createDefaultColumnsFromModel();
            }
        }
    }

    /**
     * @param autoResizeMode one of...
     * @see #AUTO_RESIZE_ALL_COLUMNS
     * @see #AUTO_RESIZE_LAST_COLUMN
     * @see #AUTO_RESIZE_NEXT_COLUMN
     * @see #AUTO_RESIZE_OFF
     * @see #AUTO_RESIZE_SUBSEQUENT_COLUMNS
     */
    public void setAutoResizeMode(int autoResizeMode) {
        if ((autoResizeMode == AUTO_RESIZE_OFF) || (autoResizeMode == AUTO_RESIZE_NEXT_COLUMN)
                || (autoResizeMode == AUTO_RESIZE_SUBSEQUENT_COLUMNS) || (autoResizeMode == AUTO_RESIZE_LAST_COLUMN)
                || (autoResizeMode == AUTO_RESIZE_ALL_COLUMNS)) {
            this.autoResizeMode = setStateUI(STRINGS[30], this.autoResizeMode, autoResizeMode);
        }
    }

    /**
     * Controls the preferred size of the viewport.
     *
     * @param size the preferred size
     */
    public void setPreferredScrollableViewportSize(Dimension size) {
        this.preferredScrollableViewportSize = (Dimension) setStateUI(STRINGS[17],
                this.preferredScrollableViewportSize, size);
    }

    /**
     * Get the preferred size of the viewport for this table.
     *
     * @return Dimension object with the preferred size.
     */
    public Dimension getPreferredScrollableViewportSize() {
        return preferredScrollableViewportSize;
    }

    /**
     * Sets whether or not cells can be selected.
     *
     * @param cellSelectionEnabled
     * @see #getCellSelectionEnabled
     */
    public void setCellSelectionEnabled(boolean cellSelectionEnabled) {
        setRowSelectionAllowed(cellSelectionEnabled);
        setColumnSelectionAllowed(cellSelectionEnabled);
    }

    /**
     * Sets whether or not the columns in this table can be selected.
     * @param columnSelectionAllowed true if this table allows selection of columns
     * @see #getColumnSelectionAllowed
     * @see ULCTableColumnModel#setColumnSelectionAllowed
     */
    public void setColumnSelectionAllowed(boolean columnSelectionAllowed) {
        columnModel.setColumnSelectionAllowed(columnSelectionAllowed);
    }

    /**
     * Selects the columns from index0 to index1, inclusive.
     *
     * @param index0  the first column in the interval
     * @param index1  the last column in the interval
     */
    public void setColumnSelectionInterval(int index0, int index1) {
        checkColumnIndex(index0);
        checkColumnIndex(index1);
        columnModel.getSelectionModel().setSelectionInterval(index0, index1);
    }

    /**
     * Sets the default cell editor to be used if no editor has been set in
     * a ULCTableColumn.
     *
     * @param columnClass the column classes that editor should be used for editing ULCTabeColumns
     * @param defaultEditor the default editor for the column
     */
    public void setDefaultEditor(Class columnClass, ITableCellEditor defaultEditor) {
        if (!isUploaded() && (defaultEditor == null)) {
            return;
        }
        if (defaultEditors == null) {
            defaultEditors = new HashMap(1);
        }
        defaultEditors.put(columnClass, defaultEditor);
        addStateUI(STRINGS[12], columnClass.getName(), defaultEditor != null ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Sets a default renderer to be used if no renderer has been set in a
     * ULCTableColumn.
     *
     * @param aClass class object
     * @param defaultRenderer the cell renderers
     */
    public void setDefaultRenderer(Class aClass, ITableCellRenderer defaultRenderer) {
        if (!isUploaded() && (defaultRenderer == null)) {
            return;
        }
        if (defaultRenderers == null) {
            defaultRenderers = new HashMap(1);
        }
        defaultRenderers.put(aClass, defaultRenderer);
        addStateUI(STRINGS[26], aClass.getName(), defaultRenderer != null ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Sets the grid color to be used in this table.
     *
     * @param gridColor the color of the grid
     */
    public void setGridColor(Color gridColor) {
        if (gridColor == null) {
            throw new IllegalArgumentException(STRINGS[37]);
        }
        this.gridColor = (Color) setStateUI(STRINGS[25], this.gridColor, gridColor);
    }

    /**
     * Sets spacings for this table.
     *
     * @param intercellSpacing the spacing between cells.
     */
    public void setIntercellSpacing(Dimension intercellSpacing) {
        // Set the rowMargin here and columnMargin in the column model
        setRowMargin(intercellSpacing.getHeight());
        getColumnModel().setColumnMargin(intercellSpacing.getWidth());
    }

    /**
     * Sets the data model for this table to <code>tableModel</code>.
     * Compares arguments and if different does really set a new model.
     * Whenever changing, listeners are removed from the old model and
     * added to the new one. If <code>autoCreateRowSorter</code> is
     * <code>true</code> a new row sorter is created for the new model. If
     * <code>autoCreateColumnsFromModel</code> is
     * <code>true</code> it will recreate the columns, otherwise not.
     *
     * @param dataModel the <code>ITableModel</code> that is to be the data source for this table
     */
    public void setModel(ITableModel dataModel) {
        if (dataModel == null) {
            throw new IllegalArgumentException(STRINGS[36]);
        }
        editorTemplates.clear();
        rendererTemplates.clear();

        if (dataModel == model) {
            return;
        }
        setRowSorter(null);
        if (model != null) {
            model.removeTableModelListener(selectionListener);
            model.removeTableModelListener(structureListener);
        }
        clearSelection();
        model = dataModel;
        model.addTableModelListener(selectionListener);
        model.addTableModelListener(structureListener);

        if (getAutoCreateRowSorter()) {
            setRowSorter(new TableRowSorter(model));
        }
        else {
            uploadModelAdapter(model);
        }
        if (getAutoCreateColumnsFromModel()) {
            createDefaultColumnsFromModel();
        }
    }

    /**
     * Returns the <code>rowSorter</code> attached to this table which will be
     * responsible for doing sorting and filtering of the rows in behalf of the
     * ULCTable UI component.
     *
     * @return the TableRowSorter instance that is set as the rowSorter for this
     *         table
     */
    public TableRowSorter getRowSorter() {
        return rowSorter;
    }

    /**
     * Sets a <code>rowSorter</code> to be used by this table
     *
     * @param rowSorter
     */
    public void setRowSorter(final TableRowSorter rowSorter) {
        if (rowSorter != null && rowSorter.getModel() != model) {
            throw new IllegalArgumentException(STRINGS[10]);
        }
        if (rowSorter == this.rowSorter) {
            return;
        }
        if (this.rowSorter != null) {
            if (tableHeader != null) {
                this.rowSorter.removeRowSorterListener(sorterListener);
                tableHeader.removeActionListener(sorterListener);
            }
            // restore original model
            model.addTableModelListener(selectionListener);
            getSession().unregisterModelDecoratorForModel(this.model, sortDecorator);
            uploadModelAdapter(model);
            model.removeTableModelListener(sortDecorator);
            this.rowSorter.removeRowSorterListener(sortDecorator);
            sortDecorator = null;
        }

        this.rowSorter = rowSorter;

        if (this.rowSorter != null) {
            // substitute (exchange) a client-side table model transparently
            sortDecorator = new TableModelSortDecorator(this);
            model.addTableModelListener(sortDecorator);
            this.rowSorter.addRowSorterListener(sortDecorator);
            uploadModelAdapter(sortDecorator);
            getSession().registerModelDecoratorForModel(this.model, sortDecorator);
            ClientContext.setModelUpdateMode(sortDecorator, ClientContext.getModelUpdateMode(model));
            model.removeTableModelListener(selectionListener);
            if (tableHeader != null) {
                this.rowSorter.addRowSorterListener(sorterListener);
                tableHeader.addActionListener(sorterListener);
            }
            uploadSortState();
        }
        else {
            uploadSortState();
        }
        getSelectionModel().clearSelection();
    }

    private void uploadModelAdapter(ITableModel model) {
        IModelAdapterProvider modelAdapterProvider = ULCSession.currentSession().getModelAdapterProvider();
        modelAdapter = (ULCTableModelAdapter) setStateUI(STRINGS[16], modelAdapter,
                modelAdapterProvider.getModelAdapter(ITableModel.class, model));
    }

    private void uploadSortState() {
        setStateUI(STRINGS[27], getSortState());
    }

    /**
     * Returns an array of two objects. The first one is an Integer that contains
     * the sort column index, and the second one the SortOrder.
     */
    private Object[] getSortState() {
        Object[] sortState = new Object[2];
        if (rowSorter == null || rowSorter.getSortOrder() == SortOrder.UNSORTED || rowSorter.getSortColumn() < 0) {
            sortState[0] = new Integer(NONE);
            sortState[1] = SortOrder.UNSORTED;
        } else {
            sortState[0] = new Integer(rowSorter.getSortColumn());
            sortState[1] = rowSorter.getSortOrder();
        }
        return sortState;
    }

    /**
     * Maps the index of the row in terms of the model to the view.
     * If no rowSorter is set the index is returned unchanged.
     *
     * @param modelRowIndex
     *            the index of the row in the model
     * @return the index of the corresponding row in the view
     */
    public int convertRowIndexToView(int modelRowIndex) {
        return rowSorter == null ? modelRowIndex : rowSorter.convertRowIndexToView(modelRowIndex);
    }

    /**
     * Maps the index of the row in terms of the view to the underlying model.
     * If no rowSorter is set the index is returned unchanged.
     *
     * @param viewRowIndex
     *            the index of the row in the view or display
     * @return the index of the corresponding row in the model
     */
    public int convertRowIndexToModel(int viewRowIndex) {
        return rowSorter == null ? viewRowIndex : rowSorter.convertRowIndexToModel(viewRowIndex);
    }

    /**
     * By default a table's auto create row sorter is turned off at creation. If it is
     * turned on, setModel assigns a new row sorter to this table. Changing this
     * property never unassigns a row sorter previously created.
     * <p>
     * When set to <code>true</code> it immediately causes the assignment of a rowSorter if it was
     * previously null.
     *
     * @param autoCreateRowSorter
     */
    public void setAutoCreateRowSorter(boolean autoCreateRowSorter) {
        this.autoCreateRowSorter = autoCreateRowSorter;
        if (autoCreateRowSorter && rowSorter == null) {
            setRowSorter(new TableRowSorter(getModel()));
        }
    }

    /**
     * A table's auto create row sorter is turned off at creation time. Returns
     * the setting of the property described at
     *     {@link ULCTable#setAutoCreateRowSorter(boolean)}
     */
    public boolean getAutoCreateRowSorter() {
        return autoCreateRowSorter;
    }

    /**
     * Sets whether the row selection is updated on sorting. By default this
     * property is turned on.
     *
     * @param updateSelectionOnSort
     */
    public void setUpdateSelectionOnSort(boolean updateSelectionOnSort) {
        if (this.updateSelectionOnSort == updateSelectionOnSort) {
            return;
        }
        this.updateSelectionOnSort = updateSelectionOnSort;
    }

    /**
     * Checks whether this (requested) property value is set. See the
     * corresponding setter.
     *
     * @return true if this property is set otherwise false.
     * @see #setUpdateSelectionOnSort
     */
    public boolean getUpdateSelectionOnSort() {
        return updateSelectionOnSort;
    }

    /**
     * Sets the height for all cells. The default is 16.
     *
     * @param rowHeight the height of each cell, in pixels. Must be > 0.
     */
    public void setRowHeight(int rowHeight) {
        if (rowHeight <= 0) {
            throw new IllegalArgumentException(STRINGS[4]);
        }
        this.rowHeight = setStateUI(STRINGS[3], this.rowHeight, rowHeight);
    }

    /**
     * Sets the height for row margins. The default is 1.
     *
     * @param rowMargin the spacing between rows, in pixels.
     */
    public void setRowMargin(int rowMargin) {
        this.rowMargin = setStateUI(STRINGS[8], this.rowMargin, rowMargin);
    }

    /**
     * Sets if this table allows for the selection of rows. true = yes; false =
     * no.
     *
     * @param rowSelectionAllowed the new value, true or false.
     */
    public void setRowSelectionAllowed(boolean rowSelectionAllowed) {
        this.rowSelectionAllowed = setStateUI(STRINGS[21], this.rowSelectionAllowed, rowSelectionAllowed);
    }

    /**
     * Selects the rows from index0 to index1, inclusive.
     *
     * @param index0 the first row in the interval
     * @param index1 the last row in the interval
     */
    public void setRowSelectionInterval(int index0, int index1) {
        checkRowIndex(index0);
        checkRowIndex(index1);
        selectionModel.setSelectionInterval(index0, index1);
    }

    /**
     * Sets the background color for selected cells.
     *
     * @param selectionBackground the new selected cell background color.
     */
    public void setSelectionBackground(Color selectionBackground) {
        this.selectionBackground = (Color) setStateUI(STRINGS[14], this.selectionBackground, selectionBackground);
    }

    /**
     * Sets the foreground color for selected cells.
     *
     * @param selectionForeground the new selected cell foregroundcolor.
     */
    public void setSelectionForeground(Color selectionForeground) {
        this.selectionForeground = (Color) setStateUI(STRINGS[6], this.selectionForeground,
                selectionForeground);
    }

    /**
     * Sets the selection mode for this table.
     *
     * @param selectionMode the mode used by the row and column selection models.
     */
    public void setSelectionMode(int selectionMode) {
        clearSelection();
        selectionModel.setSelectionMode(selectionMode);
        columnModel.getSelectionModel().setSelectionMode(selectionMode);
    }

    /**
     * Selects or extends the selection to the new lead cell.
     *
     * @param rowIndex the row to be selected or extended to
     * @param columnIndex the column to be selected or extended to
     * @param toggle toggle selection
     * @param extend extend selection
     */
    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
        invokeUI(STRINGS[32], new Object[] { Integer.valueOf(rowIndex), Integer.valueOf(columnIndex),
                Boolean.valueOf(toggle), Boolean.valueOf(extend) });
    }

    /**
     * Sets whether the table draws grid lines around cells.
     *
     * @param showGrid show horizontal and vertical grid lines
     */
    public void setShowGrid(boolean showGrid) {
        setShowHorizontalLines(showGrid);
        setShowVerticalLines(showGrid);
    }

    /**
     * Sets whether the table draws horizontal lines between cells.
     *
     * @param showHorizontalLines show horizontal lines
     */
    public void setShowHorizontalLines(boolean showHorizontalLines) {
        this.showHorizontalLines = setStateUI(STRINGS[15], this.showHorizontalLines, showHorizontalLines);
    }

    /**
     * Sets whether the table draws vertical lines between cells.
     *
     * @param showVerticalLines show vertical lines
     */
    public void setShowVerticalLines(boolean showVerticalLines) {
        this.showVerticalLines = setStateUI(STRINGS[13], this.showVerticalLines, showVerticalLines);
    }

    /**
     * Sets the ULCTableHeader for this table.
     *
     * @param tableHeader the new tableHeader
     */
    public void setTableHeader(ULCTableHeader tableHeader) {
        if (this.tableHeader != null) {
            if (rowSorter != null) {
                rowSorter.removeRowSorterListener(sorterListener);
                this.tableHeader.removeActionListener(sorterListener);
            }
            this.tableHeader = (ULCTableHeader) setStateUI(STRINGS[0],
                    this.tableHeader, tableHeader);
        } else {
            this.tableHeader = (ULCTableHeader) setStateUI(STRINGS[0],
                    this.tableHeader, tableHeader);
        }
        if (this.tableHeader != null) {
            if (rowSorter != null) {
                rowSorter.addRowSorterListener(sorterListener);
                this.tableHeader.addActionListener(sorterListener);
            }
        }
        if (getParent() instanceof ULCScrollPane) {
            installHeader((ULCScrollPane) getParent());
        }
    }

    /**
     * Sets the value for a cell.
     *
     * @param aValue new cell value
     * @param row row parameter, display coordinates
     * @param column -column parameter, display coordinates
     */
    public void setValueAt(Object aValue, int row, int column) {
        getModel().setValueAt(aValue, convertRowIndexToModel(row), convertColumnIndexToModel(column));
    }

    /**
     * Toggles visibility of tables and table headers.
     *
     * @param aFlag true = default
     */
    public void setVisible(boolean aFlag) {
        super.setVisible(aFlag);
        ULCTableHeader header = getTableHeader();
        if (header == null) {
            return;
        }
        header.setVisible(aFlag);
    }

    /**
     * Returns the surrendersFocusOnKeystroke property.
     *
     * @return the surrendersFocusOnKeystroke property
     */
    public boolean getSurrendersFocusOnKeystroke() {
        return surrendersFocusOnKeystroke;
    }

    /**
     * Sets the surrendersFocusOnKeystroke property. The default is false.
     *
     * @param surrendersFocusOnKeystroke the new value
     */
    public void setSurrendersFocusOnKeystroke(boolean surrendersFocusOnKeystroke) {
        this.surrendersFocusOnKeystroke = setStateUI(STRINGS[28],
                this.surrendersFocusOnKeystroke, surrendersFocusOnKeystroke);
    }

    /**
     * Sets whether the table fills the available vertical space of its
     * viewport. The default is true.
     *
     * @param fillsViewportHeight
     */
    public void setFillsViewportHeight(boolean fillsViewportHeight) {
        this.fillsViewportHeight = setStateUI(STRINGS[19],
                this.fillsViewportHeight, fillsViewportHeight);
    }

    /**
     * Returns the boolean value indicating table behavior when more vertical
     * space is available than needed to display table rows.
     *
     * @see #setFillsViewportHeight(boolean)
     */
    public boolean getFillsViewportHeight() {
        return fillsViewportHeight;
    }
    
    /**
     * @return true if automatic drag handling is enabled.
     * @see #setDragEnabled(boolean)
     */
    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /**
     * Turns on or off automatic drag handling. In order to make drag-n-drop
     * actually work a TransferHandler must be specified with setTransferHandler().
     *
     * @param dragEnabled whether automatic drag handling is enabled.
     */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = setStateUI(STRINGS[1], this.dragEnabled, dragEnabled);
    }

    /**
     * Overwrites the default {@link TransferHandler} of this ULCTable. A
     * <code>null</code> handler is replaced by the default handler.
     *
     * @param handler
     */
    public void setTransferHandler(TransferHandler handler) {
        if (handler == transferHandler) {
            return;
        }

        transferHandler = handler != null ? handler : createDefaultTransferHandler();

        // then forward to client in the form of a transfer handler adapter
        transferHandlerAdapter = new ULCTransferHandlerAdapter(transferHandler.getSourceActions(this),
                transferHandler.getTargetActions(this));
        setStateUI(STRINGS[20], transferHandlerAdapter);
    }

    /**
     * Creates the handler to use if a <code>null</code> transfer handler is set or if no handler is explicitly set.
     * Subclasses should overwrite this method if they want to provide different default handlers.
     *
     * The default implementation accepts no drops.
     *
     * @see #getTransferHandler()
     * @see #setTransferHandler(TransferHandler)
     */
    protected TransferHandler createDefaultTransferHandler() {
        return new DefaultTransferHandler();
    }

    private static class DefaultTransferHandler extends TransferHandler {

        public boolean importData(ULCComponent comp, Transferable t) {
            return false;
        }

        public int getTargetActions(ULCComponent c) {
            return 0;
        }

        public void exportDone(ULCComponent source, Transferable data, int action) {
        }
    }

    /**
     * @return the transferHandler
     */
    public TransferHandler getTransferHandler() {
        return transferHandler;
    }

    /**
     * {@inheritDoc}
     */
    public IDnDData restoreDnDSourceData(Anything data) {
        return DnDTableData.fromAnything(data);
    }

    /**
     * {@inheritDoc}
     */
    public IDnDData restoreDnDTargetData(Anything data) {
        return DnDTableData.fromAnything(data);
    }

    /**
     * @see com.solvozo.base.application.ULCComponent#uploadStateUI()
     */
    protected void uploadStateUI() {
        super.uploadStateUI();
        if (model != null) {
            setStateUI(STRINGS[16], null, modelAdapter);
        }
        setStateUI(STRINGS[24], selectionModel);
        setStateUI(STRINGS[23], columnModel);
        setStateUI(STRINGS[3], 16, rowHeight);
        setStateUI(STRINGS[8], 1, rowMargin);
        setStateUI(STRINGS[25], ClientContext.getColor(STRINGS[18]), gridColor);
        setStateUI(STRINGS[15], true, showHorizontalLines);
        setStateUI(STRINGS[13], true, showVerticalLines);
        setStateUI(STRINGS[30], AUTO_RESIZE_SUBSEQUENT_COLUMNS, autoResizeMode);
        setStateUI(STRINGS[17], new Dimension(450, 400), preferredScrollableViewportSize);
        setStateUI(STRINGS[21], true, rowSelectionAllowed);
        setStateUI(STRINGS[6], ClientContext.getColor(STRINGS[29]), selectionForeground);
        setStateUI(STRINGS[14], ClientContext.getColor(STRINGS[22]),
                selectionBackground);
        setStateUI(STRINGS[0], null, tableHeader);
        setStateUI(STRINGS[28], false, surrendersFocusOnKeystroke);
        setStateUI(STRINGS[19], fillsViewportHeight);

        if (defaultRenderers != null) {
            addStatesUI(STRINGS[26], toBooleanStates(defaultRenderers));
        }
        if (defaultEditors != null) {
            addStatesUI(STRINGS[12], toBooleanStates(defaultEditors));
        }
        setStateUI(STRINGS[1], false, dragEnabled);

        setStateUI(STRINGS[20], null, transferHandlerAdapter);

        if (rowSorter != null) {
            setStateUI(STRINGS[27], getSortState());
        }
    }

    private Map toBooleanStates(Map m) {
        HashMap states = new HashMap(m.size());
        Iterator it = m.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            states.put(((Class) entry.getKey()).getName(), entry.getValue() != null ? Boolean.TRUE : Boolean.FALSE);
        }
        return states;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (model == null) {
            return;
        }
        if (sortDecorator != null) {
            getSession().registerModelDecoratorForModel(model, sortDecorator);
        }
    }

    /**
     * @see com.solvozo.base.application.ULCComponent#createDispatcher()
     */
    protected IDispatcher createDispatcher() {
        return new ULCTableDispatcher();
    }

    protected class ULCTableDispatcher extends ULCComponentDispatcher {

        protected ULCTableDispatcher() {
            super();
        }

        public final void requestCellRendererComponents(int[] rows, int[] columnIds) {
            ULCTable.this.requestCellRendererComponents(rows, columnIds);
        }
        
        public final void requestCellEditorComponents(int[] rows, int[] columnIds) {
            ULCTable.this.requestCellEditorComponents(rows, columnIds);
        }
        
        public final void requestHeaderRendererComponents(int[] columnIds) {
            ULCTable.this.requestHeaderRendererComponents(columnIds);
        }
    }

    private class SelectionTableModelListener implements ITableModelListener {

        /**
         * Keeps the row selection in line with the changes of the model.
         *
         * @see com.solvozo.base.application.event.ITableModelListener#tableChanged(com.solvozo.base.application.event.TableModelEvent)
         */
        public void tableChanged(TableModelEvent e) {
            if ((e == null) || e.isStructureChangedEvent() || e.isDataChangedEvent()) {
                clearSelection();
                return;
            }
            if (e.isRowsInsertedEvent()) {
                selectionModel.insertIndexInterval(e.getFirstRow(), e.getLastRow() - e.getFirstRow() + 1, true);
            } else if (e.isRowsDeletedEvent()) {
                selectionModel.removeIndexInterval(e.getFirstRow(), e.getLastRow());
            }
        }
    }

    private class SorterListener implements Serializable, IRowSorterListener, IActionListener {

        public void sorterChanged(RowSorterEvent e) {
            if (e.getType().equals(RowSorterEvent.SortEventType.SORT_ORDER_CHANGED)) {
                uploadSortState();
            }
        }

        public void actionPerformed(ActionEvent e) {
            ULCTableColumn source = (ULCTableColumn) e.getSource();
            rowSorter.toggleSortOrder(source.getModelIndex());
        }
    }

    private static class EmptyTableModel extends AbstractTableModel {

        public int getRowCount() {
            return 0;
        }

        public int getColumnCount() {
            return 0;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            return null;
        }
    }

}
