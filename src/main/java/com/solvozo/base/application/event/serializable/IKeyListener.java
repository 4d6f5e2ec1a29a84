package com.solvozo.base.application.event.serializable;

/**
 * Listener for key events.<br>
 */
public interface IKeyListener extends com.solvozo.base.application.event.IKeyListener {
}
