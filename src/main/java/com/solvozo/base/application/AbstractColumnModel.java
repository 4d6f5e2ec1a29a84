package com.solvozo.base.application;

import com.solvozo.base.application.event.ColumnModelEvent;
import com.solvozo.base.application.event.IColumnModelListener;
import com.solvozo.base.server.IDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Base class for column models. Keeps the ordered list of columns, the
 * selection model for columns, the column margin and the registered
 * <code>IColumnModelListeners</code>, and mirrors changes to the client.
 * 
 * @see com.solvozo.base.application.event.IColumnModelListener
 */
public abstract class AbstractColumnModel extends ULCProxy {
	private List<AbstractColumn> columns = new ArrayList<AbstractColumn>();

	private ULCListSelectionModel selectionModel;

	/** Flag whether entire columns should be selected. */
	private boolean columnSelectionAllowed = false;

	/** Space between adjacent columns. */
	private int columnMargin = 1;

	protected AbstractColumnModel() {
		selectionModel = createListSelectionModel();
	}

	/**
     * Rebuilds the list of columns in the given order.
     *
     * @param newIndices the registry ids of the columns, in their new order
     */
    protected void updateColumnOrder(int[] newIndices) {
    	columns.clear();
    	for (int i = 0; i < newIndices.length; i++) {
    		AbstractColumn column = (AbstractColumn) getSession().getRegistry().find(newIndices[i]);
    		columns.add(column);
        }
    }

	protected void addAbstractColumn(AbstractColumn column) {
		if (column == null) {
			throw new IllegalArgumentException(decodedStrings[13]);
		}
		columns.add(column);
		addStateUI(decodedStrings[11], column);
		fireColumnAdded(new ColumnModelEvent(this, 0, getColumnCount() - 1));
	}

	protected AbstractColumn getAbstractColumn(int index) {
		return columns.get(index);
	}

	protected int getAbstractColumnIndex(AbstractColumn column) {
		return columns.indexOf(column);
	}

	protected void removeAbstractColumn(AbstractColumn column) {
		int index = columns.indexOf(column);
		if (index == -1)
			return;

		selectionModel.removeIndexInterval(index, index);
		columns.remove(column);
		removeStateUI(decodedStrings[11], column);
		fireColumnRemoved(new ColumnModelEvent(this, index, 0));
	}

	protected void fireColumnAdded(ColumnModelEvent event) {
		dispatchEvent(decodedStrings[1], decodedStrings[2], event);
	}

	protected void fireColumnRemoved(ColumnModelEvent event) {
		dispatchEvent(decodedStrings[1], decodedStrings[7], event);
	}

	protected void fireColumnMoved(ColumnModelEvent event) {
		dispatchEvent(decodedStrings[1], decodedStrings[8], event);
	}
	
	protected ColumnModelEvent createColumnModelEvent(int oldIndex, int newIndex) { 
		return new ColumnModelEvent(this, oldIndex, newIndex);
	}
		
	protected void processColumnModelEvent(String listenerType, String eventType, ColumnModelEvent event) {
		dispatchEvent(listenerType, eventType, event);
	}
	
	protected Class getColumnModelListenerClass() {
		return IColumnModelListener.class;		
	}
		
	protected ULCListSelectionModel createListSelectionModel() {
		return new ULCListSelectionModel();
	}

	/**
	 * Returns the number of columns in the model.
	 * 
	 * @return the number of columns in the model
	 * @see #getColumns
	 */
	public int getColumnCount() {
		return columns.size();
	}

	/**
	 * Returns the index of the column that matches
	 * <code>identifier</code>.
	 * 
	 * @param identifier
	 *            the identifier object to search for
	 * @return the index of the matching column
	 * @exception IllegalArgumentException
	 *                if <code>identifier</code> is <code>null</code> or
	 *                no column matches it
	 */
    public int getColumnIndex(Object identifier) {
		if (identifier == null) {
			throw new IllegalArgumentException(decodedStrings[6]);
		}

		int i = 0;
		for (Iterator it = columns.iterator(); it.hasNext(); i++) {
			if (identifier.equals(((AbstractColumn) it.next()).getIdentifier())) {
				return i;
			}
		}
		throw new IllegalArgumentException(decodedStrings[4] + identifier + decodedStrings[5]);
	}

	/**
	 * Returns the space between the columns. The default is 1.
	 * 
	 * @return the column margin
	 */
	public int getColumnMargin() {
		return columnMargin;
	}

	/**
	 * Returns an <code>Enumeration</code> of the columns in this model.
	 * 
	 * @return an <code>Enumeration</code> of the columns
	 */
	public Enumeration<AbstractColumn> getColumns() {
		return Collections.enumeration(columns);
	}

	/**
	 * Returns <code>true</code> if selection of columns is allowed.
	 * 
	 * @return true if selection is allowed
	 * @see #setColumnSelectionAllowed
	 */
	public boolean getColumnSelectionAllowed() {
		return columnSelectionAllowed;
	}

	/**
	 * Returns the number of columns selected.
	 * 
	 * @return the number of columns selected
	 */
	public int getSelectedColumnCount() {
		return selectionModel.getSelectedIndicesCount();
	}

	/**
	 * Returns the indices of all selected columns.
	 * 
	 * @return an array of integers containing the indices of all selected
	 *         columns
	 * @see #getSelectedColumnCount
	 */
	public int[] getSelectedColumns() {
		return selectionModel.getSelectedIndices();
	}

	/**
	 * Returns the model that keeps track of which columns are selected.
	 * 
	 * @return the <code>ULCListSelectionModel</code> that keeps track of which
	 *         columns are selected
	 */
	public ULCListSelectionModel getSelectionModel() {
		return selectionModel;
	}

	/**
	 * Returns the total width of all the columns.
	 * 
	 * @return the width of all columns
	 */
    public int getTotalColumnWidth() {
		int totalWidth = 0;
		for (Iterator it = columns.iterator(); it.hasNext();) {
			totalWidth += ((AbstractColumn) it.next()).getWidth();
		}
		return totalWidth;
	}

	/**
	 * Moves the column at <code>colIndex</code> to
	 * <code>newIndex</code>. The old column at <code>colIndex </code>
	 * will now be found at <code>newIndex </code>.
	 * 
	 * @param colIndex
	 *            the index of column to be moved
	 * @param newIndex
	 *            the new index of the column
	 * @exception IllegalArgumentException
	 *                if <code>colIndex</code> or <code>newIndex</code>
	 *                are not in the valid range
	 */
	public void moveColumn(int colIndex, int newIndex) {
		if ((colIndex < 0) || (colIndex >= getColumnCount()) || (newIndex < 0) || (newIndex >= getColumnCount())) {
			throw new IllegalArgumentException(decodedStrings[9]);
		}

		if (colIndex == newIndex)
			return;
		AbstractColumn column = columns.get(colIndex);
		
		invokeUI(decodedStrings[10], new Object[] {
				new Integer(colIndex), new Integer(newIndex)
		});
		
		boolean selected = selectionModel.isSelectedIndex(colIndex);
		if (selected) {
			selectionModel.removeSelectionInterval(colIndex, colIndex);
		}
		columns.remove(colIndex);
		columns.add(newIndex, column);
		if (selected) {
			selectionModel.addSelectionInterval(newIndex, newIndex);
		}

		fireColumnMoved(new ColumnModelEvent(this, colIndex, newIndex));
	}

	/**
	 * Sets the margin between columns to <code>newMargin</code>.
	 * 
	 * @param newMargin
	 *            the new margin
	 * @see #getColumnMargin
	 */
	public void setColumnMargin(int newMargin) {
		columnMargin = setStateUI(decodedStrings[3], columnMargin, newMargin);
	}

	/**
	 * Sets whether the columns in this model can be selected.
	 * 
	 * @param flag
	 *            true if columns in this model can be selected; otherwise
	 *            false
	 * @see #getColumnSelectionAllowed
	 */
	public void setColumnSelectionAllowed(boolean flag) {
		columnSelectionAllowed = setStateUI(decodedStrings[0], columnSelectionAllowed, flag);
	}

	/**
	 * Uploads the columns, the column margin, the column selection flag and
	 * the selection model.
	 */
	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		addStatesUI(decodedStrings[11], columns);
		setStateUI(decodedStrings[3], 1, getColumnMargin());
		setStateUI(decodedStrings[0], false, getColumnSelectionAllowed());
		setStateUI(decodedStrings[12], getSelectionModel());
	}

	public void addColumnModelListener(IColumnModelListener l) {
		addListener(decodedStrings[1], l);
	}

	public void removeColumnModelListener(IColumnModelListener l) {
		removeListener(decodedStrings[1], l);
	}

	public IColumnModelListener[] getColumnModelListeners() {
		return (IColumnModelListener[]) getListeners(decodedStrings[1], IColumnModelListener.class);
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new AbstractColumnModelDispatcher();
	}

	public class AbstractColumnModelDispatcher extends ULCProxyDispatcher {
		protected AbstractColumnModelDispatcher() {
			super();
		}
        public final void updateColumnOrder(int[]newIndices){
            AbstractColumnModel.this.updateColumnOrder(newIndices);
        }
		public final ColumnModelEvent createColumnModelEvent(int oldIndex, int newIndex) {
			return AbstractColumnModel.this.createColumnModelEvent(oldIndex, newIndex);
	    }
		public final void processColumnModelEvent(String listenerType, String eventType,  ColumnModelEvent event) {
			AbstractColumnModel.this.processColumnModelEvent(listenerType, eventType, event);
		}				
		public final Class getColumnModelListenerClass() {
			return AbstractColumnModel.this.getColumnModelListenerClass();
		}                
	}

    private static final String[] decodedStrings = {
    	decode(""),
    	decode(""),
    	decode(""),
    	decode(""),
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

    /** XORs each character with a repeating five-value key. */
    private static String decode(String encoded) {
    	char[] chars = encoded.toCharArray();
    	for (int i = 0; i < chars.length; i++) {
    		int key;
    		switch (i % 5) {
    		case 0:
    			key = 78;
    			break;
    		case 1:
    			key = 109;
    			break;
    		case 2:
    			key = 69;
    			break;
    		case 3:
    			key = 59;
    			break;
    		default:
    			key = 50;
    			break;
    		}
    		chars[i] = (char) (chars[i] ^ key);
    	}
    	return new String(chars).intern();
    }
}
