/*
 * Event carrying only its source, passed to each of the three IPopupMenuListener callbacks.
 */
package com.solvozo.base.application.event;

import java.util.EventObject;

public class PopupMenuEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public PopupMenuEvent(Object source) {
        super(source);
    }
}
