/*
 * Event carrying only its source, the argument to both IFocusListener callbacks.
 */
package com.solvozo.base.application.event;

import java.util.EventObject;

public class FocusEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public FocusEvent(Object source) {
        super(source);
    }
}
