/*
 * Transfers a Float as one primitive float and boxes the value read back with Float.valueOf.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class FloatCoder implements IStreamCoder<Float> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return Float.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, Float object) throws IOException {
        // A null Float throws NullPointerException at floatValue before anything is written.
        stream.writeFloat(object.floatValue());
    }

    public Float readObject(IObjectInputStream stream) throws IOException {
        return Float.valueOf(stream.readFloat());
    }
}
