package com.solvozo.base.application.event;

import com.solvozo.base.application.ULCComponent;
import com.solvozo.license.base.runtimecheck.RuntimeCheckFlag;

import java.util.EventObject;

/**
 * A class encapsulating the information of a specific action event.
 *
 */
public class ActionEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public static final int SHIFT_MASK = 1;

    public static final int CTRL_MASK = 2;

    public static final int META_MASK = 4;

    public static final int ALT_MASK = 8;

    public static final int BUTTON1_MASK = 16;

    public static final int ALT_GRAPH_MASK = 32;

    private String actionCommand = null;

    private int modifiers;

    private static final String[] strings = new String[]{
        "", 
        "", 
        ""};

    /**
     * Constructs a ActionEvent object.
     * 
     * @param source The component that fired the event.
     * @param actionCommand The associated action command.
     */
    public ActionEvent(Object source, String actionCommand) {
        this(source, actionCommand, 0);
    }

    /**
     * Constructs a ActionEvent object.
     * 
     * @param source The component that fired the event.
     * @param actionCommand The associated action command.
     * @param modifiers information on modifier-keys being active at the client side.
     */
    public ActionEvent(Object source, String actionCommand, int modifiers) {
        super(source);
        this.actionCommand = actionCommand;
        this.modifiers = modifiers;
    }

    /**
     * Returns the action command associated with the event.
     * 
     * @return the action command associated with the event or null if there is no action command for this event.
     */
    public String getActionCommand() {
        return actionCommand;
    }

    /**
     * Returns integer modifiers for this event (e.g. ALT, CTRL...)
     * 
     * @return the modifier mask of this event
     */
    public int getModifiers() {
        return modifiers;
    }

    @Override
    public String toString() {
        final String name;
        boolean debugMode = ValueChangedEvent.debugMode;
        if (debugMode) {
            name = ((ULCComponent)source).getName();
        } else {
            if (source instanceof ULCComponent) {
                name = ((ULCComponent)source).getName();
            } else {
                name = null;
            }
        }

        StringBuilder b = new StringBuilder(getClass().getName());
        b.append(strings[0]);
        b.append(getActionCommand()).append(strings[2]);

        if (!debugMode) {
            b.append(KeyEvent.getKeyModifiersText(getModifiers())).append(strings[1]);
        }

        b.append(debugMode ? source : (name != null ? name : source));
        String result = b.toString();

        if (RuntimeCheckFlag.enabled) {
            ValueChangedEvent.debugMode = !debugMode;
        }

        return result;
    }
}
