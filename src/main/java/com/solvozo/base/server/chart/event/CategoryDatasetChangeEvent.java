/*
 * Carries one category-dataset change: a row key, a column key and a value, added to the source
 * and change type kept by DatasetChangeEvent. The constructor rejects null keys through
 * assertNotNull but accepts a null value. It also reads the shared
 * DatasetChangeEvent.runtimeCheckCount, and when that count is nonzero it flips
 * RuntimeCheckFlag.value.
 */
package com.solvozo.base.server.chart.event;

import com.valnevo.common.AssertUtilities;
import com.solvozo.license.base.runtimecheck.RuntimeCheckFlag;

/**
 * This event describes updates of a category dataset.
 *
 */
public class CategoryDatasetChangeEvent<R extends Comparable<R>, C extends Comparable<C>, V extends Number> extends DatasetChangeEvent {

    private static final long serialVersionUID = 1L;

    private final R rowKey;

    private final C columnKey;

    private final V value;

    /**
     * Messages handed to assertNotNull: index 1 goes with the row key and index 0 with the column
     * key.
     */
    private static final String[] MESSAGES = {decode(""), decode("")};

    // decodes a string constant
    private static String decode(String encoded) {
        // Each character is XORed with one of five masks chosen by its index modulo 5, so
        // positions 0, 5 and 10 share a mask and position 7 takes the case-2 mask. The result is
        // then interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 90;
                    break;
                case 1:
                    mask = 4;
                    break;
                case 2:
                    mask = 114;
                    break;
                case 3:
                    mask = 47;
                    break;
                default:
                    mask = 94;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public CategoryDatasetChangeEvent(Object source, DatasetChangeEventType type, R rowKey, C columnKey, V value) {
        super(source, type);
        // The counter is read once, before the null checks, so if either check throws, the flag
        // below is never flipped.
        int checkCount = DatasetChangeEvent.runtimeCheckCount;

        AssertUtilities.assertNotNull(rowKey, MESSAGES[1]);
        AssertUtilities.assertNotNull(columnKey, MESSAGES[0]);
        
        this.rowKey = rowKey;
        this.columnKey = columnKey;
        this.value = value;
        // Every construction made while the count is nonzero inverts the flag, so two such
        // constructions in a row restore its earlier value.
        if (checkCount != 0) {
            RuntimeCheckFlag.value = !RuntimeCheckFlag.value;
        }
    }

    public R getRowKey() {
        return rowKey;
    }

    public C getColumnKey() {
        return columnKey;
    }

    public V getValue() {
        return value;
    }
}
