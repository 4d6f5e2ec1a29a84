/*
 * Extends the read-only node contract with the editing and structural operations that
 * DefaultTableTreeModel uses in setValueAt, isCellEditable, insertNodeInto and
 * removeNodeFromParent.
 */
package com.solvozo.base.application.tabletree;

public interface IMutableTableTreeNode extends ITableTreeNode {
    public abstract void setValueAt(Object aValue, int column);

    public abstract void insert(IMutableTableTreeNode child, int index);

    public abstract void remove(int index);

    public abstract void setParent(IMutableTableTreeNode parent);

    public abstract boolean isCellEditable(int column);

    public abstract void setLeaf(boolean leaf);

    public abstract void add(IMutableTableTreeNode child);

    public abstract void removeAllChildren();

    public abstract ITableTreeNode[] getPath();
}
