/*
 * Encodes a Point as its x and y ints and decodes it by reading the two values back in the same
 * order.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.application.util.Point;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class PointCoder implements IStreamCoder<Point> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return "".intern();
    }

    public void writeObject(IObjectOutputStream out, Point o) throws IOException {
        out.writeInt(o.getX());
        out.writeInt(o.getY());
    }

    public Point readObject(IObjectInputStream in) throws IOException {
        // x is read before y because arguments evaluate left to right, matching the order in
        // writeObject.
        return new Point(in.readInt(), in.readInt());
    }
}
