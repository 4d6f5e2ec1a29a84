/*
 * Transfers a SortOrder enum constant as its ordinal and looks the constant up again in values()
 * on reading.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;
import com.solvozo.base.shared.SortOrder;

import java.io.IOException;

public class SortOrderCoder implements IStreamCoder<SortOrder> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return SortOrder.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, SortOrder object) throws IOException {
        // Ordinals follow the order in which the constants are declared, so reordering or
        // inserting SortOrder constants changes what a transferred number means.
        stream.writeInt(object.ordinal());
    }

    public SortOrder readObject(IObjectInputStream stream) throws IOException {
        // A number outside the range of values() throws ArrayIndexOutOfBoundsException.
        return SortOrder.values()[stream.readInt()];
    }
}
