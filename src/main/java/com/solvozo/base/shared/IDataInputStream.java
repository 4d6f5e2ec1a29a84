/*
 * Values must be read in exactly the order and types they were written; reading a different type
 * than was written misreads every later value on the stream.
 */
package com.solvozo.base.shared;

import java.io.IOException;

/**
 * Reads what an {@link IDataOutputStream} wrote.
 */
public interface IDataInputStream {

    boolean readBoolean() throws IOException;

    byte readByte() throws IOException;

    char readChar() throws IOException;

    short readShort() throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    float readFloat() throws IOException;

    double readDouble() throws IOException;

    String readUTF() throws IOException;

    void close() throws IOException;
}
