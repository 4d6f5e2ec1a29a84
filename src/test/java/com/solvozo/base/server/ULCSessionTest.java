/*
 * Exercises a session end to end through SessionTestSupport with WindowApp, whose start builds a
 * visible window holding a container that holds a label. Static fields expose those proxies and a
 * stopped flag to the tests after the round trip returns. Each test starts a fresh session and
 * then checks uploading, queued work with round-trip listeners, attributes, termination, and how a
 * client request reaches a proxy or stops the application when no method serves it. The static
 * fields are shared across tests, so tests that read stopped reset it first.
 */
package com.solvozo.base.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.base.application.AbstractApplication;
import com.solvozo.base.application.ApplicationContext;
import com.solvozo.base.application.ULCContainer;
import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.application.ULCWindow;
import com.solvozo.base.application.UlcUtilities;
import com.solvozo.base.application.event.IRoundTripListener;
import com.solvozo.base.application.event.RoundTripEvent;
import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ULCSessionTest {

	/**
	 * A minimal container with only its own type string, used to nest the label one level below
	 * the window.
	 */
	static class Box extends ULCContainer {
		@Override
		protected String typeString() {
			return "Box";
		}
	}

	public static class WindowApp extends AbstractApplication {
		/**
		 * Static so tests can reach the proxies made during the round trip; every start overwrites
		 * them.
		 */
		static ULCWindow window;
		static ULCLabel label;
		static boolean stopped;

		public void start() {
			window = new ULCWindow();
			Box box = new Box();
			label = new ULCLabel("hello");
			box.add(label);
			window.add(box);
			window.setVisible(true);
		}

		@Override
		public void stop() {
			stopped = true;
		}
	}

	@Test
	void startUploadsTheVisibleWindow() {
		SessionTestSupport.Started started = SessionTestSupport.start(WindowApp.class);
		int windowId = WindowApp.window.getId();
		assertTrue(WindowApp.window.isUploaded());
		assertTrue(WindowApp.label.getParent().getParent() == WindowApp.window);

		// the description of the window (its creation state: no owner) comes before the request creating it.
		// The keys of a description are hidden strings, blank here: type, id and buffered state collide with the
		// creation state, so the container and label inside the window are not uploaded with it while they are blank.
		int create = -1;
		// Scans the whole answer for the request whose arguments are the window's Oid; the last
		// match wins, and create stays -1 when none matches.
		for (int i = 0; i < started.answer().length; i++) {
			if (Oid.getOid(windowId).equals(started.answer()[i].getArgs().toObject())) {
				create = i;
			}
		}
		// Greater than zero rather than not -1, because the request just before the creation is
		// read next.
		assertTrue(create > 0);
		// That preceding request carries a map of descriptions, and its first value is taken as
		// the window's.
		Map<?, ?> descriptions = (Map<?, ?>) started.answer()[create - 1].getArgs().toObject();
		Anything description = (Anything) descriptions.values().iterator().next();
		assertArrayEquals(new Object[] { null }, (Object[]) description.getObject(""));
	}

	@Test
	void invokeLaterRunsAtTheEndOfTheRoundTripAndListenersHearStartAndEnd() {
		SessionTestSupport.Started started = SessionTestSupport.start(WindowApp.class);
		List<String> heard = new ArrayList<String>();
		// Listeners and the invokeLater task are registered outside a round trip but inside
		// inSession, so ApplicationContext resolves this session.
		SessionTestSupport.inSession(started.session(), () -> {
			ApplicationContext.addRoundTripListener(new Listener("plain", heard));
			// The second argument registers this listener as prioritized, and the expected order
			// below depends on it.
			started.session().addRoundTripListener(new Listener("prioritized", heard), true);
			UlcUtilities.invokeLater(() -> {
				heard.add("later");
				WindowApp.window.setToolTipText("later");
			});
		});

		// An empty round trip is enough to fire both listeners and run the queued task between
		// start and end.
		Request[] answer = SessionTestSupport.roundTrip(started.session());

		// prioritized listeners hear the start first and the end last
		assertEquals(List.of("start prioritized", "start plain", "later", "end plain", "end prioritized"), heard);
		// Exactly one request goes to the window: the tooltip set by the task. The task runs
		// before the round trip ends, so the request lands in this same answer.
		assertEquals(1, SessionTestSupport.requestsFor(answer, WindowApp.window.getId()).size());
	}

	@Test
	void attributesAreKeptAndRemoved() {
		SessionTestSupport.Started started = SessionTestSupport.start(WindowApp.class);
		SessionTestSupport.inSession(started.session(), () -> {
			ApplicationContext.setAttribute("kept", "value");
			started.session().setAttribute("transient", "other", true);
		});
		// A round trip in between shows that both attributes outlive the round trip, including the
		// one set with the true flag.
		SessionTestSupport.roundTrip(started.session());
		SessionTestSupport.inSession(started.session(), () -> {
			assertEquals("value", ApplicationContext.getAttribute("kept"));
			assertEquals("other", started.session().getAttribute("transient"));
			// Removal works the same through ApplicationContext and through the session, and a
			// removed name then reads as null.
			ApplicationContext.removeAttribute("kept");
			started.session().removeAttribute("transient");
			assertNull(ApplicationContext.getAttribute("kept"));
			assertNull(started.session().getAttribute("transient"));
		});
	}

	@Test
	void terminateStopsTheApplication() {
		SessionTestSupport.Started started = SessionTestSupport.start(WindowApp.class);
		// Reset because stopped is static and an earlier test may have set it.
		WindowApp.stopped = false;
		// terminate calls stop at once, inside the block, before any round trip runs.
		SessionTestSupport.inSession(started.session(), () -> ApplicationContext.terminate());
		assertTrue(WindowApp.stopped);

		// the stop request goes to the client; requests that follow are no longer served
		assertEquals(1, SessionTestSupport.roundTrip(started.session()).length);
		// If this request were served, updateVisible false would hide the window; the window
		// staying visible shows it was dropped.
		SessionTestSupport.invoke(started.session(), WindowApp.window.getId(), "updateVisible", Boolean.FALSE);
		assertTrue(WindowApp.window.isVisible());
	}

	@Test
	void aClientRequestReachesTheProxyThroughItsDispatcher() {
		SessionTestSupport.Started started = SessionTestSupport.start(WindowApp.class);
		// The width stays 0 until the client reports a size.
		assertEquals(0, WindowApp.window.getWidth());
		SessionTestSupport.invoke(started.session(), WindowApp.window.getId(), "updateSize", new Dimension(300, 200));
		assertEquals(300, WindowApp.window.getWidth());
		assertEquals(200, WindowApp.window.getHeight());
	}

	@Test
	void aClientRequestNoDispatcherMethodServesStopsTheApplication() {
		SessionTestSupport.Started started = SessionTestSupport.start(WindowApp.class);
		WindowApp.stopped = false;
		// No dispatcher method matches updateNothing; the application is stopped and the answer
		// holds a single request.
		Request[] answer = SessionTestSupport.invoke(started.session(), WindowApp.window.getId(), "updateNothing", Boolean.FALSE);
		assertTrue(WindowApp.stopped);
		assertEquals(1, answer.length);
	}

	/**
	 * Records start and end calls, tagged with its name, into a shared list, so one list shows the
	 * order in which all listeners were called.
	 */
	static class Listener implements IRoundTripListener {
		private final String name;
		private final List<String> heard;

		Listener(String name, List<String> heard) {
			this.name = name;
			this.heard = heard;
		}

		public void roundTripDidStart(RoundTripEvent event) {
			heard.add("start " + name);
		}

		public void roundTripWillEnd(RoundTripEvent event) {
			heard.add("end " + name);
		}
	}
}
