/*
 * Listener with three callbacks for added, removed or changed list intervals, each receiving a
 * ListDataEvent.
 */
package com.solvozo.base.application.event;

public interface IListDataListener extends IEventListener {

    void intervalAdded(ListDataEvent listEvent);

    void intervalRemoved(ListDataEvent listEvent);

    void contentsChanged(ListDataEvent listEvent);
}
