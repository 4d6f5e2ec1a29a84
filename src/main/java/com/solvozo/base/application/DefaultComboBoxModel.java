package com.solvozo.base.application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The default implementation of a combo box model.
 */
public class DefaultComboBoxModel extends AbstractListModel implements IMutableComboBoxModel {
	private List items;
	private Object selectedItem;

	/**
	 * Constructs an empty default combo box model. This constructor is a 
	 * convenience method that is equivalent to {@code DefaultComboBoxModel(new Object[0])}.
	 */
	public DefaultComboBoxModel() {
		this(new Object[0]);
	}

	/**
	 * Constructs a default combo box model. The elements of {@code items} will be used as elements for the model.
	 * Do NOT modify the model via {@code items} after the construction. This will result in
	 * unpredictable behavior of the model.
	 * 
	 * @param items The list of elements the model will be based upon.
	 */
	public DefaultComboBoxModel(List items) {
		super();
		this.items = items;
		if (getSize() > 0) {
			selectedItem = getElementAt(0);
		}
	}

	/**
	 * Constructs a default combo box model. Copies {@code items} into an internal list which
	 * constitutes the elements of the model.
	 * 
	 * @param items The object array containing the elements the model will be based upon.
	 */
	public DefaultComboBoxModel(Object[] items) {
		this(new ArrayList(Arrays.asList(items)));
	}

	public void addElement(Object o) {
		insertElementAt(o, getSize());
	}

	public Object getElementAt(int index) {
		if (index >= 0) {
			if (index < items.size()) {
				return items.get(index);
			}
		}
		return null;
	}

	public int getIndexOf(Object o) {
		return items.indexOf(o);
	}

	public Object getSelectedItem() {
		return selectedItem;
	}

	public int getSize() {
		return items.size();
	}

	public void insertElementAt(Object o, int index) {
		// Adds elements.
		items.add(index, o);
		fireIntervalAdded(this, index, index);

		// If o is the first element and nothing is selected, selects it.
		if (items.size() == 1) {
			if (selectedItem == null) {
				setSelectedItem(o);
			}
		}
	}

	public void removeAllElements() {
		if (items.size() > 0) {
			int startRemovedIndex = 0;
			int lastRemovedIndex = items.size() - 1;
			items.clear();
			setSelectedItem(null);
			fireIntervalRemoved(this, startRemovedIndex, lastRemovedIndex);
		}
	}

	public void removeElement(Object obj) {
		int index = items.indexOf(obj);
		if (index != -1) {
			removeElementAt(index);
		}
	}

	public void removeElementAt(int index) {
		if (getElementAt(index) == selectedItem) {
			if (index == 0) {
				setSelectedItem(getSize() == 1 ? null : getElementAt(1));
			} else {
				setSelectedItem(getElementAt(index - 1));
			}
		}
		items.remove(index);
		fireIntervalRemoved(this, index, index);
	}

	public void setSelectedItem(Object newValue) {
		if (selectedItem != null) {
			if (!selectedItem.equals(newValue)) {
				selectedItem = newValue;
				fireContentsChanged(this, -1, -1);
			}
		} else if (newValue != null) {
			selectedItem = newValue;
			fireContentsChanged(this, -1, -1);
		}
	}

}
