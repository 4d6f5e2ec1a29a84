/*
 * Tests the server's tree selection model over five paths root/n0 to root/n4. A path's row is its
 * index in the list, and its description is a one-element array holding that index. The first test
 * walks the selection modes: changing mode trims the current selection to what the new mode
 * allows. The second test checks that a selection set on the server is sent as descriptions, and
 * that the client's updateSelection replaces it.
 */
package com.solvozo.base.application.tree;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.base.server.ClientInfoSessionSupport;
import com.solvozo.base.server.IPathConverter;
import com.solvozo.base.server.SessionTestSupport;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.internal.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ULCTreeSelectionModelTest {

	private final List<TreePath> rows = new ArrayList<>();

	private final ULCSession session = ClientInfoSessionSupport.start();

	/**
	 * The rows are filled before the model is built. rows::indexOf gives a path's row, or -1 for a
	 * path not in the list.
	 */
	private final ULCTreeSelectionModel selection = ClientInfoSessionSupport.inSession(session, () -> {
		for (int i = 0; i < 5; i++) {
			rows.add(new TreePath("root").pathByAddingChild("n" + i));
		}
		ULCTreeSelectionModel model = new ULCTreeSelectionModel(rows::indexOf, new IPathConverter() {
			public int[] getDescriptionForPath(TreePath path) {
				return new int[] { rows.indexOf(path) };
			}

			public TreePath getPathForDescription(int[] description) {
				return rows.get(description[0]);
			}
		});
		model.upload();
		return model;
	});

	private TreePath[] paths(int... indices) {
		return Arrays.stream(indices).mapToObj(rows::get).toArray(TreePath[]::new);
	}

	private Set<TreePath> selected() {
		return new HashSet<>(Arrays.asList(selection.getSelectionPaths()));
	}

	private void inSession(Runnable code) {
		SessionTestSupport.inSession(session, code);
	}

	@Test
	void selectsPathsInItsSelectionModes() {
		inSession(() -> selection.setSelectionPaths(paths(0, 2, 3)));
		assertEquals(Set.of(paths(0, 2, 3)), selected());
		// From rows 0, 2 and 3 only row 0 is kept; row 1 is not selected, so 2 and 3 do not join
		// row 0's run.
		inSession(() -> selection.setSelectionMode(ULCTreeSelectionModel.CONTIGUOUS_TREE_SELECTION));
		assertEquals(Set.of(paths(0)), selected());
		// Rows 3 and 4 do not touch row 0, so adding them replaces the selection instead of
		// extending it.
		inSession(() -> selection.addSelectionPaths(paths(3, 4)));
		assertEquals(Set.of(paths(3, 4)), selected());
		assertEquals(3, selection.getMinSelectionRow());
		assertEquals(4, selection.getMaxSelectionRow());
		// Single mode keeps just row 3 of the pair.
		inSession(() -> selection.setSelectionMode(ULCTreeSelectionModel.SINGLE_TREE_SELECTION));
		assertEquals(Set.of(paths(3)), selected());
		// In single mode, adding a path replaces the one already selected.
		inSession(() -> selection.addSelectionPath(rows.get(1)));
		assertEquals(Set.of(paths(1)), selected());
		inSession(() -> selection.removeSelectionPath(rows.get(1)));
		assertTrue(selection.isSelectionEmpty());
	}

	@Test
	void sendsTheSelectionAndTakesTheClientsSelection() {
		// Flushes the upload, so only the selection request is counted afterwards.
		SessionTestSupport.roundTrip(session);
		inSession(() -> selection.setSelectionPaths(paths(2)));
		List<Request> sent = SessionTestSupport.requestsFor(SessionTestSupport.roundTrip(session), selection.getId());
		// The selection goes out as an array of path descriptions: {{2}} for n2.
		assertArrayEquals(new int[][] { { 2 } }, (int[][]) ((Object[]) sent.get(0).getArgs().toObject())[0]);
		// The client reports {1} and {4}, which the converter maps back to n1 and n4.
		SessionTestSupport.invoke(session, selection.getId(), "updateSelection", (Object) new int[][] { { 1 }, { 4 } });
		assertEquals(Set.of(paths(1, 4)), selected());
	}
}
