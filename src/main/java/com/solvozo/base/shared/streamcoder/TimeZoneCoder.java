/*
 * Transfers a TimeZone as its ID string only and looks the zone up again by that ID with
 * TimeZone.getTimeZone on reading.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;
import java.util.TimeZone;

public class TimeZoneCoder implements IStreamCoder<TimeZone> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return TimeZone.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, TimeZone object) throws IOException {
        stream.writeUTF(object.getID());
    }

    public TimeZone readObject(IObjectInputStream stream) throws IOException {
        // getTimeZone returns GMT for an ID it does not recognize, so an ID unknown on the reading
        // side is read back as GMT.
        return TimeZone.getTimeZone(stream.readUTF());
    }
}
