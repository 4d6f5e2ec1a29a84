/*
 * Decodes references to ICallable objects: the stream carries an Oid, and readObject resolves its
 * id through the registry of the current ULCSession. The other direction is not available.
 * writeObject throws with strings[0] and getPeerClassName throws with strings[1], both built once
 * at class load.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.ICallable;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;
import com.solvozo.base.shared.internal.Oid;

import java.io.IOException;

public class CallableCoder implements IStreamCoder<ICallable> {
    private static final long serialVersionUID = 1L;
    private static final String[] strings = {deobfuscate("".toCharArray()).intern(), deobfuscate("".toCharArray()).intern()};

    // XOR-decodes an obfuscated string constant with this class's key cycle
    private static String deobfuscate(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // As in the other coders, the key is chosen by index modulo 5. For example, index 3
            // uses 30 and index 4 uses 17.
            switch (i % 5) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 17;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public String getPeerClassName() {
        throw new UnsupportedOperationException(strings[1]);
    }

    public void writeObject(IObjectOutputStream stream, ICallable callable) throws IOException {
        throw new UnsupportedOperationException(strings[0]);
    }

    public ICallable readObject(IObjectInputStream stream) throws IOException {
        // The cast assumes the next stream object is an Oid. Any other type raises
        // ClassCastException, and a null would fail on the getId call below.
        Oid oid = (Oid)stream.readObject();
        // The result depends on which session currentSession returns at the moment of reading.
        // Whatever the registry's find yields for the id is returned as is.
        return ULCSession.currentSession().getRegistry().find(oid.getId());
    }
}
