/*
 * Writes a GradientPaint as two points with their colors, the coordinate scale and the cyclic
 * flag. It reads the same eight values back in that order to construct a new paint.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.application.util.Color;
import com.solvozo.base.server.GradientPaint;
import com.solvozo.base.shared.GradientPaintScale;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class GradientPaintCoder implements IStreamCoder<GradientPaint> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return "".intern();
    }

    public void writeObject(IObjectOutputStream out, GradientPaint o) throws IOException {
        out.writeFloat(o.getX1());
        out.writeFloat(o.getY1());
        out.writeObject(o.getColor1());
        out.writeFloat(o.getX2());
        out.writeFloat(o.getY2());
        out.writeObject(o.getColor2());
        // The scale enum travels as its ordinal and is mapped back with values(), so reordering
        // the GradientPaintScale constants changes how already encoded data is read.
        out.writeInt(o.getCoordinateScale().ordinal());
        out.writeBoolean(o.isCyclic());
    }

    public GradientPaint readObject(IObjectInputStream in) throws IOException {
        // Java evaluates constructor arguments left to right, which keeps these reads aligned with
        // the write order in writeObject.
        return new GradientPaint(in.readFloat(), in.readFloat(), (Color)in.readObject(), in.readFloat(), in
                .readFloat(), (Color)in.readObject(), GradientPaintScale.values()[in.readInt()], in.readBoolean());
    }
}
