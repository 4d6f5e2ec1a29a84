package com.solvozo.base.application.event.serializable;

/**
 * Listener for adjustment events.<br>
 */
public interface IAdjustmentListener extends com.solvozo.base.application.event.IAdjustmentListener {
}
