/*
 * Adds readObject to primitive reading; each call consumes exactly what one writeObject wrote.
 */
package com.solvozo.base.shared;

import java.io.IOException;

/**
 * Reads what an {@link IObjectOutputStream} wrote: primitive values and objects, the latter read by
 * the {@link IStreamCoder}s of a {@link CoderRegistry}.
 */
public interface IObjectInputStream extends IDataInputStream {

    Object readObject() throws IOException;
}
