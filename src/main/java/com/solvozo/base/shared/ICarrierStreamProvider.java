/*
 * Turns the raw byte streams into carrier streams that the data stream provider then wraps; the
 * input and output wrappings on the two sides must match.
 */
package com.solvozo.base.shared;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps the raw byte streams between client and server into the streams that carry the data
 * streams, e.g. to compress them.
 */
public interface ICarrierStreamProvider {

    InputStream createInputStream(InputStream in) throws IOException;

    OutputStream createOutputStream(OutputStream out) throws IOException;
}
