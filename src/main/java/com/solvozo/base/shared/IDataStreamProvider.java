/*
 * Wraps the carrier's byte streams into the data streams under the object streams; input and
 * output must use the same encoding for values written on one side to read correctly on the other.
 */
package com.solvozo.base.shared;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes the data streams on which the {@link IObjectOutputStream} and {@link IObjectInputStream}
 * write and read, over the byte streams of the carrier.
 */
public interface IDataStreamProvider {

    IDataInputStream createDataInputStream(InputStream in) throws IOException;

    IDataOutputStream createDataOutputStream(OutputStream out) throws IOException;
}
