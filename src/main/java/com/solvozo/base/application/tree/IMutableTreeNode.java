/*
 * Extends ITreeNode with the edits DefaultTreeModel needs: indexed child insertion and removal,
 * parent linking, and replacing the user object.
 */
package com.solvozo.base.application.tree;

public interface IMutableTreeNode extends ITreeNode {

    void insert(IMutableTreeNode pChild, int pIndex);

    void remove(int pIndex);

    void setUserObject(Object pUserObject);

    void setParent(IMutableTreeNode pParent);
}
