/*
 * Transfers an Integer as one primitive int. On reading, Integer.valueOf returns cached instances
 * at least for values from -128 to 127.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class IntegerCoder implements IStreamCoder<Integer> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return Integer.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, Integer object) throws IOException {
        // A null Integer throws NullPointerException at intValue before anything is written.
        stream.writeInt(object.intValue());
    }

    public Integer readObject(IObjectInputStream stream) throws IOException {
        return Integer.valueOf(stream.readInt());
    }
}
