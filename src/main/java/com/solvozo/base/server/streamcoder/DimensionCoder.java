/*
 * Encodes a Dimension as two ints, width then height, and decodes it by reading them back in that
 * order into the two-argument constructor. getPeerClassName returns a name computed once at class
 * load and interned.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class DimensionCoder implements IStreamCoder<Dimension> {

    private static final long serialVersionUID = 1L;
    private static final String peerClassName = deobfuscate("".toCharArray()).intern();

    // XOR-decodes an obfuscated string constant with this class's key cycle
    private static String deobfuscate(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters. For example, index 9 falls in the default
            // case and uses 1.
            switch (i % 5) {
                case 0:
                    key = 3;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 93;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public String getPeerClassName() {
        return peerClassName;
    }

    public void writeObject(IObjectOutputStream os, Dimension o) throws IOException {
        os.writeInt(o.getWidth());
        os.writeInt(o.getHeight());
    }

    public Dimension readObject(IObjectInputStream os) throws IOException {
        // Arguments are evaluated left to right, so the width, written first, is read first and
        // becomes the first constructor argument.
        return new Dimension(os.readInt(), os.readInt());
    }
}
