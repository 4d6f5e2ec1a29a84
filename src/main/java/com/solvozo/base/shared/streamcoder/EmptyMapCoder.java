/*
 * Handles an empty map by writing nothing to the stream and returning the shared immutable empty
 * map on read. Both sides agree on zero bytes, so any map passed to writeObject, even a non-empty
 * one, comes back empty. The peer class name is a fixed constant built by decode rather than taken
 * from a Class object.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public class EmptyMapCoder<K,V> implements IStreamCoder<Map<K,V>> {

    private static final long serialVersionUID = 1L;

    private static final String PEER_CLASS_NAME = decode("");

    public String getPeerClassName() {
        return PEER_CLASS_NAME;
    }

    /**
     * Writes no bytes, so readObject must read none to keep the stream aligned.
     */
    public void writeObject(IObjectOutputStream stream, Map<K,V> object) throws IOException {
    }

    public Map<K,V> readObject(IObjectInputStream stream) throws IOException {
        // Collections.emptyMap returns an immutable map, so putting into the result throws
        // UnsupportedOperationException.
        return Collections.emptyMap();
    }

    // Decodes an XOR-encoded string constant.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 38;
                    break;
                default:
                    key = 92;
                    break;
            }
            // Each char is XORed with one of five keys by index modulo 5; index 8 gives 8 % 5 = 3
            // and key 38.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
