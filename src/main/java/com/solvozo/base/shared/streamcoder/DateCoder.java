/*
 * Transfers a java.util.Date as its milliseconds since the epoch. The reader always builds a new
 * plain java.util.Date from that count.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;
import java.util.Date;

public class DateCoder implements IStreamCoder<Date> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return Date.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, Date object) throws IOException {
        // A Date holds nothing finer than milliseconds, so this single long carries its whole
        // value.
        stream.writeLong(object.getTime());
    }

    public Date readObject(IObjectInputStream stream) throws IOException {
        return new Date(stream.readLong());
    }
}
