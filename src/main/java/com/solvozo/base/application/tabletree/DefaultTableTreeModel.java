/*
 * Table-tree model backed by ITableTreeNode objects: the tree queries cast their Object arguments
 * to nodes and delegate, while column count and names come from a fixed array. The mutating
 * helpers change the node tree first and then fire the matching event. Every event helper turns a
 * node into a TreePath by walking parent links up to the root via getPathToRoot before handing it
 * to the superclass. Editing and structural changes require IMutableTableTreeNode instances.
 */
package com.solvozo.base.application.tabletree;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.application.tree.TreePath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultTableTreeModel extends AbstractTableTreeModel {
    private static final long serialVersionUID = 1;

    private ITableTreeNode root;
    private String[] columnNames;

    /**
     * Index 0 is the message for the null-root assertion in setRoot, index 1 the one for removing
     * a node that has no parent.
     */
    private static final String[] messages;

    // Decodes the error messages
    static {
        String[] encoded = { "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 33;
                        break;
                    case 1:
                        key = 104;
                        break;
                    case 2:
                        key = 113;
                        break;
                    case 3:
                        key = 102;
                        break;
                    default:
                        key = 85;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            decoded[n] = new String(chars).intern();
        }
        messages = decoded;
    }

    public DefaultTableTreeModel(final ITableTreeNode root, final String[] columnNames) {
        this.root = root;
        this.columnNames = columnNames;
    }

    /**
     * Arguments must be ITableTreeNode instances, here and in the other node queries; anything
     * else throws ClassCastException.
     */
    public int getChildCount(Object object) {
        return (((ITableTreeNode)object).getChildCount());
    }

    public Object getChild(Object object, int index) {
        return (((ITableTreeNode)object).getChildAt(index));
    }

    public Object getRoot() {
        return root;
    }

    public Object getValueAt(Object node, int iColumn) {
        return ((ITableTreeNode)node).getValueAt(iColumn);
    }

    public int getIndexOfChild(Object parent, Object child) {
        return ((ITableTreeNode)parent).getIndex((ITableTreeNode)child);
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int iColumn) {
        return columnNames[iColumn];
    }

    @Override
    public boolean isCellEditable(Object node, int iColumn) {
        // Nodes that do not implement IMutableTableTreeNode are never editable.
        if(node instanceof IMutableTableTreeNode)
            return ((IMutableTableTreeNode)node).isCellEditable(iColumn);
        return false;
    }

    public boolean isLeaf(Object node) {
        return ((ITableTreeNode)node).isLeaf();
    }

    @Override
    public void setValueAt(Object value, Object node, int iColumn) {
        // Casts without the check isCellEditable makes, so a read-only node throws
        // ClassCastException. After the write, only this node's column is reported changed.
        IMutableTableTreeNode mutableNode = (IMutableTableTreeNode)node;
        mutableNode.setValueAt(value, iColumn);

        nodeChanged(mutableNode, iColumn);
    }

    /**
     * Collects the node and then each parent up to the root, then reverses the list. Example: for
     * C under B under root A, the list C, B, A becomes [A, B, C]; a parentless node gives a
     * one-element array.
     */
    public static ITableTreeNode[] getPathToRoot(ITableTreeNode node) {
        List nodes = new ArrayList();
        nodes.add(node);

        for(boolean more = true; more;) {
            if(node.getParent() != null) {
                node = node.getParent();
                nodes.add(node);
            }
            else more = false;
        }

        Collections.reverse(nodes);
        return (ITableTreeNode[])nodes.toArray(ITableTreeNode.TABLE_TREE_NODE_EMPTY_ARRAY);
    }

    public void insertNodeInto(IMutableTableTreeNode node, IMutableTableTreeNode fParent,
            int iIndex) {
        fParent.insert(node, iIndex);
        nodesWereInserted(fParent, new int[] { iIndex });
    }

    public void removeNodeFromParent(IMutableTableTreeNode node) {
        // A parentless node such as the root is rejected. The index is read before removal because
        // it cannot be found afterwards, and the event carries the removed node.
        IMutableTableTreeNode fParent = (IMutableTableTreeNode)node.getParent();
        if (fParent == null)
            throw new IllegalArgumentException(messages[1]);
        int iIndex = fParent.getIndex(node);
        fParent.remove(iIndex);
        nodesWereRemoved(fParent, new int[] { iIndex }, new Object[] { node });
    }

    public void setRoot(ITableTreeNode root) {
        AssertUtilities.assertNotNull(root, messages[0]);
        this.root = root;
        // Reports the whole tree under the new root as changed.
        nodeStructureChanged(root);
    }

    public void nodeChanged(ITableTreeNode node) {
        nodeChanged(new TreePath(getPathToRoot(node)));
    }

    public void nodeChanged(ITableTreeNode node, int column) {
        nodeChanged(new TreePath(getPathToRoot(node)), column);
    }

    public void nodesChanged(ITableTreeNode node, int[] childIndices) {
        super.nodesChanged(new TreePath(getPathToRoot(node)), childIndices);
    }

    public void nodeStructureChanged(ITableTreeNode node) {
        super.nodeStructureChanged(new TreePath(getPathToRoot(node)));
    }

    public void nodesWereInserted(ITableTreeNode node, int[] childIndices) {
        super.nodesWereInserted(new TreePath(getPathToRoot(node)), childIndices);
    }

    public void nodesWereRemoved(ITableTreeNode node, int[] childIndices, Object[] removedChildren) {
        super.nodesWereRemoved(new TreePath(getPathToRoot(node)), childIndices, removedChildren);
    }

}
