/*
 * Mirrors a category dataset, a grid of values addressed by row and column keys, to its
 * client-side counterpart. A full upload sends the row keys, the column keys and a map from a
 * flattened cell index to each non-null value. Incremental events send only one cell's row and
 * column keys, plus the value for ADD or CHANGE. datasetChanged picks the full or incremental path
 * and then hands each handled event to the superclass, while getUITypeName supplies the client
 * type name from the same lookup table.
 */
package com.solvozo.base.server.chart.adapter;

import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.chart.event.CategoryDatasetChangeEvent;
import com.solvozo.base.server.chart.event.DatasetChangeEvent;
import com.solvozo.base.server.chart.event.DatasetChangeEventType;
import com.solvozo.base.server.chart.model.ICategoryDataset;
import com.solvozo.base.shared.chart.IndexUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ULCCategoryDatasetAdapter<R extends Comparable<R>, C extends Comparable<C>, V extends Number> extends
		ULCDatasetAdapter<ICategoryDataset<R, C, V>> {

	private static final long serialVersionUID = 1L;

	public ULCCategoryDatasetAdapter(ICategoryDataset<R, C, V> dataset) {
		super(dataset);
	}

	@SuppressWarnings("deprecation")
	private Map<Integer, V> getValueMap() {

		final int rows = getDataset().getRowCount();
		final int columns = getDataset().getColumnCount();

		final Map<Integer, V> dataValues = new HashMap<Integer, V>();
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < columns; col++) {
				V value = getDataset().getValue(row, col);
				if (value != null) {
					int index = IndexUtilities.getIndex(row, col, columns);
					dataValues.put(index, value);
				}
			}
		}
		return dataValues;
	}

	@SuppressWarnings("deprecation")
	private List<C> getColumnKeys() {
		int columnCount = getDataset().getColumnCount();
		List<C> columnKeys = new ArrayList<C>(columnCount);
		for (int column = 0; column < columnCount; column++) {
			columnKeys.add(getDataset().getColumnKey(column));
		}
		return columnKeys;
	}

	@SuppressWarnings("deprecation")
	private List<R> getRowKeys() {
		int rowCount = getDataset().getRowCount();
		List<R> rowKeys = new ArrayList<R>(rowCount);
		for (int row = 0; row < rowCount; row++) {
			rowKeys.add(getDataset().getRowKey(row));
		}
		return rowKeys;
	}

	@Override
	protected String getUITypeName() {
		return lookupStrings[1];
	}

	@Override
	protected void uploadDatasetState() {
		// Superclass state goes first, then row keys, column keys and the value map as one
		// composite update.
		super.uploadDatasetState();
		setCompositeStateUI(lookupStrings[0], new Object[] { getRowKeys(), getColumnKeys(), getValueMap() });
	}

	@Override
	@SuppressWarnings({ "deprecation", "unchecked" })
	public void datasetChanged(DatasetChangeEvent event) {
		// ADJUSTING re-sends the whole grid; every other type is cast to
		// CategoryDatasetChangeEvent, so those events must be of that class or the cast throws
		// ClassCastException.
		if (DatasetChangeEventType.ADJUSTING.equals(event.getType())) {
			uploadDatasetState();
		} else {
			CategoryDatasetChangeEvent<R, C, V> catChartEvent = (CategoryDatasetChangeEvent<R, C, V>) event;
			switch (event.getType()) {
			case ADD:
			// ADD and CHANGE send the same single-cell update of row key, column key and value.
			case CHANGE:
				setCompositeStateUI(lookupStrings[4], new Object[] { catChartEvent.getRowKey(),
						catChartEvent.getColumnKey(), catChartEvent.getValue() });
				break;
			case REMOVE:
				// Removal needs only the two keys that identify the cell.
				invokeUI(lookupStrings[3], new Object[] { catChartEvent.getRowKey(), catChartEvent.getColumnKey() });
				break;
			default:
				// Types other than ADJUSTING, ADD, CHANGE and REMOVE end here, before the
				// superclass sees the event.
				throw new AssertionError(lookupStrings[2]);
			}
		}
		super.datasetChanged(event);
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCCategoryDatasetAdapterDispatcher();
	}

	protected class ULCCategoryDatasetAdapterDispatcher extends
			ULCDatasetAdapter<ICategoryDataset<R, C, V>>.ULCDatasetAdapterDispatcher {

		protected ULCCategoryDatasetAdapterDispatcher() {
			super();
		}

	}

	/**
	 * Slots by use: 0 the full-state property, 1 the client type name, 2 the assertion message, 3
	 * the remove call, 4 the single-cell update.
	 */
	private static final String[] lookupStrings;
	static {
		String[] stringArray = new String[5];
		stringArray[0] = "".intern();
		stringArray[1] = "".intern();
		stringArray[2] = "".intern();
		stringArray[3] = "".intern();
		stringArray[4] = "".intern();
		lookupStrings = stringArray;
	}
}
