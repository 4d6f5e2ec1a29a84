/*
 * Declares a settable application class name and container services, together with a factory
 * method that returns a new ULCSession.
 */
package com.solvozo.base.server;

/**
 * Creates new {@link ULCSession}s.
 */
public interface ISessionProvider
{
	String getApplicationClassName();

	void setApplicationClassName(String applicationClassName);

	IContainerServices getContainerServices();

	void setContainerServices(IContainerServices containerServices);

	ULCSession createSession();
}
