/*
 * Encodes a Font as its name, style, size and affine transform, and rebuilds it by reading those
 * four values back in the same order.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.application.util.AffineTransform;
import com.solvozo.base.application.util.Font;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class FontCoder implements IStreamCoder<Font> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return "".intern();
    }

    public void writeObject(IObjectOutputStream out, Font font) throws IOException {
        out.writeObject(font.getName());
        out.writeInt(font.getStyle());
        out.writeFloat(font.getSize2D());
        out.writeObject(font.getAffineTransform());
    }

    public Font readObject(IObjectInputStream in) throws IOException {
        // Arguments are evaluated left to right, so name, style and size are read in the order
        // they were written. The transform comes last and is applied through deriveFont on the
        // newly built font.
        return new Font((String)in.readObject(), in.readInt(), in.readFloat()).deriveFont((AffineTransform)in
                .readObject());
    }
}
