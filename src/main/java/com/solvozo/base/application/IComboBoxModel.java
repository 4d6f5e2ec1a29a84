package com.solvozo.base.application;

import com.solvozo.base.application.enabler.IHasChangedSource;

/**
 * <b>Public API:</b><br>
 * The model for a combo box.
 */
public interface IComboBoxModel extends IListModel, IHasChangedSource {

	/**
	 * <b>Public API:</b><br>
	 * Sets the selected item in the combo box display area to the object in the argument.
	 * 
	 * @param anItem Representing the object selected in the combo box.
	 */
	public void setSelectedItem(Object anItem);

	/**
	 * <b>Public API:</b><br>
	 * Returns the selected item in the combo box.
	 * 
	 * @return The selected object in the combo box
	 */
	public Object getSelectedItem();

}
