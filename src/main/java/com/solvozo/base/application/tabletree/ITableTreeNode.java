/*
 * Read-only node of a table tree that knows its parent and children and yields one value per
 * column.
 */
package com.solvozo.base.application.tabletree;

import java.io.Serializable;

public interface ITableTreeNode extends Serializable {
    /**
     * Passed to toArray so that the result is typed as ITableTreeNode[].
     */
    static final ITableTreeNode[] TABLE_TREE_NODE_EMPTY_ARRAY = new ITableTreeNode[] {};

    public abstract ITableTreeNode getChildAt(int childIndex);

    public abstract int getChildCount();

    public abstract ITableTreeNode getParent();

    public abstract int getIndex(ITableTreeNode node);

    public abstract Object getValueAt(int column);

    public abstract boolean isLeaf();
}
