/*
 * Listener with one callback that receives a source-only SelectionChangedEvent.
 */
package com.solvozo.base.application.event;

public interface ISelectionChangedListener extends IEventListener {

    void selectionChanged(SelectionChangedEvent event);
}
