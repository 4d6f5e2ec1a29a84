/*
 * Checks that PropertyChangeListenerMediator routes each change event only to the listeners
 * registered under the event's property name. Named listeners record what they hear in one shared
 * list, so the content and order of that list show which listeners fired.
 */
package com.solvozo.base.shared.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PropertyChangeListenerMediatorTest {

	static class Named implements INamedPropertyChangeListener {
		private final String name;
		private final List<String> heard;

		Named(String name, List<String> heard) {
			this.name = name;
			this.heard = heard;
		}

		public String getPropertyName() {
			return name;
		}

		public void propertyChange(PropertyChangeEvent event) {
			// Records name and new value, for example text=b, so the asserts can tell which
			// listener heard which change.
			heard.add(name + "=" + event.getNewValue());
		}
	}

	@Test
	void eachChangeReachesOnlyTheListenersOfItsName() {
		List<String> heard = new ArrayList<String>();
		PropertyChangeListenerMediator mediator = new PropertyChangeListenerMediator();
		Named text = new Named("text", heard);
		mediator.addNamedPropertyChangeListener(text);
		mediator.addNamedPropertyChangeListener(new Named("enabled", heard));

		mediator.propertyChange(new PropertyChangeEvent(this, "text", "a", "b"));
		// A change to a name nobody listens to adds nothing to the list.
		mediator.propertyChange(new PropertyChangeEvent(this, "other", "a", "b"));
		assertEquals(List.of("text=b"), heard);

		// After removal the text change is dropped, but the enabled listener remains, so the
		// mediator still reports listeners.
		mediator.removeNamedPropertyChangeListener(text);
		mediator.propertyChange(new PropertyChangeEvent(this, "text", "b", "c"));
		assertEquals(List.of("text=b"), heard);
		assertTrue(mediator.hasNamedPropertyChangeListeners());
	}
}
