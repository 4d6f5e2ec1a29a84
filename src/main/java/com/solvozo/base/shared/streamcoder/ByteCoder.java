/*
 * Transfers a Byte as one primitive byte and boxes it again with Byte.valueOf, which returns a
 * cached instance for every possible byte value.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class ByteCoder implements IStreamCoder<Byte> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return Byte.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, Byte object) throws IOException {
        // A null Byte throws NullPointerException at byteValue before anything is written.
        stream.writeByte(object.byteValue());
    }

    public Byte readObject(IObjectInputStream stream) throws IOException {
        return Byte.valueOf(stream.readByte());
    }
}
