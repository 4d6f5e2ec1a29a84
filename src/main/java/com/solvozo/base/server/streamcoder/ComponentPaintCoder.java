/*
 * Registers a coder for ComponentPaint that moves no data. writeObject writes nothing, and
 * readObject reads nothing and returns null. Only getPeerClassName carries information: the name
 * computed once at class load. Code that decodes a ComponentPaint through this coder therefore
 * gets null.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.server.ComponentPaint;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class ComponentPaintCoder implements IStreamCoder<ComponentPaint> {

    private static final long serialVersionUID = 1L;
    /**
     * Built once at class load by the XOR helper below and interned.
     */
    private static final String peerClassName = deobfuscate("".toCharArray()).intern();

    // XOR-decodes an obfuscated string constant with this class's key cycle
    private static String deobfuscate(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 30;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public String getPeerClassName() {
        return peerClassName;
    }

    /**
     * Nothing is written, so the stream position is unchanged, matching readObject's read of zero
     * bytes.
     */
    public void writeObject(IObjectOutputStream s, ComponentPaint c) throws IOException {
        // ignore
    }

    public ComponentPaint readObject(IObjectInputStream s) throws IOException {
        return null;
    }
}
