/*
 * Supplies the component used to edit one tree cell, given its value and its selected, expanded
 * and leaf state.
 */
package com.solvozo.base.application.tree;

import com.solvozo.base.application.IEditorComponent;
import com.solvozo.base.application.ULCTree;

public interface ITreeCellEditor {

    IEditorComponent getTreeCellEditorComponent(ULCTree pTree, Object pValue,
            boolean pIsSelected, boolean pIsExpanded, boolean pIsLeaf);
}
