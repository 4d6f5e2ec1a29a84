package com.solvozo.base.application;

import com.solvozo.base.application.event.ActionEvent;
import com.solvozo.base.application.event.IActionListener;
import com.solvozo.base.server.IDispatcher;

/**
 * Base class of headers. A header fires action events for its columns and can
 * allow or forbid reordering and resizing of the columns.
 */
public abstract class ULCAbstractHeader extends ULCComponent { 

    private static final long serialVersionUID = 1L;

    private boolean reorderingAllowed = true;
    private boolean resizingAllowed = true;
    private String actionCommand = null;

    /** Property prefix, action listener key, reordering and resizing state names. */
    private static final String[] lookupKeys;
    static {
        String[] internalKeys = new String[4];
        int LKI = 0;
        internalKeys[LKI++] = decode("");
        internalKeys[LKI++] = decode("");
        internalKeys[LKI++] = decode("");
        internalKeys[LKI++] = decode("");
        lookupKeys = internalKeys;
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 67;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI(lookupKeys[2], true, reorderingAllowed);
        setStateUI(lookupKeys[3], true, resizingAllowed);
    }

    @Override
    protected String getPropertyPrefix() {
        return lookupKeys[0];
    }

    /**
     * Creates an ActionEvent with the header's action command.
     * 
     * @param modifier
     *            modifiers of the action
     * @param column
     *            the affected column
     */
    protected ActionEvent createActionEvent(int modifier, AbstractColumn column) {
        return new ActionEvent(column, actionCommand, modifier);
    }

    /**
     * Adds a listener that is notified of actions on the header.
     */
    public void addActionListener(IActionListener l) {
        addListener(lookupKeys[1], l);
    }

    /**
     * Returns the action command of the events fired by this header.
     * 
     * @return the action command
     */
    public String getActionCommand() {
        return actionCommand;
    }

    /**
     * Returns an array of all the ActionListener objects added with
     * addActionListener().
     * 
     * @return all of the ActionListener objects added
     */
    public IActionListener[] getActionListeners() {
        return (IActionListener[]) getListeners(lookupKeys[1], IActionListener.class);
    }

    /**
     * Removes an IActionListener from the header.
     * 
     * @param l the IActionListener to be removed
     */
    public void removeActionListener(IActionListener l) {
        removeListener(lookupKeys[1], l);
    }

    /**
     * Sets the action command of the events fired by this header.
     */
    public void setActionCommand(String actionCommand) {
        this.actionCommand = actionCommand;
    }

    protected ULCAbstractHeader() {
        setFocusable(false);
    }

    /**
     * Returns true if the header allows reordering of the columns.
     * 
     * @return true - reordering is allowed.
     */
    public boolean getReorderingAllowed() {
        return reorderingAllowed;
    }

    /**
     * Returns true if the header allows resizing of the columns.
     * 
     * @return true - resizing is allowed.
     */
    public boolean getResizingAllowed() {
        return resizingAllowed;
    }

    /**
     * Sets/Removes a table header's awareness of reordering actions.
     * 
     * @param reordering
     *            true - dragging the table header will reorder the table columns, false - vice-versa.
     */
    public void setReorderingAllowed(boolean reordering) {
        reorderingAllowed = setStateUI(lookupKeys[2], reorderingAllowed, reordering);
    }

    /**
     * Sets/Removes a table header's awareness of re-sizing.
     * 
     * @param resizing
     *            true - dragging the table header will resize the table columns, false - vice-versa.
     */
    public void setResizingAllowed(boolean resizing) {
        resizingAllowed = setStateUI(lookupKeys[3], resizingAllowed, resizing);
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCAbstractHeaderDispatcher();
    }

    public class ULCAbstractHeaderDispatcher extends ULCComponentDispatcher {

        private static final long serialVersionUID = 1L;

        protected ULCAbstractHeaderDispatcher() {
            super();
        }

        public final ActionEvent createActionEvent(int modifier, AbstractColumn column) {
            return ULCAbstractHeader.this.createActionEvent(modifier, column);
        }
    }

}
