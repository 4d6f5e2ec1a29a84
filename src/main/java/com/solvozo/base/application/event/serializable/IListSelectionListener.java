package com.solvozo.base.application.event.serializable;

/**
 * Listener for list selection events.<br>
 */
public interface IListSelectionListener extends com.solvozo.base.application.event.IListSelectionListener {
}
