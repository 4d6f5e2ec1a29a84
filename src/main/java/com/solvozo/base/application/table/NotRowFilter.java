/*
 * Inverts one wrapped row filter, so it includes exactly the rows that filter rejects, and asserts
 * at construction that the wrapped filter is not null.
 */
package com.solvozo.base.application.table;

import com.valnevo.common.AssertUtilities;

class NotRowFilter extends TableRowFilter {

    private final TableRowFilter filter;

    private static final String message;

    // the message is stored XOR-encoded with a five-value key
    static {
        char[] chars = "".toCharArray();
        // The key cycles every five characters, so index 3 uses 88 and index 5 wraps back to 112.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 88;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        message = new String(chars).intern();
    }

    NotRowFilter(TableRowFilter filter) {
        AssertUtilities.assertNotNull(filter, message);
        this.filter = filter;
    }

    @Override
    public boolean include(RowEntry entry) {
        // Delegates on every call, so any exception thrown by the wrapped filter passes through
        // unchanged.
        return !filter.include(entry);
    }
}
