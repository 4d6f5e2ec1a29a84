package com.solvozo.base.application.event;

import java.io.Serializable;
import java.util.EventListener;

/**
 * Superinterface for all event listeners.
 * 
 */
public interface IEventListener extends EventListener, Serializable {
}
