/*
 * Compresses both carrier streams with GZIP.
 */
package com.solvozo.base.shared;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Carries the data compressed in the GZIP format. The output is complete once it is closed.
 */
public class ZipCarrierStreamProvider implements ICarrierStreamProvider {

    public InputStream createInputStream(InputStream in) throws IOException {
        // Constructing a GZIPInputStream reads the GZIP header at once, so this call blocks until
        // the other side's output has written it.
        return new GZIPInputStream(in);
    }

    public OutputStream createOutputStream(OutputStream out) throws IOException {
        return new GZIPOutputStream(out);
    }
}
