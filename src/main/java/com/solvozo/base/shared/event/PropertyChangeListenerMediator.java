/*
 * Routes property changes by name. Listeners sit in a map from property name to list, and
 * propertyChange calls only the list for the event's name. A list is dropped when its last
 * listener goes, so hasNamedPropertyChangeListeners is true exactly while some listener is
 * registered.
 */
package com.solvozo.base.shared.event;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps named property change listeners and hands each property change to the listeners registered for the name of
 * the changed property.
 */
public class PropertyChangeListenerMediator implements IPropertyChangeListener {

	private static final long serialVersionUID = 1L;

	private final Map<String, List<INamedPropertyChangeListener>> listenersByName = new HashMap<String, List<INamedPropertyChangeListener>>();

	public void addNamedPropertyChangeListener(INamedPropertyChangeListener listener) {
		// The name picks the list, so a listener must report the same property name when it is
		// added and when it is removed.
		List<INamedPropertyChangeListener> listeners = listenersByName.get(listener.getPropertyName());
		if (listeners == null) {
			listeners = new ArrayList<INamedPropertyChangeListener>(1);
			listenersByName.put(listener.getPropertyName(), listeners);
		}
		// Duplicates are kept, so a listener added twice is called twice and must be removed
		// twice.
		listeners.add(listener);
	}

	public void removeNamedPropertyChangeListener(INamedPropertyChangeListener listener) {
		List<INamedPropertyChangeListener> listeners = listenersByName.get(listener.getPropertyName());
		if (listeners == null) {
			return;
		}
		listeners.remove(listener);
		if (listeners.isEmpty()) {
			listenersByName.remove(listener.getPropertyName());
		}
	}

	public boolean hasNamedPropertyChangeListeners() {
		return !listenersByName.isEmpty();
	}

	public void propertyChange(PropertyChangeEvent event) {
		List<INamedPropertyChangeListener> listeners = listenersByName.get(event.getPropertyName());
		if (listeners == null) {
			return;
		}
		// Dispatch runs over a copy, so a listener may add or remove listeners during the call;
		// such changes take effect from the next event.
		INamedPropertyChangeListener[] copy = listeners.toArray(new INamedPropertyChangeListener[listeners.size()]);
		for (int i = 0; i < copy.length; i++) {
			copy[i].propertyChange(event);
		}
	}

}
