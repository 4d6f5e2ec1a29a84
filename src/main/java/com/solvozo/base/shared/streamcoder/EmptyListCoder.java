/*
 * Handles an empty list by writing nothing to the stream and returning the shared immutable empty
 * list on read. Both sides agree on zero bytes, so any list passed to writeObject, even a
 * non-empty one, comes back empty. The peer class name is a fixed constant built by decode rather
 * than taken from a Class object.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class EmptyListCoder<T> implements IStreamCoder<List<T>> {

    private static final long serialVersionUID = 1L;

    private static final String PEER_CLASS_NAME = decode("");

    public String getPeerClassName() {
        return PEER_CLASS_NAME;
    }

    /**
     * Writes no bytes, so readObject must read none to keep the stream aligned.
     */
    public void writeObject(IObjectOutputStream stream, List<T> object) throws IOException {
    }

    public List<T> readObject(IObjectInputStream stream) throws IOException {
        // Collections.emptyList returns an immutable list, so adding to the result throws
        // UnsupportedOperationException.
        return Collections.emptyList();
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
                    key = 48;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 98;
                    break;
                default:
                    key = 15;
                    break;
            }
            // Each char is XORed with one of five keys by index modulo 5; index 6 gives 6 % 5 = 1
            // and key 48.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
