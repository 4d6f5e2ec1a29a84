package com.solvozo.base.application.table;

import com.solvozo.base.application.IEditorComponent;
import com.solvozo.base.application.ULCTable;

/**
 * <p>Editor used for interacting with data in {@link com.solvozo.base.application.ULCTable} cells. </p>
 *
 *
 * @see ITableCellRenderer
 */
public interface ITableCellEditor {

    /**
     * Method providing it's {@link IEditorComponent} for the specified cell with value
     *
     * @param table the table containing the cell for which the component needs to be provided
     * @param value the initial value of the cell
     * @param rowIndex the index of the cell being edited
     * @return the editor component
     */
    IEditorComponent getTableCellEditorComponent(ULCTable table, Object value, int rowIndex);

}
