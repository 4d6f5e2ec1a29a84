/*
 * Contract for the data behind a table tree: column metadata, per-node cell values, the node
 * hierarchy through getRoot, getChild and getChildCount, and listener registration. Nodes are
 * plain Objects, so each implementation defines what a node is. The notification methods take a
 * TreePath locating the node concerned, plus child indices where children changed;
 * structureChanged takes no path.
 */
package com.solvozo.base.application.tabletree;

import com.solvozo.base.application.enabler.IHasChangedSource;
import com.solvozo.base.application.event.ITableTreeModelListener;
import com.solvozo.base.application.tree.TreePath;

import java.io.Serializable;

public interface ITableTreeModel extends IHasChangedSource, Serializable {
    public abstract int getColumnCount();

    public abstract String getColumnName(int column);

    public abstract Class getColumnClass(int column);

    public abstract int getTreeColumn();

    public abstract boolean isCellEditable(Object node, int column);

    public abstract Object getValueAt(Object node, int column);

    /**
     * Paired with isCellEditable; DefaultTableTreeModel writes the value into the node and then
     * reports that cell as changed.
     */
    public abstract void setValueAt(Object aValue, Object node, int column);

    public abstract Object getRoot();

    public abstract Object getChild(Object parent, int index);

    public abstract int getChildCount(Object parent);

    public abstract boolean isLeaf(Object node);

    public abstract int getIndexOfChild(Object parent, Object child);

    public abstract void addTableTreeModelListener(ITableTreeModelListener l);

    public abstract void removeTableTreeModelListener(ITableTreeModelListener l);

    public abstract void structureChanged();

    public abstract void nodeStructureChanged(TreePath path);

    public abstract void nodesWereInserted(TreePath path, int[] childIndices);

    public abstract void nodesWereRemoved(TreePath path, int[] childIndices, Object[] removedChildren);

    public abstract void nodesChanged(TreePath path, int[] childIndices);

    public abstract void nodeChanged(TreePath path);

    public abstract void nodeChanged(TreePath path, int column);
}
