/*
 * Encodes a Rectangle as four ints, x, y, width and height, and decodes them in that order into a
 * new Rectangle.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.application.util.Rectangle;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class RectangleCoder implements IStreamCoder<Rectangle> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return "".intern();
    }

    public void writeObject(IObjectOutputStream out, Rectangle o) throws IOException {
        out.writeInt(o.getX());
        out.writeInt(o.getY());
        out.writeInt(o.getWidth());
        out.writeInt(o.getHeight());
    }

    public Rectangle readObject(IObjectInputStream in) throws IOException {
        // Reads must stay in write order. Because all four values are ints, a mismatch would
        // silently swap position and size rather than fail.
        return new Rectangle(in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }
}
