/*
 * Sends a ServerInfo as its system properties object only. The coder is write-only, since decoding
 * throws UnsupportedOperationException.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.server.ServerInfo;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class ServerInfoCoder implements IStreamCoder<ServerInfo> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return "".intern();
    }

    public void writeObject(IObjectOutputStream out, ServerInfo o) throws IOException {
        out.writeObject(o.getSystemProperties());
    }

    public ServerInfo readObject(IObjectInputStream in) throws IOException {
        // Reading is unsupported, so a ServerInfo can be encoded through this coder but never
        // decoded by it.
        throw new UnsupportedOperationException("".intern());
    }
}
