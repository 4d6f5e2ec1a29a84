/*
 * Transfers a Boolean as one primitive boolean. On reading, Boolean.valueOf returns the shared
 * TRUE or FALSE instance.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class BooleanCoder implements IStreamCoder<Boolean> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return Boolean.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, Boolean object) throws IOException {
        // A null Boolean throws NullPointerException at booleanValue before anything is written.
        stream.writeBoolean(object.booleanValue());
    }

    public Boolean readObject(IObjectInputStream stream) throws IOException {
        return Boolean.valueOf(stream.readBoolean());
    }
}
