/*
 * Transfers a java.sql.Timestamp as its milliseconds followed by its nanoseconds, so precision
 * below a millisecond survives the round trip.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;
import java.sql.Timestamp;

public class TimestampCoder implements IStreamCoder<Timestamp> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return Timestamp.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, Timestamp object) throws IOException {
        stream.writeLong(object.getTime());
        stream.writeInt(object.getNanos());
    }

    public Timestamp readObject(IObjectInputStream stream) throws IOException {
        final Timestamp result = new Timestamp(stream.readLong());
        // setNanos must come after the constructor. The constructor derives the nanos from the
        // milliseconds, so 1500 ms gives 500000000 ns, and setNanos then replaces them with the
        // exact value sent, leaving getTime at 1500.
        result.setNanos(stream.readInt());
        return result;
    }
}
