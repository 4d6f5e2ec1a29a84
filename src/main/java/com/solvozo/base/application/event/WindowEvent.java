/*
 * Event that carries only its source object and no other state.
 */
package com.solvozo.base.application.event;

import java.util.EventObject;

public class WindowEvent extends EventObject {
	public WindowEvent(Object source) {
		super(source);
	}
}
