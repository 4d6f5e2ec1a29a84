/*
 * Reads, writes, replaces and removes single entries of a ZIP archive on disk through
 * java.util.zip, and recognises archive-like paths by suffix. replaceEntry and removeEntry never
 * edit the archive in place: they copy each kept entry into a temporary file beside it, and
 * replaceFile then deletes the original and renames the copy over it. writeToArchive calls
 * createArchive when the file is missing and replaceEntry otherwise. I/O failures surface as
 * CheckedExceptionTunnel, and the message and suffix constants come from two static arrays filled
 * when the class loads.
 */
package com.solvozo.license.shared;

import com.solvozo.base.shared.CheckedExceptionTunnel;
import com.valnevo.common.FileUtilities;
import com.valnevo.common.IOUtilities;
import com.valnevo.common.StringUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ArchiveUtils {
    /**
     * Three suffixes: isArchivePath compares the lowercased last four characters of a path against
     * all of them, and also searches the whole path for the second and third.
     */
    private static final String[] archiveSuffixes;

    /**
     * Index 0 is the temporary-file prefix, 1 and 2 are String.format patterns for replaceFile
     * failures, and 3 to 7 are assertion messages.
     */
    private static final String[] strings ;

    static {
        strings =
            new String[]{decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
                decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
                decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer(""))};
    }

    private ArchiveUtils() {}

    static {
        archiveSuffixes = new String[]{decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
            decodeString(toCharBuffer(""))};
    }

    /**
     * A path shorter than four characters makes substring throw StringIndexOutOfBoundsException.
     * The tail match ignores case, but the two indexOf searches are case-sensitive.
     */
    public static boolean isArchivePath(final String path) {
        final boolean endsWithArchiveSuffix = Arrays.asList(archiveSuffixes).contains(path.substring(path.length() - 4).
            toLowerCase());

        return endsWithArchiveSuffix || path.indexOf(archiveSuffixes[1] + "") != -1 ||
            path.indexOf(archiveSuffixes[2] + "") != -1;
    }

    /**
     * Everything before the separator becomes the archive file path and everything after it the
     * entry-name prefix. With no separator the whole string is the archive and the prefix stays
     * null, so the entry is stored under relativeEntryPath alone.
     */
    public static void writeToArchive(final String archiveAndEntryName, final String relativeEntryPath,
        final byte[] content) {
        String archiveName = archiveAndEntryName;
        String fileName = null;
        final int separatorIndex = archiveAndEntryName.indexOf("");
        if (separatorIndex != -1) {
            archiveName = archiveAndEntryName.substring(0, separatorIndex);
            fileName = archiveAndEntryName.substring(separatorIndex + 1);
        }
        File archiveFile = new File(archiveName);
        if (!archiveFile.exists()) {
            createArchive(archiveName, fileName, relativeEntryPath, content);
        } else {
            replaceEntry(archiveName, fileName, relativeEntryPath, content);
        }
    }

    /**
     * Creates missing parent directories, then writes an archive holding just this one entry; an
     * existing file at that path is truncated by FileOutputStream.
     */
    public static void createArchive(String archiveName, String fileName, String relativeEntryPath, byte[] content) {
        File archive = new File(archiveName);
        File parentDirectory = archive.getParentFile();
        if (parentDirectory != null) {
            archive.getParentFile().mkdirs();
        }
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(archive));
            writeEntry(zos, fileName, relativeEntryPath, content);
        } catch (IOException e) {
            throw new CheckedExceptionTunnel(e);
        } finally {
            IOUtilities.closeQuietly(zos);
        }
    }

    /**
     * Rebuilds the archive in a temporary file by copying every entry except the one named by
     * joinEntryPath(entryName, relativeEntryPath), then appending the new content, so a replaced
     * entry moves to the end. The assertions run only with -ea.
     */
    public static void replaceEntry(String archiveName, String entryName, String relativeEntryPath, byte[] content) {
        assert !StringUtilities.isBlank(archiveName) : strings[3];
        assert !StringUtilities.isBlank(relativeEntryPath) : strings[4];
        assert content != null : strings[5];
        // Empty content leaves the archive untouched
        if (content.length == 0) {
            return;
        }
        final File archive = new File(archiveName);
        boolean archiveFound = false;
        File tmpCopy = null;
        ZipFile zipFile = null;
        ZipOutputStream zos = null;
        try {
            tmpCopy = createTempCopy(archive.getParentFile());
            zipFile = new ZipFile(archive);
            zos = new ZipOutputStream(new FileOutputStream(tmpCopy));
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry ze = entries.nextElement();
                if (ze.getName().equals(joinEntryPath(entryName, relativeEntryPath))) {
                    continue;
                }
                copyEntry(zos, ze, zipFile);
            }
            writeEntry(zos, entryName, relativeEntryPath, content);
            // Set only after every entry is written; on IOException the copy is deleted and the
            // original archive stays as it was.
            archiveFound = true;
        } catch (IOException e) {
            FileUtilities.deleteFile(tmpCopy);
            throw new CheckedExceptionTunnel(e);
        } finally {
            // Both must be closed before replaceFile renames the copy, because the ZIP central
            // directory is written on close.
            IOUtilities.closeQuietly(zos);
            IOUtilities.closeQuietly(zipFile);
        }
        if (archiveFound) {
            replaceFile(archive, tmpCopy);
        }
    }

    /**
     * Returns null when no entry matches the path with either slash style. For a\b.txt it first
     * looks up a/b.txt, then a\b.txt.
     */
    public static byte[] readEntry(final String archiveName, final String relativeEntryPath) {
        assert !StringUtilities.isBlank(archiveName) : strings[6];
        assert !StringUtilities.isBlank(relativeEntryPath) : strings[7];
        final File archive = new File(archiveName);
        FileUtilities.assertFullyAccessible(archive);
        ZipFile zipFile = null;
        InputStream is = null;
        try {
            zipFile = new ZipFile(archive);
            ZipEntry entry = zipFile.getEntry(relativeEntryPath.replace('\\', '/'));
            if (entry == null) {
                entry = zipFile.getEntry(relativeEntryPath.replace('/', '\\'));
                if (entry == null) {
                    return null;
                }
            }
            final byte[] buffer = new byte[(int) entry.getSize()];
            is = zipFile.getInputStream(entry);
            int offset = 0;
            // read may return fewer bytes than requested, so the loop runs until the buffer is
            // full or the stream ends. After an early end the remaining bytes stay zero.
            while (offset < buffer.length) {
                int count = is.read(buffer, offset, buffer.length - offset);
                if (count == -1) {
                    break;
                }
                offset += count;
            }
            return buffer;
        } catch (IOException e) {
            throw new CheckedExceptionTunnel(e);
        } finally {
            IOUtilities.closeQuietly(is);
            IOUtilities.closeQuietly(zipFile);
        }
    }

    /**
     * Uses the same copy-and-swap as replaceEntry, but appends nothing. The name is compared
     * exactly, with no prefix and no slash conversion. A missing entry still rewrites the archive
     * with the same entries.
     */
    public static void removeEntry(String archiveName, String relativeEntryPath) {
        assert !StringUtilities.isBlank(archiveName) : strings[6];
        assert !StringUtilities.isBlank(relativeEntryPath) : strings[7];
        final File archive = new File(archiveName);
        FileUtilities.assertFullyAccessible(archive);
        boolean archiveFound = false;
        File tmpCopy = null;
        ZipFile zipFile = null;
        ZipOutputStream zos = null;
        try {
            tmpCopy = createTempCopy(archive.getParentFile());
            zipFile = new ZipFile(archiveName);
            zos = new ZipOutputStream(new FileOutputStream(tmpCopy));
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry ze = entries.nextElement();
                if (ze.getName().equals(relativeEntryPath)) {
                    continue;
                }
                copyEntry(zos, ze, zipFile);
            }
            archiveFound = true;
        } catch (IOException e) {
            FileUtilities.deleteFile(tmpCopy);
            throw new CheckedExceptionTunnel(e);
        } finally {
            IOUtilities.closeQuietly(zos);
            IOUtilities.closeQuietly(zipFile);
        }
        if (archiveFound) {
            replaceFile(archive, tmpCopy);
        }
    }

    /**
     * A failed delete or rename raises IllegalStateException naming the archive or the copy. After
     * a failed rename the original is already gone and the copy keeps its temporary name.
     */
    private static void replaceFile(final File archive, final File tmpCopy) {
        boolean found = FileUtilities.deleteFile(archive);
        if (found) {
            found = tmpCopy.renameTo(archive);
        } else {
            throw new IllegalStateException(String.format(strings[1], archive.getAbsolutePath()));
        }
        if (!found) {
            throw new IllegalStateException(String.format(strings[2], tmpCopy.getAbsolutePath()));
        }
    }

    /**
     * File.createTempFile rejects prefixes shorter than three characters, so an empty prefix goes
     * through Files.createTempFile instead. A null parent means the default temporary directory.
     */
    private static File createTempCopy(File parentDirectory) throws IOException {
        if (strings[0].length() == 0) {
            return (parentDirectory == null ? Files.createTempFile(strings[0], null)
                : Files.createTempFile(parentDirectory.toPath(), strings[0], null)).toFile();
        }
        return File.createTempFile(strings[0], null, parentDirectory);
    }

    /**
     * Reuses the source ZipEntry, so its name and header fields carry over. The whole entry is
     * read into memory before writing.
     */
    private static void copyEntry(ZipOutputStream zos, ZipEntry writeEntry, ZipFile zipFile) throws IOException {
        zos.putNextEntry(writeEntry);
        InputStream is = null;
        try {
            is = zipFile.getInputStream(writeEntry);
            byte[] bytes = IOUtilities.toByteArray(is);
            zos.write(bytes);
        } finally {
            IOUtilities.closeQuietly(is);
        }
    }

    private static void writeEntry(ZipOutputStream zos, String entryName, String relativeEntryPath, byte[] content) throws IOException {
        ZipEntry sigResEntry = new ZipEntry(joinEntryPath(entryName, relativeEntryPath));
        zos.putNextEntry(sigResEntry);
        zos.write(content);
    }

    /**
     * With a prefix, base conf and path app/key.txt give conf/app/key.txt; a null base returns the
     * path unchanged.
     */
    private static String joinEntryPath(final String base, final String relativeEntryPath) {
        String result = base;
        if (base != null) {
            result = base + '/' + relativeEntryPath;
        } else {
            result = relativeEntryPath;
        }
        return result;
    }

    /**
     * Only a one-character string is altered here, XORed with 6 before decodeString runs.
     */
    private static char[] toCharBuffer(final String value) {
        char[] result = value.toCharArray();
        if (result.length == 1) {
            result[0] ^= 6;
        }
        return result;
    }

    // Decodes an obfuscated string constant with a repeating five-value XOR key
    private static String decodeString(char[] data) {
        // Each character is XORed in place with the key value chosen by its position modulo 5. The
        // result is interned so equal constants share one instance.
        for (int i=0, l = data.length; i < l; i++) {
            data[i] ^= switch(i % 5) {
            case 0 -> 0x55;
            case 1 -> 0x22;
            case 2 -> 0x51;
            case 3 -> 0x4B;
            default -> 0x06;
            };
        }

        return new String(data).intern();
    }
}
