/*
 * Wraps a row entry so that filters see numeric cell values wrapped in ComparableNumber.
 * Non-numeric values, the value count, the model and the identifier pass straight through from the
 * wrapped entry.
 */
package com.solvozo.base.application.table;

import com.valnevo.common.AssertUtilities;

class WrappedRowEntry extends TableRowFilter.RowEntry {

    private final TableRowFilter.RowEntry entry;

    private static final String message;

    // the message is stored XOR-encoded with a five-value key
    static {
        char[] chars = "".toCharArray();
        // The key index cycles with i % 5; for example, i = 6 gives 1, which selects key 25.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 76;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        message = new String(chars).intern();
    }

    WrappedRowEntry(TableRowFilter.RowEntry entry) {
        AssertUtilities.assertNotNull(entry, message);
        this.entry = entry;
    }

    @Override
    public int getValueCount() {
        return entry.getValueCount();
    }

    @Override
    public Object getValue(int column) {
        Object value = entry.getValue(column);
        // Null values and non-numbers are returned as they are, since instanceof is false for
        // null.
        if (!(value instanceof Number)) {
            return value;
        }
        // A new wrapper is created on each call, so repeated reads of the same cell return
        // distinct objects.
        return new ComparableNumber<>((Number) value);
    }

    @Override
    public ITableModel getModel() {
        return entry.getModel();
    }

    @Override
    public Integer getIdentifier() {
        return entry.getIdentifier();
    }

}
