/*
 * Listener receiving a TreeExpansionEvent when a tree node collapses or expands.
 */
package com.solvozo.base.application.event;

public interface ITreeExpansionListener extends IEventListener {

    public void treeCollapsed(TreeExpansionEvent event);

    public void treeExpanded(TreeExpansionEvent event);
}
