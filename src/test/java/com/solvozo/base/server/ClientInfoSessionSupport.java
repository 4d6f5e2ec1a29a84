/*
 * Starts a session whose client info comes from an override rather than from the start request,
 * and runs code in a session while returning its result.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.AbstractApplication;

import java.util.function.Supplier;

/**
 * Test support: a started {@link ULCSession} with a {@link ClientInfo}, standing in for the info a client sends
 * with the start request. In this build the start request cannot carry it: its key and the key of the client
 * version are hidden strings, both blank. Widgets that read client defaults (tables, lists) need it.
 */
public final class ClientInfoSessionSupport {

	public static class EmptyApplication extends AbstractApplication {
		public void start() {
		}
	}

	private ClientInfoSessionSupport() {
	}

	public static ULCSession start() {
		// A single ClientInfo per session, returned each time getClientInfo is called.
		ClientInfo clientInfo = new ClientInfo();
		ULCSession session = new ULCSession(EmptyApplication.class.getName(), new SimpleContainerServices()) {
			@Override
			public ClientInfo getClientInfo() {
				return clientInfo;
			}
		};
		// Sends the start request, so the empty application has started before the session is
		// handed out.
		SessionTestSupport.roundTrip(session, SessionTestSupport.startRequest());
		return session;
	}

	/**
	 * Runs code in the session and returns its result.
	 */
	public static <T> T inSession(ULCSession session, Supplier<T> code) {
		// The one-element array carries the result out of the lambda, because a local variable the
		// lambda captures must be effectively final.
		Object[] result = new Object[1];
		SessionTestSupport.inSession(session, () -> result[0] = code.get());
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}
}
