package com.solvozo.base.application;

/**
 * <b>Public API:</b><br>
 * interface used for customized cell rendering of {@link ULCList}
 */
public interface IListCellRenderer {

	/**
	 * <b>Public API:</b><br>
	 * returns the component used for drawing the cell. This method is used to configure the renderer appropriately before drawing.
	 * 
	 * @param list com.solvozo.base.application.ULCList ULCList that is asking the renderer to draw
	 * 
	 * @param value java.lang.Object the value to render
	 * 
	 * @param isSelected boolean true if the cell is to be rendered with selection highlighting
	 * 
	 * @param cellHasFocus boolean if true, render cell appropriately. For example - put a special border on the cell
	 * 
	 * @param index int the row index of the cell being drawn
	 * 
	 * @return com.solvozo.base.application.IRendererComponent
	 */
	public abstract IRendererComponent getListCellRendererComponent(ULCList list, Object value, boolean isSelected, boolean cellHasFocus, int index);

}
