/*
 * Stores an application class name and container services through setters, then builds a
 * ULCSession from them. Both fields start as null, so the setters should run before createSession.
 */
package com.solvozo.base.server;

import java.io.Serializable;

public class DefaultSessionProvider implements ISessionProvider, Serializable {
	private static final long serialVersionUID = 1L;

	private String applicationClassName;
	private IContainerServices containerServices;

	@Override
	public String getApplicationClassName() {
		return applicationClassName;
	}

	@Override
	public IContainerServices getContainerServices() {
		return containerServices;
	}

	@Override
	public void setApplicationClassName(String applicationClassName) {
		this.applicationClassName = applicationClassName;
	}

	@Override
	public void setContainerServices(IContainerServices containerServices) {
		this.containerServices = containerServices;
	}

	/**
	 * Each call builds a new session from the current getter values; nothing is cached.
	 */
	@Override
	public ULCSession createSession() {
		return new ULCSession(getApplicationClassName(), getContainerServices());
	}
}
