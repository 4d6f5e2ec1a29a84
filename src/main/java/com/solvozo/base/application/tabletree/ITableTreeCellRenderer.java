/*
 * Supplies the component that paints one table-tree cell; the default implementations reconfigure
 * and return a single shared label.
 */
package com.solvozo.base.application.tabletree;

import com.solvozo.base.application.IRendererComponent;
import com.solvozo.base.application.ULCTableTree;

public interface ITableTreeCellRenderer {

    public IRendererComponent getTableTreeCellRendererComponent(ULCTableTree table, Object value, boolean isSelected,
            boolean hasFocus, boolean isExpanded, boolean isLeaf, Object row);

}
