package com.solvozo.base.application.tree;

import java.io.Serializable;

/**
 * Defines the methods common to tree nodes. Tree nodes are used to model tree data
 * structures used in {@link com.solvozo.base.application.ULCTree}.
 */
public interface ITreeNode extends Serializable {

    /**
     * Returns the child at index <code>pIndex</code> in the receivers children.
     */
    ITreeNode getChildAt(int pIndex);

    /**
     * Returns the number of children contained in the receiver.
     */
    int getChildCount();

    /**
     * Returns the parent of the receiver or null if the receiver has no parent.
     */
    ITreeNode getParent();

    /**
     * Returns the index of <code>pNode</code> in the receivers children.
     */
    int getIndex(ITreeNode pNode);

    /**
     * Returns true if the receiver is a leaf.
     */
    boolean isLeaf();
}
