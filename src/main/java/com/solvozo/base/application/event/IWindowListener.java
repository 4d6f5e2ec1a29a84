/*
 * Listener with one callback that receives a WindowEvent for a closing window.
 */
package com.solvozo.base.application.event;

public interface IWindowListener extends IEventListener {

    void windowClosing(WindowEvent windowEvent);
}
