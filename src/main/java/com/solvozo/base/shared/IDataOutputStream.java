/*
 * Writes primitive values and strings for an IDataInputStream to read back in the same order.
 * Written data may stay in underlying streams until flush or close, so flush before expecting the
 * other side to see it.
 */
package com.solvozo.base.shared;

import java.io.IOException;

/**
 * Writes primitive values and strings onto a byte stream.
 */
public interface IDataOutputStream {

    void writeBoolean(boolean v) throws IOException;

    void writeByte(byte v) throws IOException;

    void writeChar(char v) throws IOException;

    void writeShort(short v) throws IOException;

    void writeInt(int v) throws IOException;

    void writeLong(long v) throws IOException;

    void writeFloat(float v) throws IOException;

    void writeDouble(double v) throws IOException;

    void writeUTF(String s) throws IOException;

    void flush() throws IOException;

    void close() throws IOException;
}
