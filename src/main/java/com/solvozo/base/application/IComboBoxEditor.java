package com.solvozo.base.application;

/**
 * <b>Public API:</b><br>
 * interface used for configuring/retrieving the editor component of {@link ULCComboBox}
 */
public interface IComboBoxEditor {

	/**
	 * <b>Public API:</b><br>
	 * returns the editor component, used for displaying the editable cell component.
	 * 
	 * @return com.solvozo.base.application.IEditorComponent - the editor component
	 */
	public IEditorComponent getEditorComponent();

}
