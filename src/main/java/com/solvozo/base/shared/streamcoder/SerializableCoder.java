/*
 * Binds the generic SerializationCoder to Serializable, so any serializable object is handled by
 * the superclass under Serializable's name.
 */
package com.solvozo.base.shared.streamcoder;

import java.io.Serializable;

/**
 * Coder of last resort of a non-strict registry: transfers any {@link Serializable} object by Java
 * serialization, under the peer class name of {@link Serializable}.
 */
public class SerializableCoder extends SerializationCoder<Serializable> {

    private static final long serialVersionUID = 1L;

    public SerializableCoder() {
        super(Serializable.class);
    }
}
