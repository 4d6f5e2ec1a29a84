/*
 * Wraps raw byte streams in the UlcData streams, whose chunked strings must be read by their
 * matching counterpart.
 */
package com.solvozo.base.shared;

import com.solvozo.base.shared.internal.UlcDataInputStream;
import com.solvozo.base.shared.internal.UlcDataOutputStream;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Provides {@link UlcDataInputStream}s and {@link UlcDataOutputStream}s.
 */
public class DefaultDataStreamProvider implements IDataStreamProvider {

    public IDataInputStream createDataInputStream(InputStream in) {
        return new UlcDataInputStream(in);
    }

    /**
     * Each call returns a new wrapper; an argument that already is a DataOutputStream is used
     * directly instead of being wrapped again.
     */
    public IDataOutputStream createDataOutputStream(OutputStream out) {
        return new UlcDataOutputStream(out);
    }
}
