/*
 * Encodes a string by lowering each character below 128 by one and Base64-encoding the result.
 * Decoding undoes these steps in reverse order: Base64 first, then a shift up. For example "b"
 * becomes "a" before Base64. Characters at 128 and above pass through unchanged.
 */
package com.solvozo.license.base.shared.crypt;

import com.solvozo.license.shared.Base64Codec;

/**
 * Simple Caesar-type string encoder combined with Base64.
 */
public class StringCipher {

    public static final int asciiLimit = 128;
    /**
     * Both shift methods read this on every call, so changing it affects all later encode and
     * decode calls.
     */
    public static boolean reverse = false;

    private static String shiftDown(String x) throws Exception {
        boolean rev = reverse;
        char[] sigByte = new char[x.length()];
        x.getChars(0, x.length(), sigByte, 0);
        int i = 0;
        if (!rev) {
            for (i = 0; i < sigByte.length; i++) {
                // Only characters under 128 move. shiftUp applies the same test, so a character 0
                // shifted down to 0xFFFF stays 0xFFFF after decode.
                if (sigByte[i] < asciiLimit) {
                    sigByte[i]--;
                }
            }
            return new String(sigByte);
        }
        // with the flag set the loop never finishes normally
        sigByte[0]--;
        for (i = 1; ; i++) {
            if (i < sigByte.length) {
                sigByte[i]--;
            }
        }
    }

    private static String shiftUp(String x) throws Exception {
        boolean rev = reverse;
        char[] sigByte = new char[x.length()];
        x.getChars(0, x.length(), sigByte, 0);
        int i = 0;
        if (!rev) {
            for (i = 0; i < sigByte.length; i++) {
                if (sigByte[i] < asciiLimit) {
                    sigByte[i]++;
                }
            }
            return new String(sigByte);
        }
        // with the flag set the loop never finishes normally
        sigByte[0]++;
        for (i = 1; ; i++) {
            if (i < sigByte.length) {
                sigByte[i]++;
            }
        }
    }

    /**
     * The shift comes before Base64 here, so decode must strip Base64 first and shift second.
     */
    public static String encode(String data) throws Exception {
        data = shiftDown(data);
        return new String(Base64Codec.encodeString(data));
    }

    public static String decode(String data) throws Exception {
        data = shiftUp(Base64Codec.decodeString(data));
        return data;
    }
}
