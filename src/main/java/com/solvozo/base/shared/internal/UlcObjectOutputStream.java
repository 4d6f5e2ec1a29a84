/*
 * Encodes values and object graphs onto an IDataOutputStream as tagged records. Primitive writes,
 * flush and close pass straight to the wrapped stream. writeObject first emits a one-byte tag and
 * then a body: nothing for null, a UTF string for String, a peer type name for Class, a length
 * plus elements for arrays, or a peer class name followed by coder output for other objects. Peer
 * names and coders come from the CoderRegistry through peerTypeName and coderFor, and a coder
 * receives this stream so it can write nested values back through writeObject.
 */
package com.solvozo.base.shared.internal;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.IDataOutputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public final class UlcObjectOutputStream implements IObjectOutputStream {

    /**
     * Receives every byte this class produces, including tags written by writeTag.
     */
    private final IDataOutputStream delegatee;
    /**
     * Consulted for objects that are not null, String, Class or arrays, and for the peer names of
     * such classes inside type names.
     */
    private final CoderRegistry coderRegistry;

    // Text constants, kept obfuscated in the class file and decoded once at class load.
    private static final String[] TEXTS = new String[] {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    /**
     * XORs each char with a mask picked by its index modulo 5, so the masks repeat every five
     * chars; for example, index 7 gives 7 % 5 = 2 and mask 73. XOR is its own inverse, so applying
     * this twice restores the input. The result is interned, so equal texts share one instance.
     */
    private static String decode(String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int mask;
            switch (i % 5) {
            case 0:
                mask = 28;
                break;
            case 1:
                mask = 33;
                break;
            case 2:
                mask = 73;
                break;
            case 3:
                mask = 29;
                break;
            default:
                mask = 54;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public UlcObjectOutputStream(IDataOutputStream delegatee, CoderRegistry coderRegistry) {
        AssertUtilities.assertNotNull(delegatee, TEXTS[1]);
        AssertUtilities.assertNotNull(coderRegistry, TEXTS[0]);
        this.delegatee = delegatee;
        this.coderRegistry = coderRegistry;
    }

    public IDataOutputStream getDelegatee() {
        return delegatee;
    }

    public CoderRegistry getCoderRegistry() {
        return coderRegistry;
    }

    @Override
    public void write(int b) throws IOException {
        // The byte cast keeps only the low eight bits of b; for example, 0x1FF is written as the
        // byte 0xFF.
        delegatee.writeByte((byte) b);
    }

    @Override
    public void writeBoolean(boolean v) throws IOException {
        delegatee.writeBoolean(v);
    }

    @Override
    public void writeByte(byte v) throws IOException {
        delegatee.writeByte(v);
    }

    @Override
    public void writeChar(char v) throws IOException {
        delegatee.writeChar(v);
    }

    @Override
    public void writeShort(short v) throws IOException {
        delegatee.writeShort(v);
    }

    @Override
    public void writeInt(int v) throws IOException {
        delegatee.writeInt(v);
    }

    @Override
    public void writeLong(long v) throws IOException {
        delegatee.writeLong(v);
    }

    @Override
    public void writeFloat(float v) throws IOException {
        delegatee.writeFloat(v);
    }

    @Override
    public void writeDouble(double v) throws IOException {
        delegatee.writeDouble(v);
    }

    @Override
    public void writeUTF(String s) throws IOException {
        delegatee.writeUTF(s);
    }

    /**
     * Tag values: 0 is null, 14 is String, 1 is Class, 2 to 9 are boolean, byte, char, short, int,
     * long, float and double arrays in that order, 12 is a reference array and 13 is a
     * coder-encoded object. A reader must use the same values.
     */
    @Override
    public void writeObject(Object o) throws IOException {
        if (o == null) {
            writeTag((byte) 0);
        } else if (o instanceof String) {
            writeTag((byte) 14);
            writeUTF((String) o);
        } else if (o instanceof Class<?>) {
            writeTag((byte) 1);
            writeUTF(peerTypeName((Class<?>) o));
        } else {
            final Class<?> clazz = o.getClass();
            // Every array record carries an int length and then its elements, each written with
            // the matching method, so an empty array is just the tag and a length of 0.
            if (clazz.isArray()) {
                if (o instanceof boolean[]) {
                    writeTag((byte) 2);
                    final boolean[] array = (boolean[]) o;
                    final int length = array.length;
                    writeInt(length);
                    for (int i = 0; i < length; i++) {
                        writeBoolean(array[i]);
                    }
                    return;
                } else if (o instanceof byte[]) {
                    writeTag((byte) 3);
                    final byte[] array = (byte[]) o;
                    final int length = array.length;
                    writeInt(length);
                    for (int i = 0; i < length; i++) {
                        writeByte(array[i]);
                    }
                    return;
                } else if (o instanceof char[]) {
                    writeTag((byte) 4);
                    final char[] array = (char[]) o;
                    final int length = array.length;
                    writeInt(length);
                    for (int i = 0; i < length; i++) {
                        writeChar(array[i]);
                    }
                    return;
                } else if (o instanceof short[]) {
                    writeTag((byte) 5);
                    final short[] array = (short[]) o;
                    final int length = array.length;
                    writeInt(length);
                    for (int i = 0; i < length; i++) {
                        writeShort(array[i]);
                    }
                    return;
                } else if (o instanceof int[]) {
                    writeTag((byte) 6);
                    final int[] array = (int[]) o;
                    final int length = array.length;
                    writeInt(length);
                    for (int i = 0; i < length; i++) {
                        writeInt(array[i]);
                    }
                    return;
                } else if (o instanceof long[]) {
                    writeTag((byte) 7);
                    final long[] array = (long[]) o;
                    final int length = array.length;
                    writeInt(length);
                    for (int i = 0; i < length; i++) {
                        writeLong(array[i]);
                    }
                    return;
                } else if (o instanceof float[]) {
                    writeTag((byte) 8);
                    final float[] array = (float[]) o;
                    final int length = array.length;
                    writeInt(length);
                    for (int i = 0; i < length; i++) {
                        writeFloat(array[i]);
                    }
                    return;
                } else if (o instanceof double[]) {
                    writeTag((byte) 9);
                    final double[] array = (double[]) o;
                    final int length = array.length;
                    writeInt(length);
                    for (int i = 0; i < length; i++) {
                        writeDouble(array[i]);
                    }
                    return;
                } else {
                    writeTag((byte) 12);
                    // Any array of a reference type can be cast to Object[]. The component peer
                    // name lets a reader rebuild the element type; a String[], for example,
                    // records "java.lang.String".
                    final Class<?> componentType = o.getClass().getComponentType();
                    writeUTF(peerTypeName(componentType));
                    final Object[] array = (Object[]) o;
                    final int length = array.length;
                    writeInt(length);
                    for (int i = 0; i < length; i++) {
                        // Elements recurse through writeObject, so null elements become tag 0 and
                        // nested arrays write their own full records.
                        writeObject(array[i]);
                    }
                    return;
                }
            } else {
                // The coder is looked up before writeTag, so an unregistered class throws
                // IllegalArgumentException before any byte of this object is written. Bytes
                // already written for an enclosing array stay in the stream.
                final IStreamCoder coder = coderFor(clazz);
                writeTag((byte) 13);
                writeUTF(coder.getPeerClassName());
                // The coder is handed this stream, not the delegatee, so values it writes through
                // writeObject are tagged as well.
                coder.writeObject(this, o);
                return;
            }
        }
    }

    @Override
    public void flush() throws IOException {
        delegatee.flush();
    }

    @Override
    public void close() throws IOException {
        delegatee.close();
    }

    private IStreamCoder coderFor(Class<?> clazz) {
        // The assert runs only when assertions are enabled. A null result from the registry
        // becomes an IllegalArgumentException whose message is formatted with the class name.
        assert clazz != null : TEXTS[13];
        final IStreamCoder coder = this.coderRegistry.getCoder(clazz);
        if (coder == null) {
            throw new IllegalArgumentException(String.format(TEXTS[12], clazz.getName()));
        }
        return coder;
    }

    /**
     * Maps a class to the name written into the stream. Primitives map to fixed texts, String,
     * Object and Class to their Java names, and arrays to a descriptor built below. Any other
     * class takes its coder's peer name, which throws like coderFor when no coder is registered.
     */
    private String peerTypeName(Class<?> clazz) {
        if (clazz.isPrimitive()) {
            if (clazz.equals(boolean.class)) {
                return TEXTS[5];
            } else if (clazz.equals(byte.class)) {
                return TEXTS[10];
            } else if (clazz.equals(char.class)) {
                return TEXTS[11];
            } else if (clazz.equals(short.class)) {
                return TEXTS[6];
            } else if (clazz.equals(int.class)) {
                return TEXTS[7];
            } else if (clazz.equals(long.class)) {
                return TEXTS[2];
            } else if (clazz.equals(float.class)) {
                return TEXTS[3];
            } else if (clazz.equals(double.class)) {
                return TEXTS[8];
            } else if (clazz.equals(void.class)) {
                return TEXTS[4];
            } else {
                throw new InternalError(TEXTS[9] + clazz + "");
            }
        } else if (clazz.equals(String.class)) {
            return clazz.getName();
        } else if (clazz.equals(Object.class)) {
            return clazz.getName();
        } else if (clazz.equals(Class.class)) {
            return clazz.getName();
        } else if (clazz.isArray()) {
            // Recursion handles nesting. For String[], the component name "java.lang.String" takes
            // the default branch and gives "[Ljava.lang.String;". For String[][], the inner name
            // "[Ljava.lang.String;" starts with '[' and is appended unchanged, giving
            // "[[Ljava.lang.String;". A component name starting with '/' contributes only its
            // second char.
            final String componentTypeName = peerTypeName(clazz.getComponentType());
            // The three extra chars cover the '[', 'L' and ';' of the default branch, the longest
            // result.
            final StringBuilder builder = new StringBuilder(3 + componentTypeName.length());
            builder.append('[');
            // An empty name is mapped to 0 so that charAt(0) is never called on it; it then falls
            // to the default branch.
            switch (componentTypeName.isEmpty() ? 0 : componentTypeName.charAt(0)) {
            case '[':
                builder.append(componentTypeName);
                break;
            case '/':
                builder.append(componentTypeName.charAt(1));
                break;
            default:
                builder.append('L').append(componentTypeName).append(';');
            }
            return builder.toString();
        } else {
            return coderFor(clazz).getPeerClassName();
        }
    }

    private void writeTag(byte tag) throws IOException {
        // A tag is always a single raw byte with no length prefix, so it must be the first byte a
        // reader consumes for each record.
        delegatee.writeByte(tag);
    }

}
