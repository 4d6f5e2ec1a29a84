/*
 * Writes Insets as four ints in the order top, left, bottom, right. It reads them back into the
 * Insets constructor in that same order.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.application.util.Insets;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class InsetsCoder implements IStreamCoder<Insets> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return "".intern();
    }

    public void writeObject(IObjectOutputStream out, Insets o) throws IOException {
        out.writeInt(o.getTop());
        out.writeInt(o.getLeft());
        out.writeInt(o.getBottom());
        out.writeInt(o.getRight());
    }

    public Insets readObject(IObjectInputStream in) throws IOException {
        // The four reads are passed positionally in the order they were written, so the
        // constructor receives top, left, bottom, right in that sequence.
        return new Insets(in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }
}
