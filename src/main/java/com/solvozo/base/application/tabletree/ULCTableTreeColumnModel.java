package com.solvozo.base.application.tabletree;

import com.solvozo.base.application.AbstractColumnModel;
import com.solvozo.base.server.IDispatcher;

public class ULCTableTreeColumnModel extends AbstractColumnModel {
    private static final long serialVersionUID = 1L;

    private static final String TYPE_STRING = decode("");

    @Override
    protected String typeString() {
        return TYPE_STRING;
    }

    /**
     * Create an empty column model.
     */
    public ULCTableTreeColumnModel() {
        super();
    }

    /**
     * Adds the specified column at the end of the list.
     *
     * @param aNewColumn the new column to add.
     * @see ULCTableTreeColumn
     */
    public void addColumn(ULCTableTreeColumn aNewColumn) {
        addAbstractColumn(aNewColumn);
    }

    /**
     * Removes the specified column from the list.
     *
     * @param aOldColumn the column to remove.
     * @see ULCTableTreeColumn
     */
    public void removeColumn(ULCTableTreeColumn aOldColumn) {
        removeAbstractColumn(aOldColumn);
    }

    /**
     * Returns the column at the index position.
     *
     * @param anIndex the position at which to search for the column
     * @return the column at this position
     * @see ULCTableTreeColumn
     */
    public ULCTableTreeColumn getColumn(int anIndex) {
        return (ULCTableTreeColumn) getAbstractColumn(anIndex);
    }

    /**
     * Returns the column index position for the given <em>ULCTableTreeColumn</em>.
     *
     * @param aColumn the column in the list
     * @return the position of the column
     * @see ULCTableTreeColumn
     */
    public int getColumnIndex(ULCTableTreeColumn aColumn) {
        return getAbstractColumnIndex(aColumn);
    }

    /**
     * Always creates an instance of {@link ULCTableTreeColumnModel.ULCTableTreeColumnModelDispatcher}
     */
    @Override
    protected IDispatcher createDispatcher() {
        return new ULCTableTreeColumnModelDispatcher();
    }

    // Restores an obfuscated literal with a rolling XOR key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 102;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    protected class ULCTableTreeColumnModelDispatcher extends
            AbstractColumnModelDispatcher {
        private static final long serialVersionUID = 1L;
    }

}
