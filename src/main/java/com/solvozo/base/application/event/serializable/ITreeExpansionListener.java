package com.solvozo.base.application.event.serializable;

/**
 * Listens for changes in the expansion state of a ULCTree.
 * 
 * To be notified when a subtree of a ULCTree component is expanded or collapsed: create a class that implements this interface. In your application, instantiate this class. Call the addTreeExpansionListener method of the tree in order to register the event listener.
 * 
 * When a subtree of the tree is expanded, the listener is notified and the listener's treeExpanded method is called. When a subtree of the tree is collapsed, the listener is notified and the treeCollapsed method is called.
 */
public interface ITreeExpansionListener extends com.solvozo.base.application.event.ITreeExpansionListener {
}
