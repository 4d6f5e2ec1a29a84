package com.solvozo.base.application.table;

import com.solvozo.base.application.IRendererComponent;
import com.solvozo.base.application.ULCTable;

/**
 * Renderer is responsible for providing IRendererComponents used for displaying the row content.
 *
 * @see ITableCellEditor
 * @see DefaultTableCellRenderer
 */
public interface ITableCellRenderer {

    /**
     * Method providing it's {@link IRendererComponent} for the specified cell with value
     *
     * @param table the table containing the cell for which the component needs to be provided
     * @param value the initial value of the cell
     * @param isSelected true if cell is selected
     * @param hasFocus true if cell has the focus
     * @param row the row index of the cell being requested
     * @return the table cell renderer
     */
    IRendererComponent getTableCellRendererComponent(ULCTable table, Object value, boolean isSelected, boolean hasFocus, int row);

}
