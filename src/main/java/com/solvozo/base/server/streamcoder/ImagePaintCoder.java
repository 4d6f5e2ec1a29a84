/*
 * Serializes an ImagePaint as image bytes, alignment, offset, repetition and the scale settings,
 * and reconstructs it on read. Enums are stored as ordinals. The scale section holds an x type and
 * value, a y type and value, and a combined scale type, where -1 marks a missing type. The reader
 * uses the combined type to choose between the one-dimension and two-dimension constructors.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.application.util.Point;
import com.solvozo.base.server.ImagePaint;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;
import com.solvozo.base.shared.ImagePaintAlignment;
import com.solvozo.base.shared.ImagePaintOneDimScale;
import com.solvozo.base.shared.ImagePaintRepetition;
import com.solvozo.base.shared.ImagePaintTwoDimScale;

import java.io.IOException;

public class ImagePaintCoder implements IStreamCoder<ImagePaint> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return "".intern();
    }

    public void writeObject(IObjectOutputStream out, ImagePaint imagePaint) throws IOException {
        out.writeObject(imagePaint.getImageData());
        out.writeInt(imagePaint.getAlignment().ordinal());
        out.writeObject(imagePaint.getOffset());
        out.writeInt(imagePaint.getRepetition().ordinal());
        // Unless skipChecks is set, a null x scale type is written as -1 instead of an ordinal.
        // The y type and the combined type below follow the same pattern.
        out.writeInt(DefaultServerCoderRegistryProvider.skipChecks ? imagePaint.getXScaleType().ordinal()
                : imagePaint.getXScaleType() == null ? -1 : imagePaint.getXScaleType().ordinal());
        out.writeDouble(imagePaint.getXScale());
        out.writeInt(DefaultServerCoderRegistryProvider.skipChecks ? imagePaint.getYScaleType().ordinal()
                : imagePaint.getYScaleType() == null ? -1 : imagePaint.getYScaleType().ordinal());
        out.writeDouble(imagePaint.getYScale());
        out.writeInt(DefaultServerCoderRegistryProvider.skipChecks ? imagePaint.getScaleType().ordinal() : imagePaint
                .getScaleType() == null ? -1 : imagePaint.getScaleType().ordinal());
    }

    public ImagePaint readObject(IObjectInputStream in) throws IOException {
        byte[] imageData = (byte[])in.readObject();
        ImagePaintAlignment alignment = ImagePaintAlignment.values()[in.readInt()];
        Point offset = (Point)in.readObject();
        ImagePaintRepetition repetition = ImagePaintRepetition.values()[in.readInt()];
        int xScaleTypeOrdinal = in.readInt();
        double xScale = in.readDouble();
        int yScaleTypeOrdinal = in.readInt();
        double yScale = in.readDouble();
        int scaleTypeOrdinal = in.readInt();
        // A negative combined ordinal selects the per-axis constructor, which takes both
        // one-dimension scale types and their values. For example, a null combined type written as
        // -1 takes that branch. An ordinal of 0 or above uses the two-dimension type with xScale
        // and yScale and ignores the per-axis ordinals.
        return scaleTypeOrdinal < 0 ? new ImagePaint(imageData, alignment, offset, repetition,
            ImagePaintOneDimScale.values()[xScaleTypeOrdinal], xScale,
            ImagePaintOneDimScale.values()[yScaleTypeOrdinal], yScale) : new ImagePaint(imageData, alignment, offset,
            repetition, ImagePaintTwoDimScale.values()[scaleTypeOrdinal], xScale, yScale);
    }
}
