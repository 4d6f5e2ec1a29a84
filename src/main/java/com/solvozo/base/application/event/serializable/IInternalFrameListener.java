package com.solvozo.base.application.event.serializable;

/**
 * Listener for internal frame events.<br>
 */
public interface IInternalFrameListener extends com.solvozo.base.application.event.IInternalFrameListener {
}
