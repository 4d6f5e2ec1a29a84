/*
 * Encodes a map as its entry count followed by alternating key and value objects. It decodes by
 * creating an empty map of the configured class and putting that many pairs back. createMap is the
 * overridable place where the map instance is made.
 */
package com.solvozo.base.shared.streamcoder;

import com.valnevo.common.ClassUtilities;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public class MapCoder<T extends Map> implements IStreamCoder<T> {

    private static final long serialVersionUID = 1L;

    /**
     * Used both as the reported peer class name and as the class createMap instantiates.
     */
    private final Class<T> peerClass;

    public MapCoder(Class<T> peerClass) {
        this.peerClass = peerClass;
    }

    public String getPeerClassName() {
        return peerClass.getName();
    }

    public T readObject(IObjectInputStream stream) throws IOException {
        T result;
        try {
            result = createMap();
            for (int i = 0, length = stream.readInt(); i < length; i++) {
                // Arguments are evaluated left to right, so the first read is the key and the
                // second the value, matching the order writeObject uses.
                result.put(stream.readObject(), stream.readObject());
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from creating the map or from put becomes an IOException
            // carrying only its message.
            throw new IOException(e.getMessage());
        }
        return result;
    }

    /**
     * Hook for subclasses to create a concrete Map class.
     */
    protected T createMap() {
        return ClassUtilities.createInstance(peerClass);
    }

    public void writeObject(IObjectOutputStream stream, T object) throws IOException {
        stream.writeInt(object.size());

        for (Iterator iterator = object.keySet().iterator(); iterator.hasNext();) {
            Object key = iterator.next();
            stream.writeObject(key);
            // Writing the value right after its key keeps each pair adjacent in the stream, as
            // readObject expects.
            stream.writeObject(object.get(key));
        }
    }
}
