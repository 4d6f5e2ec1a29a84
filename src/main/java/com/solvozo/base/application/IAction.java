/*
 * Describes an action that is itself an action listener and carries key-value properties, an
 * enabled flag and an enabler. Changes to these are announced to the property change listeners
 * registered through this interface.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.enabler.IEnabler;
import com.solvozo.base.application.event.IActionListener;

import java.beans.PropertyChangeListener;

/**
 * An action listener with properties (name, icon, tool tip, ...) and an enabled state that the components using it
 * take over; property changes are announced to the registered property change listeners.
 */
public interface IAction extends IActionListener {

	Object getValue(String key);

	void putValue(String key, Object value);

	boolean isEnabled();

	void setEnabled(boolean enabled);

	IEnabler getEnabler();

	void setEnabler(IEnabler enabler);

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

}
