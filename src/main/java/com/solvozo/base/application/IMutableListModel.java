package com.solvozo.base.application;

import java.util.Collection;

/**
 * <b>Public API:</b><br>
 * the mutable model interface of {@link ULCList}
 */
public interface IMutableListModel extends IListModel {

	/**
	 * <b>Public API:</b><br>
	 * Appends the specified object to the end of the model.
	 * 
	 * @param obj The object, which should be appended
	 */
	void add(Object obj);

	/**
	 * <b>Public API:</b><br>
	 * Inserts the specified object at the specified position in this model. If successful, listeners will be notified.
	 * 
	 * @param index Position, where the object to be inserted
	 * @param obj Object, which should be inserted
	 */
	void add(int index, Object obj);

	/**
	 * <b>Public API:</b><br>
	 * Appends all of the objects in the specified array to the end of the model.
	 * 
	 * @param elements The elements to be added
	 */
	void addAll(Object[] elements);

	/**
	 * <b>Public API:</b><br>
	 * Appends all of the objects in the specified collection to the end of the model.
	 * 
	 * @param collection The collection that provides the elements to be added
	 */
	void addAll(Collection collection);

	/**
	 * <b>Public API:</b><br>
	 * Inserts all of the objects in the specified array into the model starting at the specified position.
	 * 
	 * @param index Position in the model, where the object array starts.
	 * @param elements The objects that have to be added.
	 */
	void addAll(int index, Object[] elements);

	/**
	 * <b>Public API:</b><br>
	 * Inserts all of the objects in the specified collection into the model starting at the specified position.
	 * 
	 * @param index Position in the model, where the collection starts.
	 * @param collection The collection that provides the objects to be inserted
	 */
	void addAll(int index, Collection collection);

	/**
	 * <b>Public API:</b><br>
	 * Removes all of the elements from the model. The model will be empty after this method returns.
	 */
	void clear();

	/**
	 * <b>Public API:</b><br>
	 * Removes the element at the specified position in this model. If successful, listeners are notified.
	 * 
	 * @param index Index of the element to remove
	 * 
	 * @return The element that was removed
	 */
	Object remove(int index);

	/**
	 * <b>Public API:</b><br>
	 * Removes the first occurrence of the specified element from the model, if it is present. If the model does not contain that object, it is
	 * unchanged.
	 * 
	 * @param obj The object to be removed from the model (optional operation)
	 * 
	 * @return true if the object was removed
	 */
	boolean remove(Object obj);

	/**
	 * <b>Public API:</b><br>
	 * Removes all objects in the specified array from the model.
	 * 
	 * @param elements The elements that have to be removed from the model.
	 * 
	 * @return true, if the model changed.
	 */
	boolean removeAll(Object[] elements);

	/**
	 * <b>Public API:</b><br>
	 * Removes from this model all of its elements that are contained in the specified collection.
	 * 
	 * @param collection The collection that contains elements to be removed from the model.
	 * 
	 * @return true if this model changed as a result of the call
	 */
	boolean removeAll(Collection collection);

	/**
	 * <b>Public API:</b><br>
	 * Replaces the element at the specified position in this model with the specified element.
	 * 
	 * @param index Index of the element to replace
	 * @param element Element to be stored at the specified position
	 * 
	 * @return The element previously at the specified position
	 */
	Object set(int index, Object element);

}
