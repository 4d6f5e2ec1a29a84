/*
 * Describes one pie-dataset change as a key and a numeric value, layered on the source and type
 * held by DatasetChangeEvent. Construction fails first on a null type in the superclass and then
 * on a null key here, while the value may be null.
 */
package com.solvozo.base.server.chart.event;

import com.valnevo.common.AssertUtilities;

/**
 * This event describes updates of a pie dataset.
 *
 */
public class PieDatasetChangeEvent<K extends Comparable<K>, V extends Number> extends DatasetChangeEvent {
    private static final long serialVersionUID = 1L;
    private final K key;
    private final V value;
    /**
     * Message for the key check, produced once at class load by decode.
     */
    private static final String MESSAGE = decode("");

    // decodes a string constant
    private static String decode(String encoded) {
        // Each character is XORed with one of five masks picked by its index modulo 5, and the
        // result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 24;
                    break;
                case 1:
                    mask = 23;
                    break;
                case 2:
                    mask = 125;
                    break;
                case 3:
                    mask = 26;
                    break;
                default:
                    mask = 69;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public PieDatasetChangeEvent(Object source, DatasetChangeEventType type, K key, V value) {
        super(source, type);

        // This check runs after super, so a null type is reported before a null key.
        AssertUtilities.assertNotNull(key, MESSAGE);

        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
