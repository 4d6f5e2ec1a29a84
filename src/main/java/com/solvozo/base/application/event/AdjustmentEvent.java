/*
 * Event carrying nothing beyond its source, the argument type of
 * IAdjustmentListener.adjustmentValueChanged.
 */
package com.solvozo.base.application.event;

import java.util.EventObject;

public class AdjustmentEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public AdjustmentEvent(Object source) {
        super(source);
    }

}
