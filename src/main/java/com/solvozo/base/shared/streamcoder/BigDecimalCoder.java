/*
 * Transfers a BigDecimal as the UTF string from its toString and rebuilds it with the String
 * constructor, which keeps both the unscaled value and the scale.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;
import java.math.BigDecimal;

public class BigDecimalCoder implements IStreamCoder<BigDecimal> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return BigDecimal.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, BigDecimal object) throws IOException {
        // toString can use exponent notation. For example, a value with unscaled value 1 and scale
        // -3 is sent as "1E+3" and parses back to the same scale.
        stream.writeUTF(object.toString());
    }

    public BigDecimal readObject(IObjectInputStream stream) throws IOException {
        return new BigDecimal(stream.readUTF());
    }
}
