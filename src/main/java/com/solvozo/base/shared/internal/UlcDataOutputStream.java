/*
 * Passes primitive writes on to a DataOutputStream and splits strings so that no single writeUTF
 * call exceeds its limit. Each chunk is followed by a boolean that is true while more chunks
 * follow.
 */
package com.solvozo.base.shared.internal;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.shared.IDataOutputStream;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes what {@link UlcDataInputStream} reads: strings of any length go out in chunks, each
 * followed by a flag telling whether another chunk follows.
 */
public class UlcDataOutputStream implements IDataOutputStream {

    // at most three bytes per char keep a chunk within the 65535 bytes DataOutputStream.writeUTF takes
    private static final int MAX_CHUNK_LENGTH = 65535 / 3;

    private final DataOutputStream delegate;

    public UlcDataOutputStream(OutputStream os) {
        AssertUtilities.assertNotNull(os, "".intern());
        // An existing DataOutputStream is used as it is, so the data is not wrapped twice.
        this.delegate = (os instanceof DataOutputStream)? (DataOutputStream)os : new DataOutputStream(os);
    }

    public OutputStream getDelegatee() {
        return delegate;
    }

// methods

    public void writeBoolean(boolean v) throws IOException {
        delegate.writeBoolean(v);
    }

    public void writeByte(byte v) throws IOException {
        delegate.writeByte(v);
    }

    public void writeChar(char v) throws IOException {
        delegate.writeChar(v);
    }

    public void writeShort(short v) throws IOException {
        delegate.writeShort(v);
    }

    public void writeInt(int v) throws IOException {
        delegate.writeInt(v);
    }

    public void writeLong(long v) throws IOException {
        delegate.writeLong(v);
    }

    public void writeFloat(float v) throws IOException {
        delegate.writeFloat(v);
    }

    public void writeDouble(double v) throws IOException {
        delegate.writeDouble(v);
    }

    public void writeUTF(String s) throws IOException {
        int start = 0;
        boolean cont = true;
        while (cont) {
            // Example: 50000 chars give chunks of 21845, 21845 and 6310 chars, followed by true,
            // true and false. An empty string still writes one empty chunk and false; a null
            // string throws NullPointerException here.
            final int end = Math.min(s.length(), start + MAX_CHUNK_LENGTH);
            delegate.writeUTF(s.substring(start, end));
            cont = end < s.length();
            // The flag follows each chunk, so the reader reads a chunk, then the flag, and goes on
            // while the flag is true.
            delegate.writeBoolean(cont);
            start = end;
        }
    }

    public void flush() throws IOException {
        delegate.flush();
    }

    public void close() throws IOException {
        // Closes the wrapped stream as well.
        delegate.close();
    }

}
