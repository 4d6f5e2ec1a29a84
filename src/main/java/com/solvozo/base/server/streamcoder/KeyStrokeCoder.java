/*
 * Writes a KeyStroke as its key char, key code, modifiers and release flag, and reads the four
 * values back in the same order.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.application.util.KeyStroke;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;

import java.io.IOException;

public class KeyStrokeCoder implements IStreamCoder<KeyStroke> {

    private static final long serialVersionUID = 1L;

    private static final char CHAR_UNDEFINED = 65535;

    public String getPeerClassName() {
        return "".intern();
    }

    public void writeObject(IObjectOutputStream out, KeyStroke o) throws IOException {
        out.writeChar(o.getKeyChar());
        out.writeInt(o.getKeyCode());
        out.writeInt(o.getModifiers());
        out.writeBoolean(o.isOnKeyRelease());
    }

    public KeyStroke readObject(IObjectInputStream in) throws IOException {
        char keyChar = in.readChar();
        int keyCode = in.readInt();
        int modifiers = in.readInt();
        boolean onKeyRelease = in.readBoolean();
        // A key char other than CHAR_UNDEFINED rebuilds the stroke from the char alone, dropping
        // the code, modifiers and flag; those are still read above so that the stream stays
        // aligned for the next value.
        return keyChar == CHAR_UNDEFINED ? KeyStroke.getKeyStroke(keyCode, modifiers, onKeyRelease) : KeyStroke
                .getKeyStroke(keyChar);
    }
}
