package com.solvozo.base.application.event.serializable;

/**
 * Listener for table model events.<br>
 */
public interface ITableModelListener extends com.solvozo.base.application.event.ITableModelListener {
}
