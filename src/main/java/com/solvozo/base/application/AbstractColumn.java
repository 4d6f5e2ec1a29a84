/*
 * Holds a table column's model index, width and header value on the server and hands them to the
 * client peer. The index and width are fixed at construction and only sent during the upload. The
 * header value can change later and is sent with each change. The identifier is simply the header
 * value, so renaming a header also changes the identifier.
 */
package com.solvozo.base.application;

/**
 * Base class of the columns of tables and table trees. A column shows the
 * model column at its model index, has a width and a header value; the
 * header value also identifies the column.
 */
public abstract class AbstractColumn extends ULCProxy {

	private static final long serialVersionUID = 1L;

	private static final String MODEL_INDEX = "modelIndex"; //$NON-NLS-1$
	private static final String WIDTH = "width"; //$NON-NLS-1$
	private static final String HEADER_VALUE = "headerValue"; //$NON-NLS-1$

	private final int modelIndex;

	private final int width;

	private Object headerValue;

	protected AbstractColumn(int modelIndex, int width) {
		this.modelIndex = modelIndex;
		this.width = width;
	}

	/**
	 * @return the index of the model column shown in this column
	 */
	public int getModelIndex() {
		return modelIndex;
	}

	/**
	 * @return the width of this column
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @return the value shown in the header of this column
	 */
	public Object getHeaderValue() {
		return headerValue;
	}

	/**
	 * Sets the value shown in the header of this column.
	 * 
	 * @param headerValue
	 *            the new header value
	 */
	public void setHeaderValue(Object headerValue) {
		// The field keeps the value setStateUI returns, as every property setter here does.
		this.headerValue = setStateUI(HEADER_VALUE, this.headerValue, headerValue);
	}

	/**
	 * @return the identifier of this column: its header value
	 */
	public Object getIdentifier() {
		return headerValue;
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		// Index and width are passed without a previous value since they never change after
		// construction.
		setStateUI(MODEL_INDEX, modelIndex);
		setStateUI(WIDTH, width);
		// Null is given as previous value because it is the header value a new column starts with.
		setStateUI(HEADER_VALUE, null, headerValue);
	}

	public class AbstractColumnDispatcher extends ULCProxyDispatcher {

		private static final long serialVersionUID = 1L;

		protected AbstractColumnDispatcher() {
			super();
		}
	}
}
