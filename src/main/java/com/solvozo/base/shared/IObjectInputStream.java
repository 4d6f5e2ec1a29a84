package com.solvozo.base.shared;

import java.io.IOException;

/**
 * Reads what an {@link IObjectOutputStream} wrote: primitive values and objects, the latter read by
 * the {@link IStreamCoder}s of a {@link CoderRegistry}.
 */
public interface IObjectInputStream {

    boolean readBoolean() throws IOException;

    byte readByte() throws IOException;

    char readChar() throws IOException;

    short readShort() throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    float readFloat() throws IOException;

    double readDouble() throws IOException;

    String readUTF() throws IOException;

    Object readObject() throws IOException;

    void close() throws IOException;
}
