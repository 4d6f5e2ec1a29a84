package com.solvozo.base.application.event;

import java.util.EventObject;

/**
 * Base for events indicating that a value has changed.
 */
public class ValueChangedEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public static boolean debugMode = false;

	public ValueChangedEvent(Object source) {
		super(source);
	}
}
