/*
 * Carries a table drag or drop: fromAnything pulls the table, its text and the selected row and
 * column index arrays out of an Anything and passes them to the constructor. The getters return
 * those same array references, so callers share one array rather than receiving copies.
 */
package com.solvozo.base.application.dnd;

import com.solvozo.base.application.ULCTable;
import com.solvozo.base.shared.internal.Anything;

/**
 * DnD data specialized for a ULCTable.
 * 
 */
public class DnDTableData extends DnDData
{
    private ULCTable table;

    private int[] selectedRows;

    private int[] selectedColumns;

	/**
	 * Index 0 keys the selected rows and index 1 the selected columns; both are decoded when the
	 * class loads.
	 */
	private static final String[] keys = new String[]{decode(""), decode("")};

    private DnDTableData(ULCTable table, int[] selectedRows, int[] selectedColumns, String textualRepresentation)
    {
        super(textualRepresentation);
        this.table = table;
        this.selectedRows = selectedRows;
        this.selectedColumns = selectedColumns;
    }

    /**
     * Returns the dragged/dropped table.
     */
    public ULCTable getTable()
    {
        return table;
    }

    /**
     * Returns the currently selected columns.
     */
    public int[] getSelectedColumns()
    {
        return selectedColumns;
    }

    /**
     * Returns the currently selected rows.
     */
    public int[] getSelectedRows()
    {
        return selectedRows;
    }

    /**
     * @exclude
     */
    public static DnDTableData fromAnything(Anything any)
    {
        ULCTable table = (ULCTable)DnDData.extractComponent(any);
        String text = DnDData.extractTextualRepresentation(any);

        // Columns are read from keys[1] and rows from keys[0], but the constructor takes rows
        // first, so the arguments are passed in the opposite order to the reads.
        int[] selectedColumns = any.get(keys[1]).asIntArray(-1);
        int[] selectedRows = any.get(keys[0]).asIntArray(-1);
        return new DnDTableData(table, selectedRows, selectedColumns, text);
    }

    // strings are stored XOR-masked
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        // Characters are XORed with masks that repeat every five positions; running the routine
        // again gives back the input.
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 6;
                    break;
                case 1:
                    mask = 81;
                    break;
                case 2:
                    mask = 19;
                    break;
                case 3:
                    mask = 124;
                    break;
                default:
                    mask = 35;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

}
