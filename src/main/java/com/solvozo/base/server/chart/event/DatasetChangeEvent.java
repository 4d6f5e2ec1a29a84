/*
 * Base event for dataset updates. It holds the source through EventObject and a required change
 * type, which the constructor checks for null. Subclasses add keys and values. The public static
 * runtimeCheckCount is shared mutable state: ChartSelectionEvent.toString writes it and
 * CategoryDatasetChangeEvent's constructor reads it, with no synchronization.
 */
package com.solvozo.base.server.chart.event;

import com.valnevo.common.AssertUtilities;

import java.util.EventObject;

/**
 * This event describes updates of an IDataset.
 *
 */
public class DatasetChangeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final DatasetChangeEventType type;

    /**
     * Starts at zero, and the only writes shown are increments.
     */
    public static int runtimeCheckCount;

    private static final String MESSAGE = decode("");

    // decodes a string constant
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 61;
                    break;
                case 1:
                    mask = 87;
                    break;
                case 2:
                    mask = 1;
                    break;
                case 3:
                    mask = 29;
                    break;
                default:
                    mask = 97;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public DatasetChangeEvent(Object source, DatasetChangeEventType type) {
        super(source);
        // A null type fails here, before the field is assigned.
        AssertUtilities.assertNotNull(type, MESSAGE);
        this.type = type;
    }

    public DatasetChangeEventType getType() {
        return type;
    }
}
