/*
 * Combines row filters with logical OR, so a row is included as soon as any filter accepts it. The
 * static null check over the list elements is also called by the AND filter. Its message is built
 * once, when the class loads.
 */
package com.solvozo.base.application.table;

import com.valnevo.common.AssertUtilities;

import java.util.List;

class CompositeOrRowFilter extends TableRowFilter {

    private final List<TableRowFilter> filters;

    private static final String message;

    // the message is stored XOR-encoded with a five-value key
    static {
        char[] chars = "".toCharArray();
        // Each character is XORed with the key picked by its index mod 5; for example, index 7
        // gives 7 % 5 = 2, which selects key 126.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 59;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 123;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        message = new String(chars).intern();
    }


    CompositeOrRowFilter(List<TableRowFilter> filters) {
        checkNotNullElements(filters);
        this.filters = filters;
    }

    static void checkNotNullElements(List<TableRowFilter> l) {
        for (TableRowFilter tableRowFilter : l) {
            AssertUtilities.assertNotNull(tableRowFilter, message);
        }
    }

    @Override
    public boolean include(RowEntry entry) {
        // Starts false, so an empty filter list rejects every row.
        boolean result = false;
        for (TableRowFilter filter : filters) {
            result = filter.include(entry);
            if (result) {
                break;
            }
        }
        return result;
    }

}
