package com.solvozo.base.application.event.serializable;

/**
 * Listener for tree and table model events.<br>
 */
public interface ITableTreeModelListener extends com.solvozo.base.application.event.ITableTreeModelListener {

}
