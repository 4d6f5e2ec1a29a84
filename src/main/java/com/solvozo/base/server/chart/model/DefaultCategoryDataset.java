/*
 * Holds numbers in a grid addressed by row and column keys, storing only filled cells in a map
 * keyed by a flat index built from the row index, the column index and the column count. setValue
 * appends unknown keys to the ordered key lists. When it adds a column, it rebuilds every stored
 * index for the wider grid before the new key is counted. Additions, changes and removals are
 * reported through fireDatasetChanged with a CategoryDatasetChangeEvent.
 */
package com.solvozo.base.server.chart.model;

import com.solvozo.base.server.chart.event.CategoryDatasetChangeEvent;
import com.solvozo.base.server.chart.event.DatasetChangeEventType;
import com.solvozo.base.shared.chart.IndexUtilities;
import com.valnevo.common.AssertUtilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultCategoryDataset<R extends Comparable<R>, C extends Comparable<C>, V extends Number> extends AbstractDataset implements ICategoryDataset<R, C, V> {

	private static final long serialVersionUID = 1L;
	/**
	 * Only cells holding a value have entries; a missing key means an empty cell.
	 */
	private final Map<Integer, V> values;
	/**
	 * A key's position in this list is its row index in flat indices; keys are only appended,
	 * never removed.
	 */
	private final List<R> rowKeys;
	private final List<C> columnKeys;
	private static final String[] MESSAGES = { decode(""), decode(""), decode(""), decode("") };

	/** XOR-decodes a string literal with a five-value repeating key. */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 120;
					break;
				case 1:
					key = 69;
					break;
				case 2:
					key = 68;
					break;
				case 3:
					key = 84;
					break;
				default:
					key = 16;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public DefaultCategoryDataset(List<R> rowKeys, List<C> columnKeys) {
		AssertUtilities.assertNotNull(rowKeys, MESSAGES[0]);
		AssertUtilities.assertNotNull(columnKeys, MESSAGES[1]);
		// The lists are copied, so later appends do not touch the caller's lists.
		this.rowKeys = new ArrayList<R>(rowKeys);
		this.columnKeys = new ArrayList<C>(columnKeys);
		this.values = new HashMap<Integer, V>();
	}

	public DefaultCategoryDataset() {
		this(Collections.<R>emptyList(), Collections.<C>emptyList());
	}

	private int itemIndex(int rowIndex, int columnIndex) {
		return IndexUtilities.getIndex(rowIndex, columnIndex, getColumnCount());
	}

	public void setValue(R rowKey, C columnKey, V value) {

		AssertUtilities.assertNotNull(rowKey, MESSAGES[3]);
		AssertUtilities.assertNotNull(columnKey, MESSAGES[2]);

		int rowIndex = rowKeys.indexOf(rowKey);
		if (rowIndex < 0) {
			// New rows go last, so existing flat indices stay valid without remapping.
			rowIndex = rowKeys.size();
			rowKeys.add(rowKey);
		}
		int columnIndex = columnKeys.indexOf(columnKey);
		if (columnIndex < 0) {
			columnIndex = columnKeys.size();
			// the item indices depend on the column count: move the stored values to their new indices
			Map<Integer, V> oldValues = new HashMap<Integer, V>(values);
			values.clear();
			for (Map.Entry<Integer, V> entry : oldValues.entrySet()) {
				// Each key is split by the old column count into row and column, then rebuilt for
				// one more column; with two columns, key 5 splits into row 2, column 1 and is
				// re-indexed for three columns.
				values.put(IndexUtilities.getIndex(entry.getKey() / columnIndex, entry.getKey() % columnIndex, columnIndex + 1), entry.getValue());
			}
			// The key is added only after the remap and before itemIndex below, which reads the
			// column count from this list.
			columnKeys.add(columnKey);
		}
		int itemIndex = itemIndex(rowIndex, columnIndex);
		boolean existingValue = values.containsKey(itemIndex);
		Number oldValue = values.get(itemIndex);
		if (value == null) {
			values.remove(itemIndex);
		} else {
			values.put(itemIndex, value);
		}
		// An event fires when the cell had no entry, or when old and new values differ by equals,
		// checked both ways so that null on either side counts as a change.
		if (!existingValue || ((value != null && !value.equals(oldValue)) || (oldValue != null && !oldValue.equals(value)))) {
			final DatasetChangeEventType eventType = existingValue ? DatasetChangeEventType.CHANGE : DatasetChangeEventType.ADD;
			fireDatasetChanged(new CategoryDatasetChangeEvent<>(this, eventType, rowKey, columnKey, value));
		}
	}

	public void removeValue(R rowKey, C columnKey) {

		AssertUtilities.assertNotNull(rowKey, MESSAGES[3]);
		AssertUtilities.assertNotNull(columnKey, MESSAGES[2]);

		final int rowIndex = rowKeys.indexOf(rowKey);
		// Unknown row or column keys return without firing an event.
		if (rowIndex < 0) {
			return;
		}
		final int columnIndex = columnKeys.indexOf(columnKey);
		if (columnIndex < 0) {
			return;
		}
		values.remove(itemIndex(rowIndex, columnIndex));
		// For known keys, the REMOVE event fires even if the cell held no value.
		fireDatasetChanged(new CategoryDatasetChangeEvent<>(this, DatasetChangeEventType.REMOVE, rowKey, columnKey, null));
	}

	public int getColumnCount() {
		return columnKeys.size();
	}

	public C getColumnKey(int column) {
		return columnKeys.get(column);
	}

	public int getRowCount() {
		return rowKeys.size();
	}

	public R getRowKey(int row) {
		return rowKeys.get(row);
	}

	public V getValue(int row, int column) {
		// An empty cell yields null.
		return values.get(itemIndex(row, column));
	}

}
