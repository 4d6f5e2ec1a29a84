/*
 * Sends a ComponentOrientation as two booleans: the first is true for LEFT_TO_RIGHT and the second
 * for RIGHT_TO_LEFT, and any other value writes false twice. Decoding depends on the shared
 * DefaultServerCoderRegistryProvider.licenseChecked flag. The same two booleans can therefore map
 * to different orientations depending on that flag when readObject runs.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.application.util.ComponentOrientation;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class ComponentOrientationCoder implements IStreamCoder<ComponentOrientation> {

    private static final long serialVersionUID = 1L;
    private static final String peerClassName = deobfuscate("".toCharArray()).intern();

    // XOR-decodes an obfuscated string constant with this class's key cycle
    private static String deobfuscate(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public String getPeerClassName() {
        return peerClassName;
    }

    public void writeObject(IObjectOutputStream os, ComponentOrientation o) throws IOException {
        // Identity comparison, so only the exact LEFT_TO_RIGHT and RIGHT_TO_LEFT constants set a
        // flag.
        boolean leftToRight = o == ComponentOrientation.LEFT_TO_RIGHT;
        os.writeBoolean(leftToRight);
        boolean rightToLeft = o == ComponentOrientation.RIGHT_TO_LEFT;
        os.writeBoolean(rightToLeft);
    }

    public ComponentOrientation readObject(IObjectInputStream os) throws IOException {
        // Both booleans are always consumed so the stream stays aligned, even when the second one
        // is not used.
        boolean leftToRight = os.readBoolean();
        boolean rightToLeft = os.readBoolean();

        // With licenseChecked false, (true,false) gives LEFT_TO_RIGHT, (false,true) gives
        // RIGHT_TO_LEFT and (false,false) gives UNKNOWN. With licenseChecked true, the second
        // boolean is ignored, and the first alone yields RIGHT_TO_LEFT when true or UNKNOWN when
        // false.
        boolean current = leftToRight;
        if(!DefaultServerCoderRegistryProvider.licenseChecked) {
            if (current) {
                return ComponentOrientation.LEFT_TO_RIGHT;
            }
            current = rightToLeft;
        }

        if (current) {
            return ComponentOrientation.RIGHT_TO_LEFT;
        }
        return ComponentOrientation.UNKNOWN;
    }
}
