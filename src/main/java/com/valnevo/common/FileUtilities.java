/*
 * File helpers that report problems as a boolean result or as an unchecked exception rather than a
 * checked IOException.
 */
package com.valnevo.common;

import java.io.File;

/**
 * Static helper methods for files.
 */
public final class FileUtilities {

    private FileUtilities() {
    }

    /**
     * Deletes the given file; returns whether a file was deleted. A <code>null</code> file is ignored.
     */
    public static boolean deleteFile(File file) {
        // Short-circuit evaluation keeps null away from delete. The result is also false when
        // File.delete refuses, for example for a missing file or a non-empty directory.
        return file != null && file.delete();
    }

    /**
     * Throws an {@link UncheckedIOException} unless the given file exists and can be read and written.
     */
    public static void assertFullyAccessible(File file) {
        // A null file gives IllegalArgumentException with the message "file" before the disk is
        // touched.
        AssertUtilities.assertNotNull(file, "file");
        // The message is only the path. For example, an existing file that is read-only fails the
        // canWrite test.
        if (!file.exists() || !file.canRead() || !file.canWrite()) {
            throw new UncheckedIOException(file.getPath());
        }
    }
}
