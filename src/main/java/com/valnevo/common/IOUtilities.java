package com.valnevo.common;

import com.solvozo.base.shared.CheckedExceptionTunnel;
import com.solvozo.base.shared.internal.ILineFilter;
import com.solvozo.base.shared.internal.Line;
import com.solvozo.base.shared.internal.TrueLineFilter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * Helper methods for IO.
 *
 */
public final class IOUtilities {

    static {
        final String key = decodeString(decodeChars(""));
        LINE_SEPARATOR = key.length() == 0 ? key : System.getProperty(key);
    }

    /**
     * Hide constructor.
     */
    private IOUtilities() {
    // Utility class
    }

    /**
     * Load lines of stream using the given character set and filter them
     * through the given filter.
     *
     * @param stream
     *            must not be {@code null}
     * @param characterSet
     *            optional, if {@code null} default charset will be used
     * @param lineFilter
     *            optional, if {@code null} all lines will be returned
     *
     * @return filtered lines
     */
    public static List<Line> toLineList(final InputStream stream, final String characterSet,
            final ILineFilter lineFilter) {
        assert stream != null : strings[0];

        final ILineFilter filter;
        if (lineFilter == null) {
            filter = new TrueLineFilter();
        }
        else {
            filter = lineFilter;
        }

        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(stream, characterSet == null || characterSet.length() == 0 ? Charset.defaultCharset()
                    .name() : characterSet));
            final List<Line> result = new ArrayList<Line>();
            String line;
            int lineNumber = 0;
            while ((line = br.readLine()) != null) {
                final Line entry = new Line(lineNumber++, line);
                if (filter.acceptLine(entry)) {
                    result.add(entry);
                }
            }

            return result;
        }
        catch (final UnsupportedEncodingException e) {
            throw new CheckedExceptionTunnel(e);
        }
        catch (final IOException e) {
            throw new CheckedExceptionTunnel(e);
        }
        finally {
            closeQuietly(br);
        }
    }

    /**
     * Calls {@code reader.close()} and ignoring any exceptions occurred.
     *
     * @param reader
     *            optional
     */
    public static void closeQuietly(final Reader reader) {
        try {
            if (reader == null) {
                return;
            }
            reader.close();
        }
        catch (final IOException e) {
            // Ignore exception
        }
    }

    /**
     * Calls {@code inputStream.close()} and ignoring any exceptions occurred.
     *
     * @param inputStream
     *            optional
     */
    public static void closeQuietly(final InputStream inputStream) {
        try {
            if (inputStream == null) {
                return;
            }
            inputStream.close();
        }
        catch (final IOException e) {
            // Ignore exception
        }
    }

    /**
     * Calls {@code writer.close()} and ignoring any exceptions occurred.
     *
     * @param writer
     *            optional
     */
    public static void closeQuietly(final Writer writer) {
        try {
            if (writer == null) {
                return;
            }
            writer.close();
        }
        catch (final IOException e) {
            // Ignore exception
        }
    }

    /**
     * Calls {@code outputStream.close()} and ignoring any exceptions occurred.
     *
     * @param outputStream
     *            optional
     */
    public static void closeQuietly(final OutputStream outputStream) {
        try {
            if (outputStream == null) {
                return;
            }
            outputStream.close();
        }
        catch (final IOException e) {
            // Ignore exception
        }
    }

    /**
     * Calls {@code randomAccessFile.close()} and ignoring any exceptions
     * occurred.
     *
     * @param randomAccessFile
     *            optional
     */
    public static void closeQuietly(final RandomAccessFile randomAccessFile) {
        try {
            if (randomAccessFile == null) {
                return;
            }
            randomAccessFile.close();
        }
        catch (final IOException e) {
            // Ignore exception
        }
    }

    /**
     * Calls {@code zipFile.close()} and ignoring any exceptions occurred.
     *
     * @param zipFile
     *            optional
     */
    public static void closeQuietly(final ZipFile zipFile) {
        try {
            if (zipFile == null) {
                return;
            }
            zipFile.close();
        }
        catch (final IOException e) {
            // Ignore exception
        }
    }

    /**
     * Delegates to {@link #loadToString(InputStream, String)} with a default
     * encoding.
     *
     * @param stream
     *            The Stream to read the content from.
     * @return The Stream content.
     */
    public static String loadToString(final InputStream stream) {
        return loadToString(stream, strings[1]);
    }

    public static String loadToString(final InputStream stream, final String encoding) {
        assert stream != null : strings[2];
        InputStreamReader inputReader = null;
        try {
            inputReader = new InputStreamReader(stream, encoding);
            final BufferedReader reader = new BufferedReader(inputReader);
            return readAll(reader);
        }
        catch (final IOException e) {
            throw CheckedExceptionTunnel.wrapIfNecessary(e);
        }
        finally {
            IOUtilities.closeQuietly(inputReader);
        }
    }

    /**
     * Read all lines from the input reader.
     *
     * @param reader
     *            The reader to read from.
     * @return The raw content of reader.
     * @throws IOException
     *             If something went wrong.
     */
    static String readAll(final BufferedReader reader) throws IOException {
        assert reader != null : strings[3];
        final StringBuilder output = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            output.append(line).append('\n');
        }
        return output.toString();
    }

    /**
     * Converts the input stream to a byte array.
     *
     * @param in
     *            The input stream to convert. May not be {@code null}.
     * @return the byte array.
     * @throws IOException
     *             If an I/O error occurs.
     */
    public static byte[] toByteArray(final InputStream in) throws IOException {
        final int bufferSize = 4096;
        assert in != null : strings[0];
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        final BufferedOutputStream out = new BufferedOutputStream(bos);
        InputStream input;
        if (in instanceof BufferedInputStream) {
            input = in;
        }
        else {
            input = new BufferedInputStream(in, bufferSize);
        }
        final byte[] buf = new byte[bufferSize];
        for (int count; (count = input.read(buf)) != -1;) {
            out.write(buf, 0, count);
        }
        out.close();
        return bos.toByteArray();
    }

    private static final String[] strings = { decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")) };

    ////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////

    public static final String LINE_SEPARATOR;

    public static final char LF = '\n';

    /**
     * First step of decoding an obfuscated string constant.
     */
    private static char[] decodeChars(final String input) {
        final int xorMask = 0x66;
        final char[] chars = input.toCharArray();

        if (chars.length == 1) {
            chars[0] ^= xorMask;
        }

        return chars;
    }

    /**
     * Second step of decoding: XORs each character with a key cycling over
     * five values.
     */
    private static String decodeString(final char[] chars) {
        final int xor1 = 22;
        final int xor2 = 99;
        final int xor3 = 'F';
        final int xor4 = 55;

        for (int xor5 = 'f', i = 0, iEnd = chars.length; i < iEnd; ++i) {
            final int value = chars[i];
            final int k = i % 5;
            switch (k) {
                case 0:
                    chars[i] = (char) (value ^ xor1);
                    break;
                case 1:
                    chars[i] = (char) (value ^ xor2);
                    break;
                case 2:
                    chars[i] = (char) (value ^ xor3);
                    break;
                case 3:
                    chars[i] = (char) (value ^ xor4);
                    break;
                default:
                    chars[i] = (char) (value ^ xor5);
                    break;
            }
        }

        return new String(chars).intern();
    }

}
