/*
 * Keeps the server-side state of a table whose rows are the visible nodes of a tree, and mirrors
 * that state to the client through setStateUI and invokeUI calls keyed by entries of the static
 * strings table. Row-based calls turn rows into TreePaths through the expansion model and then use
 * the path-based calls, so row numbers always depend on which nodes are expanded. Three model
 * listeners keep expansion, selection and columns in step with model events. The dispatcher
 * answers client requests for renderer and editor templates by calling each column's renderer or
 * editor once per node and state-flag combination.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.dnd.DnDTableTreeData;
import com.solvozo.base.application.dnd.IDnDData;
import com.solvozo.base.application.dnd.TransferHandler;
import com.solvozo.base.application.dnd.Transferable;
import com.solvozo.base.application.event.ActionEvent;
import com.solvozo.base.application.event.IActionListener;
import com.solvozo.base.application.event.IListSelectionListener;
import com.solvozo.base.application.event.ITableTreeModelListener;
import com.solvozo.base.application.event.ITreeExpansionListener;
import com.solvozo.base.application.event.ITreeSelectionListener;
import com.solvozo.base.application.event.TableTreeModelEvent;
import com.solvozo.base.application.tabletree.AbstractTableTreeModel;
import com.solvozo.base.application.tabletree.ITableTreeCellEditor;
import com.solvozo.base.application.tabletree.ITableTreeCellRenderer;
import com.solvozo.base.application.tabletree.ITableTreeModel;
import com.solvozo.base.application.tabletree.ULCTableTreeColumn;
import com.solvozo.base.application.tabletree.ULCTableTreeColumnModel;
import com.solvozo.base.application.tabletree.ULCTableTreeHeader;
import com.solvozo.base.application.tree.TreePath;
import com.solvozo.base.application.tree.ULCTreeSelectionModel;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.server.CellComponentTemplateStorage;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.IModelAdapterProvider;
import com.solvozo.base.server.IPathConverter;
import com.solvozo.base.server.IRowMapper;
import com.solvozo.base.server.ITreeStructureModel;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.server.ULCTableTreeModelAdapter;
import com.solvozo.base.server.ULCTreeExpansionModel;
import com.solvozo.base.server.dnd.IDnDComponent;
import com.solvozo.base.server.dnd.ULCTransferHandlerAdapter;
import com.solvozo.base.shared.internal.Anything;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Implements IDnDComponent so that drag-and-drop payloads arriving as Anything can be turned back
 * into DnDTableTreeData through the two restore methods near the end.
 */
public class ULCTableTree extends ULCComponent implements IDnDComponent {
    /**
     * Values accepted by setAutoResizeMode, which does not check them; the constructor and
     * uploadStateUI both use AUTO_RESIZE_SUBSEQUENT_COLUMNS (2) as the default.
     */
    public static final int AUTO_RESIZE_OFF = 0;
    public static final int AUTO_RESIZE_NEXT_COLUMN = 1;
    public static final int AUTO_RESIZE_SUBSEQUENT_COLUMNS = 2;
    public static final int AUTO_RESIZE_LAST_COLUMN = 3;
    public static final int AUTO_RESIZE_ALL_COLUMNS = 4;
    /**
     * Null only while the constructor runs; afterwards setModel rejects null, and the constructor
     * puts an EmptyTableTreeModel in place when none is given.
     */
    private ITableTreeModel model;
    private ULCTableTreeColumnModel columnModel;
    /**
     * Decides which paths are expanded and maps rows to paths; it reads the tree through
     * TreeStructure and converts paths through DescriptionConverter, both of which read this
     * object's current model and modelAdapter on every call.
     */
    private ULCTreeExpansionModel expansionModel = new ULCTreeExpansionModel(new DescriptionConverter(), new TreeStructure());
    /**
     * Keeps the selected paths; it finds their rows through RowMapper, which asks expansionModel,
     * so any change that shifts rows is followed by resetRowSelection.
     */
    private ULCTreeSelectionModel selectionModel = new ULCTreeSelectionModel(new RowMapper(), new DescriptionConverter());
    private boolean rootVisible;
    private boolean showsRootHandles;
    private int rowHeight;
    private int autoResizeMode;
    private Color gridColor;
    private int rowMargin;
    private boolean rowSelectionAllowed;
    private boolean surrendersFocusOnKeystroke;
    private boolean dragEnabled;
    private ULCTransferHandlerAdapter dndAdapter;
    private TransferHandler transferHandler;
    private Dimension preferredScrollableViewportSize;
    private boolean showHorizontalLines;
    private boolean showVerticalLines;
    private Color selectionBackground;
    private Color selectionForeground;
    private ULCTableTreeHeader tableTreeHeader;
    private String actionCommand;
    /**
     * Taken from the session's adapter provider in setModel; it translates between TreePaths and
     * the int[] descriptions that are exchanged with the client.
     */
    private ULCTableTreeModelAdapter modelAdapter;
    /**
     * Caches that map renderer components to template ULCComponents; setModel clears both.
     */
    private CellComponentTemplateStorage cellRendererTemplates = new CellComponentTemplateStorage();
    private CellComponentTemplateStorage cellEditorTemplates = new CellComponentTemplateStorage();
    /**
     * One listener per concern, all created in the constructor and registered on the model by
     * setModel, which also removes them from the previous model.
     */
    private SelectionModelListener selectionListener;
    private ExpansionModelListener expansionListener;
    private ColumnsModelListener columnsListener;
    /**
     * True when the constructor received no column model; in that case setModel and full-structure
     * events rebuild the columns from the model.
     */
    private boolean autoCreateColumnsFromModel;

    /**
     * Routes each event name to the model that fires those events, which is the expansion model,
     * the tree selection model or the column model; any other name goes to the superclass.
     */
    public void setEventDeliveryMode(String event, int eventDeliveryMode) {
        if (strings[25].equals(event)) {
            expansionModel.setEventDeliveryMode(event, eventDeliveryMode);
        } else if (strings[23].equals(event)) {
            selectionModel.setEventDeliveryMode(event, eventDeliveryMode);
        } else if (strings[24].equals(event)) {
            columnModel.setEventDeliveryMode(event, eventDeliveryMode);
        } else {
            super.setEventDeliveryMode(event, eventDeliveryMode);
        }
    }

    protected String typeString() {
        return strings[39];
    }

    protected String getPropertyPrefix() {
        return strings[28];
    }

    protected void setParent(ULCContainer parent) {
        super.setParent(parent);
        if (parent instanceof ULCScrollPane) {
            attachTableTreeHeader((ULCScrollPane) parent);
        }
    }

    private void attachTableTreeHeader(ULCScrollPane scrollPane) {
        scrollPane.setColumnHeaderView(getTableTreeHeader());
    }

    /**
     * Every default passed here equals the value the constructor assigns (mode 2, 450 by 400, row
     * height 16, row margin 1, root visible, and so on), so changing a default in one place means
     * changing it in the other.
     */
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI(strings[8], AUTO_RESIZE_SUBSEQUENT_COLUMNS, autoResizeMode);
        setStateUI(strings[7], new Dimension(450, 400), preferredScrollableViewportSize);
        setStateUI(strings[0], ClientContext.getColor(strings[1]), gridColor);
        setStateUI(strings[12], null, modelAdapter);
        setStateUI(strings[6], 16, rowHeight);
        setStateUI(strings[33], 1, rowMargin);
        setStateUI(strings[27], true, rowSelectionAllowed);
        setStateUI(strings[21], ClientContext.getColor(strings[3]), selectionBackground);
        setStateUI(strings[26], ClientContext.getColor(strings[2]), selectionForeground);
        setStateUI(strings[20], true, showHorizontalLines);
        setStateUI(strings[35], false, showsRootHandles);
        setStateUI(strings[36], true, showVerticalLines);
        setStateUI(strings[9], true, rootVisible);
        setStateUI(strings[11], null, tableTreeHeader);
        setStateUI(strings[29], false, dragEnabled);
        setStateUI(strings[34], null, dndAdapter);
        setStateUI(strings[32], null, expansionModel);
        setStateUI(strings[30], null, selectionModel);
        setStateUI(strings[31], null, columnModel);
        setStateUI(strings[10], false, surrendersFocusOnKeystroke);
    }

    /**
     * Filled on first use by getActionListeners and setModel respectively through loadClass, then
     * reused.
     */
    static Class actionListenerClass;
    static Class modelAdapterClass;

    /**
     * The type argument is ignored; the event carries actionCommand instead, which stays null
     * until setActionCommand is called.
     */
    protected ActionEvent createActionEvent(String type, int stateMask) {
        return super.createActionEvent(actionCommand, stateMask);
    }

    protected IDispatcher createDispatcher() {
        return new ULCTableTreeDispatcher();
    }

    /**
     * columnIndex is a registry id looked up in the session, not a view index. For each
     * description it resolves the node, reads the cell value by the column's model index and asks
     * the renderer for eight components. The templates go into one flat list ordered description
     * first, so the template for description i and state s sits at i * 8 + s; for three
     * descriptions the list holds 24 entries, and description 1 with state 5 is entry 13.
     */
    private void createCellRendererComponents(int columnIndex, int[][] descriptions) {
        ULCTableTreeColumn column = (ULCTableTreeColumn) getSession().getRegistry().find(columnIndex);
        List templates = new ArrayList(descriptions.length * 8);
        ITableTreeCellRenderer normalRenderer = cellRendererOf(column);
        for (int i = 0; i < descriptions.length; i++) {
            TreePath path = modelAdapter.getPathForDescription(descriptions[i]);
            Object node = path.getLastPathComponent();
            Object value = getModel().getValueAt(node, column.getModelIndex());
            boolean leaf = getModel().isLeaf(node);
            // one template for each combination of the three boolean state flags
            for (int state = 0; state < 8; state++) {
                // The three low bits of state feed the three boolean arguments, bit 4 the first,
                // bit 2 the second and bit 1 the third; state 5 (binary 101) gives true, false,
                // true.
                IRendererComponent component = normalRenderer.getTableTreeCellRendererComponent(this, value, (state & 4) == 4, (state & 2) == 2, (state & 1) == 1, leaf, node);
                // The storage maps the component to a template that is kept until setModel clears
                // the cache.
                ULCComponent template = (ULCComponent) cellRendererTemplates.getTemplate(component);
                templates.add(template);
            }
        }
        // Sends the column id, the descriptions as received and the flat template list in a single
        // client call.
        invokeUI(strings[19], new Object[]{new Integer(columnIndex), descriptions, templates});
    }

    /**
     * The header needs one template only: the header renderer is called with the header value, all
     * flags false and a null node.
     */
    private void createHeaderRendererComponent(int columnIndex) {
        ULCTableTreeColumn column = (ULCTableTreeColumn) getSession().getRegistry().find(columnIndex);
        IRendererComponent component = headerRendererOf(column).getTableTreeCellRendererComponent(this, column.getHeaderValue(), false, false, false, false, null);
        ULCComponent template = (ULCComponent) cellRendererTemplates.getTemplate(component);
        invokeUI(strings[38], new Object[]{new Integer(columnIndex), template});
    }

    /**
     * Same layout as the renderer case, but with four states per description, so the template for
     * description i and state s sits at i * 4 + s; state 2 gives true, false and state 3 gives
     * true, true.
     */
    private void createCellEditorComponents(int columnIndex, int[][] descriptions) {
        ULCTableTreeColumn column = (ULCTableTreeColumn) getSession().getRegistry().find(columnIndex);
        List templates = new ArrayList(descriptions.length * 4);
        final ITableTreeCellEditor normalEditor = cellEditorOf(column);
        for (int i = 0; i < descriptions.length; i++) {
            TreePath path = modelAdapter.getPathForDescription(descriptions[i]);
            Object node = path.getLastPathComponent();
            Object value = getModel().getValueAt(node, column.getModelIndex());
            boolean leaf = getModel().isLeaf(node);
            // one template for each combination of the two boolean state flags
            for (int state = 0; state < 4; state++) {
                IEditorComponent component = normalEditor.getTableTreeCellEditorComponent(this, value, (state & 2) == 2, (state & 1) == 1, leaf, node);
                ULCComponent template = (ULCComponent) cellEditorTemplates.getTemplate(component);
                templates.add(template);
            }
        }
        invokeUI(strings[37], new Object[]{new Integer(columnIndex), descriptions, templates});
    }

    private ITableTreeCellRenderer cellRendererOf(ULCTableTreeColumn column) {
        return column.getCellRenderer();
    }

    private ITableTreeCellRenderer headerRendererOf(ULCTableTreeColumn column) {
        return column.getHeaderRenderer();
    }

    private ITableTreeCellEditor cellEditorOf(ULCTableTreeColumn column) {
        return column.getCellEditor();
    }

    /**
     * Making the paths visible can expand their ancestors and so move rows, which is why the
     * selection model's rows are reset right after.
     */
    private void makeVisibleAndResetSelection(TreePath[] paths) {
        expansionModel.makeVisible(paths);
        selectionModel.resetRowSelection();
    }

    /**
     * The range is inclusive and not bounds-checked here: startRow 2 and endRow 4 give three paths
     * for rows 2, 3 and 4. Only setRowSelectionInterval checks its rows before calling this.
     */
    private TreePath[] pathsForRange(int startRow, int endRow) {
        TreePath[] paths = new TreePath[endRow - startRow + 1];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = getPathForRow(i + startRow);
        }
        return paths;
    }

    /**
     * A null array gives null; each row comes from the expansion model, so it reflects the current
     * expansion.
     */
    private int[] rowsForPaths(TreePath[] paths) {
        if (paths == null)
            return null;
        int[] rows = new int[paths.length];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = getRowForPath(paths[i]);
        }
        return rows;
    }

    /**
     * A null array gives null, so the row-array selection methods pass null on to the path
     * methods.
     */
    private TreePath[] pathsForRows(int[] rows) {
        if (rows == null)
            return null;
        TreePath[] paths = new TreePath[rows.length];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = getPathForRow(rows[i]);
        }
        return paths;
    }

    /**
     * Accepts view indices 0 to getColumnCount() - 1; with three columns, index 3 throws.
     */
    private void checkColumnIndex(int columnIndex) {
        if (columnIndex < 0 || columnIndex >= getColumnCount())
            throw new com.solvozo.base.shared.internal.IllegalArgumentException(strings[22]);
    }

    /**
     * Accepts rows 0 to getRowCount() - 1, where the row count is the number of visible nodes.
     */
    private void checkRowIndex(int rowIndex) throws com.solvozo.base.shared.internal.IllegalArgumentException {
        if (rowIndex < 0 || rowIndex >= getRowCount())
            throw new com.solvozo.base.shared.internal.IllegalArgumentException(strings[18]);
    }

    /**
     * Listeners are stored under the strings[17] key; getActionListeners reads the same key and
     * uses the lazily loaded listener class to type the returned array.
     */
    public void addActionListener(IActionListener l) {
        addListener(strings[17], l);
    }

    public String getActionCommand() {
        return actionCommand;
    }

    public IActionListener[] getActionListeners() {
        return (IActionListener[]) getListeners(strings[17], actionListenerClass == null ? (actionListenerClass = loadClass(strings[16])) : actionListenerClass);
    }

    public void removeActionListener(IActionListener l) {
        removeListener(strings[17], l);
    }

    /**
     * Kept only on the server and read by createActionEvent; unlike the other setters it is not
     * sent through setStateUI.
     */
    public void setActionCommand(String aCommand) {
        this.actionCommand = aCommand;
    }

    /**
     * With no model the constructor chain ends with an EmptyTableTreeModel and a fresh column
     * model with auto-created columns.
     */
    public ULCTableTree() {
        this((ITableTreeModel) null);
    }

    public ULCTableTree(ITableTreeModel dataModel) {
        this(dataModel, null);
    }

    /**
     * The order matters: defaults, header, listeners and columnModel must all exist before
     * setModel, which registers the listeners and may rebuild columns. The transfer handler is set
     * last.
     */
    public ULCTableTree(ITableTreeModel dm, ULCTableTreeColumnModel cm) {
        autoResizeMode = AUTO_RESIZE_SUBSEQUENT_COLUMNS;
        preferredScrollableViewportSize = new Dimension(450, 400);
        gridColor = ClientContext.getColor(strings[1]);
        rowHeight = 16;
        rowMargin = 1;
        rowSelectionAllowed = true;
        selectionBackground = ClientContext.getColor(strings[3]);
        selectionForeground = ClientContext.getColor(strings[2]);
        showHorizontalLines = true;
        showsRootHandles = false;
        showVerticalLines = true;
        // model is still null here, so setRootVisible skips removing the root from the selection
        // but still updates the expansion model and resets rows.
        setRootVisible(true);
        tableTreeHeader = new ULCTableTreeHeader(this);
        selectionListener = new SelectionModelListener();
        expansionListener = new ExpansionModelListener();
        columnsListener = new ColumnsModelListener();
        autoCreateColumnsFromModel = false;
        if (cm == null) {
            columnModel = new ULCTableTreeColumnModel();
            autoCreateColumnsFromModel = true;
        } else {
            columnModel = cm;
        }
        setModel(dm == null ? new EmptyTableTreeModel() : dm);
        // transferHandler is still null, so the equality check in setTransferHandler passes and a
        // dnd adapter is built from the default handler.
        setTransferHandler(createDefaultTransferHandler());
    }

    /**
     * When the column has no header value, it gets the model's name for the column's model index,
     * not for its view position.
     */
    public void addColumn(ULCTableTreeColumn column) {
        int modelColumn = column.getModelIndex();
        if (column.getHeaderValue() == null)
            column.setHeaderValue(getModel().getColumnName(modelColumn));
        columnModel.addColumn(column);
    }

    /**
     * Both ends must be valid view indices before the interval is added to the column selection.
     */
    public void addColumnSelectionInterval(int index0, int index1) {
        checkColumnIndex(index0);
        checkColumnIndex(index1);
        columnModel.getSelectionModel().addSelectionInterval(index0, index1);
    }

    public void addPathSelection(TreePath targetPath) {
        addPathSelection(new TreePath[] { targetPath });
    }

    /**
     * The paths are made visible first so that every path has a row when the selection model maps
     * it.
     */
    public void addPathSelection(TreePath[] targetPaths) {
        makeVisibleAndResetSelection(targetPaths);
        selectionModel.addSelectionPaths(targetPaths);
    }

    /**
     * The row is resolved to a path with the current expansion, before addPathSelection expands
     * anything.
     */
    public void addRowSelection(int targetRow) {
        addPathSelection(getPathForRow(targetRow));
    }

    public void addRowSelection(int[] targetRows) {
        addPathSelection(pathsForRows(targetRows));
    }

    /**
     * Rows are not bounds-checked here; pathsForRange builds the inclusive list directly.
     */
    public void addRowSelectionInterval(int startRow, int endRow) {
        addPathSelection(pathsForRange(startRow, endRow));
    }

    public void addTreeExpansionListener(ITreeExpansionListener l) {
        expansionModel.addTreeExpansionListener(l);
    }

    public void addTreeSelectionListener(ITreeSelectionListener l) {
        selectionModel.addTreeSelectionListener(l);
    }

    public void addListSelectionListener(IListSelectionListener l) {
        columnModel.getSelectionModel().addListSelectionListener(l);
    }

    /**
     * Clears both the column selection and the path selection.
     */
    public void clearSelection() {
        columnModel.getSelectionModel().clearSelection();
        selectionModel.clearSelection();
    }

    /**
     * paths must not be null, since the loop reads its length. After collapsing, selection entries
     * under each collapsed path are removed, and then the rows are reset because collapsing
     * renumbers the rows below.
     */
    public void collapsePaths(TreePath[] paths, boolean recursively) {
        expansionModel.collapsePaths(paths, recursively);
        for (int i = 0; i < paths.length; i++) {
            selectionModel.removeDescendantsFrom(paths[i], true);
        }
        selectionModel.resetRowSelection();
    }

    /**
     * Collapses recursively from a path holding only the root.
     */
    public void collapseAll() {
        TreePath path = new TreePath(getModel().getRoot());
        collapsePaths(new TreePath[] { path }, true);
    }

    public void collapsePath(TreePath path) {
        collapsePaths(new TreePath[] { path }, false);
    }

    public void collapseRow(int row) {
        collapsePaths(new TreePath[] { getPathForRow(row) }, false);
    }

    /**
     * Negative indices are returned unchanged, so -1 stays -1; otherwise the column at that view
     * position supplies its model index.
     */
    public int convertColumnIndexToModel(int viewColumnIndex) {
        int index = viewColumnIndex;
        if (index < 0) {
        } else {
            index = columnModel.getColumn(viewColumnIndex).getModelIndex();
        }
        return index;
    }

    /**
     * Linear search over the view columns: with model indices [2, 0, 1] in view order, model index
     * 1 maps to view 2. A model index that no column uses gives -1, and a negative one is returned
     * as is.
     */
    public int convertColumnIndexToView(int modelColumnIndex) {
        int viewIndex = 0;
        int index = viewIndex;
        if (modelColumnIndex < 0) {
            index = modelColumnIndex;
            return index;
        } else {
            for (viewIndex = 0; viewIndex < getColumnCount(); viewIndex++) {
                index = columnModel.getColumn(viewIndex).getModelIndex();
                if (index == modelColumnIndex) {
                    index = viewIndex;
                    return index;
                }
            }
            index = -1;
            return index;
        }
    }

    /**
     * Removes the column at index 0 until none remain, then adds one column per model column with
     * model index i; addColumn fills in each header from the model's column name. A model with
     * zero columns leaves the table without columns.
     */
    public void createDefaultColumnsFromModel() {
        ITableTreeModel m = getModel();
        if (m != null) {
            while (columnModel.getColumnCount() > 0) {
                columnModel.removeColumn(columnModel.getColumn(0));
            }
            for (int i = 0; i < m.getColumnCount(); i++) {
                addColumn(new ULCTableTreeColumn(i));
            }
        }
    }

    /**
     * Expansion adds rows, so the selection model's rows are reset afterwards.
     */
    public void expandPaths(TreePath[] paths, boolean expandAll) {
        expansionModel.expandPaths(paths, expandAll);
        selectionModel.resetRowSelection();
    }

    /**
     * Expands the whole tree from a path holding only the root.
     */
    public void expandAll() {
        TreePath path = new TreePath(getModel().getRoot());
        expandPaths(new TreePath[] { path }, true);
    }

    public void expandPath(TreePath path) {
        expandPaths(new TreePath[] { path }, false);
    }

    public void expandRow(int row) {
        expandPaths(new TreePath[] { getPathForRow(row) }, false);
    }

    public boolean getAutoCreateColumnsFromModel() {
        return autoCreateColumnsFromModel;
    }

    public int getAutoResizeMode() {
        return autoResizeMode;
    }

    /**
     * True only when both row and column selection are allowed.
     */
    public boolean getCellSelectionEnabled() {
        return getRowSelectionAllowed() && getColumnSelectionAllowed();
    }

    /**
     * Looks the identifier up in the column model and returns the column at the index found.
     */
    public ULCTableTreeColumn getColumn(Object identifier) {
        int index = columnModel.getColumnIndex(identifier);
        return columnModel.getColumn(index);
    }

    /**
     * The view index is converted to a model index before the model is asked.
     */
    public Class getColumnClass(int columnIndex) {
        return getModel().getColumnClass(convertColumnIndexToModel(columnIndex));
    }

    public int getColumnCount() {
        return columnModel.getColumnCount();
    }

    public ULCTableTreeColumnModel getColumnModel() {
        return columnModel;
    }

    public String getColumnName(int columnIndex) {
        return getModel().getColumnName(convertColumnIndexToModel(columnIndex));
    }

    public boolean getColumnSelectionAllowed() {
        return columnModel.getColumnSelectionAllowed();
    }

    public Enumeration getExpandedDescendants(TreePath parent) {
        return expansionModel.getExpandedDescendants(parent);
    }

    public Color getGridColor() {
        return gridColor;
    }

    /**
     * Width comes from the column model's margin and height from rowMargin; setIntercellSpacing
     * splits a Dimension the same way.
     */
    public Dimension getIntercellSpacing() {
        return new Dimension(getColumnModel().getColumnMargin(), rowMargin);
    }

    /**
     * Returns the node at the end of the selection path, or null when nothing is selected.
     */
    public Object getLastSelectedPathComponent() {
        TreePath path = getSelectedPath();
        return path != null ? path.getLastPathComponent() : null;
    }

    public IListSelectionListener[] getListSelectionListeners() {
        return columnModel.getSelectionModel().getListSelectionListeners();
    }

    public ITableTreeModel getModel() {
        return model;
    }

    /**
     * Rows count visible nodes only, so the result depends on the expansion state and on whether
     * the root is visible.
     */
    public TreePath getPathForRow(int row) {
        return expansionModel.getPathForRow(row);
    }

    public int getRowCount() {
        return expansionModel.getRowCount();
    }

    public int getRowForPath(TreePath path) {
        return expansionModel.getRowForPath(path);
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public int getRowMargin() {
        return rowMargin;
    }

    public boolean getRowSelectionAllowed() {
        return rowSelectionAllowed;
    }

    /**
     * Returns the lowest selected view column index.
     */
    public int getSelectedColumn() {
        return columnModel.getSelectionModel().getMinSelectionIndex();
    }

    public int getSelectedColumnCount() {
        return columnModel.getSelectionModel().getSelectedIndicesCount();
    }

    public int[] getSelectedColumns() {
        return columnModel.getSelectionModel().getSelectedIndices();
    }

    public TreePath getSelectedPath() {
        return selectionModel.getSelectionPath();
    }

    public int getSelectedPathCount() {
        return selectionModel.getSelectionCount();
    }

    public TreePath[] getSelectedPaths() {
        return selectionModel.getSelectionPaths();
    }

    /**
     * Uses the selection model's selection path; with no selection the result is -1.
     */
    public int getSelectedRow() {
        TreePath path = selectionModel.getSelectionPath();
        return path == null ? -1 : getRowForPath(path);
    }

    public int getSelectedRowCount() {
        return selectionModel.getSelectionCount();
    }

    public int[] getSelectedRows() {
        return rowsForPaths(selectionModel.getSelectionPaths());
    }

    public Color getSelectionBackground() {
        return selectionBackground;
    }

    public Color getSelectionForeground() {
        return selectionForeground;
    }

    public ULCTreeSelectionModel getSelectionModel() {
        return selectionModel;
    }

    public boolean getShowHorizontalLines() {
        return showHorizontalLines;
    }

    public boolean getShowsRootHandles() {
        return showsRootHandles;
    }

    public boolean getShowVerticalLines() {
        return showVerticalLines;
    }

    public ULCTableTreeHeader getTableTreeHeader() {
        return tableTreeHeader;
    }

    public ITreeExpansionListener[] getTreeExpansionListeners() {
        return expansionModel.getTreeExpansionListeners();
    }

    public ITreeSelectionListener[] getTreeSelectionListeners() {
        return selectionModel.getTreeSelectionListeners();
    }

    /**
     * The row is resolved to a path, then the path-based overload converts the view column to a
     * model index.
     */
    public Object getValueAt(int row, int column) {
        return getValueAt(getPathForRow(row), column);
    }

    public Object getValueAt(TreePath path, int column) {
        return getModel().getValueAt(path.getLastPathComponent(), convertColumnIndexToModel(column));
    }

    public boolean isCellEditable(int row, int column) {
        return isCellEditable(getPathForRow(row), column);
    }

    /**
     * The model decides editability for the node at the end of the path and the model column.
     */
    public boolean isCellEditable(TreePath path, int column) {
        return getModel().isCellEditable(path.getLastPathComponent(), convertColumnIndexToModel(column));
    }

    /**
     * A null path throws. The chain returns false when neither kind of selection is allowed, when
     * rows are selectable but the path is not selected, or when columns are selectable but the
     * column is not; otherwise true. With only row selection allowed and the path selected, every
     * column counts as selected; with both allowed, a selected path and unselected column 2 give
     * false.
     */
    public boolean isCellSelected(TreePath path, int column) {
        if (path == null) {
            throw new com.solvozo.base.shared.internal.IllegalArgumentException(strings[4]);
        }
        if (!getRowSelectionAllowed() && !getColumnSelectionAllowed()) {
        } else if (getRowSelectionAllowed() && !isPathSelected(path)) {
        } else if (getColumnSelectionAllowed() && !isColumnSelected(column)) {
        } else {
            return true;
        }
        return false;
    }

    public boolean isCellSelected(int row, int column) {
        return isCellSelected(getPathForRow(row), column);
    }

    public boolean isCollapsed(int row) {
        return isCollapsed(getPathForRow(row));
    }

    /**
     * Any path the expansion model does not report as expanded counts as collapsed, including
     * leaves.
     */
    public boolean isCollapsed(TreePath path) {
        return !isExpanded(path);
    }

    public boolean isColumnSelected(int column) {
        return columnModel.getSelectionModel().isSelectedIndex(column);
    }

    public boolean isExpanded(int row) {
        return isExpanded(getPathForRow(row));
    }

    public boolean isExpanded(TreePath path) {
        return expansionModel.isExpanded(path);
    }

    public boolean isPathSelected(TreePath path) {
        return selectionModel.isPathSelected(path);
    }

    public boolean isRootVisible() {
        return rootVisible;
    }

    public boolean isRowSelected(int row) {
        return selectionModel.isPathSelected(getPathForRow(row));
    }

    public boolean isVisible(int row) {
        return isVisible(getPathForRow(row));
    }

    public boolean isVisible(TreePath path) {
        return expansionModel.isVisible(path);
    }

    /**
     * The row is resolved first, then its path is made visible and the selection rows are reset.
     */
    public void makeVisible(int row) {
        makeVisibleAndResetSelection(new TreePath[] { getPathForRow(row) });
    }

    public void makeVisible(TreePath path) {
        makeVisibleAndResetSelection(new TreePath[] { path });
    }

    public void moveColumn(int from, int to) {
        columnModel.moveColumn(from, to);
    }

    public void removeColumn(ULCTableTreeColumn column) {
        columnModel.removeColumn(column);
    }

    public void removeColumnSelectionInterval(int index0, int index1) {
        checkColumnIndex(index0);
        checkColumnIndex(index1);
        columnModel.getSelectionModel().removeSelectionInterval(index0, index1);
    }

    public void removePathSelection(TreePath path) {
        selectionModel.removeSelectionPath(path);
    }

    public void removePathSelection(TreePath[] paths) {
        selectionModel.removeSelectionPaths(paths);
    }

    public void removeRowSelection(int row) {
        removePathSelection(getPathForRow(row));
    }

    public void removeRowSelection(int[] rows) {
        removePathSelection(pathsForRows(rows));
    }

    /**
     * Unlike the other row-selection methods, this one skips makeVisible and the row reset and
     * removes the paths directly.
     */
    public void removeRowSelectionInterval(int startRow, int endRow) {
        selectionModel.removeSelectionPaths(pathsForRange(startRow, endRow));
    }

    public void removeTreeExpansionListener(ITreeExpansionListener l) {
        expansionModel.removeTreeExpansionListener(l);
    }

    public void removeTreeSelectionListener(ITreeSelectionListener l) {
        selectionModel.removeTreeSelectionListener(l);
    }

    public void removeListSelectionListener(IListSelectionListener l) {
        columnModel.getSelectionModel().removeListSelectionListener(l);
    }

    public void scrollCellToVisible(int row, int column) {
        scrollCellToVisible(getPathForRow(row), column);
    }

    /**
     * A null path is ignored. The path is made visible before its description is sent, and the
     * column is sent as the caller's view index without conversion.
     */
    public void scrollCellToVisible(TreePath path, int column) {
        if (path != null) {
            makeVisible(path);
            invokeUI(strings[15], new Object[] { modelAdapter.getDescriptionForPath(path), new Integer(column) });
        }
    }

    /**
     * Acts only on a change. Turning it on rebuilds the columns at once and discards the existing
     * ones; turning it off leaves the current columns in place.
     */
    public void setAutoCreateColumnsFromModel(boolean autoCreate) {
        if (autoCreateColumnsFromModel != autoCreate) {
            autoCreateColumnsFromModel = autoCreate;
            if (autoCreateColumnsFromModel) {
                createDefaultColumnsFromModel();
            }
        }
    }

    /**
     * Like the other property setters, the field keeps whatever setStateUI returns.
     */
    public void setAutoResizeMode(int mode) {
        autoResizeMode = setStateUI(strings[8], autoResizeMode, mode);
    }

    public void setPreferredScrollableViewportSize(Dimension size) {
        preferredScrollableViewportSize = (Dimension) setStateUI(strings[7], preferredScrollableViewportSize, size);
    }

    public Dimension getPreferredScrollableViewportSize() {
        return preferredScrollableViewportSize;
    }

    /**
     * Sets row and column selection to the same flag, which getCellSelectionEnabled then reads
     * back.
     */
    public void setCellSelectionEnabled(boolean aFlag) {
        setRowSelectionAllowed(aFlag);
        setColumnSelectionAllowed(aFlag);
    }

    public void setColumnSelectionAllowed(boolean aFlag) {
        columnModel.setColumnSelectionAllowed(aFlag);
    }

    public void setColumnSelectionInterval(int index0, int index1) {
        checkColumnIndex(index0);
        checkColumnIndex(index1);
        columnModel.getSelectionModel().setSelectionInterval(index0, index1);
    }

    public void setGridColor(Color gridColor) {
        this.gridColor = (Color) setStateUI(strings[0], this.gridColor, gridColor);
    }

    /**
     * Height goes to rowMargin and width to the column margin, so Dimension(4, 2) gives a column
     * margin of 4 and a row margin of 2.
     */
    public void setIntercellSpacing(Dimension aSize) {
        setRowMargin(aSize.getHeight());
        getColumnModel().setColumnMargin(aSize.getWidth());
    }

    /**
     * A null model throws. The template caches are cleared even when the same model is passed
     * again; that call then returns early and keeps expansion and selection. A new model has the
     * listeners moved to it, gets a new adapter, may get rebuilt columns, and has its root
     * expanded.
     */
    public void setModel(ITableTreeModel newModel) {
        if (newModel == null) {
            throw new com.solvozo.base.shared.internal.IllegalArgumentException(strings[14]);
        }
        cellEditorTemplates.clear();
        cellRendererTemplates.clear();
        if (newModel == model) {
            return;
        }
        if (model != null) {
            model.removeTableTreeModelListener(expansionListener);
            model.removeTableTreeModelListener(selectionListener);
            model.removeTableTreeModelListener(columnsListener);
        }
        // Clearing happens while model and modelAdapter still refer to the old model, which
        // TreeStructure and DescriptionConverter read at call time.
        expansionModel.clearExpansion();
        selectionModel.clearSelection();
        this.model = newModel;
        IModelAdapterProvider modelAdapterProvider = ULCSession.currentSession().getModelAdapterProvider();
        // The adapter is requested for the lazily loaded adapter class and the new model, and what
        // setStateUI returns becomes modelAdapter.
        this.modelAdapter = (ULCTableTreeModelAdapter) setStateUI(strings[12], this.modelAdapter, modelAdapterProvider.getModelAdapter(modelAdapterClass == null ? (modelAdapterClass = loadClass(strings[13])) : modelAdapterClass, model));
        model.addTableTreeModelListener(expansionListener);
        model.addTableTreeModelListener(selectionListener);
        model.addTableTreeModelListener(columnsListener);
        if (getAutoCreateColumnsFromModel()) {
            createDefaultColumnsFromModel();
        }
        // Expanding a non-leaf root makes its children show as rows; the EmptyTableTreeModel
        // reports its root as a leaf, so it stays unexpanded.
        if (!model.isLeaf(model.getRoot())) {
            expandPath(new TreePath(model.getRoot()));
        }
    }

    public void setPathSelection(TreePath path) {
        setPathSelection(new TreePath[] { path });
    }

    /**
     * Replaces the selection after making every path visible, so each selected path has a row.
     */
    public void setPathSelection(TreePath[] paths) {
        makeVisibleAndResetSelection(paths);
        selectionModel.setSelectionPaths(paths);
    }

    public void setRowSelection(int row) {
        setPathSelection(getPathForRow(row));
    }

    public void setRowSelection(int[] rows) {
        setPathSelection(pathsForRows(rows));
    }

    /**
     * Only hiding a currently visible root while a model exists removes the root from the
     * selection, since the root will then have no row; during construction model is null, so this
     * branch is skipped. Going from visible to hidden with a model removes it; every other case
     * does not.
     */
    public void setRootVisible(boolean rootVisible) {
        if (model == null || !this.rootVisible || rootVisible) {
        } else {
            removePathSelection(new TreePath(model.getRoot()));
        }
        this.rootVisible = setStateUI(strings[9], this.rootVisible, rootVisible);
        expansionModel.setRootVisible(this.rootVisible);
        selectionModel.resetRowSelection();
    }

    /**
     * Zero or negative heights throw; 1 is the smallest accepted value.
     */
    public void setRowHeight(int rowHeight) {
        if (rowHeight <= 0) {
            throw new com.solvozo.base.shared.internal.IllegalArgumentException(strings[5]);
        }
        this.rowHeight = setStateUI(strings[6], this.rowHeight, rowHeight);
    }

    public void setRowMargin(int rowMargin) {
        this.rowMargin = setStateUI(strings[33], this.rowMargin, rowMargin);
    }

    public void setRowSelectionAllowed(boolean rowSelectionAllowed) {
        this.rowSelectionAllowed = setStateUI(strings[27], this.rowSelectionAllowed, rowSelectionAllowed);
    }

    /**
     * Both rows must lie within getRowCount(), and index0 must not exceed index1, because
     * pathsForRange sizes its array as index1 - index0 + 1.
     */
    public void setRowSelectionInterval(int index0, int index1) {
        checkRowIndex(index0);
        checkRowIndex(index1);
        setPathSelection(pathsForRange(index0, index1));
    }

    public void setSelectionBackground(Color selectionBackground) {
        this.selectionBackground = (Color) setStateUI(strings[21], this.selectionBackground, selectionBackground);
    }

    public void setSelectionForeground(Color selectionForeground) {
        this.selectionForeground = (Color) setStateUI(strings[26], this.selectionForeground, selectionForeground);
    }

    /**
     * Sets the horizontal and vertical line flags to the same value.
     */
    public void setShowGrid(boolean showGrid) {
        setShowHorizontalLines(showGrid);
        setShowVerticalLines(showGrid);
    }

    public void setShowHorizontalLines(boolean showHorizontalLines) {
        this.showHorizontalLines = setStateUI(strings[20], this.showHorizontalLines, showHorizontalLines);
    }

    public void setShowsRootHandles(boolean showsRootHandles) {
        this.showsRootHandles = setStateUI(strings[35], this.showsRootHandles, showsRootHandles);
    }

    public void setShowVerticalLines(boolean showVerticalLines) {
        this.showVerticalLines = setStateUI(strings[36], this.showVerticalLines, showVerticalLines);
    }

    public boolean getSurrendersFocusOnKeystroke() {
        return surrendersFocusOnKeystroke;
    }

    public void setSurrendersFocusOnKeystroke(boolean surrendersFocusOnKeystroke) {
        this.surrendersFocusOnKeystroke = setStateUI(strings[10], this.surrendersFocusOnKeystroke, surrendersFocusOnKeystroke);
    }

    /**
     * When the table already sits in a scroll pane, the new header is put in the column header
     * view at once; setParent does the same when the table is added later.
     */
    public void setTableTreeHeader(ULCTableTreeHeader tableTreeHeader) {
        this.tableTreeHeader = (ULCTableTreeHeader) setStateUI(strings[11], this.tableTreeHeader, tableTreeHeader);
        if (getParent() instanceof ULCScrollPane) {
            attachTableTreeHeader((ULCScrollPane) getParent());
        }
    }

    public void setValueAt(Object value, int row, int column) {
        setValueAt(value, getPathForRow(row), column);
    }

    public void setValueAt(Object value, TreePath path, int column) {
        getModel().setValueAt(value, path.getLastPathComponent(), convertColumnIndexToModel(column));
    }

    /**
     * The header follows the table's visibility, and a null header is skipped.
     */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        ULCTableTreeHeader header = getTableTreeHeader();
        if (header == null)
            return;
        getTableTreeHeader().setVisible(visible);
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = setStateUI(strings[29], this.dragEnabled, dragEnabled);
    }

    /**
     * Passing the current handler does nothing, and null is replaced by a new default handler. The
     * adapter records the source and target actions the handler reports at this call and is sent
     * to the client.
     */
    public void setTransferHandler(TransferHandler newHandler) {
        if (newHandler == transferHandler)
            return;
        newHandler = newHandler != null ? (newHandler) : createDefaultTransferHandler();
        transferHandler = newHandler;
        dndAdapter = new ULCTransferHandlerAdapter(transferHandler.getSourceActions(this), transferHandler.getTargetActions(this));
        setStateUI(strings[34], dndAdapter);
    }

    /**
     * The default accepts no drops: target actions are 0, importData returns false and exportDone
     * does nothing; source actions come from the TransferHandler base class.
     */
    protected TransferHandler createDefaultTransferHandler() {
        return new TransferHandler() {

            public int getTargetActions(ULCComponent comp) {
                return 0;
            }

            public boolean importData(ULCComponent comp, Transferable t) {
                return false;
            }

            public void exportDone(ULCComponent source, Transferable data, int action) {
            // ignore
            }
        };
    }

    public TransferHandler getTransferHandler() {
        return transferHandler;
    }

    /**
     * Source and target payloads are restored the same way.
     */
    public IDnDData restoreDnDSourceData(final Anything anything) {
        return DnDTableTreeData.fromAnything(anything);
    }

    public IDnDData restoreDnDTargetData(final Anything anything) {
        return DnDTableTreeData.fromAnything(anything);
    }

    private static class EmptyTableTreeModel extends AbstractTableTreeModel {

        public int getColumnCount() {
            return 0;
        }

        public String getColumnName(int column) {
            throw new UnsupportedOperationException();
        }

        public boolean isCellEditable(Object node, int column) {
            throw new UnsupportedOperationException();
        }

        public Object getValueAt(Object node, int column) {
            throw new UnsupportedOperationException();
        }

        public Object getRoot() {
            return null;
        }

        public Object getChild(Object parent, int index) {
            throw new UnsupportedOperationException();
        }

        public int getChildCount(Object parent) {
            return 0;
        }

        public boolean isLeaf(Object node) {
            return true;
        }

        public int getIndexOfChild(Object parent, Object child) {
            throw new UnsupportedOperationException();
        }
    }

    protected ULCTableTreeModelAdapter getModelAdapter() {
        return modelAdapter;
    }

    /**
     * Reads the outer model field on every call, so the expansion model always walks the current
     * model; isNull is true only before the constructor's setModel call.
     */
    private class TreeStructure implements ITreeStructureModel, Serializable {

        public boolean isNull() {
            return model == null;
        }

        public int getChildCount(Object parent) {
            return model.getChildCount(parent);
        }

        public boolean isLeaf(Object node) {
            return model.isLeaf(node);
        }

        public Object getChild(Object parent, int index) {
            return model.getChild(parent, index);
        }

        public int getIndexOfChild(Object parent, Object child) {
            return model.getIndexOfChild(parent, child);
        }

        public Object getRoot() {
            return model.getRoot();
        }
    }

    /**
     * Lets the selection model find rows through the expansion model, so selection rows follow the
     * current expansion.
     */
    private class RowMapper implements IRowMapper, Serializable {

        public int getRowForPath(TreePath path) {
            return expansionModel.getRowForPath(path);
        }
    }

    /**
     * Delegates to modelAdapter as it is at the time of the call, which setModel replaces with the
     * new model's adapter.
     */
    private class DescriptionConverter implements IPathConverter, Serializable {

        public int[] getDescriptionForPath(TreePath path) {
            return modelAdapter.getDescriptionForPath(path);
        }

        public TreePath getPathForDescription(int[] description) {
            return modelAdapter.getPathForDescription(description);
        }
    }

    /**
     * Keeps the selection valid after model changes: a full structure change clears it, a node
     * structure change drops entries under the changed path, inserts only renumber rows, and
     * removals drop entries under the removed children.
     */
    private class SelectionModelListener implements ITableTreeModelListener {

        public void tableTreeStructureChanged(TableTreeModelEvent e) {
            selectionModel.clearSelection();
        }

        public void tableTreeNodeStructureChanged(TableTreeModelEvent e) {
            selectionModel.removeDescendantsFrom(e.getTreePath(), false);
        }

        public void tableTreeNodesInserted(TableTreeModelEvent e) {
            selectionModel.resetRowSelection();
        }

        public void tableTreeNodesRemoved(TableTreeModelEvent e) {
            selectionModel.removeDescendantsFrom(e.getTreePath(), e.getChildren());
        }

        /**
         * Value changes leave the structure alone, so the selection stays as it is.
         */
        public void tableTreeNodesChanged(TableTreeModelEvent e) {
        }
    }

    private class ExpansionModelListener implements ITableTreeModelListener {

        /**
         * Puts the expansion back into the state setModel leaves it in: nothing expanded except a
         * non-leaf root.
         */
        public void tableTreeStructureChanged(TableTreeModelEvent e) {
            expansionModel.clearExpansion();
            if (!model.isLeaf(model.getRoot())) {
                expandPath(new TreePath(model.getRoot()));
            }
        }

        /**
         * A path longer than the root alone only loses the expanded descendants of that node; for
         * example, [root, a] affects a's subtree only. A root-only path clears all expansion and
         * re-expands the root when it is not a leaf.
         */
        public void tableTreeNodeStructureChanged(TableTreeModelEvent e) {
            boolean rootIsLeaf;
            if (e.getTreePath().getPathCount() > 1) {
                expansionModel.removeDescendantsFrom(e.getTreePath());
                return;
            } else {
                expansionModel.clearExpansion();
            }
            rootIsLeaf = model.isLeaf(model.getRoot());
            if (rootIsLeaf) {
            } else {
                expandPath(new TreePath(model.getRoot()));
            }
        }

        public void tableTreeNodesInserted(TableTreeModelEvent e) {
        }

        /**
         * Expanded paths under the removed children of the event path are dropped.
         */
        public void tableTreeNodesRemoved(TableTreeModelEvent e) {
            expansionModel.removeDescendants(e.getTreePath(), e.getChildren());
        }

        public void tableTreeNodesChanged(TableTreeModelEvent e) {
        }
    }

    /**
     * Only a full structure change affects columns, and only when they are auto-created from the
     * model; node-level events leave the columns as they are.
     */
    private class ColumnsModelListener implements ITableTreeModelListener {

        public void tableTreeStructureChanged(TableTreeModelEvent e) {
            if (getAutoCreateColumnsFromModel()) {
                createDefaultColumnsFromModel();
            }
        }

        public void tableTreeNodeStructureChanged(TableTreeModelEvent e) {
        }

        public void tableTreeNodesInserted(TableTreeModelEvent e) {
        }

        public void tableTreeNodesRemoved(TableTreeModelEvent e) {
        }

        public void tableTreeNodesChanged(TableTreeModelEvent e) {
        }
    }

    /**
     * Receives the client's template requests and hands them to the private builders; the methods
     * are final so subclasses cannot change this routing.
     */
    protected class ULCTableTreeDispatcher extends ULCComponentDispatcher {

        protected ULCTableTreeDispatcher() {
            super();
        }

        public final void requestCellRendererComponents(int columnIndex, int[][] descriptions) {
            createCellRendererComponents(columnIndex, descriptions);
        }

        public final void requestHeaderRendererComponent(int columnIndex) {
            createHeaderRendererComponent(columnIndex);
        }

        public final void requestCellEditorComponents(int columnIndex, int[][] descriptions) {
            createCellEditorComponents(columnIndex, descriptions);
        }
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError with the ClassNotFoundException kept as
     * its cause.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    // XOR-decodes the obfuscated string table
    private static String[] decodeStrings() {
        // Fills all 40 entries with the same block repeated: take a literal, change each character
        // with a key picked by its position, and store the interned result at the next index.
        String[] strings = new String[40];
        String encoded = "";
        char[] chars = encoded.toCharArray();
        // The position mod 5 picks one of five keys, so positions 0, 5 and 10 share the key 0x35;
        // XOR with the same key twice gives back the original character.
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[0] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[1] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[2] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[3] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[4] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[5] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[6] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[7] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[8] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[9] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[10] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[11] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[12] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        // Entry 13 is the class name that setModel loads through loadClass to ask the session for
        // the model adapter.
        strings[13] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[14] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[15] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        // Entry 16 is the class name getActionListeners loads to type the listener array it
        // returns.
        strings[16] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[17] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[18] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        // Entry 19 names the client call that createCellRendererComponents sends its templates
        // with.
        strings[19] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[20] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[21] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[22] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[23] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[24] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        // Entries 23, 24 and 25 are the event names setEventDeliveryMode compares against to pick
        // the selection, column or expansion model.
        strings[25] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[26] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[27] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[28] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[29] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[30] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[31] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[32] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[33] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[34] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[35] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        strings[36] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        // Entry 37 names the client call used by createCellEditorComponents.
        strings[37] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        // Entry 38 names the client call used by createHeaderRendererComponent.
        strings[38] = new String(chars).intern();
        encoded = "";
        chars = encoded.toCharArray();
        for (int i = 0, imax = chars.length; i < imax; ++i) {
            char c = chars[i];
            switch(i % 5) {
                case 0:
                    c ^= 0x35;
                    break;
                case 1:
                    c ^= 0x2e;
                    break;
                case 2:
                    c ^= 0x7a;
                    break;
                case 3:
                    c ^= 0x17;
                    break;
                default:
                    c ^= 0x52;
                    break;
            }
            chars[i] = c;
        }
        // Entry 39 is the value typeString returns.
        strings[39] = new String(chars).intern();
        return strings;
    }

    /**
     * Set once when the class is initialised and used by every instance; the other static fields
     * have no initializers, so declaring this one last does not change what they hold.
     */
    private static final String[] strings = decodeStrings();
}
