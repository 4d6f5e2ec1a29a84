package com.solvozo.base.application.event.serializable;

/**
 * Listener for window focus events.<br>
 */
public interface IWindowFocusListener extends com.solvozo.base.application.event.IWindowFocusListener {
}
