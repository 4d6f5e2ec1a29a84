/*
 * Listener notified with a FocusEvent on focus gain and on focus loss.
 */
package com.solvozo.base.application.event;

public interface IFocusListener extends IEventListener {

    public void focusGained(FocusEvent focusEvent);

    public void focusLost(FocusEvent focusEvent);
}
