/*
 * Tests check that each value-type coder writes a value onto a UlcObjectOutputStream over an
 * in-memory byte buffer and reads back an equal value, or the same observable fields. Most tests
 * go through roundTrip, which builds a fresh CoderRegistry, writes with the coder under test,
 * flushes, and reads the bytes back with the same coder and registry. Values that hold other
 * values pass the coder for the inner type, so the inner part travels through the registry. Two
 * tests build their streams by hand: one expects a type mismatch to fail, and one reads ServerInfo
 * output through the generic readObject.
 */
package com.solvozo.base.server.streamcoder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.base.application.GridBagConstraints;
import com.solvozo.base.application.util.AffineTransform;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.ComponentOrientation;
import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.application.util.Font;
import com.solvozo.base.application.util.Insets;
import com.solvozo.base.application.util.KeyStroke;
import com.solvozo.base.application.util.Point;
import com.solvozo.base.application.util.Rectangle;
import com.solvozo.base.server.GradientPaint;
import com.solvozo.base.server.ImagePaint;
import com.solvozo.base.server.RadialGradientPaint;
import com.solvozo.base.server.ServerInfo;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.GradientPaintScale;
import com.solvozo.base.shared.IStreamCoder;
import com.solvozo.base.shared.ImagePaintAlignment;
import com.solvozo.base.shared.ImagePaintOneDimScale;
import com.solvozo.base.shared.ImagePaintRepetition;
import com.solvozo.base.shared.ImagePaintTwoDimScale;
import com.solvozo.base.shared.internal.UlcDataInputStream;
import com.solvozo.base.shared.internal.UlcDataOutputStream;
import com.solvozo.base.shared.internal.UlcObjectInputStream;
import com.solvozo.base.shared.internal.UlcObjectOutputStream;
import com.solvozo.base.shared.streamcoder.PropertiesCoder;
import com.solvozo.base.shared.streamcoder.SerializationCoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.util.Date;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class ValueTypeCodersTest {

    /**
     * Writes the value with the coder onto the real object stream and reads it back with the same coder. The peer
     * class names are hidden (blank) in this commit, so the coder of a nested value is also registered under the
     * blank name, standing in for the name the other side would send.
     */
    private static <T> T roundTrip(IStreamCoder<T> coder, T value, IStreamCoder<?> nestedCoder) throws IOException {
        // A new registry on each call keeps one round trip's registrations out of the next, while
        // the Color, AffineTransform and Point coders are registered by class every time, whatever
        // coder is under test.
        CoderRegistry registry = new CoderRegistry();
        registry.registerCoder(Color.class, new ColorCoder());
        registry.registerCoder(AffineTransform.class, new AffineTransformCoder());
        registry.registerCoder(Point.class, new PointCoder());
        // Passing null adds no entry under the blank name, so only the three class registrations
        // exist.
        if (nestedCoder != null) {
            registry.registerCoder("", nestedCoder);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        UlcObjectOutputStream out = new UlcObjectOutputStream(new UlcDataOutputStream(bytes), registry);
        // The same coder instance writes and then reads, so the test fails unless its writeObject
        // and readObject agree on what goes onto the stream and in what order.
        coder.writeObject(out, value);
        // Flushing before toByteArray makes sure bytes held by the wrapping streams reach the
        // buffer; without it the read side could run out of input.
        out.flush();
        UlcObjectInputStream in = new UlcObjectInputStream(
                new UlcDataInputStream(new ByteArrayInputStream(bytes.toByteArray())), registry);
        return coder.readObject(in);
    }

    @Test
    void serializationCoderRefusesAnotherClassBeforeMakingIt() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Empty registries are used on both sides, so this path must work without any registered
        // coder.
        UlcObjectOutputStream out = new UlcObjectOutputStream(new UlcDataOutputStream(bytes), new CoderRegistry());
        new SerializationCoder<Date>(Date.class).writeObject(out, new Date(0));
        out.flush();
        UlcObjectInputStream in = new UlcObjectInputStream(
                new UlcDataInputStream(new ByteArrayInputStream(bytes.toByteArray())), new CoderRegistry());
        // Bytes written for a Date are read with a coder bound to GridBagConstraints, and the test
        // expects InvalidClassException rather than an object of the wrong type.
        assertThrows(InvalidClassException.class,
                () -> new SerializationCoder<GridBagConstraints>(GridBagConstraints.class).readObject(in));
    }

    @Test
    void flatValuesComeBackEqual() throws IOException {
        // The four-argument constructor is used, so the fourth component must survive along with
        // the first three.
        Color translucent = new Color(10, 20, 30, 40);
        assertEquals(translucent, roundTrip(new ColorCoder(), translucent, null));
        assertEquals(new Dimension(450, 400), roundTrip(new DimensionCoder(), new Dimension(450, 400), null));
        assertEquals(new Insets(1, 2, 3, 4), roundTrip(new InsetsCoder(), new Insets(1, 2, 3, 4), null));
        // A negative x checks that signs are kept.
        assertEquals(new Point(-5, 7), roundTrip(new PointCoder(), new Point(-5, 7), null));
        assertEquals(new Rectangle(1, 2, 3, 4), roundTrip(new RectangleCoder(), new Rectangle(1, 2, 3, 4), null));
        // Fractional and negative matrix entries check that non-integer values come back exactly,
        // since assertEquals compares the whole transform.
        AffineTransform t = new AffineTransform(2, 0.5, -0.5, 3, 10, 20);
        assertEquals(t, roundTrip(new AffineTransformCoder(), t, null));
        // Looping over values() covers every constant, including any added later.
        for (ComponentOrientation o : ComponentOrientation.values()) {
            assertEquals(o, roundTrip(new ComponentOrientationCoder(), o, null));
        }
        // Both KeyStroke factory forms are tried, the char form and the three-argument form with a
        // boolean, and each must come back equal.
        KeyStroke typed = KeyStroke.getKeyStroke('x');
        assertEquals(typed, roundTrip(new KeyStrokeCoder(), typed, null));
        KeyStroke pressed = KeyStroke.getKeyStroke(65, 2, true);
        assertEquals(pressed, roundTrip(new KeyStrokeCoder(), pressed, null));
    }

    @Test
    void nestedValuesComeBack() throws IOException {
        // The fractional size 12.5f and the derived transform both have to come back; the font's
        // transform is coded through the registered AffineTransformCoder.
        Font font = new Font("Dialog", 1, 12.5f).deriveFont(new AffineTransform(1, 0, 0, 2, 0, 0));
        assertEquals(font, roundTrip(new FontCoder(), font, new AffineTransformCoder()));

        // RELATIVE scale and cyclic set to true are non-default choices, so the assertions below
        // show that the coder carries them rather than falling back.
        GradientPaint gradient = roundTrip(new GradientPaintCoder(), new GradientPaint(1, 2, Color.white, 3, 4,
                Color.black, GradientPaintScale.RELATIVE, true), new ColorCoder());
        assertEquals(2, gradient.getY1());
        assertEquals(Color.black, gradient.getColor2());
        assertEquals(GradientPaintScale.RELATIVE, gradient.getCoordinateScale());
        assertTrue(gradient.isCyclic());

        // No scale is given to this constructor, and ABSOLUTE is expected after reading, so the
        // constructor's default must survive the round trip.
        RadialGradientPaint radial = roundTrip(new RadialGradientPaintCoder(), new RadialGradientPaint(1, 2,
                Color.gray, 3, 4, Color.white), new ColorCoder());
        assertEquals(3, radial.getX2());
        assertEquals(Color.gray, radial.getColor1());
        assertEquals(GradientPaintScale.ABSOLUTE, radial.getCoordinateScale());
    }

    @Test
    void imagePaintKeepsEitherKindOfScale() throws IOException {
        byte[] data = { 1, 2, 3 };
        // The per-axis form takes two one-dimensional scale types with scales 0.5 and 2.
        ImagePaint perAxis = roundTrip(new ImagePaintCoder(), new ImagePaint(data, ImagePaintAlignment.TOP_LEFT,
                new Point(4, 5), ImagePaintRepetition.NONE, ImagePaintOneDimScale.NONE, 0.5,
                ImagePaintOneDimScale.NONE, 2), new PointCoder());
        assertArrayEquals(data, perAxis.getImageData());
        assertEquals(new Point(4, 5), perAxis.getOffset());
        assertEquals(ImagePaintOneDimScale.NONE, perAxis.getYScaleType());
        assertEquals(2, perAxis.getYScale());
        // A null two-dimensional scale type shows the coder keeps which form was used rather than
        // filling in both kinds.
        assertNull(perAxis.getScaleType());

        // The two-dimensional form with NO_OFFSET is the mirror case, so getXScaleType must come
        // back null.
        ImagePaint both = roundTrip(new ImagePaintCoder(), new ImagePaint(data, ImagePaintAlignment.CENTER,
                ImagePaint.NO_OFFSET, ImagePaintRepetition.BOTH, ImagePaintTwoDimScale.FILL, 0.5, 0.25),
                new PointCoder());
        assertEquals(ImagePaintTwoDimScale.FILL, both.getScaleType());
        assertNull(both.getXScaleType());
        assertEquals(0.25, both.getYScale());
        assertEquals(ImagePaintRepetition.BOTH, both.getRepetition());
    }

    @Test
    void serverInfoWritesTheSystemProperties() throws IOException {
        ServerInfo info = new ServerInfo();
        CoderRegistry registry = new CoderRegistry();
        registry.registerCoder(Properties.class, new PropertiesCoder());
        // PropertiesCoder is registered both by class and under the blank name, as roundTrip does
        // for nested coders.
        registry.registerCoder("", new PropertiesCoder());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        UlcObjectOutputStream out = new UlcObjectOutputStream(new UlcDataOutputStream(bytes), registry);
        new ServerInfoCoder().writeObject(out, info);
        out.flush();
        // The generic readObject is used rather than a ServerInfoCoder, so the stream must hold
        // just the properties object, compared with getSystemProperties below.
        Object read = new UlcObjectInputStream(new UlcDataInputStream(new ByteArrayInputStream(bytes.toByteArray())),
                registry).readObject();
        assertEquals(info.getSystemProperties(), read);
    }
}
