/*
 * Read access to a tree of untyped nodes, reached by parent and child index, plus listener
 * registration and a hook for applying an edited value at a path; models are serializable and
 * extend IHasChangedSource.
 */
package com.solvozo.base.application.tree;

import com.solvozo.base.application.enabler.IHasChangedSource;
import com.solvozo.base.application.event.ITreeModelListener;

import java.io.Serializable;

public interface ITreeModel extends IHasChangedSource, Serializable {

    Object getRoot();

    Object getChild(Object pParent, int pIndex);

    int getChildCount(Object pParent);

    boolean isLeaf(Object pNode);

    void valueForPathChanged(TreePath pPath, Object pNewValue);

    int getIndexOfChild(Object pParent, Object pChild);

    void addTreeModelListener(ITreeModelListener pListener);

    void removeTreeModelListener(ITreeModelListener pListener);
}
