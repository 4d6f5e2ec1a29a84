/*
 * Encodes an AffineTransform as six doubles on the coder stream and rebuilds it from them. It also
 * reports a peer class name, computed once at class load. writeObject emits scaleX, shearY,
 * shearX, scaleY, translateX and translateY in that order. readObject reads six doubles and passes
 * them in read order to the six-argument constructor, so both methods must keep this sequence in
 * step.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.application.util.AffineTransform;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class AffineTransformCoder implements IStreamCoder<AffineTransform> {

    private static final long serialVersionUID = 1L;
    /**
     * Computed once when the class loads by the XOR helper below and interned, so every
     * getPeerClassName call returns this same instance.
     */
    private static final String peerClassName = deobfuscate("".toCharArray()).intern();

    // XOR-decodes an obfuscated string constant with this class's key cycle
    private static String deobfuscate(char[] chars) {
        // Each character is XORed in place with a key chosen by its index modulo 5, so the key
        // pattern repeats every five characters. For example, index 7 falls in case 2 and uses 82.
        // An empty array leaves the loop with nothing to do.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 116;
                    break;
                default:
                    key = 70;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public String getPeerClassName() {
        return peerClassName;
    }
    
    public void writeObject(IObjectOutputStream os, AffineTransform t) throws IOException {
        os.writeDouble(t.getScaleX());
        os.writeDouble(t.getShearY());
        os.writeDouble(t.getShearX());
        os.writeDouble(t.getScaleY());
        os.writeDouble(t.getTranslateX());
        os.writeDouble(t.getTranslateY());
    }

    public AffineTransform readObject(IObjectInputStream os) throws IOException {
        // Java evaluates arguments left to right, so the six reads take the doubles in exactly the
        // order writeObject wrote them.
        return new AffineTransform(os.readDouble(), os.readDouble(), os.readDouble(), 
                os.readDouble(), os.readDouble(), os.readDouble());
    }

}
