/*
 * Transfers a SortingState as its column int followed by its SortOrder as a nested object. It
 * rebuilds the state with the column constructor and then applies the order with setSortOrder.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;
import com.solvozo.base.shared.SortOrder;
import com.solvozo.base.shared.SortingState;

import java.io.IOException;

public class SortingStateCoder implements IStreamCoder<SortingState> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return SortingState.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, SortingState object) throws IOException {
        stream.writeInt(object.getColumn());
        stream.writeObject(object.getSortOrder());
    }

    public SortingState readObject(IObjectInputStream stream) throws IOException {
        // The column is read first because it was written first. Only then is the nested order
        // object read.
        final SortingState result = new SortingState(stream.readInt());
        // The cast requires the nested object to be a SortOrder or null; anything else throws
        // ClassCastException.
        result.setSortOrder((SortOrder) stream.readObject());
        return result;
    }
}
