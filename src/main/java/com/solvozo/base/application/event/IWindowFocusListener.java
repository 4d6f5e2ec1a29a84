/*
 * Listener receiving a WindowEvent when a window gains or loses focus.
 */
package com.solvozo.base.application.event;

public interface IWindowFocusListener extends IEventListener {

    public void windowGainedFocus(WindowEvent windowEvent);

    public void windowLostFocus(WindowEvent windowEvent);
}
