/*
 * Transfers a Short as one primitive short. On reading, Short.valueOf returns cached instances for
 * values from -128 to 127.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class ShortCoder implements IStreamCoder<Short> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return Short.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, Short object) throws IOException {
        // A null Short throws NullPointerException at shortValue before anything is written.
        stream.writeShort(object.shortValue());
    }

    public Short readObject(IObjectInputStream stream) throws IOException {
        return Short.valueOf(stream.readShort());
    }
}
