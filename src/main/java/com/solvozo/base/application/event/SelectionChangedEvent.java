/*
 * Event carrying only its source, the argument to ISelectionChangedListener.selectionChanged.
 */
package com.solvozo.base.application.event;

import java.util.EventObject;

public class SelectionChangedEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public SelectionChangedEvent(Object source) {
        super(source);
    }
}
