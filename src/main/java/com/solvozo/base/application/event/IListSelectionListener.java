/*
 * Listener receiving a ListSelectionEvent that carries the first and last index of a change.
 */
package com.solvozo.base.application.event;

public interface IListSelectionListener extends IEventListener {

    void valueChanged(ListSelectionEvent listSelectionEvent);
}
