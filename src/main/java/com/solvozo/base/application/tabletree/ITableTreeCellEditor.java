/*
 * Supplies the component used to edit one table-tree cell, given the cell's value, selection state
 * and node state.
 */
package com.solvozo.base.application.tabletree;

import com.solvozo.base.application.IEditorComponent;
import com.solvozo.base.application.ULCTableTree;

public interface ITableTreeCellEditor {

    public IEditorComponent getTableTreeCellEditorComponent(ULCTableTree table, Object value, boolean isSelected,
            boolean expanded, boolean leaf, Object row);

}
