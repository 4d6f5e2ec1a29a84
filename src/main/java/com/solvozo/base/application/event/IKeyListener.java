/*
 * Listener with a single callback that receives a KeyEvent for a typed key.
 */
package com.solvozo.base.application.event;

public interface IKeyListener extends IEventListener {

    public void keyTyped(KeyEvent keyEvent);
}
