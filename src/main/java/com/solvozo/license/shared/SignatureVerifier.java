/*
 * Checks whether a signature matches a string, using a public key and algorithm names that a
 * static initializer rebuilds from character data at class load. verifySignature Base64-decodes
 * the X.509 key, turns it into a PublicKey through KeyFactory and verifies the data's bytes with
 * java.security.Signature. No instance state is kept, and every call repeats the key setup.
 */
package com.solvozo.license.shared;

import java.io.IOException;
import java.io.Serializable;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class SignatureVerifier implements Serializable {
    private static final String[] strings;

    static {
        // Each of the four values comes from XORing each character with a key picked by its
        // position modulo 5. Index 0 names the signature algorithm, 1 the key algorithm, 2 holds
        // the Base64 public key and 3 the error-message prefix.
        String[] values = new String[4];
        char[] letters = "".toCharArray();
        for (int i = 0; i < letters.length; i++) {
            letters[i] = (char) (letters[i] ^ switch (i % 5) {
                case 0 -> 117;
                case 1 -> 49;
                case 2 -> 62;
                case 3 -> 93;
                default -> 55;
            });
        }
        values[0] = new String(letters).intern();

        letters = "".toCharArray();
        for (int i = 0; i < letters.length; i++) {
            letters[i] = (char) (letters[i] ^ switch (i % 5) {
                case 0 -> 117;
                case 1 -> 49;
                case 2 -> 62;
                case 3 -> 93;
                default -> 55;
            });
        }
        values[1] = new String(letters).intern();

        letters = "".toCharArray();
        for (int i = 0; i < letters.length; i++) {
            letters[i] = (char) (letters[i] ^ switch (i % 5) {
                case 0 -> 117;
                case 1 -> 49;
                case 2 -> 62;
                case 3 -> 93;
                default -> 55;
            });
        }
        values[2] = new String(letters).intern();

        letters = "".toCharArray();
        for (int i = 0; i < letters.length; i++) {
            letters[i] = (char) (letters[i] ^ switch (i % 5) {
                case 0 -> 117;
                case 1 -> 49;
                case 2 -> 62;
                case 3 -> 93;
                default -> 55;
            });
        }
        values[3] = new String(letters).intern();
        strings = values;
    }

    private static final long serialVersionUID = 1L;

    private static final String STR_KEY_ALGORITHM = strings[1];

    /**
     * Returns false when the signature does not match. Any failure, such as an unknown algorithm,
     * a malformed key or bad signature bytes, is rethrown as IOException with the prefix plus the
     * cause's message, and the cause itself is dropped.
     */
    public static boolean verifySignature(String data, byte[] signature) throws IOException {
        try {
            byte[] publicKeyBytes = Base64Codec.decodeBytes(strings[2].getBytes());

            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(STR_KEY_ALGORITHM);
            Signature mySignature = Signature.getInstance(strings[0]);
            mySignature.initVerify(keyFactory.generatePublic(x509KeySpec));

            // getBytes uses the platform default charset, so the signer must have encoded the same
            // text the same way.
            mySignature.update(data.getBytes());
            return mySignature.verify(signature);
        } catch (Exception ex) {
            throw new IOException((new StringBuilder(strings[3])).append(ex.getMessage()).toString());
        }
    }
}
