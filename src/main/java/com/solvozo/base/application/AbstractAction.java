package com.solvozo.base.application;

import com.solvozo.base.application.enabler.IEnabler;
import com.solvozo.base.application.util.ULCIcon;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An abstract {@link IAction} implementation.
 */
public abstract class AbstractAction implements IAction {

    /**
     * Holds all PropertyChangeListeners added via <code>addPropertyChangeListener()</code>
     */
    private List propertyChangeListeners = new ArrayList(1);

    /**
     * Holds all values put into this Action via <code>putValue()</code>.
     */
    private Map values = new HashMap(1);

    private boolean enabled = true;
    private IEnabler enabler;

    /**
     * The keys used to store properties of an action: name, icon, enabled and enabler.
     */
    private static final String[] propertyNames;

    static {
        propertyNames = new String[] { decode(""), decode(""), decode(""), decode("") };
    }

    /**
     * Reverses the XOR scrambling of the embedded string constants.
     */
    private static String decode(String encoded) {
        int[] key = { 103, 89, 12, 122, 55 };
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }

    /**
     * Constructor.
     */
    public AbstractAction() {
        super();
    }

    /**
     * Constructor.
     * 
     * @param name the name of the action
     */
    public AbstractAction(String name) {
        this();
        putValue(propertyNames[0], name);
    }

    /**
     * Constructor.
     * 
     * @param name the name of the action
     * @param icon the icon of the action
     */
    public AbstractAction(String name, ULCIcon icon) {
        this();
        putValue(propertyNames[0], name);
        putValue(propertyNames[1], icon);
    }

    /**
     * Sets the value associated with the specified key.
     * 
     * @param key the key
     * @param value the value, <code>null</code> removes the key
     */
    public void putValue(String key, Object value) {
        Object oldValue = getValue(key);
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        firePropertyChange(key, oldValue, value);
    }

    /**
     * Gets the value for the specified key.
     * 
     * @param key the key
     * @return the stored value, or <code>null</code>
     */
    public Object getValue(String key) {
        return values.get(key);
    }

    /**
     * Determines whether the action is enabled.
     * <code>true</code> means: the semantics of the action are available, e.g. the action / menu item can be clicked.
     * 
     * @param newValue If <code>true</code> enable the action definition.
     */
    public void setEnabled(boolean newValue) {
        if (enabled == newValue) {
            return;
        }
        enabled = newValue;
        firePropertyChange(propertyNames[2], new Boolean(!enabled), new Boolean(enabled));
    }

    /**
     * Gets the stored enabled state for this action.
     * 
     * @return the enabled state
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets a new {@link IEnabler}.
     * 
     * @param enabler the new enabler
     */
    public void setEnabler(IEnabler enabler) {
        IEnabler oldEnabler = this.enabler;
        if (oldEnabler != null && this.enabler.equals(enabler)) {
            return;
        }
        this.enabler = enabler;
        firePropertyChange(propertyNames[3], oldEnabler, this.enabler);
    }

    /**
     * Gets the current {@link IEnabler} instance, if any.
     * 
     * @return the current {@link IEnabler}
     */
    public IEnabler getEnabler() {
        return this.enabler;
    }

    /**
     * Adds a listener for all property changes on this action.
     * 
     * @param l property change listener
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeListeners.add(l);
    }

    /**
     * Removes a single property change listener.
     * 
     * @param l property change listener to remove
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeListeners.remove(l);
    }

    /**
     * Returns a list of all keys for the values that were stored via <code>putValue()</code> or set in the constructor.
     * 
     * @return A list of all keys.
     */
    public String[] getKeys() {
        return (String[])values.keySet().toArray(new String[values.keySet().size()]);
    }

    /**
     * @return currently registered property change listeners
     */
    public PropertyChangeListener[] getPropertyChangeListeners() {
        return (PropertyChangeListener[])propertyChangeListeners.toArray(new PropertyChangeListener[propertyChangeListeners.size()]);
    }

    /**
     * Creates a property change event and notifies all registered listeners about it
     * 
     * @param propertyName the name of the property changed
     * @param oldValue old property value
     * @param newValue new property value
     */
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        PropertyChangeEvent event = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
        PropertyChangeListener[] propertyChangeListeners = getPropertyChangeListeners();
        for (int i = 0; i < propertyChangeListeners.length; i++) {
            PropertyChangeListener listener = propertyChangeListeners[i];
            listener.propertyChange(event);
        }
    }


}
