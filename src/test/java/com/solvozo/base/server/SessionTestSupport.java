/*
 * Builds a session through the provider from an application class name and simple container
 * services, then drives it the way a client would. start sends the start request in one round trip
 * and returns the session together with its answer. invoke wraps a method call for one proxy id
 * into a request, and requestsFor filters an answer by proxy id. inSession makes the session
 * current around a block, so code that asks for the current session finds this one. Call
 * createSession or start first, then run round trips or inSession blocks against the returned
 * session.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.IApplication;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Test support: makes a real {@link ULCSession} through {@link DefaultSessionProvider} with
 * {@link SimpleContainerServices}, starts an application in it and runs round trips.
 * <p>
 * The names of the session's requests are hidden strings, blank in this build; the start request is therefore the
 * session request with the blank name, and its arguments carry no client version (blank, as the server's).
 */
public final class SessionTestSupport {

	/**
	 * Only static helpers; no instance is ever made.
	 */
	private SessionTestSupport() {
	}

	/**
	 * Makes a session for the given application class; the application is not started yet.
	 */
	public static ULCSession createSession(Class<? extends IApplication> applicationClass) {
		// The class name and container services are set on the provider before createSession,
		// which builds the session from them.
		ISessionProvider provider = new DefaultSessionProvider();
		provider.setApplicationClassName(applicationClass.getName());
		provider.setContainerServices(new SimpleContainerServices());
		return provider.createSession();
	}

	/**
	 * @return the request by which the client starts the application of the session
	 */
	public static Request startRequest() {
		return new Request(ULCSession.SESSION_ID, "", new Anything());
	}

	/**
	 * A started session with the requests that answered the start request.
	 */
	public record Started(ULCSession session, Request[] answer) {
	}

	/**
	 * Makes a session for the given application class and starts it with the start request.
	 */
	public static Started start(Class<? extends IApplication> applicationClass) {
		ULCSession session = createSession(applicationClass);
		// The answer of this first round trip is kept because it holds the requests that upload
		// what the application's start made.
		return new Started(session, roundTrip(session, startRequest()));
	}

	/**
	 * Runs one round trip with the given client requests.
	 *
	 * @return the requests the session sends back
	 */
	public static Request[] roundTrip(ULCSession session, Request... requests) {
		// With no requests this still runs a round trip, which is how tests send work queued
		// inside inSession blocks.
		return session.processRequests(requests);
	}

	/**
	 * Runs one round trip with a client request that invokes the given method with the given arguments on the proxy
	 * with the given id (served by the proxy's dispatcher).
	 */
	public static Request[] invoke(ULCSession session, int oid, String method, Object... args) {
		// All arguments go into one Anything; for example invoke(session, 5, "updateSize", new
		// Dimension(300, 200)) sends a request for oid 5 named updateSize with that single
		// argument.
		return roundTrip(session, new Request(oid, method, new Anything(args)));
	}

	/**
	 * Runs code in the session as if it were the current session of a round trip.
	 */
	public static void inSession(ULCSession session, Runnable code) {
		// The previous current session, possibly none, is saved and restored in finally, so a
		// failing assertion inside code cannot leave this session current for later tests.
		ULCSession previous = ULCSession.currentSession();
		ULCSession.getCurrentSessionRegistry().setCurrentSession(session);
		try {
			code.run();
		} finally {
			ULCSession.getCurrentSessionRegistry().setCurrentSession(previous);
		}
	}

	/**
	 * @return the requests sent to the proxy with the given id
	 */
	public static List<Request> requestsFor(Request[] requests, int oid) {
		List<Request> result = new ArrayList<Request>();
		for (Request request : requests) {
			// Requests are picked by an exact id match and kept in answer order, so an empty list
			// means nothing was sent to that proxy.
			if (request.getOid() == oid) {
				result.add(request);
			}
		}
		return result;
	}
}
