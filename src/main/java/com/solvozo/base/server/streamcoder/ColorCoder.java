/*
 * Packs a Color into one int for the stream and unpacks it again.
 * DefaultServerCoderRegistryProvider registers it for both Color and SystemColor. The top byte
 * carries 255 minus alpha rather than alpha itself, so a fully opaque color is sent with a zero
 * top byte. The low three bytes hold red, green and blue.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.application.util.Color;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class ColorCoder implements IStreamCoder<Color> {

    private static final long serialVersionUID = 1L;
    private static final String peerClassName = deobfuscate("".toCharArray()).intern();

    // XOR-decodes an obfuscated string constant with this class's key cycle
    private static String deobfuscate(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 59;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 36;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public String getPeerClassName() {
        return peerClassName;
    }

    public void writeObject(IObjectOutputStream os, Color o) throws IOException {
        // Example: red 255, green 128, blue 0, alpha 255 gives 0<<24 | 0xFF0000 | 0x8000 | 0 =
        // 0x00FF8000. Components are expected in 0..255, since larger values would spill into the
        // neighbouring byte.
        int colorRGB = (255 - o.getAlpha()) << 24 | o.getRed() << 16 | o.getGreen() << 8 | o.getBlue();
        os.writeInt(colorRGB);
    }

    public Color readObject(IObjectInputStream os) throws IOException {
        int colorRGB = os.readInt();
        // The mask after the arithmetic shift drops the sign bits. For example, top byte 0xFF
        // (alpha 0 on write) reads as 255, and 255 - 255 restores alpha 0.
        int alpha = 255 - ((colorRGB >> 24) & 0xFF);
        return new Color((colorRGB >> 16) & 0xFF, (colorRGB >> 8) & 0xFF, colorRGB & 0xFF, alpha);
    }
}
