package com.solvozo.base.application.event.serializable;

/**
 * Listener for window events.<br>
 */
public interface IWindowListener extends com.solvozo.base.application.event.IWindowListener {
}
