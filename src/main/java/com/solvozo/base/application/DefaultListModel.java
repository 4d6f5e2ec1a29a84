/*
 * Stores list elements in a private ArrayList and notifies listeners through the inherited fire
 * methods after each change. Single and bulk inserts fire one interval-added event spanning the
 * inserted range. Removals fire one interval-removed event per index, and set fires
 * contents-changed for its single index. The array constructor copies the array into a new list,
 * so later writes to the array do not reach the model.
 */
package com.solvozo.base.application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The default implementation of a list model.
 */
public class DefaultListModel extends AbstractListModel implements IMutableListModel {

	private List items;

	/**
	 * Constructs a list model. It is filled with the objects in the array {@code elements}.
	 * 
	 * @param elements The objects, the model should be filled with upon creation.
	 */
	public DefaultListModel(Object[] elements) {
		this.items = new ArrayList(Arrays.asList(elements));
	}

	/**
	 * Constructs an empty list model.
	 */
	public DefaultListModel() {
		this(new Object[] {});
	}

	@Override
	public void add(Object element) {
		// Appending inserts at the current size; for example, with three elements it inserts at 3
		// and fires an event for 3..3.
		add(items.size(), element);
	}

	@Override
	public void add(int index, Object element) {
		items.add(index, element);
		fireIntervalAdded(this, index, index);
	}

	@Override
	public void addAll(Object[] elements) {
		addAll(items.size(), elements);
	}

	@Override
	public void addAll(Collection collection) {
		addAll(items.size(), collection);
	}

	@Override
	public void addAll(int index, Object[] elements) {
		// Inserting three elements at index 2 fires an event for 2..4; an empty array inserts
		// nothing and fires nothing.
		items.addAll(index, Arrays.asList(elements));
		if (elements.length > 0) {
			fireIntervalAdded(this, index, index + elements.length - 1);
		}
	}

	@Override
	public void addAll(int index, Collection collection) {
		// A null collection leaves the model unchanged without any event.
		if (collection != null) {
			items.addAll(index, collection);
			if (collection.size() > 0) {
				fireIntervalAdded(this, index, index + collection.size() - 1);
			}
		}
	}

	@Override
	public void clear() {
		// The last index is captured before clearing; an empty model gives -1, so no event fires.
		int index = items.size() - 1;
		items.clear();
		if (index > -1) {
			fireIntervalRemoved(this, 0, index);
		}
	}

	public boolean contains(Object element) {
		return items.contains(element);
	}

	public boolean containsAll(Object[] elements) {
		return containsAll(Arrays.asList(elements));
	}

	public boolean containsAll(Collection collection) {
		return items.containsAll(collection);
	}

	@Override
	public int getSize() {
		return items.size();
	}

	@Override
	public Object getElementAt(int index) {
		// ArrayList.get throws IndexOutOfBoundsException for an index outside 0..size-1.
		return items.get(index);
	}

	public int indexOf(Object element) {
		return items.indexOf(element);
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	@Override
	public Object remove(int index) {
		Object element = items.remove(index);
		fireIntervalRemoved(this, index, index);
		return element;
	}

	@Override
	public boolean remove(Object element) {
		boolean found = items.contains(element);
		if (found) {
			// Only the first occurrence is removed, and it goes through remove(int) so the event
			// fires.
			remove(items.indexOf(element));
			return true;
		}
		return found;
	}

	@Override
	public boolean removeAll(Object[] elements) {
		return removeAll(Arrays.asList(elements));
	}

	@Override
	public boolean removeAll(Collection collection) {
		boolean changed = false;
		// Walking from the end keeps indices not yet visited from shifting. For [a, b, a] with
		// {a}, it fires 2..2 and then 0..0.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (collection.contains(items.get(i))) {
				remove(i);
				changed = true;
			}
		}
		return changed;
	}

	@Override
	public Object set(int index, Object element) {
		Object old = items.set(index, element);
		fireContentsChanged(this, index, index);
		return old;
	}

}
