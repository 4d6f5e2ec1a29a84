package com.solvozo.base.application;

/**
 * <b>Public API:</b><br>
 * interface used for customized cell rendering of {@link ULCComboBox}
 */
public interface IComboBoxCellRenderer {

	/**
	 * <b>Public API:</b><br>
	 * returns the component used for drawing the cell. This method is used to configure the renderer appropriately before drawing.
	 * 
	 * @param comboBox com.solvozo.base.application.ULCComboBox ULCComboBox that is asking the renderer to draw
	 * 
	 * @param value java.lang.Object the value to render
	 * 
	 * @param isSelected boolean true if the cell is to be rendered with selection highlighting
	 * 
	 * @param row int the row index of the cell being drawn
	 * 
	 * @return com.solvozo.base.application.IRendererComponent
	 */
	public IRendererComponent getComboBoxCellRendererComponent(ULCComboBox comboBox, Object value, boolean isSelected, int row);
}
