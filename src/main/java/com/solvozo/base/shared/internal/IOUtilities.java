/*
 * Reads a text stream into numbered Line objects, optionally filtered, and offers null-tolerant
 * close helpers that swallow IOException for readers, writers, streams, object streams,
 * random-access files and zip files. toLineList closes its reader through one of these helpers in
 * a finally block and rethrows encoding or I/O failures wrapped in CheckedExceptionTunnel. The two
 * chained private unlock overloads build the line-separator property key and the assertion message
 * during class initialization.
 */
package com.solvozo.base.shared.internal;

import com.solvozo.base.shared.CheckedExceptionTunnel;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;

import java.io.BufferedReader;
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

public final class IOUtilities {

    public static final String LINE_SEPARATOR;
    static {
        // The char[] overload of unlock runs on the array produced by the String overload, so both
        // steps apply in that order.
        final String key = unlock(unlock(""));
        // An empty key is used directly as the separator, because an empty property name cannot be
        // looked up; otherwise the separator is the system property named by the key.
        LINE_SEPARATOR = key.length() == 0 ? key : System.getProperty(key);
    }
    public static final char LF = '\n';

    /**
     * Assertion message used when toLineList receives a null stream.
     */
    private static final String STREAM_ASSERTION_MESSAGE = unlock(unlock(""));

    private IOUtilities() {
    }
    
    /**
     * Reads the lines from <code>_inputStream</code> using <code>_encoding</code> using <code>BufferedReader</code>.
     * Returns only the lines accepted by <code>_filter</code>.
     */
    public static List<Line> toLineList(InputStream _inputStream, String _encoding, ILineFilter _filter) {
        // This check runs only when assertions are enabled.
        assert _inputStream != null : STREAM_ASSERTION_MESSAGE;
        BufferedReader reader = null;
        // A null filter is replaced by TrueLineFilter, which accepts every line.
        if (_filter == null) {
            _filter = new TrueLineFilter();
        }

        try {
            // Handle the default encoding.
            String providedOrDefaultEncoding;
            // A null encoding falls back to the platform default charset's name.
            if (_encoding == null) {
                providedOrDefaultEncoding = Charset.defaultCharset().name();
            } else {
                providedOrDefaultEncoding = _encoding;
            }

            // Closing this reader in the finally block also closes _inputStream. If the
            // constructor throws UnsupportedEncodingException, reader stays null and the stream is
            // left open.
            reader = new BufferedReader(new InputStreamReader(_inputStream, providedOrDefaultEncoding));

            List<Line> lines = new ArrayList<Line>();
            String lineString;
            Line line;
            int lineCount = 0;

            // Numbering starts at 0 and counts every line read, including rejected ones, so kept
            // lines keep their original positions. For example, if the filter rejects only the
            // first line, the first element is numbered 1.
            while ((lineString = reader.readLine()) != null) {
                line = new Line(lineCount++, lineString);
                if (_filter.acceptLine(line)) {
                    lines.add(line);
                }
            }
            return lines;
        } catch (UnsupportedEncodingException e) {
            // Both checked exceptions are rethrown unchecked, so callers need no throws clause.
            throw new CheckedExceptionTunnel(e);
        } catch (IOException e) {
            throw new CheckedExceptionTunnel(e);
        } finally {
            closeQuietly(reader);
        }
    }

    /**
     * Closes _reader, ignoring any exception.
     */
    public static void closeQuietly(Reader _reader) {
        try {
            // A null argument is ignored. Only IOException is swallowed; runtime exceptions from
            // close still propagate. The same pattern holds for every overload below.
            if (_reader != null)
                _reader.close();
        } catch (IOException e) {
            // do nothing
        }
    }

    /**
     * Closes _inputStream, ignoring any exception.
     */
    public static void closeQuietly(InputStream _inputStream) {
        try {
            if (_inputStream != null)
                _inputStream.close();
        } catch (IOException e) {
            // do nothing
        }
    }

    /**
     * Closes _writer, ignoring any exception.
     */
    public static void closeQuietly(Writer _writer) {
        try {
            if (_writer != null)
                _writer.close();
        } catch (IOException e) {
            // do nothing
        }
    }

    /**
     * Closes _outputStream, ignoring any exception.
     */
    public static void closeQuietly(OutputStream _outputStream) {
        try {
            if (_outputStream != null)
                _outputStream.close();
        } catch (IOException e) {
            // do nothing
        }
    }

    /**
     * Closes _outputStream, ignoring any exception.
     */
    public static void closeQuietly(IObjectOutputStream _outputStream) {
        try {
            if (_outputStream != null)
                _outputStream.close();
        } catch (IOException e) {
            // do nothing
        }
    }

    /**
     * Closes _inputStream, ignoring any exception.
     */
    public static void closeQuietly(IObjectInputStream _inputStream) {
        try {
            if (_inputStream != null)
                _inputStream.close();
        } catch (IOException e) {
            // do nothing
        }
    }

    /**
     * Closes _file, ignoring any exception.
     */
    public static void closeQuietly(RandomAccessFile _file) {
        try {
            if (_file != null)
                _file.close();
        } catch (IOException e) {
            // Do nothing
        }
    }

    /**
     * Closes _file, ignoring any exception.
     */
    public static void closeQuietly(ZipFile _file) {
        try {
            if (_file != null)
                _file.close();
        } catch (IOException e) {
            // Do nothing
        }
    }
    
    // First step of decoding an encoded string constant.
    private static char[] unlock(String s) {
        char[] cs = s.toCharArray();
        // Only a one-character input has its character XORed with 0x4B. Longer or empty inputs
        // pass through unchanged.
        if (cs.length == 1)
            cs[0] = (char) (cs[0] ^ 0x4B);
        return cs;
    }

    // Second step of decoding an encoded string constant.
    private static String unlock(char[] ch) {
        int cslen = ch.length;
        char C = 0;
        // Each character is XORed with a key chosen by its index modulo 5. For example, index 7
        // gives 7 % 5 = 2, so it uses 0x66.
        for (int i = 0; i < cslen; i++) {
            switch(i % 5){
            case 0:
                C=0x5D;break;case 1:C=0x78;break;case 2:C=0x66;break;case 3:C=
                    0x33;break;default:C=0x4B;
            }
            ch[i] ^= C;
        }
        // The array is changed in place, and the interned result is the canonical String instance.
        return(new String(ch)).intern();
    }

}
