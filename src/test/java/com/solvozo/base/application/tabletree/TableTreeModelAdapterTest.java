/*
 * Drives the server's table tree model adapter and tree expansion model over a
 * DefaultTableTreeModel, acting as the client. ask invokes an adapter method as the client would
 * and returns the arguments of the single reply. afterChange makes a model change in the session
 * and returns the single request the adapter then sends. The tree is root with children a, which
 * holds a1, and b. The nodes are linked in the session before the adapter is created and uploaded,
 * so the adapter starts from the full tree. Nodes are described as arrays of child indices: {} is
 * the root and {1} is its second child.
 */
package com.solvozo.base.application.tabletree;

import static com.solvozo.base.server.ClientInfoSessionSupport.inSession;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.base.application.tree.TreePath;
import com.solvozo.base.server.ClientInfoSessionSupport;
import com.solvozo.base.server.IPathConverter;
import com.solvozo.base.server.ITreeStructureModel;
import com.solvozo.base.server.SessionTestSupport;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.server.ULCTableTreeModelAdapter;
import com.solvozo.base.server.ULCTreeExpansionModel;
import com.solvozo.base.shared.internal.Request;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A table tree on a DefaultTableTreeModel, through the parts ULCTableTree joins: the model adapter and the
 * expansion model (ULCTableTree itself cannot be made in this build, see the report).
 */
class TableTreeModelAdapterTest {

	private final ULCSession session = ClientInfoSessionSupport.start();

	private final DefaultMutableTableTreeNode root = new DefaultMutableTableTreeNode(new Object[] { "root", 0 });
	private final DefaultMutableTableTreeNode a = new DefaultMutableTableTreeNode(new Object[] { "a", 1 });
	private final DefaultMutableTableTreeNode a1 = new DefaultMutableTableTreeNode(new Object[] { "a1", 2 }, new boolean[] { true, false }, true);
	private final DefaultMutableTableTreeNode b = new DefaultMutableTableTreeNode(new Object[] { "b", 3 }, true);
	private final DefaultTableTreeModel model = new DefaultTableTreeModel(root, new String[] { "name", "n" });

	private final ULCTableTreeModelAdapter adapter = inSession(session, () -> {
		root.add(a);
		a.add(a1);
		root.add(b);
		ULCTableTreeModelAdapter created = new ULCTableTreeModelAdapter(model);
		created.upload();
		return created;
	});

	private Object[] argsTo(int oid, Request[] requests) {
		List<Request> toProxy = SessionTestSupport.requestsFor(requests, oid);
		assertEquals(1, toProxy.size());
		return (Object[]) toProxy.get(0).getArgs().toObject();
	}

	private Object[] ask(String method, Object... args) {
		return argsTo(adapter.getId(), SessionTestSupport.invoke(session, adapter.getId(), method, args));
	}

	private Object[] afterChange(Runnable change) {
		SessionTestSupport.inSession(session, change);
		return argsTo(adapter.getId(), SessionTestSupport.roundTrip(session));
	}

	@Test
	void adapterSendsTheNodesAskedForAndReportsNodeChanges() {
		// Flushes the upload requests, so the answer to the next invoke holds only the adapter's
		// reply.
		SessionTestSupport.roundTrip(session);
		// For each described node the reply lists whether it is a leaf and how many children it
		// has. The root is not a leaf and has 2 children; b, at {1}, is a leaf with none.
		assertEquals(List.of(false, 2, true, 0), ask("requestStructure", (Object) new int[][] { {}, { 1 } })[1]);
		// Asks for nodes {0,0} (a1) and {1} (b) in columns 0 and 1; the values come back row by
		// row: "a1", 2, "b", 3.
		assertEquals(List.of("a1", 2, "b", 3), ask("requestData", new int[][] { { 0, 0 }, { 1 } }, new int[] { 0, 1 })[2]);

		// Inserting c as the third child of root sends the parent's description, empty for the
		// root, and the child index 2.
		Object[] inserted = afterChange(() -> model.insertNodeInto(new DefaultMutableTableTreeNode(new Object[] { "c", 4 }, true), root, 2));
		assertArrayEquals(new int[0], (int[]) inserted[0]);
		assertArrayEquals(new int[] { 2 }, (int[]) inserted[1]);

		// The client's edit is written into a1 on the model. The reply names the parent a as {0},
		// the changed child index 0 and column 0.
		Object[] changed = ask("updateCellValues", new int[][] { { 0, 0 } }, new int[] { 0 }, new Object[] { "A1" });
		assertEquals("A1", a1.getValueAt(0));
		assertArrayEquals(new int[] { 0 }, (int[]) changed[0]);
		assertArrayEquals(new int[] { 0 }, (int[]) changed[1]);
		assertEquals(0, changed[2]);

		// a was the root's child 0. Once it is gone, b moves to index 0, so {0} now resolves to
		// root then b.
		Object[] removed = afterChange(() -> model.removeNodeFromParent(a));
		assertArrayEquals(new int[] { 0 }, (int[]) removed[1]);
		assertEquals(new TreePath(new Object[] { root, b }), adapter.getPathForDescription(new int[] { 0 }));
	}

	@Test
	void expansionModelExpandsAndCollapsesPaths() {
		// The expansion model takes path conversion from the adapter and tree structure from the
		// model, so it reads the same tree with the same index descriptions the adapter uses.
		ULCTreeExpansionModel expansion = inSession(session, () -> {
			ULCTreeExpansionModel created = new ULCTreeExpansionModel(new IPathConverter() {
				public int[] getDescriptionForPath(TreePath path) {
					return adapter.getDescriptionForPath(path);
				}

				public TreePath getPathForDescription(int[] description) {
					return adapter.getPathForDescription(description);
				}
			}, new ITreeStructureModel() {
				public boolean isNull() {
					return false;
				}

				public boolean isLeaf(Object node) {
					return model.isLeaf(node);
				}

				public int getChildCount(Object node) {
					return model.getChildCount(node);
				}

				public Object getChild(Object parent, int position) {
					return model.getChild(parent, position);
				}

				public int getIndexOfChild(Object parentNode, Object childNode) {
					return model.getIndexOfChild(parentNode, childNode);
				}

				public Object getRoot() {
					return model.getRoot();
				}
			});
			created.upload();
			return created;
		});
		// Flushes the expansion model's upload before the expansion is checked.
		SessionTestSupport.roundTrip(session);
		TreePath rootPath = new TreePath(root);
		TreePath aPath = rootPath.pathByAddingChild(a);
		// Expanding a also expands its ancestor root. The root itself is not a row, so the rows
		// are a, a1 and b: 3 rows, with a1 at row 1 and b at row 2.
		SessionTestSupport.inSession(session, () -> expansion.expandPaths(new TreePath[] { aPath }, false));
		assertTrue(expansion.isExpanded(rootPath));
		assertEquals(3, expansion.getRowCount());
		assertEquals(aPath.pathByAddingChild(a1), expansion.getPathForRow(1));
		assertEquals(2, expansion.getRowForPath(rootPath.pathByAddingChild(b)));
		// the client hears the expanded paths with their child counts
		assertEquals(4, ((List<?>) argsTo(expansion.getId(), SessionTestSupport.roundTrip(session))[0]).size());

		// Collapsing a hides a1, leaving the rows a and b; a1 then has no row and gives -1.
		SessionTestSupport.inSession(session, () -> expansion.collapsePaths(new TreePath[] { aPath }, false));
		assertFalse(expansion.isExpanded(aPath));
		assertEquals(2, expansion.getRowCount());
		assertEquals(-1, expansion.getRowForPath(aPath.pathByAddingChild(a1)));
	}
}
