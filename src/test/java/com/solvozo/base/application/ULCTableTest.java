/*
 * Tests ULCTable against a shared model of three rows, where column 0 holds Integers and column 1
 * Strings. The table's model adapter is found through the model; client calls to it are simulated
 * with SessionTestSupport.invoke, and server-side model changes are read from the next round trip.
 * argsTo requires exactly one request to the given proxy and returns its arguments. Further tests
 * cover moved columns when editing, the sort decorator the session keeps for the model, and drops
 * reaching the table's transfer handler.
 */
package com.solvozo.base.application;

import static com.solvozo.base.server.ClientInfoSessionSupport.inSession;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.base.application.dnd.DataFlavor;
import com.solvozo.base.application.dnd.DnDTableData;
import com.solvozo.base.application.dnd.TransferHandler;
import com.solvozo.base.application.dnd.Transferable;
import com.solvozo.base.application.table.DefaultTableModel;
import com.solvozo.base.application.table.ITableModel;
import com.solvozo.base.server.ClientInfoSessionSupport;
import com.solvozo.base.server.SessionTestSupport;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.server.ULCTableModelAdapter;
import com.solvozo.base.server.dnd.ULCTransferHandlerAdapter;
import com.solvozo.base.shared.SortOrder;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ULCTableTest {

	private final ULCSession session = ClientInfoSessionSupport.start();

	/**
	 * getColumnClass reports column 0 as Integer, which the sort test relies on to order 9, 10 and
	 * 100 as numbers.
	 */
	private final DefaultTableModel<Object> model = new DefaultTableModel<Object>(
			new Object[][] { { 10, "a" }, { 9, "b" }, { 100, "c" } }, new String[] { "n", "s" }) {
		@Override
		public Class<?> getColumnClass(int column) {
			return column == 0 ? Integer.class : String.class;
		}
	};

	private Object[] argsTo(ULCProxy proxy, Request[] requests) {
		List<Request> toProxy = SessionTestSupport.requestsFor(requests, proxy.getId());
		assertEquals(1, toProxy.size());
		return (Object[]) toProxy.get(0).getArgs().toObject();
	}

	@Test
	void uploadsWithColumnsAndItsAdapterServesAndUpdatesCells() {
		ULCTable table = inSession(session, () -> {
			ULCTable t = new ULCTable(model);
			t.upload();
			return t;
		});
		assertTrue(table.isUploaded());
		assertEquals(2, table.getColumnCount());
		// Column "s" maps back to model index 1.
		assertEquals(1, table.getColumn("s").getModelIndex());
		assertSame(table.getColumnModel(), table.getTableHeader().getColumnModel());

		ULCTableModelAdapter adapter = inSession(session, () -> {
			ULCTableModelAdapter a = ULCTableModelAdapter.getInstance(model);
			a.upload();
			return a;
		});
		SessionTestSupport.roundTrip(session);
		// Rows are asked with 1 and 5 and columns with 1 then 0. The reply lists rows 1 and 2, the
		// rows the three-row model has, and gives each row's values in the requested column order:
		// "b", 9, then "c", 100.
		Object[] data = argsTo(adapter, SessionTestSupport.invoke(session, adapter.getId(), "requestData",
				new int[] { 1, 5 }, new int[] { 1, 0 }));
		assertArrayEquals(new int[] { 1, 2 }, (int[]) data[0]);
		assertEquals(List.of("b", 9, "c", 100), data[2]);

		SessionTestSupport.inSession(session, () -> model.setValueAt("x", 1, 1));
		// The first two values are the changed rows and the last two the model's size. A cell edit
		// gives rows 1 to 1, column 1 and type 0 with 3 rows and 2 columns. addRow gives row 3,
		// column -1, type 1 and 4 rows; removeRow(0) gives row 0, column -1, type -1 and 3 rows.
		assertEquals(Arrays.asList(1, 1, 1, 0, 3, 2), Arrays.asList(argsTo(adapter, SessionTestSupport.roundTrip(session))));
		SessionTestSupport.inSession(session, () -> model.addRow(new Object[] { 5, "d" }));
		assertEquals(Arrays.asList(3, 3, -1, 1, 4, 2), Arrays.asList(argsTo(adapter, SessionTestSupport.roundTrip(session))));
		SessionTestSupport.inSession(session, () -> model.removeRow(0));
		assertEquals(Arrays.asList(0, 0, -1, -1, 3, 2), Arrays.asList(argsTo(adapter, SessionTestSupport.roundTrip(session))));
		// a change without an event resends the model's state
		SessionTestSupport.inSession(session, () -> adapter.tableChanged(null));
	}

	@Test
	void editingAMovedColumnPreloadsItsOwnCellsAndSelectAllOnAnEmptyTableDoesNothing() {
		ULCTable table = inSession(session, () -> {
			ULCTable t = new ULCTable(model);
			t.upload();
			// After the move, view column 0 shows model column 1 ("s").
			t.moveColumn(0, 1);
			return t;
		});
		ULCTableModelAdapter adapter = inSession(session, () -> ULCTableModelAdapter.getInstance(model));
		SessionTestSupport.roundTrip(session);
		// Editing row 2 in view column 0 preloads model column 1 of that row, so the reply names
		// column 1 and the value "c".
		assertTrue(inSession(session, () -> table.editCellAt(2, 0)));
		Object[] data = argsTo(adapter, SessionTestSupport.roundTrip(session));
		assertArrayEquals(new int[] { 1 }, (int[]) data[1]);
		assertEquals(List.of("c"), data[2]);

		// The table has no rows; selectAll must return without failing.
		SessionTestSupport.inSession(session, () -> new ULCTable(new DefaultTableModel<Object>(new Object[0][], new String[] { "n" })).selectAll());
	}

	@Test
	void sortDecoratorShowsTheModelSortedForTheTable() {
		ITableModel decorator = inSession(session, () -> {
			ULCTable table = new ULCTable(model);
			table.setAutoCreateRowSorter(true);
			// Sorting column 0 descending makes the session hold a decorator for the model, and it
			// is read from there.
			table.getRowSorter().setSortColumn(0, SortOrder.DESCENDING);
			return session.getModelDecorators(model).iterator().next();
		});
		assertEquals(3, decorator.getRowCount());
		assertEquals(List.of(100, 10, 9), List.of(decorator.getValueAt(0, 0), decorator.getValueAt(1, 0), decorator.getValueAt(2, 0)));
		// View row 2 holds the smallest value, 9, which is model row 1, so the write lands at
		// model cell (1, 1).
		SessionTestSupport.inSession(session, () -> decorator.setValueAt("z", 2, 1));
		assertEquals("z", model.getValueAt(1, 1));
	}

	@Test
	void dropReachesTheTransferHandlersOfTargetAndSource() {
		List<Object> calls = new ArrayList<>();
		// A one-element array lets the handler's lambda see the flag change between the two drops.
		boolean[] accept = { true };
		ULCTable table = inSession(session, () -> {
			ULCTable t = new ULCTable(model);
			t.setTransferHandler(new TransferHandler() {
				public boolean importData(ULCComponent component, Transferable transferable) {
					calls.add(component);
					calls.add(transferable.getTransferData(DataFlavor.DROP_FLAVOR));
					return accept[0];
				}

				public void exportDone(ULCComponent source, Transferable transferable, int action) {
					calls.add(action);
				}
			});
			return t;
		});
		ULCTransferHandlerAdapter adapter = inSession(session, () -> new ULCTransferHandlerAdapter(3, 3));
		int adapterId = inSession(session, adapter::getId);
		// the hidden keys of the DnD data are blank: the client's data is one blank entry
		Anything data = new Anything();
		data.put("", (Object) null);
		// The table is both drop target and source, and the drop action is 2.
		SessionTestSupport.invoke(session, adapterId, "drop", table, table, data, data, 2);
		accept[0] = false;
		SessionTestSupport.invoke(session, adapterId, "drop", table, table, data, data, 2);
		// Each drop records the target, the transfer data and the action given to exportDone,
		// three calls per drop. The accepted drop reports action 2 and the rejected one reports 0.
		assertEquals(6, calls.size());
		assertSame(table, calls.get(0));
		assertInstanceOf(DnDTableData.class, calls.get(1));
		assertEquals(2, calls.get(2));
		assertSame(table, calls.get(3));
		assertEquals(0, calls.get(5));
	}
}
