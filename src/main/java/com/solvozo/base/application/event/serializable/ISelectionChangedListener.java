package com.solvozo.base.application.event.serializable;

/**
 * Listener for selection changes.<br>
 */
public interface ISelectionChangedListener extends com.solvozo.base.application.event.ISelectionChangedListener {
}
