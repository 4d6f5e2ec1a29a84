/*
 * A coder for one type, looked up by its peer class name in a CoderRegistry.
 */
package com.solvozo.base.shared;

import java.io.IOException;
import java.io.Serializable;

/**
 * Writes objects of one type onto an {@link IObjectOutputStream} and reads them back from an
 * {@link IObjectInputStream}. The stream names a coded object by its peer class name, the name of
 * the class that stands for it on the other side.
 *
 * @param <T>
 *            the type which this coder writes and reads
 */
public interface IStreamCoder<T> extends Serializable {

    /**
     * @return the name under which the other side knows the objects written by this coder
     */
    String getPeerClassName();

    void writeObject(IObjectOutputStream stream, T object) throws IOException;

    /**
     * Must read exactly the values writeObject wrote, in the same order and types, or every later
     * read on the stream goes out of step.
     */
    T readObject(IObjectInputStream stream) throws IOException;
}
