/*
 * A table column that carries an optional cell renderer, cell editor and header renderer. Each
 * setter stores its value and sends whether it is non-null as a UI state flag. uploadStateUI sends
 * all three flags again after the superclass upload. The no-argument and one-argument constructors
 * default to model column 0 and width 75.
 */
package com.solvozo.base.application.table;

import com.solvozo.base.application.AbstractColumn;
import com.solvozo.base.server.IDispatcher;

public class ULCTableColumn extends AbstractColumn {

	private static final long serialVersionUID = 1L;

	private ITableCellRenderer cellRenderer;
	private ITableCellEditor cellEditor;
	private ITableCellRenderer headerRenderer;

	public ULCTableColumn() {
		this(0, 75, null, null);
	}

	public ULCTableColumn(int modelColumn) {
		this(modelColumn, 75, null, null);
	}

	public ULCTableColumn(int modelColumn, int width) {
		this(modelColumn, width, null, null);
	}

	/**
	 * The header renderer always starts null and is set only through setHeaderRenderer.
	 */
	public ULCTableColumn(int modelColumn, int width, ITableCellRenderer cellRenderer, ITableCellEditor cellEditor) {
		super(modelColumn, width);
		this.cellRenderer = cellRenderer;
		this.cellEditor = cellEditor;
	}

	public ITableCellEditor getCellEditor() {
		return cellEditor;
	}

	public ITableCellRenderer getCellRenderer() {
		return cellRenderer;
	}
	
	public ITableCellRenderer getHeaderRenderer() {
		return headerRenderer;
	}

	public void setCellEditor(ITableCellEditor cellEditor) {
		this.cellEditor = cellEditor;
		// Key index 1 is the editor flag, 2 the header renderer flag and 3 the cell renderer flag;
		// index 0 serves as the type string.
		setStateUI(stateKeys[1], this.cellEditor != null);
	}

	public void setCellRenderer(ITableCellRenderer cellRenderer) {
		this.cellRenderer = cellRenderer;
		setStateUI(stateKeys[3], this.cellRenderer != null);
	}

	public void setHeaderRenderer(ITableCellRenderer headerRenderer) {
		this.headerRenderer = headerRenderer;
		setStateUI(stateKeys[2], this.headerRenderer != null);
	}
	
	private final static String stateKeys[] = { "", "", "", "" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	protected String typeString() {
		return stateKeys[0];
	}
	
	/**
	 * Only the presence of each object, not the object itself, is sent as state here.
	 */
	protected void uploadStateUI() {
		super.uploadStateUI();
		setStateUI(stateKeys[3], cellRenderer != null);
		setStateUI(stateKeys[1], cellEditor != null);
		setStateUI(stateKeys[2], headerRenderer != null);
	}

	/**
	 * Supplies the inner dispatcher, which adds nothing beyond AbstractColumnDispatcher.
	 */
	protected IDispatcher createDispatcher() {
		return new ULCTableColumnDispatcher();
	}

	protected class ULCTableColumnDispatcher extends AbstractColumnDispatcher
	{

		private static final long serialVersionUID = 1L;

		protected ULCTableColumnDispatcher() 
		{
			super();
        }
	}
	
}
