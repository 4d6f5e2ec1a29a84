/*
 * Listener with four callbacks, each receiving a TreeModelEvent, for changed, inserted or removed
 * nodes and structure changes.
 */
package com.solvozo.base.application.event;

public interface ITreeModelListener extends IEventListener {

    public void treeNodesChanged(TreeModelEvent event);

    public void treeNodesInserted(TreeModelEvent event);

    public void treeNodesRemoved(TreeModelEvent event);

    public void treeStructureChanged(TreeModelEvent event);
}
