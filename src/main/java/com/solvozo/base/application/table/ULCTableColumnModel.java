/*
 * Narrows the generic column model in its superclass to table columns. Adding, looking up,
 * indexing and removing each forward to the matching abstract method, and getColumn casts the
 * stored column back. Its type string is built once when the class loads and is returned by
 * typeString. createDispatcher supplies a dispatcher subclass that adds nothing to the superclass
 * dispatcher.
 */
package com.solvozo.base.application.table;

import com.solvozo.base.application.AbstractColumnModel;
import com.solvozo.base.server.IDispatcher;

public class ULCTableColumnModel extends AbstractColumnModel {
    private static final long serialVersionUID = 1L;

    private static final String typeName;

    // the type name is stored XOR-encoded with a five-value key
    static {
        char[] chars = "".toCharArray();
        // The characters are decoded in place, with the key cycling every five characters; for
        // example, index 9 gives 9 % 5 = 4, which falls to the default key 48.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        typeName = new String(chars).intern();
    }

    @Override
    protected String typeString(){
        return typeName;
    }

    /**
     * Add a column to this column model.
     *
     * @param column
     *            to be added
     */
    public void addColumn(ULCTableColumn column) {
        addAbstractColumn(column);
    }

    public ULCTableColumn getColumn(int i) {
        // The cast throws ClassCastException if the column stored at index i is not a
        // ULCTableColumn.
        return (ULCTableColumn) getAbstractColumn(i);
    }

    public int getColumnIndex(ULCTableColumn column) {
        return getAbstractColumnIndex(column);
    }

    /**
     * Remove a column from this column model.
     *
     * @param column
     *            to be removed
     */
    public void removeColumn(ULCTableColumn column) {
        removeAbstractColumn(column);
    }

    protected class ULCTableColumnModelDispatcher extends AbstractColumnModelDispatcher {
        private static final long serialVersionUID = 1L;

        protected ULCTableColumnModelDispatcher() {
            super();
        }
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCTableColumnModelDispatcher();
    }

}
