package com.solvozo.base.application.event;

/**
 * The listener that's notified when the tableTree data model changes.
 * 
 * @see TableTreeModelEvent
 */
public interface ITableTreeModelListener extends IEventListener {

    public static final ITableTreeModelListener[] TABLE_TREE_MODEL_LISTENER_EMPTY_ARRAY = new ITableTreeModelListener[0];

    /**
     * Invoked when the structure of the whole table tree has changed.
     * 
     * @param e the event describing the change
     */
    public void tableTreeStructureChanged(TableTreeModelEvent e);

    /**
     * Invoked when the structure below a node has changed.
     * 
     * @param e the event describing the change
     */
    public void tableTreeNodeStructureChanged(TableTreeModelEvent e);

    /**
     * Invoked after nodes have been inserted.
     * 
     * @param e the event describing the inserted nodes
     */
    public void tableTreeNodesInserted(TableTreeModelEvent e);

    /**
     * Invoked after nodes have been removed.
     * 
     * @param e the event describing the removed nodes
     */
    public void tableTreeNodesRemoved(TableTreeModelEvent e);

    /**
     * Invoked after nodes have been changed.
     * 
     * @param e the event describing the changed nodes
     */
    public void tableTreeNodesChanged(TableTreeModelEvent e);
}
