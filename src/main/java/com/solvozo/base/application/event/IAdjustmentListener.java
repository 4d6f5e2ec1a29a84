/*
 * Callback interface receiving AdjustmentEvent instances, serializable through its IEventListener
 * superinterface.
 */
package com.solvozo.base.application.event;

public interface IAdjustmentListener extends IEventListener {

    void adjustmentValueChanged(AdjustmentEvent adjustmentEvent);
}
