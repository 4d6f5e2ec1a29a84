/*
 * Decodes each object by a leading tag byte. The tags are 0 null, 14 string, 1 class by name, 2 to
 * 9 arrays of the eight primitive types, 12 object arrays and 13 coded objects. Arrays read an int
 * length, then the elements; object arrays first read an element type name and read each element
 * as a full tagged object, recursing. A coded object reads its peer class name and hands the
 * stream to that coder's readObject, which reads from this stream. Primitive reads pass straight
 * to the delegatee.
 */
package com.solvozo.base.shared.internal;

import com.valnevo.common.AssertUtilities;
import com.valnevo.common.ClassUtilities;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.IDataInputStream;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;
import java.lang.reflect.Array;

/**
 * Reads what {@link UlcObjectOutputStream} writes: a tag before each object, then the string, the
 * class name, the array, or the peer class name of the coder followed by what the coder wrote.
 */
public final class UlcObjectInputStream implements IObjectInputStream {

    private final IDataInputStream delegatee;
    private final CoderRegistry coderRegistry;

    public UlcObjectInputStream(IDataInputStream delegatee, CoderRegistry coderRegistry) {
        AssertUtilities.assertNotNull(delegatee, "".intern());
        AssertUtilities.assertNotNull(coderRegistry, "".intern());
        this.delegatee = delegatee;
        this.coderRegistry = coderRegistry;
    }

    public IDataInputStream getDelegatee() {
        return delegatee;
    }

    public CoderRegistry getCoderRegistry() {
        return coderRegistry;
    }

    @Override
    public boolean readBoolean() throws IOException {
        return delegatee.readBoolean();
    }

    @Override
    public byte readByte() throws IOException {
        return delegatee.readByte();
    }

    @Override
    public char readChar() throws IOException {
        return delegatee.readChar();
    }

    @Override
    public short readShort() throws IOException {
        return delegatee.readShort();
    }

    @Override
    public int readInt() throws IOException {
        return delegatee.readInt();
    }

    @Override
    public long readLong() throws IOException {
        return delegatee.readLong();
    }

    @Override
    public float readFloat() throws IOException {
        return delegatee.readFloat();
    }

    @Override
    public double readDouble() throws IOException {
        return delegatee.readDouble();
    }

    @Override
    public String readUTF() throws IOException {
        return delegatee.readUTF();
    }

    @Override
    public Object readObject() throws IOException {
        // The tag is read before anything else; any byte other than the handled tags throws
        // IOException.
        final byte tag = delegatee.readByte();
        switch (tag) {
        case 0:
            return null;
        case 14:
            return readUTF();
        case 1:
            // A name this side cannot resolve fails with whatever ClassUtilities.forName throws;
            // the Object fallback of componentTypeFor does not apply here.
            return ClassUtilities.forName(readUTF());
        case 2: {
            // Example: tag 6, length 2, then 7 and 9 decode to new int[] {7, 9}. A negative length
            // throws NegativeArraySizeException, and a large one is allocated before any element
            // is read.
            final boolean[] array = new boolean[readInt()];
            for (int i = 0; i < array.length; i++) {
                array[i] = readBoolean();
            }
            return array;
        }
        case 3: {
            final byte[] array = new byte[readInt()];
            for (int i = 0; i < array.length; i++) {
                array[i] = readByte();
            }
            return array;
        }
        case 4: {
            final char[] array = new char[readInt()];
            for (int i = 0; i < array.length; i++) {
                array[i] = readChar();
            }
            return array;
        }
        case 5: {
            final short[] array = new short[readInt()];
            for (int i = 0; i < array.length; i++) {
                array[i] = readShort();
            }
            return array;
        }
        case 6: {
            final int[] array = new int[readInt()];
            for (int i = 0; i < array.length; i++) {
                array[i] = readInt();
            }
            return array;
        }
        case 7: {
            final long[] array = new long[readInt()];
            for (int i = 0; i < array.length; i++) {
                array[i] = readLong();
            }
            return array;
        }
        case 8: {
            final float[] array = new float[readInt()];
            for (int i = 0; i < array.length; i++) {
                array[i] = readFloat();
            }
            return array;
        }
        case 9: {
            final double[] array = new double[readInt()];
            for (int i = 0; i < array.length; i++) {
                array[i] = readDouble();
            }
            return array;
        }
        case 12: {
            // The element type name comes before the length; this order must match the writer.
            final Class<?> componentType = componentTypeFor(readUTF());
            final Object[] array = (Object[]) Array.newInstance(componentType, readInt());
            for (int i = 0; i < array.length; i++) {
                // Each element is read through readObject, so it carries its own tag and may be
                // null, a nested array or a coded object.
                array[i] = readObject();
            }
            return array;
        }
        case 13: {
            final String peerClassName = readUTF();
            // Which coder applies depends on the registry given to the constructor.
            final IStreamCoder<?> coder = coderRegistry.getCoder(peerClassName);
            if (coder == null) {
                // A missing coder throws IllegalArgumentException, not IOException, so callers
                // that catch only IOException see it escape.
                throw new IllegalArgumentException("no coder for " + peerClassName);
            }
            // The coder reads from this stream, so nested objects it reads go through the same tag
            // dispatch.
            return coder.readObject(this);
        }
        default:
            throw new IOException("unknown tag " + tag);
        }
    }

    @Override
    public void close() throws IOException {
        // Closes the delegatee as well.
        delegatee.close();
    }

    // the element type of an array the other side wrote; Object where it is not known here
    private static Class<?> componentTypeFor(String peerTypeName) {
        // Falls back to Object when the lookup throws IllegalArgumentException, so an element type
        // known only to the other side still gives an Object array whose elements are read
        // normally.
        try {
            return ClassUtilities.forName(peerTypeName);
        } catch (java.lang.IllegalArgumentException e) {
            return Object.class;
        }
    }
}
