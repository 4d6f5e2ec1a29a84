/*
 * Transfers a java.sql.Date as the milliseconds from getTime and rebuilds a java.sql.Date from
 * them. Any time of day held in those milliseconds is carried along unchanged.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class SqlDateCoder implements IStreamCoder<java.sql.Date> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return java.sql.Date.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, java.sql.Date object) throws IOException {
        // A null date throws NullPointerException at getTime before anything is written.
        stream.writeLong(object.getTime());
    }

    public java.sql.Date readObject(IObjectInputStream stream) throws IOException {
        return new java.sql.Date(stream.readLong());
    }
}
