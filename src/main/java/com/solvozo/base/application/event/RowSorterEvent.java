/*
 * Tells listeners of a row sorter what happened, as a SortEventType, and for a new sort can carry
 * the view-to-model row mapping from before it. convertPreviousRowIndicesToModel uses that mapping
 * to turn view rows from before the sort into model rows.
 */
package com.solvozo.base.application.event;

import java.util.EventObject;

/**
 * Event of a row sorter: its sort order changed, or it sorted (and filtered)
 * its rows anew. A <code>SORTED</code> event carries the mapping from the
 * view rows before the sort to the model rows.
 */
public class RowSorterEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The kinds of row sorter events.
	 */
	public enum SortEventType {
		/** The sort order changed. */
		SORT_ORDER_CHANGED,
		/** The rows were sorted anew. */
		SORTED
	}

	private final SortEventType type;

	private final int[] previousRowIndexToModel;

	/**
	 * @param source
	 *            the row sorter
	 * @param type
	 *            the kind of event
	 * @param previousRowIndexToModel
	 *            the model row of each view row before the sort, can be
	 *            <code>null</code>
	 */
	public RowSorterEvent(Object source, SortEventType type, int[] previousRowIndexToModel) {
		super(source);
		this.type = type;
		this.previousRowIndexToModel = previousRowIndexToModel;
	}

	public SortEventType getType() {
		return type;
	}

	/**
	 * Converts view row indices from before the sort to model row indices.
	 * Indices outside of the previous view are left out; without a previous
	 * mapping the indices are returned unchanged.
	 * 
	 * @param previousViewIndices
	 *            view row indices before the sort
	 * @return the model row indices of these rows
	 */
	public int[] convertPreviousRowIndicesToModel(int[] previousViewIndices) {
		if (previousRowIndexToModel == null) {
			// Returns a new array even here, so the caller's array and the result never share
			// storage; a null argument throws NullPointerException in either branch.
			return previousViewIndices.clone();
		}
		int[] modelIndices = new int[previousViewIndices.length];
		int count = 0;
		for (int i = 0; i < previousViewIndices.length; i++) {
			int index = previousViewIndices[i];
			// With a mapping {2, 0, 1} the input {1, 5, -1, 0} becomes {0, 2}: row 1 maps to 0, 5
			// and -1 are dropped, row 0 maps to 2.
			if (index >= 0 && index < previousRowIndexToModel.length) {
				modelIndices[count++] = previousRowIndexToModel[index];
			}
		}
		// Trims the buffer to the rows kept, so dropped indices leave no trailing zeros.
		int[] result = new int[count];
		System.arraycopy(modelIndices, 0, result, 0, count);
		return result;
	}
}
