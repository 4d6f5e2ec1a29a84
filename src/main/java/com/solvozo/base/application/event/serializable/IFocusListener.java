package com.solvozo.base.application.event.serializable;

/**
 * Listener for focus events.<br>
 */
public interface IFocusListener extends com.solvozo.base.application.event.IFocusListener {
}
