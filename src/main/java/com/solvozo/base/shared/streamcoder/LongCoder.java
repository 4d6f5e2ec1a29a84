/*
 * Transfers a Long as one primitive long. On reading, Long.valueOf returns cached instances for
 * values from -128 to 127.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class LongCoder implements IStreamCoder<Long> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return Long.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, Long object) throws IOException {
        // A null Long throws NullPointerException at longValue before anything is written.
        stream.writeLong(object.longValue());
    }

    public Long readObject(IObjectInputStream stream) throws IOException {
        return Long.valueOf(stream.readLong());
    }
}
