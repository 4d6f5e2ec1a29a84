/*
 * Covers the license helpers. Base64Codec is checked on text and on byte arrays whose lengths
 * cover each padding case, and StringCipher on a round trip of a fixed text. ArchiveUtils edits
 * the entries of a zip file in a temporary folder. SignatureVerifier must refuse a signature made
 * with a freshly generated key.
 */
package com.solvozo.license.shared;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.solvozo.license.base.shared.crypt.StringCipher;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenseHelpersTest {

    @Test
    void base64CodecEncodesAndDecodesBack() {
        assertEquals("aGVsbG8=", Base64Codec.encodeString("hello"));
        assertEquals("hello", Base64Codec.decodeString("aGVsbG8="));
        // Lengths 1 to 4 give two, one and no padding characters, then two again; values from 200
        // up are negative as Java bytes, so sign handling is checked too.
        for (int length = 1; length < 5; length++) {
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                data[i] = (byte) (200 + 17 * i);
            }
            assertArrayEquals(data, Base64Codec.decodeBytes(Base64Codec.encodeBytes(data)));
        }
    }

    @Test
    void stringCipherEncodesAndDecodesBack() throws Exception {
        String encoded = StringCipher.encode("Licence 42 for ACME");
        assertEquals("Licence 42 for ACME", StringCipher.decode(encoded));
        // The encoded form is Base64 of a transformed text, so decode has to undo both steps.
        assertEquals(Base64Codec.encodeString("Khbdmbd\u001f31\u001fenq\u001f@BLD"), encoded);
    }

    @Test
    void archiveUtilsCreatesWritesReplacesReadsAndRemovesEntries(@TempDir Path dir) {
        // The sub folder does not exist yet, so createArchive has to make it; the last assert
        // finds only the zip there, with no leftover file.
        String archive = new File(dir.toFile(), "sub/test.zip").getPath();
        ArchiveUtils.createArchive(archive, "meta", "a.txt", bytes("first"));
        // A null folder puts b.txt at the root, and passing meta with a.txt overwrites the entry
        // created first.
        ArchiveUtils.replaceEntry(archive, null, "b.txt", bytes("second"));
        ArchiveUtils.replaceEntry(archive, "meta", "a.txt", bytes("changed"));
        assertArrayEquals(bytes("changed"), ArchiveUtils.readEntry(archive, "meta/a.txt"));
        assertArrayEquals(bytes("second"), ArchiveUtils.readEntry(archive, "b.txt"));
        ArchiveUtils.removeEntry(archive, "b.txt");
        // A removed entry reads as null instead of throwing.
        assertNull(ArchiveUtils.readEntry(archive, "b.txt"));
        assertArrayEquals(bytes("changed"), ArchiveUtils.readEntry(archive, "meta/a.txt"));
        assertEquals(1, dir.resolve("sub").toFile().list().length);
    }

    @Test
    void signatureVerifierRefusesASignatureOfAnotherKey() throws Exception {
        // The key made here is not the verifier's key, so even a genuine DSA signature over the
        // same text is refused with IOException.
        KeyPair pair = KeyPairGenerator.getInstance("DSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA256withDSA");
        signer.initSign(pair.getPrivate());
        signer.update(bytes("licensed to ACME"));
        byte[] signature = signer.sign();
        assertThrows(IOException.class, () -> SignatureVerifier.verifySignature("licensed to ACME", signature));
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
