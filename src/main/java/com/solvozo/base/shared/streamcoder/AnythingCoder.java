/*
 * Transfers an Anything by writing the object it wraps as one nested object. On reading, whatever
 * comes back is wrapped in a new Anything. The peer class name is the fully qualified name of
 * Anything.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;
import com.solvozo.base.shared.internal.Anything;

import java.io.IOException;

public class AnythingCoder implements IStreamCoder<Anything> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return Anything.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, Anything object) throws IOException {
        // The reader consumes exactly this one nested object, so the two methods must stay
        // symmetrical.
        stream.writeObject(object.toObject());
    }

    public Anything readObject(IObjectInputStream stream) throws IOException {
        return new Anything(stream.readObject());
    }
}
