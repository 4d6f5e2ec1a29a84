/*
 * Transfers a Locale as three UTF strings (language, country and variant, in that order) and
 * rebuilds it with the three-argument constructor.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;
import java.util.Locale;

public class LocaleCoder implements IStreamCoder<Locale> {

    private static final long serialVersionUID = 1L;

    public String getPeerClassName() {
        return Locale.class.getName();
    }

    public void writeObject(IObjectOutputStream stream, Locale object) throws IOException {
        // A part a locale lacks comes from its getter as an empty string. For example,
        // Locale.GERMAN is sent as "de", "", "".
        stream.writeUTF(object.getLanguage());
        stream.writeUTF(object.getCountry());
        stream.writeUTF(object.getVariant());
    }

    public Locale readObject(IObjectInputStream stream) throws IOException {
        // Arguments are evaluated left to right, so the three reads match the order of the writes.
        return new Locale(stream.readUTF(), stream.readUTF(), stream.readUTF());
    }
}
