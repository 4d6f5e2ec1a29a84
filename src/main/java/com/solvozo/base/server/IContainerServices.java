/*
 * Gives session code one serializable view of the container it runs in. Through it the code stores
 * and removes named attributes, reads init parameters, and asks for the current user and that
 * user's roles, without tying itself to a particular container.
 */
package com.solvozo.base.server;

import java.io.Serializable;
import java.security.Principal;

/**
 * The services of the container that runs a session: its attributes, its init parameters and the user.
 */
public interface IContainerServices extends Serializable {

	Object getAttribute(String name);

	void setAttribute(String name, Object value);

	void removeAttribute(String name);

	String getInitParameter(String name);

	String[] getInitParameterNames();

	Principal getUserPrincipal();

	boolean isUserInRole(String role);

	int getServerContainerType();

	/**
	 * @return the class name of the model adapter provider of the sessions, or null for the default provider
	 */
	String getModelAdapterProviderClassName();

}
