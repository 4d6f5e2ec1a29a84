/*
 * Transfers a java.sql.Time as the milliseconds from getTime and rebuilds a Time from them. The
 * date part held in those milliseconds travels along as well.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;
import java.sql.Time;

public class TimeCoder implements IStreamCoder<Time> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return Time.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, Time object) throws IOException {
        // A null time throws NullPointerException at getTime before anything is written.
        stream.writeLong(object.getTime());
    }

    public Time readObject(IObjectInputStream stream) throws IOException {
        return new Time(stream.readLong());
    }
}
