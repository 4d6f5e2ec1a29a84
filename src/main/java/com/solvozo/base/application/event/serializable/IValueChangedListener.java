package com.solvozo.base.application.event.serializable;

/**
 * Listener for changes of values.<br>
 */
public interface IValueChangedListener extends com.solvozo.base.application.event.IValueChangedListener {
}
