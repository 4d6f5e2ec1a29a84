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
	
	public static final char LF = '\n';
	public static final String LINE_SEPARATOR = System.getProperty(decodeString(decodeChars("")));

	private IOUtilities() {
		super();
	}
	
	public static List<Line> toLineList(InputStream in, String encoding, ILineFilter filter) {
        assert in != null : decodeString(decodeChars(""));
        if (filter == null) {
            filter = new TrueLineFilter();
        }
        List<Line> lines = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in, encoding == null ? Charset.defaultCharset().name() : encoding));
            lines = new ArrayList<Line>();
            int number = 0;
            String text = null;
            while ((text = reader.readLine()) != null) {
                Line line = new Line(number++, text);
                if (filter.acceptLine(line)) {
                    lines.add(line);
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new CheckedExceptionTunnel(e);
        } catch (IOException e) {
			throw new CheckedExceptionTunnel(e);
		} finally {
			closeQuietly(reader);
		}
		return lines;
	}

	public static void closeQuietly(Reader reader) {
		try {
			if (reader != null) {
				reader.close();
			}
		} catch (IOException znoe) {
			// ignore
		}
	}
	
	public static void closeQuietly(InputStream stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException znoe) {
			// ignore
		}
	}
	
    public static void closeQuietly(Writer writer) {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException znoe) {
            // ignore
        }
    }

    public static void closeQuietly(OutputStream stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException znoe) {
            // ignore
        }
    }

    public static void closeQuietly(IObjectOutputStream stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException znoe) {
            // ignore
        }
    }
    
    
    public static void closeQuietly(IObjectInputStream stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException znoe) {
            // ignore
        }
    }
    
    public static void closeQuietly(RandomAccessFile file) {
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException znoe) {
            // ignore
        }
    }
    
    public static void closeQuietly(ZipFile file) {
        try {
            if (file != null) {
                file.close();
            }
        } catch (IOException znoe) {
            // ignore
        }
    }
    private static char[] decodeChars(String s) {
        final char[] myChars = s.toCharArray();
        if (myChars.length < 2) {
                myChars[0] = (char) (myChars[0] ^ 75);
        }
        return myChars;
    }
    
    private static String decodeString(char[] chars) {
        final int length = chars.length;
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (chars[i] ^ (new int[] { 93, 120, 102, 51, 75 })[i % 5]);
        }
        return new String(chars).intern();
    }
}
