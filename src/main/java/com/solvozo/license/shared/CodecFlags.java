/*
 * A package-private holder of one static int, which starts at zero.
 */
package com.solvozo.license.shared;

/**
 * Opaque flag read by {@link Base64Codec}. Its default keeps the code on its ordinary path.
 */
final class CodecFlags {

    static int flag;

    private CodecFlags() {
    }
}
