/*
 * Wraps an input stream as a DataInputStream and forwards each typed read to it unchanged, except
 * readUTF, which rebuilds one string from a run of UTF chunks each followed by a boolean
 * continuation flag.
 */
package com.solvozo.base.shared.internal;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.shared.IDataInputStream;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UlcDataInputStream implements IDataInputStream {

    private final DataInputStream delegate;

    public UlcDataInputStream(InputStream is) {
        AssertUtilities.assertNotNull(is, "".intern());
        // An existing DataInputStream is used as is, so reads go straight to the caller's stream
        // without another wrapper.
        this.delegate = (is instanceof DataInputStream)? (DataInputStream)is : new DataInputStream(is);
    }

    /**
     * May return the very stream passed to the constructor.
     */
    public InputStream getDelegatee() {
        return delegate;
    }

// methods

    public boolean readBoolean() throws IOException {
        return delegate.readBoolean();
    }

    public byte readByte() throws IOException {
        return delegate.readByte();
    }

    public char readChar() throws IOException {
        return delegate.readChar();
    }

    public short readShort() throws IOException {
        return delegate.readShort();
    }

    public int readInt() throws IOException {
        return delegate.readInt();
    }

    public long readLong() throws IOException {
        return delegate.readLong();
    }

    public float readFloat() throws IOException {
        return delegate.readFloat();
    }

    public double readDouble() throws IOException {
        return delegate.readDouble();
    }

    public String readUTF() throws IOException {
        boolean cont = true;
        StringBuilder sb = new StringBuilder();
        // Example: chunk "ab", flag true, chunk "cd", flag false yields "abcd"; if the stream ends
        // before a false flag, the read throws an IOException.
        while (cont) {
            sb.append(delegate.readUTF());
            cont = delegate.readBoolean();
        }
        return sb.toString();
    }

    public void close() throws IOException {
        delegate.close();
    }

}
