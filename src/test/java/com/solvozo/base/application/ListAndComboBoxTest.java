/*
 * Tests that list and combo box models reach the client through the adapters that getInstance
 * finds for each model. Server-side model changes turn into requests to the adapter. Client calls
 * such as requestData, updateSelection and updateSelectedItem are simulated with
 * SessionTestSupport.invoke. The args helper requires exactly one request to the adapter in an
 * answer and returns its argument array, so each step is checked on its own round trip.
 */
package com.solvozo.base.application;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solvozo.base.application.event.ActionEvent;
import com.solvozo.base.application.event.ListDataEvent;
import com.solvozo.base.server.ClientInfoSessionSupport;
import com.solvozo.base.server.SessionTestSupport;
import com.solvozo.base.server.ULCComboBoxModelAdapter;
import com.solvozo.base.server.ULCListModelAdapter;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.internal.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Lists and combo boxes in an uploaded window: their model adapters send rows and model changes, and the client's
 * selection reaches the server's selection.
 */
class ListAndComboBoxTest {

	private final ULCSession session = ClientInfoSessionSupport.start();

	@Test
	void listAdapterSendsRequestedRowsAndChangesAndTheClientSelects() {
		DefaultListModel model = new DefaultListModel(new Object[] { "a", "b", "c" });
		// inWindow must run inside the session, so it is called within inSession here.
		ULCList list = ClientInfoSessionSupport.inSession(session, () -> inWindow(new ULCList(model)));
		// The adapter is found through the model, not through the list, and its id is read inside
		// the session.
		int adapterId = ClientInfoSessionSupport.inSession(session, () -> ULCListModelAdapter.getInstance(model).getId());
		// the upload preloads the first rows
		Object[] rows = args(SessionTestSupport.roundTrip(session), adapterId);
		// Argument 1 holds the row values; the upload preloads "a" alone.
		assertEquals(Arrays.asList("a"), rows[1]);

		// The reply echoes the requested indices in argument 0 and gives their values, "b" and
		// "c", in argument 1.
		rows = args(SessionTestSupport.invoke(session, adapterId, "requestData", new int[] { 1, 2 }), adapterId);
		assertArrayEquals(new int[] { 1, 2 }, (int[]) rows[0]);
		assertEquals(Arrays.asList("b", "c"), rows[1]);

		SessionTestSupport.inSession(session, () -> model.add("d"));
		// After "d" is added the model has 4 elements and the new one sits at index 3, giving 4,
		// 3, 3 and the event type. Removing index 0 then gives size 3 and interval 0 to 0.
		assertArrayEquals(new Object[] { 4, 3, 3, ListDataEvent.INTERVAL_ADDED }, args(SessionTestSupport.roundTrip(session), adapterId));
		SessionTestSupport.inSession(session, () -> model.remove(0));
		assertArrayEquals(new Object[] { 3, 0, 0, ListDataEvent.INTERVAL_REMOVED }, args(SessionTestSupport.roundTrip(session), adapterId));

		int selectionId = ClientInfoSessionSupport.inSession(session, () -> list.getSelectionModel().getId());
		// The cast to Object makes the int[][] a single vararg instead of the varargs array
		// itself. The model is now b, c, d, so selecting 0 and 1 selects "b" and "c".
		SessionTestSupport.invoke(session, selectionId, "updateSelection", (Object) new int[][] { { 0, 1 } });
		assertArrayEquals(new int[] { 0, 1 }, list.getSelectedIndices());
		assertEquals(1, list.getMaxSelectionIndex());
		assertArrayEquals(new Object[] { "b", "c" }, list.getSelectedValues());

		// several removed elements each reach the client, the last first
		SessionTestSupport.inSession(session, () -> model.removeAll(new Object[] { "b", "d" }));
		// The model b, c, d loses "d" at index 2 first (size 2, interval 2 to 2) and then "b" at
		// index 0 (size 1, interval 0 to 0).
		List<Request> removed = SessionTestSupport.requestsFor(SessionTestSupport.roundTrip(session), adapterId);
		assertArrayEquals(new Object[] { 2, 2, 2, ListDataEvent.INTERVAL_REMOVED }, (Object[]) removed.get(0).getArgs().toObject());
		assertArrayEquals(new Object[] { 1, 0, 0, ListDataEvent.INTERVAL_REMOVED }, (Object[]) removed.get(1).getArgs().toObject());
	}

	@Test
	void aSingleSelectionStaysSingleWhenRowsAreInsertedBeforeIt() {
		DefaultListModel model = new DefaultListModel(new Object[] { "a", "b" });
		ULCList list = ClientInfoSessionSupport.inSession(session, () -> {
			ULCList l = new ULCList(model);
			l.setSelectionMode(ULCListSelectionModel.SINGLE_SELECTION);
			// Single selection at index 1, which is "b".
			l.setSelectedIndex(1);
			return l;
		});
		// Inserting "x" at index 1 moves "b" to index 2. The selection follows it and still holds
		// one index.
		SessionTestSupport.inSession(session, () -> model.add(1, "x"));
		assertArrayEquals(new int[] { 2 }, list.getSelectedIndices());
	}

	@Test
	void aListWithAFixedCellHeightOfZeroPreloadsItsFirstRows() {
		DefaultListModel model = new DefaultListModel(new Object[] { "a", "b" });
		ClientInfoSessionSupport.inSession(session, () -> {
			ULCList list = new ULCList(model);
			// A fixed cell height of 0 still lets the upload preload the first row, "a".
			list.setFixedCellHeight(0);
			return inWindow(list);
		});
		int adapterId = ClientInfoSessionSupport.inSession(session, () -> ULCListModelAdapter.getInstance(model).getId());
		assertEquals(Arrays.asList("a"), args(SessionTestSupport.roundTrip(session), adapterId)[1]);
	}

	@Test
	void comboBoxAdapterSendsModelChangesAndTheClientSelects() {
		DefaultComboBoxModel model = new DefaultComboBoxModel(new Object[] { "a", "b" });
		ULCComboBox combo = ClientInfoSessionSupport.inSession(session, () -> inWindow(new ULCComboBox()));
		SessionTestSupport.inSession(session, () -> combo.setModel(model));
		// This round trip drains the requests from setModel, so each later round trip holds only
		// one model change.
		SessionTestSupport.roundTrip(session);
		int adapterId = ClientInfoSessionSupport.inSession(session, () -> ULCComboBoxModelAdapter.getInstance(model).getId());

		SessionTestSupport.inSession(session, () -> model.addElement("c"));
		// Appending "c" to a, b sends interval 2 to 2 together with the added value.
		assertArrayEquals(new Object[] { 2, 2, List.of("c") }, args(SessionTestSupport.roundTrip(session), adapterId));
		SessionTestSupport.inSession(session, () -> model.removeElementAt(1));
		// Removing index 1 ("b") sends only the interval, 1 to 1.
		assertArrayEquals(new Object[] { 1, 1 }, args(SessionTestSupport.roundTrip(session), adapterId));

		SessionTestSupport.invoke(session, adapterId, "updateSelectedItem", "c");
		// The model is now a, c, so the client's "c" is at index 1.
		assertEquals("c", combo.getSelectedItem());
		assertEquals(1, combo.getSelectedIndex());

		// an item added to a model whose selection stays is no selection change
		List<ActionEvent> fired = new ArrayList<>();
		SessionTestSupport.inSession(session, () -> {
			// The anonymous combo records fired events instead of passing them on. Clearing the
			// list after construction drops anything the constructor fired, so only the reaction
			// to adding "d" is left.
			new ULCComboBox(model) {
				@Override
				protected void fireActionPerformed(ActionEvent e) {
					fired.add(e);
				}
			};
			fired.clear();
			model.addElement("d");
		});
		assertEquals(List.of(), fired);
	}

	/**
	 * Runs only inside a session; the window is visible before the add, so the component is
	 * uploaded through the add request.
	 */
	private static <T extends ULCComponent> T inWindow(T component) {
		ULCWindow window = new ULCWindow();
		window.setVisible(true);
		window.add(component);
		return component;
	}

	/**
	 * @return the arguments of the only request to the given proxy
	 */
	private static Object[] args(Request[] answer, int oid) {
		List<Request> requests = SessionTestSupport.requestsFor(answer, oid);
		assertEquals(1, requests.size());
		return (Object[]) requests.get(0).getArgs().toObject();
	}
}
