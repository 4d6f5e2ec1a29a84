package com.solvozo.base.application;

import com.valnevo.common.ArrayUtilities;
import com.valnevo.common.AssertUtilities;
import com.solvozo.base.application.dnd.DnDListData;
import com.solvozo.base.application.dnd.IDnDData;
import com.solvozo.base.application.dnd.TransferHandler;
import com.solvozo.base.application.dnd.Transferable;
import com.solvozo.base.application.event.ActionEvent;
import com.solvozo.base.application.event.IActionListener;
import com.solvozo.base.application.event.IListDataListener;
import com.solvozo.base.application.event.IListSelectionListener;
import com.solvozo.base.application.event.ListDataEvent;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.server.CellComponentTemplateStorage;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.IModelAdapterProvider;
import com.solvozo.base.server.ULCListModelAdapter;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.server.dnd.IDnDComponent;
import com.solvozo.base.server.dnd.ULCTransferHandlerAdapter;
import com.solvozo.base.shared.internal.Anything;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List component that displays a set of scrolling cells that can be either selections or actions.
 */
public class ULCList extends ULCComponent implements IDnDComponent {
    private static final int DEFAULT_ROW_HEIGHT = 12;
    private ULCListSelectionModel selectionModel;
    private CellComponentTemplateStorage cellTemplateStorage;
    private SelectionListDataListener listDataListener;

    /**
     * Returns the list model to access underlying data.
     * @return list model
     */
    public IListModel getModel() {
        return model;
    }

    private IListModel model;
    protected ULCListModelAdapter fModelAdapter;
    private IListCellRenderer cellRenderer;
    private Color selectionBackground;
    private Color selectionForeground;
    private int fixedCellHeight;
    private int fixedCellWidth;
    private int visibleRowCount;
    private String actionCommand;
    private Object prototypeCellValue;
    private boolean dragEnabled;
    private TransferHandler transferHandler;
    private ULCTransferHandlerAdapter transferHandlerAdapter;
    private static final String[] STRINGS = {
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2),
            decode("", 57, 81, 52, 28, 2)
    };

    /**
     * Decodes a string by xor-ing its characters with a repeating five-value mask.
     */
    private static String decode(String text, int mask0, int mask1, int mask2, int mask3, int mask4) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = mask0;
                    break;
                case 1:
                    mask = mask1;
                    break;
                case 2:
                    mask = mask2;
                    break;
                case 3:
                    mask = mask3;
                    break;
                default:
                    mask = mask4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Returns the action command used by <code>IActionListener</code>s to distinguish between multiple lists.
     * @return the action command attached to the list
     * @see #setActionCommand
     */
    public String getActionCommand() {
        return actionCommand;
    }

    /**
     * Sets the action command attached to the list.
     * @param actionCommand the action command attached to the list
     */
    public void setActionCommand(String actionCommand) {
        this.actionCommand = actionCommand;
    }


    /**
     * Adds an <code>IActionListener</code> to the list.
     * @param listener the <code>IActionListener</code> to be added
     * @see com.solvozo.base.application.event.IActionListener
     * @see #removeActionListener
     */
    public void addActionListener(IActionListener listener) {
        addListener(STRINGS[2], listener);
    }

    /**
     * Removes an <code>IActionListener</code> from the list.
     * @param listener the <code>IActionListener</code> to be removed
     * @see com.solvozo.base.application.event.IActionListener
     * @see #addActionListener
     */
    public void removeActionListener(IActionListener listener) {
        removeListener(STRINGS[2], listener);
    }

    /**
     * Returns an array of all the Action listeners registered on this ULCList.
     * @return all IActionListener added or an empty array if no listeners have been added
     */
    public IActionListener[] getActionListeners() {
        return (IActionListener[])getListeners(STRINGS[2], IActionListener.class);
    }

    /**
     * Returns an array of all the IListSelectionListener listeners registered on this list.
     *
     * @return all of the IListSelectionListener listeners or an empty array if no selection listener has been added
     */
    public IListSelectionListener[] getListSelectionListeners(){
        return selectionModel.getListSelectionListeners();

    }

    /**
     * Creates an action event, using this list's action command if one is set.
     *
     * @param modifiers   modifiers
     * @param actionCommand action command
     * @return action event
     */
    @Override
    protected ActionEvent createActionEvent(String actionCommand, int modifiers) {
        String command = getActionCommand();
        if (ULCProxy.clientAgentMode == 0) {
            command = command != null ? command : actionCommand;
        }
        return super.createActionEvent(command, modifiers);
    }

    /**
     * Creates an empty list.
     */
    public ULCList() {
        this(ArrayUtilities.OBJECT_EMPTY_ARRAY);
    }

    /**
     * Creates a list with a new ListBackedListModel from a List.
     *
     * @param listData list of objects to show
     * @see com.solvozo.base.application.ULCList.ListBackedListModel
     */
    public ULCList(List listData) {
        this(new ListBackedListModel(listData));
    }

    /**
     * Creates a list with an array of objects as its content.
     *
     * @param listData object array to show
     */
    public ULCList(Object[] listData) {
        this(Arrays.asList(listData));
    }

    /**
     * Creates a ULCList with the specified IListModel.
     *
     * @param dataModel list data model
     * @see IListModel
     */
    public ULCList(IListModel dataModel) {
        if (ULCProxy.clientAgentMode == 0) {
            if (dataModel == null) {
                throw new IllegalArgumentException(STRINGS[9]);
            }
            selectionModel = createSelectionModel();
            selectionForeground = ClientContext.getColor(STRINGS[13]);
            selectionBackground = ClientContext.getColor(STRINGS[15]);
            cellRenderer = null;
            fixedCellHeight = -1;
            fixedCellWidth = -1;
            visibleRowCount = 8; // default row count
            actionCommand = null;
            prototypeCellValue = null;
            dragEnabled = false;
            listDataListener = new SelectionListDataListener();
            cellTemplateStorage = new CellComponentTemplateStorage();
            setModel(dataModel);
            setTransferHandler(createDefaultTransferHandler());
            setAutoscrolls(true);
        }
    }

    private class SelectionListDataListener implements IListDataListener {
        public void contentsChanged(ListDataEvent listDataEvent) {
        }

        public void intervalAdded(ListDataEvent listDataEvent) {
            if (selectionModel != null) {
                int index0 = Math.min(listDataEvent.getIndex0(), listDataEvent.getIndex1());
                int index1 = Math.max(listDataEvent.getIndex0(), listDataEvent.getIndex1());
                selectionModel.insertIndexInterval(index0, index1 - index0 + 1, true);
            }
        }

        public void intervalRemoved(ListDataEvent listDataEvent) {
            if (selectionModel != null) {
                selectionModel.removeIndexInterval(listDataEvent.getIndex0(), listDataEvent.getIndex1());
            }
        }
    }

    private static class ObjectArrayListModel extends AbstractListModel {

        private Object[] items;
        private final static String nullMessage = decode("", 77, 20, 51, 89, 120);

        public ObjectArrayListModel(Object[] listData) {
            if (ULCProxy.clientAgentMode == 0) {
                if (listData == null) {
                    throw new IllegalArgumentException(nullMessage);
                }
                items = listData;
            }
        }

        public int getSize() {
            return items.length;
        }

        public Object getElementAt(int i) {
            return items[i];
        }
    }

    private static class ListBackedListModel extends AbstractListModel {

        private List items;
        private final static String nullMessage = decode("", 32, 113, 19, 59, 37);

        ListBackedListModel(List listData) {
            if (ULCProxy.clientAgentMode == 0) {
                if (listData == null) {
                    throw new IllegalArgumentException(nullMessage);
                }
                items = listData;
            }
        }

        public int getSize() {
            return items.size();
        }

        public Object getElementAt(int i) {
            return items.get(i);
        }
    }

    /**
     * Adds a selection listener.
     *
     * @param listener selection listener
     * @see #removeListSelectionListener
     */
    public void addListSelectionListener(IListSelectionListener listener) {
        selectionModel.addListSelectionListener(listener);
    }

    /**
     * Adds a selection interval to the selection model.
     *
     * @param anchor anchor
     * @param lead   lead
     */
    public void addSelectionInterval(int anchor, int lead) {
        checkIndex(anchor);
        checkIndex(lead);
        selectionModel.addSelectionInterval(anchor, lead);
    }

    /**
     * Clears the selection model.
     */
    public void clearSelection() {
        selectionModel.clearSelection();
    }

    /**
     * Returns a newly created ULCListSelectionModel for selection model initialization.
     *
     * @return a new ULCListSelectionModel
     */
    protected ULCListSelectionModel createSelectionModel() {
        return new ULCListSelectionModel();
    }

    /**
     * Ensures that the item at the given index becomes visible.
     *
     * @param index element index
     */
    public void ensureIndexIsVisible(int index) {
        scrollToIndex(index);
        // request the scrolling once more from a one-shot timer
        final int asyncIndex = index;
        ULCPollingTimer pollingTimer = new ULCPollingTimer(0, new IActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                scrollToIndex(asyncIndex);
            }
        });
        pollingTimer.setRepeats(false);
        pollingTimer.start();
    }

    /**
     * Notifies client to ensure that the visibility of the index-th element.
     * @param index element index
     */
    private void scrollToIndex(int index) {
        invokeUI(STRINGS[17], new Object[]{new Integer(index)});
    }

    /**
     * Preloads cells to ensure cells are rendered at start index to end index.
     *
     * @param startIndex start index
     * @param endIndex   end index
     * @see #preloadAllCells()
     */
    public void preloadCells(int startIndex, int endIndex) {
        AssertUtilities.assertPositiveIntRange(startIndex, endIndex);
        fModelAdapter.preloadCells(startIndex, endIndex);
        upload();
        if (getCellRenderer() != null) {
            requestCellRendererComponents(new int[]{startIndex, endIndex});
        }
    }

    /**
     * Requests client to render cell with index from start index to endIndex.
     *
     * @param indices first value is start index, the second one is end index
     */
    protected void requestCellRendererComponents(int[] indices) {
        List result = new ArrayList(4 * (indices[1] - indices[0] + 1));
        for (int i = indices[0]; i <= indices[1]; i++) {
            Object value = getModel().getElementAt(i);
            result.add(renderCell(this, value, true, true, i));
            result.add(renderCell(this, value, true, false, i));
            result.add(renderCell(this, value, false, true, i));
            result.add(renderCell(this, value, false, false, i));
        }
        invokeUI(STRINGS[16], new Object[]{indices, result});
    }

    /**
     * Preloads all cells to ensure that all cells are rendered.
     */
    public void preloadAllCells() {
        final int count = model.getSize();
        if (ULCProxy.clientAgentMode == 0) {
            if (count == 0) {
                return;
            }
            preloadCells(0, count - 1);
        }
    }

    /**
     * Returns the cell renderer assigned to this ULCList component.
     *
     * @return cell renderer
     */
    public IListCellRenderer getCellRenderer() {
        return cellRenderer;
    }

    /**
     * Returns the fixed cell height. -1 means that ULCList can compute the cell height itself.
     *
     * @return fixed cell height
     */
    public int getFixedCellHeight() {
        return fixedCellHeight;
    }

    /**
     * Returns the fixed cell width. -1 means that ULCList can compute the cell width itself.
     *
     * @return fixed cell width
     */
    public int getFixedCellWidth() {
        return fixedCellWidth;
    }

    /**
     * Returns the visible row count.
     *
     * @return visible row count
     */
    public int getVisibleRowCount() {
        return visibleRowCount;
    }

    /**
     * Returns the maximum selection index.
     *
     * @return maximum selection index
     */
    public int getMaxSelectionIndex() {
        return selectionModel.getMaxSelectionIndex();
    }

    /**
     * Returns the minimum selection index.
     *
     * @return minimum selection index
     */
    public int getMinSelectionIndex() {
        return selectionModel.getMinSelectionIndex();
    }

    /**
     * Returns the selected index.
     *
     * @return the selected index; -1 if nothing is selected
     */
    public int getSelectedIndex() {
        return selectionModel.getMinSelectionIndex();
    }

    /**
     * Returns selected indices.
     *
     * @return selected indices
     */
    public int[] getSelectedIndices() {
        return selectionModel.getSelectedIndices();
    }

    /**
     * Returns selected value.
     *
     * @return selected value
     */
    public Object getSelectedValue() {
        int index = getMinSelectionIndex();
        return (index == -1) ? null : getModel().getElementAt(index);
    }


    /**
     * Returns selected values as an Object array.
     *
     * @return selected values
     */
    public Object[] getSelectedValues() {

        IListModel dataModel = getModel();
        int[] selectedIndices = getSelectedIndices();

        Object[] selectedValues = new Object[selectedIndices.length];

        for (int i = 0; i < selectedValues.length; i++) {
            selectedValues[i] = dataModel.getElementAt(selectedIndices[i]);
        }

        return selectedValues;
    }

    /**
     * Returns the selection background color.
     *
     * @return the background color
     */
    public Color getSelectionBackground() {
        return selectionBackground;
    }

    /**
     * Returns the selection foreground color.
     *
     * @return the foreground color
     */
    public Color getSelectionForeground() {
        return selectionForeground;
    }

    /**
     * Returns the selection mode.
     *
     * @return selection mode
     */
    public int getSelectionMode() {
        return selectionModel.getSelectionMode();
    }

    /**
     * Returns the selection model.
     *
     * @return selection model
     */
    public ULCListSelectionModel getSelectionModel() {
        return selectionModel;
    }

    /**
     * Returns true if index is selected.
     *
     * @param index possibly selected index
     * @return true if selected; false otherwise
     */
    public boolean isSelectedIndex(int index) {
        return selectionModel.isSelectedIndex(index);
    }

    /**
     * Returns true if selection is empty.
     *
     * @return true if nothing is selected
     */
    public boolean isSelectionEmpty() {
        return selectionModel.isSelectionEmpty();
    }

    /**
     * Removes selection listener.
     *
     * @param listSelectionListener selection listener
     */
    public void removeListSelectionListener(IListSelectionListener listSelectionListener) {
        selectionModel.removeListSelectionListener(listSelectionListener);
    }


    /**
     * Removes selection interval.
     *
     * @param index0 start of index range
     * @param index1 end of index range
     */
    public void removeSelectionInterval(int index0, int index1) {
        checkIndex(index0);
        checkIndex(index1);
        selectionModel.removeSelectionInterval(index0, index1);
    }


    /**
     * Specifies the cell renderer to render cells.
     *
     * @param cellRenderer a cell renderer
     */
    public void setCellRenderer(IListCellRenderer cellRenderer) {
        this.cellRenderer = cellRenderer;
        if (ULCProxy.clientAgentMode == 0 && prototypeCellValue != null) {
            setCompositeStateUI(STRINGS[5],
                    new Object[]{prototypeCellValue, createPrototypeRenderer(prototypeCellValue)});
        }
        setStateUI(STRINGS[6], this.cellRenderer != null);
    }


    /**
     * Sets the fixed cell height. The fixed cell height is the height used for all elements.
     * If it is set to -1 the list computes element heights itself.
     *
     * @param fixedCellHeight fixed cell height
     */
    public void setFixedCellHeight(int fixedCellHeight) {
        this.fixedCellHeight = setStateUI(STRINGS[7], this.fixedCellHeight, fixedCellHeight);
    }

    /**
     * Sets the fixed cell width. It is the width used for all elements.
     * If it is set to -1 the list computes the element width itself
     *
     * @param fixedCellWidth fixed cell width
     */
    public void setFixedCellWidth(int fixedCellWidth) {
        this.fixedCellWidth = setStateUI(STRINGS[1], this.fixedCellWidth, fixedCellWidth);
    }

    /**
     * Sets the visible row count.
     *
     * @param visibleRowCount visible row count
     */
    public void setVisibleRowCount(int visibleRowCount) {
        this.visibleRowCount = setStateUI(STRINGS[11], this.visibleRowCount, visibleRowCount);
    }

    /**
     * Sets the assigned list data objects.
     *
     * @param listData an array of Objects containing the items to be displayed in the ULCList.
     */
    public void setListData(Object[] listData) {
        setModel(new ObjectArrayListModel(listData));
    }

    /**
     * Sets the assigned list data objects.
     *
     * @param list List or Vector containing the items to be displayed in the ULCList.
     */
    public void setListData(List list) {
        setModel(new ListBackedListModel(list));
    }

    /**
     * Sets the assigned list data model. This makes a clear() call on the selection model.
     *
     * @param model new list data model
     */
    public void setModel(IListModel model) {
        if (ULCProxy.clientAgentMode == 0) {
            if (model == null) {
                throw new IllegalArgumentException(STRINGS[9]);
            }
            cellTemplateStorage.clear();
        }
        if (model != this.model) {
            if (ULCProxy.clientAgentMode == 0) {
                if (this.model != null) {
                    this.model.removeListDataListener(listDataListener);                
                }
                this.model = model;
            }
            this.model.addListDataListener(listDataListener);
            createModelAdapter();
        }
        selectionModel.clearSelection();
    }

    /**
     * Create a new model adapter.
     */
    protected void createModelAdapter() {
        IModelAdapterProvider provider = ULCSession.currentSession().getModelAdapterProvider();
        fModelAdapter = (ULCListModelAdapter)setStateUI(STRINGS[12],
                provider.getModelAdapter(IListModel.class, model));
    }

    /**
     * Sets the index of the selected item.
     * Setting the index to -1 will clear the selction.
     *
     * @param index selected index
     */
    public void setSelectedIndex(int index) {
        selectionModel.setSelectionInterval(index, index);
    }

    /**
     * Selects the items at the specified indices.
     *
     * @param indices selected indices
     */
    public void setSelectedIndices(int[] indices) {
        selectionModel.clearSelection();
        for (int i = 0; i < indices.length; i++) {
            selectionModel.addSelectionInterval(indices[i], indices[i]);
        }
    }

    /**
     * Selects the specified object from the list.
     *
     * @param value  selected value
     * @param shouldScroll scroll to selected value
     */
    public void setSelectedValue(Object value, boolean shouldScroll) {

        IListModel dataModel = getModel();

        for (int i = 0; i < dataModel.getSize(); i++) {

            if (value != null ? !value.equals(dataModel.getElementAt(i)) : dataModel.getElementAt(i) != null) {
                continue;
            }

            setSelectedIndex(i);

            if (shouldScroll) {
                ensureIndexIsVisible(i);
            }
            return;
        }
        setSelectedIndex(-1);
    }

    /**
     * Sets the selection background color.
     *
     * @param selectionBackground selection background color
     */
    public void setSelectionBackground(Color selectionBackground) {
        this.selectionBackground = (Color)setStateUI(STRINGS[10], this.selectionBackground, selectionBackground);
    }

    /**
     * Sets the selection foreground color.
     *
     * @param selectionForeground selection foreground color
     */
    public void setSelectionForeground(Color selectionForeground) {
        this.selectionForeground = (Color)setStateUI(STRINGS[3], this.selectionForeground, selectionForeground);
    }

    /**
     * Sets the selection interval.
     *
     * @param index0 start index of the interval (inclusive)
     * @param index1 end index of the interval (inclusive)
     */
    public void setSelectionInterval(int index0, int index1) {
        checkIndex(index0);
        checkIndex(index1);
        selectionModel.setSelectionInterval(index0, index1);
    }

    /**
     * Sets the selection mode.
     *
     * @param selectionMode selection mode
     */
    public void setSelectionMode(int selectionMode) {
        selectionModel.setSelectionMode(selectionMode);
    }

    /**
     * Sets the prototype value of list cell. The value is used to calculate preferred height information and so on.
     *
     * @param prototypeCellValue prototype value
     */
    public void setPrototypeCellValue(Object prototypeCellValue) {
        this.prototypeCellValue = prototypeCellValue;
        setCompositeStateUI(STRINGS[5],
                new Object[]{this.prototypeCellValue, createPrototypeRenderer(this.prototypeCellValue)});
    }

    /**
     * Renders the value of the prototype cell.
     *
     * @param value value
     * @return a renderer for the given value
     */
    private IRendererComponent createPrototypeRenderer(Object value) {
        if (ULCProxy.clientAgentMode == 0) {
            if (cellRenderer == null) {
                return null;
            }
        }
        return renderCell(this, value, false, false, 0);
    }

    /**
     * Gets the prototype value of list cell.
     *
     * @return the prototype value
     */
    public Object getPrototypeCellValue() {
        return prototypeCellValue;
    }

    /**
     * Returns the enabled state of drag support.
     *
     * @return true if drag support is enabled. False otherwise
     */
    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /**
     * Sets the enabled state of drag support.
     *
     * @param dragEnabled new value of the dragEnabled property
     */
    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = setStateUI(STRINGS[8], this.dragEnabled, dragEnabled);
    }


    /**
     * Sets the transfer handler that services drop actions and provides data for drag operations.
     *
     * @param newTransferHandler the new transfer handler
     */
    public void setTransferHandler(TransferHandler newTransferHandler) {
        if (newTransferHandler == transferHandler) {
            return;
        }
        if (ULCProxy.clientAgentMode == 0) {
            newTransferHandler = (newTransferHandler != null) ? newTransferHandler : createDefaultTransferHandler();
        }
        transferHandler = newTransferHandler;
        transferHandlerAdapter = new ULCTransferHandlerAdapter(transferHandler.getSourceActions(this),
                transferHandler.getTargetActions(this));
        setStateUI(STRINGS[4], transferHandlerAdapter);
    }

    /**
     * @return a new default transfer handler
     */
    protected TransferHandler createDefaultTransferHandler() {
        return new NullTransferHandler();
    }

    /**
     * Default transfer handler which accepts no drops.
     */
    private static class NullTransferHandler extends TransferHandler {

        @Override
        public int getTargetActions(ULCComponent comp) {
            return 0;
        }

        @Override
        public boolean importData(ULCComponent comp, Transferable t) {
            return false;
        }

        @Override
        public void exportDone(ULCComponent source, Transferable data, int action) {
            // do nothing
        }

    }

    /**
     * @return the transfer handler for this component.
     */
    public TransferHandler getTransferHandler() {
        return transferHandler;
    }

    /** {@inheritDoc} */
    public IDnDData restoreDnDSourceData(Anything dropData) {
        return DnDListData.fromAnything(dropData);
    }

    /** {@inheritDoc} */
    public IDnDData restoreDnDTargetData(Anything dropData) {
        return DnDListData.fromAnything(dropData);
    }


    /** {@inheritDoc} */
    @Override
    protected String getPropertyPrefix() {
        return STRINGS[0];
    }

    /** {@inheritDoc} */
    @Override
    protected IDispatcher createDispatcher() {
        return new ULCListDispatcher();
    }

    /**
     * dispatcher for ULCList
     */
    protected class ULCListDispatcher extends ULCComponentDispatcher {
        /**
         * Requests the renderer components for the given cell range.
         * @param indices first value is start index and second one is end index
         */
        public final void requestCellRendererComponents(final int[] indices) {
            if (indices == null || indices.length < 2 || getCellRenderer() == null) {
                return;
            }
            int startIndex = indices[0];
            int endIndex = Math.min(indices[1], getModel().getSize() - 1);
            if (startIndex < 0 || startIndex > endIndex) {
                return;
            }
            ULCList.this.requestCellRendererComponents(new int[]{startIndex, endIndex});
        }
    }

    /** {@inheritDoc} */
    @Override
    protected String typeString() {
        return STRINGS[19];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI(STRINGS[6], false, cellRenderer != null);
        setStateUI(STRINGS[12], null, fModelAdapter);
        setStateUI(STRINGS[3], ClientContext.getColor(STRINGS[13]), selectionForeground);
        setStateUI(STRINGS[10], ClientContext.getColor(STRINGS[15]), selectionBackground);
        setStateUI(STRINGS[14], null, selectionModel);
        setStateUI(STRINGS[7], -1, fixedCellHeight);
        setStateUI(STRINGS[1], -1, fixedCellWidth);
        setStateUI(STRINGS[11], 8, visibleRowCount);
        setStateUI(STRINGS[8], false, dragEnabled);
        setStateUI(STRINGS[4], null, transferHandlerAdapter);
        if (ULCProxy.clientAgentMode == 0) {
            if (prototypeCellValue != null) {
                setCompositeStateUI(STRINGS[5],
                        new Object[]{prototypeCellValue, createPrototypeRenderer(prototypeCellValue)});
            }
            int cellCount = getModel().getSize();
            if (cellCount <= 0) {
                return;
            }
            int screenRows = ClientContext.getScreenHeight() /
                    (fixedCellHeight > 0 ? fixedCellHeight : DEFAULT_ROW_HEIGHT);
            preloadCells(0, Math.min(screenRows, cellCount - 1));
        }
    }

    /**
     * Check the index value against the bounds.
     * @param index index to check
     */
    private void checkIndex(int index) throws IllegalArgumentException {
        if ((ULCProxy.clientAgentMode == 0 && index < 0) || index >= model.getSize()) {
            throw new IllegalArgumentException(STRINGS[18]);
        }
    }

    private IRendererComponent renderCell(ULCList list, Object value, boolean isSelected, boolean cellHasFocus, int index) {
        IRendererComponent rendererComponent = getCellRenderer().getListCellRendererComponent(
                list, value, isSelected, cellHasFocus, index);
        return (IRendererComponent)cellTemplateStorage.getTemplate(rendererComponent);
    }
}
