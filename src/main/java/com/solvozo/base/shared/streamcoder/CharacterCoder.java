/*
 * Transfers a Character as one primitive char, a single UTF-16 code unit, and boxes it again with
 * Character.valueOf.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class CharacterCoder implements IStreamCoder<Character> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return Character.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, Character object) throws IOException {
        // A null Character throws NullPointerException at charValue before anything is written.
        stream.writeChar(object.charValue());
    }

    public Character readObject(IObjectInputStream stream) throws IOException {
        return Character.valueOf(stream.readChar());
    }
}
