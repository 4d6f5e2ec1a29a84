package com.solvozo.base.application;

/**
 * <b>Public API:</b><br>
 * mutable model for a combo box. A mutable combo box model can remove, as well as add elements dynamically into the model.
 */
public interface IMutableComboBoxModel extends IComboBoxModel {

	/**
	 * <b>Public API:</b><br>
	 * Adds an element to the combo box model.
	 * 
	 * @param value The element, which should be added to the model.
	 */
	public void addElement(Object value);

	/**
	 * <b>Public API:</b><br>
	 * Removes the first occurrence of the argument in the combo box.
	 * 
	 * @param value Representing the element, which should be deleted
	 */
	public void removeElement(Object value);

	/**
	 * <b>Public API:</b><br>
	 * Inserts the element as the item at the specified index in the combo box.
	 * 
	 * @param value The item, which should be inserted.
	 * @param index The position, where the item should be inserted.
	 */
	public void insertElementAt(Object value, int index);

	/**
	 * <b>Public API:</b><br>
	 * Removes the item at the specified index in the combo box.
	 * 
	 * @param index Representing the position, where the item should be removed from
	 */
	public void removeElementAt(int index);

}
