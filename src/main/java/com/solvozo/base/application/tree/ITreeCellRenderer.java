/*
 * Supplies the component that draws one tree cell; DefaultTreeCellRenderer implements it by
 * restyling and returning itself for each cell.
 */
package com.solvozo.base.application.tree;

import com.solvozo.base.application.IRendererComponent;
import com.solvozo.base.application.ULCTree;

public interface ITreeCellRenderer {

    IRendererComponent getTreeCellRendererComponent(ULCTree pTree,
            Object pValue, boolean pIsSelected, boolean pIsExpanded,
            boolean pIsLeaf, boolean pHasFocus);
}
