package com.solvozo.base.application.event.serializable;

/**
 * Listener for action events.<br>
 */
public interface IActionListener extends com.solvozo.base.application.event.IActionListener {
}
