/*
 * Carries one typed key: its character and a modifier mask, both fixed when the event is built.
 * The static getKeyModifiersText turns such a mask into readable text by testing six masks of
 * ActionEvent one after another through appendIfSet.
 */
package com.solvozo.base.application.event;

import java.util.EventObject;

/**
 * A key typed on the client: its character and the modifier keys held down (the masks of {@link ActionEvent}).
 */
public class KeyEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final char keyChar;
    private final int modifiers;

    public KeyEvent(Object source, char keyChar, int modifiers) {
        super(source);
        this.keyChar = keyChar;
        this.modifiers = modifiers;
    }

    public char getKeyChar() {
        return keyChar;
    }

    public int getModifiers() {
        return modifiers;
    }

    /**
     * @param modifiers a modifier mask made of the masks of {@link ActionEvent}
     * @return the names of the modifier keys in <code>modifiers</code>, joined by "+", e.g. "Ctrl+Shift"
     */
    public static String getKeyModifiersText(int modifiers) {
        // Names come out in this fixed order whatever the bit order; CTRL_MASK | SHIFT_MASK gives
        // "Ctrl+Shift", and a mask with none of the six bits gives an empty string.
        StringBuilder buf = new StringBuilder();
        appendIfSet(buf, modifiers, ActionEvent.META_MASK, "Meta");
        appendIfSet(buf, modifiers, ActionEvent.CTRL_MASK, "Ctrl");
        appendIfSet(buf, modifiers, ActionEvent.ALT_MASK, "Alt");
        appendIfSet(buf, modifiers, ActionEvent.SHIFT_MASK, "Shift");
        appendIfSet(buf, modifiers, ActionEvent.ALT_GRAPH_MASK, "Alt Graph");
        appendIfSet(buf, modifiers, ActionEvent.BUTTON1_MASK, "Button1");
        return buf.toString();
    }

    private static void appendIfSet(StringBuilder buf, int modifiers, int mask, String text) {
        if ((modifiers & mask) != 0) {
            // A plus goes only before the second and later names, so the text never starts with
            // one.
            if (buf.length() > 0) {
                buf.append('+');
            }
            buf.append(text);
        }
    }
}
