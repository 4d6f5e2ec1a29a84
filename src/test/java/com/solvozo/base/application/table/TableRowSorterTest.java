/*
 * Tests TableRowSorter on a three-row model of Integers and Strings, outside any session.
 * viewToModel maps each view row to its model row and checks that converting back gives the same
 * view row. filtered sets a filter and reads that mapping. The sorter learns of model changes only
 * in the last test, where it is registered as a table model listener.
 */
package com.solvozo.base.application.table;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solvozo.base.application.event.RowSorterEvent;
import com.solvozo.base.shared.SortOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class TableRowSorterTest {

	/**
	 * Column 0 holds 10, 9, 100 and column 1 holds "b", "a", "C". Ascending strings below come out
	 * a, b, C, which a plain code-point comparison would not give, since "C" sorts before "a"
	 * there.
	 */
	private final DefaultTableModel<Object> model = new DefaultTableModel<Object>(
			new Object[][] { { 10, "b" }, { 9, "a" }, { 100, "C" } }, new String[] { "n", "s" }) {
		@Override
		public Class<?> getColumnClass(int column) {
			return column == 0 ? Integer.class : String.class;
		}
	};

	private final TableRowSorter sorter = new TableRowSorter(model);

	private int[] viewToModel() {
		int[] rows = new int[sorter.getViewRowCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = sorter.convertRowIndexToModel(i);
			assertEquals(i, sorter.convertRowIndexToView(rows[i]));
		}
		return rows;
	}

	private int[] filtered(TableRowFilter filter) {
		sorter.setRowFilter(filter);
		return viewToModel();
	}

	@Test
	void sortsNumbersAsNumbersAndStringsAsStrings() {
		sorter.setSortColumn(0, SortOrder.ASCENDING);
		// Ascending numbers 9, 10, 100 are model rows 1, 0, 2.
		assertArrayEquals(new int[] { 1, 0, 2 }, viewToModel());
		sorter.setSortColumn(0, SortOrder.DESCENDING);
		assertArrayEquals(new int[] { 2, 0, 1 }, viewToModel());

		// Toggling a new column starts ascending, then goes to descending, and a third toggle goes
		// to UNSORTED, which brings back model order.
		sorter.toggleSortOrder(1);
		assertEquals(SortOrder.ASCENDING, sorter.getSortOrder());
		assertArrayEquals(new int[] { 1, 0, 2 }, viewToModel());
		sorter.toggleSortOrder(1);
		assertArrayEquals(new int[] { 2, 0, 1 }, viewToModel());
		sorter.toggleSortOrder(1);
		assertEquals(SortOrder.UNSORTED, sorter.getSortOrder());
		assertArrayEquals(new int[] { 0, 1, 2 }, viewToModel());
	}

	@Test
	void filtersWithRegexNumberAndCombinations() {
		TableRowFilter ab = TableRowFilter.regexFilter("^[ab]$", new int[] { 1 });
		TableRowFilter over9 = TableRowFilter.numberFilter(TableRowFilter.ComparisonType.AFTER, 9, new int[] { 0 });
		// The regex on column 1 keeps "b" and "a" (rows 0 and 1). Row 2 has no view row, so
		// converting it gives -1.
		assertArrayEquals(new int[] { 0, 1 }, filtered(ab));
		assertEquals(-1, sorter.convertRowIndexToView(2));
		// AFTER 9 keeps 10 and 100 and drops 9 itself.
		assertArrayEquals(new int[] { 0, 2 }, filtered(over9));
		// a number filter on every column passes over the text column
		assertArrayEquals(new int[] { 0, 2 }, filtered(TableRowFilter.numberFilter(TableRowFilter.ComparisonType.AFTER, 9, new int[0])));
		// Only row 0 passes both filters, either filter keeps all three rows, and the negated
		// regex keeps row 2 alone.
		assertArrayEquals(new int[] { 0 }, filtered(TableRowFilter.andFilter(Arrays.asList(ab, over9))));
		assertArrayEquals(new int[] { 0, 1, 2 }, filtered(TableRowFilter.orFilter(Arrays.asList(ab, over9))));
		assertArrayEquals(new int[] { 2 }, filtered(TableRowFilter.notFilter(ab)));
		// a filtered view is sorted too
		sorter.setSortColumn(0, SortOrder.DESCENDING);
		assertArrayEquals(new int[] { 2 }, filtered(TableRowFilter.notFilter(ab)));
		// Under the descending sort, rows 0 (10) and 1 (9) keep that order.
		assertArrayEquals(new int[] { 0, 1 }, filtered(ab));
	}

	@Test
	void listenersHearSortEventsWithThePreviousOrder() {
		List<RowSorterEvent> events = new ArrayList<>();
		sorter.addRowSorterListener(events::add);
		sorter.setSortColumn(0, SortOrder.DESCENDING);
		// Events from the first sort are cleared, so only those of the change to ascending remain:
		// first SORT_ORDER_CHANGED, then SORTED last.
		events.clear();
		sorter.setSortColumn(0, SortOrder.ASCENDING);
		assertEquals(RowSorterEvent.SortEventType.SORT_ORDER_CHANGED, events.get(0).getType());
		RowSorterEvent sorted = events.get(events.size() - 1);
		assertEquals(RowSorterEvent.SortEventType.SORTED, sorted.getType());
		// view rows 0 and 2 before the sort were model rows 2 and 1; 5 was no row
		assertArrayEquals(new int[] { 2, 1 }, sorted.convertPreviousRowIndicesToModel(new int[] { 0, 2, 5 }));
	}

	@Test
	void resortsWhenRowsAreAddedOrRemoved() {
		// Adding 5 gives 10, 9, 100, 5, sorted as model rows 3, 1, 0, 2. Removing row 1 (9) leaves
		// 10, 100, 5, sorted as 2, 0, 1.
		model.addTableModelListener(sorter::tableChanged);
		sorter.setSortColumn(0, SortOrder.ASCENDING);
		model.addRow(new Object[] { 5, "d" });
		assertArrayEquals(new int[] { 3, 1, 0, 2 }, viewToModel());
		model.removeRow(1);
		assertArrayEquals(new int[] { 2, 0, 1 }, viewToModel());
	}
}
