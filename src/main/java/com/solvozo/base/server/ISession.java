package com.solvozo.base.server;

import com.solvozo.base.application.event.IRoundTripListener;
import com.solvozo.base.shared.internal.Request;

/**
 * A server side session that processes client requests.
 */
public interface ISession
{
	/**
	 * Activates the {@link ISession}.
	 */
	void activate();

	/**
	 * Deactivates the {@link ISession}.
	 */
	void passivate();
	
	/**
	 * Kills the {@link ISession}.
	 */
	void kill();

	Request[] processRequests(Request[] requests);

	void addRoundTripListener(IRoundTripListener listener, boolean prioritized);

	void removeRoundTripListener(IRoundTripListener listener);
}
