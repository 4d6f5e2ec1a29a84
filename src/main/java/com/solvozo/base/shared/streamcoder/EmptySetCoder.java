/*
 * Handles an empty set by writing nothing to the stream and returning the shared immutable empty
 * set on read. Both sides agree on zero bytes, so any set passed to writeObject, even a non-empty
 * one, comes back empty. The peer class name is a fixed constant built by decode rather than taken
 * from a Class object.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

public class EmptySetCoder<T> implements IStreamCoder<Set<T>> {

    private static final long serialVersionUID = 1L;

    private static final String PEER_CLASS_NAME = decode("");

    public String getPeerClassName() {
        return PEER_CLASS_NAME;
    }

    /**
     * Writes no bytes, so readObject must read none to keep the stream aligned.
     */
    public void writeObject(IObjectOutputStream stream, Set<T> object) throws IOException {
    }

    public Set<T> readObject(IObjectInputStream stream) throws IOException {
        // Collections.emptySet returns an immutable set, so adding to the result throws
        // UnsupportedOperationException.
        return Collections.emptySet();
    }

    // Decodes an XOR-encoded string constant.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 29;
                    break;
            }
            // Each char is XORed with one of five keys by index modulo 5; index 5 gives 5 % 5 = 0
            // and key 14.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
