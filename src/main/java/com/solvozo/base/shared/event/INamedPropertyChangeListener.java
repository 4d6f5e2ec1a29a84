package com.solvozo.base.shared.event;

/**
 * Property change listener that is only interested in the changes of the property with the given name.
 */
public interface INamedPropertyChangeListener extends IPropertyChangeListener {

	/**
	 * @return the name of the property this listener listens to
	 */
	String getPropertyName();

}
