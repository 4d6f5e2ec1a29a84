/*
 * Transfers a Double as one primitive double and boxes the value read back with Double.valueOf.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class DoubleCoder implements IStreamCoder<Double> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return Double.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, Double object) throws IOException {
        // A null Double throws NullPointerException at doubleValue before anything is written.
        stream.writeDouble(object.doubleValue());
    }

    public Double readObject(IObjectInputStream stream) throws IOException {
        return Double.valueOf(stream.readDouble());
    }
}
