/*
 * Server-side color chooser component that keeps its current color and mirrors it into UI state
 * under a state key. It also builds a dialog that wraps a chooser and routes the dialog's actions
 * to an ok or cancel listener. setColor stores whatever setStateUI returns, and uploadStateUI
 * sends the color again after the superclass state. The dispatcher's updateColor assigns the field
 * directly. createDialog looks up the window that encloses the given component and uses it as the
 * dialog's owner.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.event.ActionEvent;
import com.solvozo.base.application.event.IActionListener;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.server.IDispatcher;

public class ULCColorChooser extends ULCComponent {
    public static ULCDialog createDialog(ULCComponent component, String title, boolean modal, ULCColorChooser colorChooser, IActionListener okListener, IActionListener cancelListener) {
        // The owner is the window ancestor of component, not component itself; component is still
        // kept by the dialog and included in its creation state.
        ULCWindow window = UlcUtilities.getWindowAncestor(component);
        return new ULCColorChooserDialog(window, title, modal, component, colorChooser, okListener, cancelListener);
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCColorChooserDispatcher();
    }

    protected class ULCColorChooserDispatcher extends ULCComponentDispatcher {
        protected ULCColorChooserDispatcher() {
            super();
        }

        public final void updateColor(Color color) {
            // Delegates to the outer chooser, which assigns the field without calling setStateUI,
            // unlike setColor.
            ULCColorChooser.this.updateColor(color);
        }
    }

    protected static class ULCColorChooserDialog extends ULCDialog {
        private static final int[] DIALOG_KEY = {4, 10, 69, 34, 118};
        private static final int[] ACTION_KEY = {29, 24, 52, 96, 39};
        // [0] type string, [1] listener event name
        private static final String[] DIALOG_STRINGS = {decode("", DIALOG_KEY), decode("", DIALOG_KEY)};
        // [0] command forwarded to the first listener, [1] command forwarded to the second listener
        private static final String[] ACTION_COMMANDS = {decode("", ACTION_KEY), decode("", ACTION_KEY)};

        private final ULCComponent component;
        private final ULCColorChooser chooser;
        /**
         * Either listener may be null; the action handler below checks before calling it.
         */
        final IActionListener okListener;
        final IActionListener cancelListener;


        public ULCColorChooserDialog(ULCWindow window, String title, boolean modal, ULCComponent component, ULCColorChooser chooser, IActionListener okListener, IActionListener cancelListener) {
            super(window, title, modal);
            this.component = component;
            this.chooser = chooser;
            this.okListener = okListener;
            this.cancelListener = cancelListener;
            // One listener is registered under the dialog's event name and picks the target
            // listener by action command.
            addListener(DIALOG_STRINGS[1], new IActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    String command = event.getActionCommand();
                    // A command that matches neither constant is ignored, and a matching command
                    // whose listener is null does nothing.
                    if (ACTION_COMMANDS[0].equals(command)) {
                        if (ULCColorChooserDialog.this.okListener != null) {
                            ULCColorChooserDialog.this.okListener.actionPerformed(event);
                        }
                    } else if (ACTION_COMMANDS[1].equals(command)) {
                        if (ULCColorChooserDialog.this.cancelListener != null) {
                            ULCColorChooserDialog.this.cancelListener.actionPerformed(event);
                        }
                    }
                }

            });
        }

        @Override
        protected void uploadStateUI() {
            super.uploadStateUI();
            // Creation state is the component, title, modality boxed as a Boolean, and the
            // chooser, sent after the superclass state.
            createStateUI(new Object[] { component, getTitle(), isModal() ? Boolean.TRUE : Boolean.FALSE, chooser });
        }

        @Override
        protected String typeString() {
            return DIALOG_STRINGS[0];
        }

        @Override
        protected IDispatcher createDispatcher() {
            return new ULCColorChooserDialogDispatcher();
        }

        protected class ULCColorChooserDialogDispatcher extends ULCDialogDispatcher {
            protected ULCColorChooserDialogDispatcher() {
                super();
            }
        }
    }

    public ULCColorChooser() {
        // A chooser built without a color starts as white.
        this(Color.white);
    }

    public ULCColorChooser(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(int red, int green, int blue) {
        setColor(new Color(red, green, blue));
    }

    public void setColor(Color color) {
        // The old and new colors both go to setStateUI, and its return value becomes the stored
        // color.
        this.color = (Color)setStateUI(stateKey, this.color, color);
    }

    @Override
    protected String getPropertyPrefix() {
        return names[0];
    }

    protected void updateColor(Color color) {
        this.color = color;
    }

    @Override
    protected String typeString() {
        return names[1];
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        // Including the color here means a color set before upload is part of the uploaded state.
        setStateUI(stateKey, color);
    }

    /**
     * Decodes a string by XOR-ing each character with the repeating key.
     */
    private static String decode(String encoded, int[] key) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key repeats over the input, so with a five-entry key, index 6 uses key[6 % 5],
            // which is key[1].
            chars[i] = (char) (chars[i] ^ key[i % key.length]);
        }
        // Interning lets equal decoded strings share one instance.
        return new String(chars).intern();
    }

    private Color color;
    private static final int[] STRING_KEY = {112, 72, 81, 125, 98};
    private static final String stateKey = decode("", STRING_KEY);
    // [0] property prefix, [1] type string
    private static final String[] names = {decode("", STRING_KEY), decode("", STRING_KEY)};
}
