/*
 * Checks the plain tree model and tree paths. The first test records each listener event as a
 * string of its path, first child index and first child, so the expected list fixes the order and
 * content of the events for the inserts, a value change and a removal. The second test checks path
 * parents, equality and descendant tests, and how TreePathSet drops descendant paths.
 */
package com.solvozo.base.application.tree;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.base.application.event.ITreeModelListener;
import com.solvozo.base.application.event.TreeModelEvent;
import com.solvozo.base.server.TreePathSet;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TreeModelTest {

	@Test
	void insertsAndRemovesNodesWithMatchingEvents() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		DefaultMutableTreeNode a = new DefaultMutableTreeNode("a");
		DefaultMutableTreeNode b = new DefaultMutableTreeNode("b", true);
		DefaultTreeModel model = new DefaultTreeModel(root);
		List<String> events = new ArrayList<>();
		model.addTreeModelListener(new ITreeModelListener() {
			public void treeNodesChanged(TreeModelEvent e) {
				events.add("changed " + e.getTreePath() + " " + e.getChildIndices()[0]);
			}

			public void treeNodesInserted(TreeModelEvent e) {
				events.add("inserted " + e.getTreePath() + " " + e.getChildIndices()[0] + " " + e.getChildren()[0]);
			}

			public void treeNodesRemoved(TreeModelEvent e) {
				events.add("removed " + e.getTreePath() + " " + e.getChildIndices()[0] + " " + e.getChildren()[0]);
			}

			public void treeStructureChanged(TreeModelEvent e) {
				events.add("structure " + e.getTreePath());
			}
		});
		model.insertNodeInto(a, root, 0);
		model.insertNodeInto(b, a, 0);
		assertArrayEquals(new Object[] { root, a, b }, b.getPath());
		// A value change is reported on the parent's path [root, a] with b's index 0.
		model.valueForPathChanged(new TreePath(b.getPath()), "b2");
		// Putting root under its own descendant a would make a cycle; it is refused with
		// IllegalArgumentException and no event is recorded.
		assertThrows(IllegalArgumentException.class, () -> a.insert(root, 0));
		// Removing a from root sends one removal event and clears a's parent.
		model.removeNodeFromParent(a);
		assertNull(a.getParent());
		assertEquals(List.of("inserted [root] 0 a", "inserted [root, a] 0 b", "changed [root, a] 0",
				"removed [root] 0 a"), events);
		assertThrows(IllegalStateException.class, () -> b.insert(new DefaultMutableTreeNode("c"), 0));
	}

	@Test
	void treePathsAndPathSetsBehaveAsPaths() {
		TreePath root = new TreePath("r");
		TreePath a = root.pathByAddingChild("a");
		TreePath ab = a.pathByAddingChild("b");
		TreePath c = root.pathByAddingChild("c");
		assertEquals(a, ab.getParentPath());
		assertNull(root.getParentPath());
		assertEquals(new TreePath(new Object[] { "r", "a", "b" }), ab);
		assertTrue(a.isDescendant(ab));
		// isDescendant counts a path as its own descendant.
		assertTrue(a.isDescendant(a));
		assertFalse(ab.isDescendant(a));
		// c is a separate branch under root, so ab is not under it.
		assertFalse(c.isDescendant(ab));

		TreePathSet set = new TreePathSet(List.of(root, a, ab, c));
		// Drops ab, which lies under a, but keeps a itself.
		set.removeDescendantsFrom(a);
		assertEquals(new TreePathSet(List.of(root, a, c)), set);
		set.add(ab);
		// Given root and the child "a", this removes a together with ab under it, leaving root and
		// c.
		set.removeDescendants(root, new Object[] { "a" });
		assertEquals(new TreePathSet(List.of(root, c)), set);
	}
}
