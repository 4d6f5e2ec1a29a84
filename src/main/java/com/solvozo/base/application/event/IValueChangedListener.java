/*
 * Listener with one callback that receives a ValueChangedEvent when a value changes.
 */
package com.solvozo.base.application.event;

public interface IValueChangedListener extends IEventListener {

    public void valueChanged(ValueChangedEvent event);
}
