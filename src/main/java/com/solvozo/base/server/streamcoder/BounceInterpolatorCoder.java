/*
 * Sends a BounceInterpolator to the peer as just its bouncing type, written as a single object.
 * Decoding is not supported: readObject always throws UnsupportedOperationException with the
 * second entry of strings as its message. getPeerClassName returns the first entry.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.server.animation.BounceInterpolator;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class BounceInterpolatorCoder implements IStreamCoder<BounceInterpolator> {

    private static final long serialVersionUID = 1L;
    /**
     * Both entries are built once at class load by the XOR helper and interned. Index 0 is the
     * peer class name and index 1 is the message for the unsupported read.
     */
    private static final String[] strings = {deobfuscate("".toCharArray()).intern(), deobfuscate("".toCharArray()).intern()};

    // XOR-decodes an obfuscated string constant with this class's key cycle
    private static String deobfuscate(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters. For example, index 5 wraps back to case 0 and
            // uses 21.
            switch (i % 5) {
                case 0:
                    key = 21;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public String getPeerClassName() {
        return strings[0];
    }
    
    public void writeObject(IObjectOutputStream os, BounceInterpolator bounceInterpolator) throws IOException {
        // Only the bouncing type is written; no other interpolator state goes onto the stream.
        os.writeObject(bounceInterpolator.getBouncingType());
    }

    public BounceInterpolator readObject(IObjectInputStream os) throws IOException {
        throw new UnsupportedOperationException(strings[1]);
    }
}
