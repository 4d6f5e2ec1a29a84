/*
 * Transfers an Oid as its integer id. On reading, the instance is obtained from the static
 * Oid.getOid rather than from a constructor.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;
import com.solvozo.base.shared.internal.Oid;

import java.io.IOException;

public class OidCoder implements IStreamCoder<Oid> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return Oid.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, Oid object) throws IOException {
        stream.writeInt(object.getId());
    }

    public Oid readObject(IObjectInputStream stream) throws IOException {
        // Reading consumes exactly the one int that writeObject wrote and hands it straight to
        // Oid.getOid.
        return Oid.getOid(stream.readInt());
    }
}
