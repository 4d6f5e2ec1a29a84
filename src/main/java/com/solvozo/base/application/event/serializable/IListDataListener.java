package com.solvozo.base.application.event.serializable;

/**
 * Listener for list data events.<br>
 */
public interface IListDataListener extends com.solvozo.base.application.event.IListDataListener {
}
