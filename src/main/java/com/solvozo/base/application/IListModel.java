package com.solvozo.base.application;

import com.solvozo.base.application.event.IListDataListener;

import java.io.Serializable;

/**
 * <b>Public API:</b><br>
 * the model interface of {@link ULCList}
 */
public interface IListModel extends Serializable {

	/**
	 * <b>Public API:</b><br>
	 * Returns the model's size.
	 * 
	 * @return The size of the model
	 */
	int getSize();

	/**
	 * <b>Public API:</b><br>
	 * Returns the value at the specified index.
	 * 
	 * @param index Index of the element to return
	 * 
	 * @return The specified element
	 */
	Object getElementAt(int index);

	/**
	 * <b>Public API:</b><br>
	 * Adds the specified listener to track changes in the model.
	 * 
	 * @param listener The listener, which will be informed of changes in the model
	 */
	void addListDataListener(IListDataListener listener);

	/**
	 * <b>Public API:</b><br>
	 * Removes the specified listener from the list of listeners.
	 * 
	 * @param listener The listener, which should not be informed of changes anymore.
	 */
	void removeListDataListener(IListDataListener listener);

}
