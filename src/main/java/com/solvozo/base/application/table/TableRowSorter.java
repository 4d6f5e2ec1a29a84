package com.solvozo.base.application.table;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.application.event.IEventListener;
import com.solvozo.base.application.event.IRowSorterListener;
import com.solvozo.base.application.event.RowSorterEvent;
import com.solvozo.base.application.event.TableModelEvent;
import com.solvozo.base.shared.SortOrder;
import com.solvozo.base.shared.SortingState;

import java.io.Serializable;
import java.text.Collator;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

/**
 * {@code TableRowSorter} sorts and filters the rows of an
 * {@link ITableModel} that holds the underlying data.
 */
public class TableRowSorter implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String[] messages = {
			decode(""),
			decode(""),
			decode(""),
			decode("")
	};

	/**
	 * Compares {@code Comparable} values by their natural ordering.
	 */
	private static final Comparator naturalComparator = new ComparableComparator();

	private final ITableModel model;

	private Comparator<?>[] comparators;
	private boolean[] sortable;

	private SortEntry[] sortEntries;

	private int[] modelToView;

	private TableRowFilter rowFilter;
	private CachedRowEntry rowEntry;

	private boolean sortsOnUpdates;
	private final SortingStateSupport sortingStateSupport;

	// XOR with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 80;
					break;
				case 1:
					key = 28;
					break;
				case 2:
					key = 29;
					break;
				case 3:
					key = 109;
					break;
				default:
					key = 123;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Constructs a {@code TableRowSorter} using the specified
	 * {@link ITableModel} for the underlying data.
	 * @param model specified table model, marked not {@code null}.
	 */
	public TableRowSorter(ITableModel model) {
		super();

        AssertUtilities.assertNotNull(model, messages[3]);

        this.model = model;
		sortable = null; // all columns are sortable

		initModelToView(this.model.getRowCount());
		ensureSortEntries(this.model.getRowCount());
		sortingStateSupport = createSortingStateSupport();
	}

	/**
	 * Creates the {@code SortingStateSupport} instance to be used in the
	 * current {@code TableRowSorter}. Override this method to provide a custom
	 * implementation.
	 * 
	 * @return new instance of {@code SortingStateSupport}.
	 */
	protected SortingStateSupport createSortingStateSupport() {
		return new SortingStateSupport();
	}

	/**
	 * Adds the specified {@code IRowSorterListener} to receive
	 * {@link RowSorterEvent} events from this {@code TableRowSorter} when the
	 * sort order or content of the table changes.
	 * 
	 * @param listener
	 *            specified listener to add.
	 * 
	 * @see #removeRowSorterListener(IRowSorterListener)
	 */
	public void addRowSorterListener(IRowSorterListener listener) {
		sortingStateSupport.addRowSorterListener(listener);
	}

	/**
	 * Removes the specified {@code IRowSorterListener} from this
	 * {@code TableRowSorter}.
	 * 
	 * @param listener
	 *            specified listener to remove.
	 * 
	 * @see #addRowSorterListener(IRowSorterListener)
	 */
	public void removeRowSorterListener(IRowSorterListener listener) {
		sortingStateSupport.removeRowSorterListener(listener);
	}

	/**
	 * @return all {@code IRowSorterListener} objects added to this
	 *         {@code TableRowSorter} object.
	 */
	public IEventListener[] getRowSorterListeners() {
		return sortingStateSupport.getRowSorterListeners();
	}

	private void fireSortOrderChanged() {
		fireRowSorterChanged(null, RowSorterEvent.SortEventType.SORT_ORDER_CHANGED);
	}

	/**
	 * Notifies all listeners that the sort order of this row sorter has changed
	 * in some way. This can be triggered as a result of toggling sort order, or
	 * sorting due to a data change such as an insertion, deletion or update.
	 * 
	 * @param changedRowIndices
	 *            specified the affected indices from the model's index space, can be
	 *            {@code null}
	 * @param type
	 *            the event type
	 */
	protected void fireRowSorterChanged(int[] changedRowIndices, RowSorterEvent.SortEventType type) {
		sortingStateSupport.fireRowSorterChanged(createRowSortEvent(changedRowIndices, type));
	}

    /**
     * Creates and returns a <code>RowSorterEvent</code>.
     *
     * @param changedRowIndices specified the affected indices from the
     *        model's index space, can be <code>null</code>
     * @param type the event type
     * @return new instance of <code>RowSorterEvent</code>
     */
    protected RowSorterEvent createRowSortEvent(int[] changedRowIndices, RowSorterEvent.SortEventType type) {
        return new RowSorterEvent(this, type, changedRowIndices);
    }

	private boolean[] createSortableFlags() {
		boolean[] flags = new boolean[getModel().getColumnCount()];
		Arrays.fill(flags, true);
		return flags;
	}

	/**
	 * Called whenever the {@link ITableModel} changed, or the
	 * {@code TableRowSorter} has otherwise been notified of the need for a
	 * re-sort.
	 * 
	 * @param e specified {@link TableModelEvent}
	 */
	public void tableChanged(TableModelEvent e) {
		int firstRow = e.getFirstRow();
		int lastRow = e.getLastRow();

		boolean shouldUpdateMetaData = false;

		if (e.isRowsInsertedEvent()) {
			checkRowRange(firstRow, lastRow);

			sort();

			shouldUpdateMetaData = e.isStructureChangedEvent();

		} else if (e.isRowsDeletedEvent()) {
			checkRowRange(firstRow, lastRow);

			sort();

			shouldUpdateMetaData = e.isStructureChangedEvent();

		} else if (e.isStructureChangedEvent() || e.isDataChangedEvent()) {
			sort();

			shouldUpdateMetaData = e.isStructureChangedEvent();

		} else if (e.isRowsUpdatedEvent()) {
			checkRowRange(firstRow, lastRow);

			if (getSortsOnUpdates()) {
				sort();
			}

			shouldUpdateMetaData = e.isStructureChangedEvent();

		} else if (e.isCellUpdatedEvent()) {
			checkRowRange(firstRow, lastRow);
			checkColumnIndex(e.getColumn());

			if (getSortsOnUpdates()) {
				sort();
			}
			shouldUpdateMetaData = e.isStructureChangedEvent();
		}

		if (shouldUpdateMetaData) {
			sortable = createSortableFlags();

			// drop the cached comparators so they are re-built on demand
			comparators = null;
		}
	}

	/**
	 * @return the {@code sortsOnUpdates} property.
	 * 
	 * @see #setSortsOnUpdates(boolean)
	 */
	public boolean getSortsOnUpdates() {
		return sortsOnUpdates;
	}

	/**
	 * Set to true to re-sort the rows when rows or cells of the underlying
	 * {@link ITableModel} are updated. By default this will be {@code false}.
	 * 
	 * @param sortsOnUpdates specified {@code boolean} value for the {@code sortsOnUpdates} property.
	 * 
	 * @see #getSortsOnUpdates()
	 */
	public void setSortsOnUpdates(boolean sortsOnUpdates) {
		this.sortsOnUpdates = sortsOnUpdates;
	}

	private void checkRowRange(int firstRow, int lastRow) {
		if (firstRow < 0 || lastRow < 0 || firstRow > getModel().getRowCount() || firstRow > lastRow) {
            throw new IndexOutOfBoundsException(messages[2]);
        }
	}

	private void checkColumnIndex(int column) {
		if (column >= getModel().getColumnCount() || column < 0) {
            throw new IndexOutOfBoundsException(messages[1]);
        }
	}

	/**
	 * Clears all sorting states.
	 */
	public void resetSortOrder() {
		sortingStateSupport.clearSortingStates();
	}

	/**
	 * Sets the {@link TableRowFilter}. If non-{@code null} only the rows from
	 * the {@code ITableModel} that pass through the specified {@code filter}
	 * are shown.
	 * 
	 * @param rowFilter
	 *            specified {@code TableRowFilter} to use for row filtering.
	 */
	public void setRowFilter(TableRowFilter rowFilter) {
		this.rowFilter = rowFilter;
		sort();
	}

	/**
	 * @return the {@link TableRowFilter} to use for row filtering.
	 * 
	 * @see #setRowFilter(TableRowFilter)
	 */
	public TableRowFilter getRowFilter() {
		return rowFilter;
	}

	/**
	 * Toggles the sort order of the column at {@code column}. A column that
	 * is not sorted yet becomes the only sorted column with ascending order;
	 * otherwise its order switches to the next sort order.
	 * 
	 * @param column
	 *            specified column to toggle.
	 */
	public void toggleSortOrder(int column) {
		if (!isSortable(column)) {
            return;
        }
		SortingState sortingState = sortingStateSupport.getSortingState(column);
		if (sortingState == null) {
			// clear and create new one with ascending order
			sortingStateSupport.clearSortingStates();

			sortingState = new SortingState(column);
			sortingState.setSortOrder(SortOrder.ASCENDING);
		} else {
			// update order
			sortingState.setSortOrder(SortOrder.getNextSortOrder(sortingState.getSortOrder()));
		}
		sortingStateSupport.addOrUpdate(sortingState);
		sort();
	}

	/**
	 * Sort the rows.
	 * 
	 * Uses the model to determine the new ordering of the filtered values.
	 */
	public void sort() {
		fireSortOrderChanged();

		int[] oldViewToModel = toModelIndices(sortEntries);

		if (getSortOrder() == SortOrder.UNSORTED) {
			buildFilteredIndexes();
            fireRowSorterChanged(oldViewToModel, RowSorterEvent.SortEventType.SORTED);
			return;
		}

		if (getRowFilter() != null) {
			buildFilteredIndexes();
			} else {
				
				initModelToView(getModel().getRowCount());
				ensureSortEntries(getModel().getRowCount());
			}

		Arrays.sort(sortEntries);
		updateViewIndexes(false);

		fireRowSorterChanged(oldViewToModel, RowSorterEvent.SortEventType.SORTED);
	}

	private void initModelToView(int size) {
		if (modelToView == null || modelToView.length != size) {
			modelToView = new int[size];
			for (int i = 0; i < size; i++) {
				modelToView[i] = i;
			}
		}
	}

	private void ensureSortEntries(int size) {
		// replace or prime the entries
		int copyLen = 0;
		if (sortEntries == null) {
			sortEntries = new SortEntry[size];
		} else {
			// use the length before resizing
			copyLen = Math.min(size, sortEntries.length);
			if (sortEntries.length != size) {
				SortEntry[] old = sortEntries;
				sortEntries = new SortEntry[size];
				System.arraycopy(old, 0, sortEntries, 0, copyLen);
			}
		}

		// reset the kept entries and create the missing ones
		for (int i = 0; i < copyLen; i++) {
			sortEntries[i].modelIndex = i;
		}
		for (int i = copyLen; i < size; i++) {
			sortEntries[i] = new SortEntry(this, i);
		}
	}

	private void updateViewIndexes(boolean clearFirst) {
		if (clearFirst) {
			for (int i = modelToView.length - 1; i >= 0; i--) {
				modelToView[i] = -1;
			}
		}
		for (int i = sortEntries.length - 1; i >= 0; i--) {
			modelToView[sortEntries[i].modelIndex] = i;
		}
	}

	private void buildFilteredIndexes() {
		int rowCount = getModel().getRowCount();
		initModelToView(rowCount);

		int removeCount = 0;

		for (int i = 0; i < rowCount; i++) {
			if (isIncluded(i)) {
				// keep this index
                modelToView[i] = i - removeCount;
			} else {
				// remove this index
                modelToView[i] = -1;
                removeCount++;
			}
		}

		ensureSortEntries(rowCount - removeCount);

		for (int i = 0, viewIndex = 0; i < rowCount; i++) {
			if (modelToView[i] != -1) {
				sortEntries[viewIndex++].modelIndex = i;
			}
		}
	}

	private boolean isIncluded(int index) {
		TableRowFilter filter = getRowFilter();
		if (filter == null) {
            return true;
        }
		return filter.include(getRowEntry(index));
	}

	private TableRowFilter.RowEntry getRowEntry(int index) {
		if (rowEntry == null) {
			rowEntry = new CachedRowEntry();
		}
		rowEntry.modelRow = index;
		return rowEntry;
	}

	private int[] toModelIndices(SortEntry[] viewIndexes) {
		if (viewIndexes == null) {
			return new int[0];
		}
		int[] indexes = new int[viewIndexes.length];
		for (int i = 0, max = viewIndexes.length; i < max; i++) {
			indexes[i] = viewIndexes[i].modelIndex;
		}
		return indexes;
	}

	private class CachedRowEntry extends TableRowFilter.RowEntry {

		private static final long serialVersionUID = 1L;
		private int modelRow;

		@Override
		public int getValueCount() {
			return getModel().getColumnCount();
		}

		@Override
		public Object getValue(int index) {
			return getModel().getValueAt(modelRow, index);
		}

		@Override
		public String getStringValue(int index) {
			Object o = getModel().getValueAt(modelRow, index);
			if (o == null) {
                return "";
            }
			String s = o.toString();
			if (s == null) {
                return "";
            }
			return s;
		}

		@Override
		public Integer getIdentifier() {
			return new Integer(modelRow);
		}

		@Override
		public ITableModel getModel() {
			return TableRowSorter.this.model;
		}
	}

	private int compareRows(int row1, int row2) {

		int comparison = 0;
		int sortColumn = getSortColumn();
		SortOrder sortOrder = getSortOrder();
		if (sortOrder == SortOrder.UNSORTED || sortColumn < 0) {
			return row1 - row2;
		}

		Object value1 = getModel().getValueAt(row1, sortColumn);
		Object value2 = getModel().getValueAt(row2, sortColumn);

		if (value1 == null || value2 == null) {
            if (value1 == null && value2 == null) {
                comparison = 0;
            } else if (value1 == null) {
                comparison = -1;
            } else {
                comparison = 1;
            }
		} else {

			Comparator comparator = getComparator(sortColumn);

			if (comparator instanceof Collator) {
				// a Collator compares the string forms of the values
				comparison = comparator.compare(String.valueOf(value1), String.valueOf(value2));
			} else {
				comparison = comparator.compare(value1, value2);
			}

		}
		if (sortOrder == SortOrder.DESCENDING) {
			comparison *= -1;
		}
		if (comparison != 0) {
			return comparison;
		}
		return row1 - row2;
	}

	/**
	 * @return current sort column for rows in model.
	 * 
	 * @see #setSortColumn(int, SortOrder)
	 */
	public int getSortColumn() {
		if (getSortingStates().size() == 0) {
            return -1;
        }
		return getPrimarySortingState().getColumn();
	}

	private SortingState getPrimarySortingState() {
		return getSortingStates().iterator().next();
	}

	/**
	 * Sets the column to use for sorting rows in the {@link ITableModel}
	 * passed in to the constructor and the sort order.
	 * 
	 * @param column
	 *            specified column for sorting rows in model.
	 * @param order
	 *            specified sort order for sorting column.
	 * 
	 * @see #getSortOrder()
	 * @see #getSortColumn()
	 */
	public void setSortColumn(int column, SortOrder order) {
		resetSortOrder();
		SortingState sortingState = createSortingState(column, order);
		sortingStateSupport.addOrUpdate(sortingState);
		sort();
	}

	private Collection<SortingState> getSortingStates() {
		return sortingStateSupport.getSortingStates();
	}

	private static SortingState createSortingState(int column, SortOrder order) {
		SortingState sortingState = new SortingState(column);
		sortingState.setSortOrder(order);
		return sortingState;
	}

	/**
	 * @return current {@link SortOrder}. If the rows are unsorted, returns
	 *         {@code UNSORTED}, otherwise the order of the primary sorting state.
	 * 
	 * @see #setSortColumn(int, SortOrder)
	 */
	public SortOrder getSortOrder() {
		if (getSortingStates().size() == 0) {
            return SortOrder.UNSORTED;
        }
		return getPrimarySortingState().getSortOrder();
	}

	/**
	 * Sets whether or not the column at {@code column} is sortable. By
	 * default columns are sortable.
	 * 
	 * @param column
	 *            specified column for changing sortable status.
	 * @param sortable
	 *            specified sortable value: {@code true} to make sortable,
	 *            {@code false} otherwise.
	 * 
	 * @see #isSortable(int)
	 */
	public void setSortable(int column, boolean sortable) {
		if (this.sortable == null) {
			this.sortable = createSortableFlags();
		}
		this.sortable[column] = sortable;
	}

	/**
	 * @param column
	 *            specified column to check whether is sortable or not.
	 * 
	 * @return {@code true} if the column at {@code column} is sortable
	 *         by calling {@code toggleSortOrder}.
	 */
	public boolean isSortable(int column) {
		if (sortable == null) {
			sortable = createSortableFlags();
		}
		return sortable[column];
	}

	/**
	 * @param column
	 *            specified column to set the comparator for.
	 * @param comparator
	 *            specified comparator to set for column.
	 * 
	 * @see #getComparator(int)
	 */
	public void setComparator(int column, Comparator comparator) {
		checkColumnIndex(column);
		if (comparators == null) {
			comparators = new Comparator[getModel().getColumnCount()];
		}
		comparators[column] = comparator;
	}

	/**
	 * @param column
	 *            specified column to return the comparator for, starting from
	 *            index 0.
	 * 
	 * @return The {@code Comparator} that will be used on the values
	 *         of the column at {@code column}. If there is a {@code Comparator} for the specified {@code column} then it 
	 *         will be returned. Otherwise the following rules are tried in sequence:
	 *         <ol>
	 *         <li>If the column class is {@code String}, then a
	 *         {@code Collator} for the current default {@code Locale} is
	 *         returned</li>
	 *         <li>If the column class is assignable to
	 *         {@code Comparable}, then a {@code Comparator} is returned that
	 *         does the comparison based on natural ordering</li>
	 *         <li>In all other cases, a {@code Collator} is returned, which
	 *         compares the {@code String} values of the elements</li>
	 *         </ol>
	 * 
	 * @see #setComparator(int, Comparator)
	 */
	@SuppressWarnings("unchecked")
	public <T> Comparator<T> getComparator(int column) {
		if (comparators != null && comparators[column] != null) {
			return castComparator(comparators[column]);
		}
		Class columnType = getModel().getColumnClass(column);
		if (columnType == String.class) {
            return castComparator(Collator.getInstance());
        }
		if (Comparable.class.isAssignableFrom(columnType)) {
            return castComparator(naturalComparator);
        }
		return castComparator(Collator.getInstance());
	}

	@SuppressWarnings("unchecked")
	private static <T> Comparator<T> castComparator(Comparator<?> comparator) {
		return (Comparator<T>) comparator;
	}

	/**
	 * @param modelRowIndex
	 *            specified row in model to convert to view.
	 * 
	 * @return given the index of a row in the model, returns the index of the
	 *         row in the view. Returns -1 if the row has been filtered out. If
	 *         there is no sorting or filtering this method returns
	 *         {@code modelRowIndex}.
	 * 
	 * @throws IndexOutOfBoundsException
	 *             if {@code modelRowIndex} is outside the range of the
	 *             underlying model
	 */
	public int convertRowIndexToView(int modelRowIndex) {
        if (modelToView == null) {
            if (modelRowIndex < 0 || modelRowIndex >= getModel().getRowCount()) {
                throw new IndexOutOfBoundsException(messages[0]);
            }
            return modelRowIndex;
        }
        return modelToView[modelRowIndex];
	}

	/**
	 * @param viewRowIndex
	 *            specified row in view to convert to model.
	 * 
	 * @return given the index of a row in the view, returns the index of the
	 *         corresponding row in the model.  If there is no
	 *         sorting or filtering, this method returns {@code viewRowIndex}.
	 * 
	 * @throws IndexOutOfBoundsException
	 *             if {@code viewRowIndex} is outside the range of the view
	 */
	public int convertRowIndexToModel(int viewRowIndex) {
        if (sortEntries == null) {
            if (viewRowIndex < 0 || viewRowIndex >= getModel().getRowCount()) {
                throw new IndexOutOfBoundsException(messages[0]);
            }
            return viewRowIndex;
        }
        return sortEntries[viewRowIndex].modelIndex;
	}

	/**
	 * @return {@link ITableModel} used as the underlying data.
	 */
	public ITableModel getModel() {
		return model;
	}

	/**
	 * @return number of viewable rows.
	 */
	public int getViewRowCount() {
		if (sortEntries != null) {
			return sortEntries.length;
		}
		return getModel().getRowCount();
	}

	private static class ComparableComparator<T extends Comparable<? super T>> implements Comparator<T>, Serializable {
		private static final long serialVersionUID = 1L;

		public int compare(T o1, T o2) {
			return o1.compareTo(o2);
		}
	}

	/*
	 * A view row pointing to its row in the model.
	 */
	private static class SortEntry implements Comparable<SortEntry>, Serializable {
		private static final long serialVersionUID = 1L;
		final TableRowSorter sorter;
		int modelIndex;

		SortEntry(TableRowSorter sorter, int index) {
			this.sorter = sorter;
			modelIndex = index;
		}

		public int compareTo(
                SortEntry o) {
			return sorter.compareRows(modelIndex, o.modelIndex);
		}
	}
}
