/*
 * Encodes a collection as its element count followed by each element written through the stream.
 * It decodes by creating an empty instance of the configured collection class and adding that many
 * elements read back. The collection type is fixed at construction, and createCollection is the
 * one place where the instance is made, so subclasses can override it. Elements are added in the
 * order they were written, so the result keeps the source iteration order only if the target class
 * keeps insertion order.
 */
package com.solvozo.base.shared.streamcoder;

import com.valnevo.common.AssertUtilities;
import com.valnevo.common.ClassUtilities;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public class CollectionCoder<T extends Collection> implements IStreamCoder<T> {

    private static final long serialVersionUID = 1L;

    /**
     * Checked non-null in the constructor; used both as the reported peer class name and as the
     * class createCollection instantiates.
     */
    private final Class<T> peerClass;

    private static final String ASSERT_MESSAGE = decode("");

    public CollectionCoder(Class<T> peerClass) {
        AssertUtilities.assertNotNull(peerClass, ASSERT_MESSAGE);
        this.peerClass = peerClass;
    }

    public String getPeerClassName() {
        return peerClass.getName();
    }

    public T readObject(IObjectInputStream stream) throws IOException {
        T result;
        try {
            result = createCollection();
            // The count is read once before the loop, and a zero or negative count yields an empty
            // collection; a count of 3 reads three objects and adds them in that order.
            for (int i = 0, length = stream.readInt(); i < length; i++) {
                result.add(stream.readObject());
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from creating the collection or adding an element
            // becomes an IOException carrying only its message, without the original as cause.
            throw new IOException(e.getMessage());
        }
        return result;
    }

    /**
     * Hook for subclasses to create a concrete Collection class.
     */
    protected T createCollection() {
        return ClassUtilities.createInstance(peerClass);
    }

    public void writeObject(IObjectOutputStream stream, T object) throws IOException {
        // The size goes first so readObject knows how many element reads to make.
        stream.writeInt(object.size());
        for (Iterator iterator = object.iterator(); iterator.hasNext();) {
            stream.writeObject(iterator.next());
        }
    }

    // Decodes an XOR-encoded string constant.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 112;
                    break;
            }
            // Uses the position-keyed XOR with this class's own five keys; index 4 falls to the
            // default branch and uses key 112.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
