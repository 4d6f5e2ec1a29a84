/*
 * Transfers a BigInteger as its decimal string in UTF form and parses it back with the String
 * constructor, so the value is not limited to the range of a long.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;
import java.math.BigInteger;

public class BigIntegerCoder implements IStreamCoder<BigInteger> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return BigInteger.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, BigInteger object) throws IOException {
        // A negative value keeps its leading minus sign, so -42 is sent as "-42" and parses back
        // unchanged.
        stream.writeUTF(object.toString());
    }

    public BigInteger readObject(IObjectInputStream stream) throws IOException {
        return new BigInteger(stream.readUTF());
    }
}
