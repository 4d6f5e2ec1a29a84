package com.solvozo.base.shared.event;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * Listener for property change events of a proxy.
 */
public interface IPropertyChangeListener extends PropertyChangeListener, Serializable {

}
