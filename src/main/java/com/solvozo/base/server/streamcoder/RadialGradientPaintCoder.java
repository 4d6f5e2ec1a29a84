/*
 * Writes a RadialGradientPaint as two points with their colors and the coordinate scale ordinal.
 * It reads those seven values back in the same order to build a new paint. Unlike the linear
 * gradient coder, no cyclic flag is written or read.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.application.util.Color;
import com.solvozo.base.server.RadialGradientPaint;
import com.solvozo.base.shared.GradientPaintScale;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class RadialGradientPaintCoder implements IStreamCoder<RadialGradientPaint> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return "".intern();
    }

    public RadialGradientPaint readObject(IObjectInputStream in) throws IOException {
        // Assertions run only when they are enabled in the JVM, so this null check does nothing
        // when assertions are off.
        assert in != null : "".intern();
        return new RadialGradientPaint(in.readFloat(), in.readFloat(), (Color)in.readObject(), in.readFloat(), in
                .readFloat(), (Color)in.readObject(), GradientPaintScale.values()[in.readInt()]);
    }

    public void writeObject(IObjectOutputStream out, RadialGradientPaint o) throws IOException {
        // The stream check is bypassed when skipChecks is set. The paint itself is still asserted
        // non-null whenever assertions are enabled.
        assert DefaultServerCoderRegistryProvider.skipChecks || out != null : "".intern();
        assert o != null : "".intern();
        out.writeFloat(o.getX1());
        out.writeFloat(o.getY1());
        out.writeObject(o.getColor1());
        out.writeFloat(o.getX2());
        out.writeFloat(o.getY2());
        out.writeObject(o.getColor2());
        // The coordinate scale goes out as an ordinal, which readObject maps back through
        // GradientPaintScale.values().
        out.writeInt(o.getCoordinateScale().ordinal());
    }
}
