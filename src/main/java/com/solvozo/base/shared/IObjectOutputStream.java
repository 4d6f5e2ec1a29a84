/*
 * Adds object writing and single-byte writes to the primitive output, for an IObjectInputStream to
 * read back in order.
 */
package com.solvozo.base.shared;

import java.io.IOException;

/**
 * Writes primitive values and objects; objects are written by the {@link IStreamCoder}s of a
 * {@link CoderRegistry}.
 */
public interface IObjectOutputStream extends IDataOutputStream {

    void write(int b) throws IOException;

    void writeObject(Object o) throws IOException;
}
