/*
 * Checks an animator on a live session. AnimatedApp's start makes a visible window with a label,
 * an animator with an action trigger on the label, and a foreground target from black to white,
 * and keeps them in static fields. The test reads the start answer to find the setter sent to the
 * animator and looks the setter up in the session registry. It then starts and stops the animator
 * inside the session, counts what each following round trip sends to it, and finally lets a client
 * request report the end of a run.
 */
package com.solvozo.base.server.animation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.base.application.AbstractApplication;
import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.application.ULCWindow;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.server.SessionTestSupport;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;

import java.util.List;

import org.junit.jupiter.api.Test;

class ULCAnimatorTest {

	public static class AnimatedApp extends AbstractApplication {
		static ULCLabel label;
		static ULCAnimator animator;
		static ULCAnimationTrigger trigger;

		public void start() {
			ULCWindow window = new ULCWindow();
			window.setVisible(true);
			label = new ULCLabel("pulse");
			window.add(label);
			animator = new ULCAnimator(500);
			// the trigger uploads at once, with its source and its animator
			trigger = animator.addActionTrigger(label);
			// The target is expected to reach the client as a property setter proxy; the test
			// finds that proxy through the first argument of the single request sent to the
			// animator.
			animator.addTarget(label, "foreground", Color.black, Color.white);
		}
	}

	@Test
	void anAnimatorWithASetterAndATriggerUploadsAndIsStartedAndStoppedOnTheClient() {
		SessionTestSupport.Started started = SessionTestSupport.start(AnimatedApp.class);
		ULCSession session = started.session();
		assertTrue(AnimatedApp.trigger.isUploaded());
		assertTrue(AnimatedApp.animator.isUploaded());
		assertTrue(AnimatedApp.trigger.getSource() == AnimatedApp.label);
		// the target goes to the client as a property setter of the label
		List<Request> added = toAnimator(started.answer());
		assertEquals(1, added.size());
		// The first argument is itself an Anything wrapping the setter's Oid, and that Oid's id is
		// used to search the registry.
		Oid setterId = (Oid) ((Anything) ((Object[]) added.get(0).getArgs().toObject())[0]).toObject();
		SessionTestSupport.inSession(session, () -> {
			// The registry maps the id back to the setter object on the server, whose component
			// and property name are then compared with the target.
			ULCAnimationPropertySetter setter = (ULCAnimationPropertySetter) session.getRegistry().find(setterId.getId());
			assertTrue(setter.getComponent() == AnimatedApp.label);
			assertEquals("foreground", setter.getPropertyName());
		});

		// Start and stop each send exactly one request to the animator in the next round trip, and
		// isRunning follows each one on the server.
		SessionTestSupport.inSession(session, () -> AnimatedApp.animator.start());
		assertEquals(1, toAnimator(SessionTestSupport.roundTrip(session)).size());
		assertTrue(AnimatedApp.animator.isRunning());

		SessionTestSupport.inSession(session, () -> AnimatedApp.animator.stop());
		assertEquals(1, toAnimator(SessionTestSupport.roundTrip(session)).size());
		assertFalse(AnimatedApp.animator.isRunning());

		// the client reports the end of a run
		SessionTestSupport.inSession(session, () -> AnimatedApp.animator.start());
		// This round trip sends the start, so the later updateRunning false reaches a running
		// animator and is what clears the flag.
		SessionTestSupport.roundTrip(session);
		SessionTestSupport.invoke(session, AnimatedApp.animator.getId(), "updateRunning", Boolean.FALSE);
		assertFalse(AnimatedApp.animator.isRunning());
	}

	/**
	 * Reads the animator's id from the static field at call time, so it always matches the
	 * animator of the latest start.
	 */
	private static List<Request> toAnimator(Request[] answer) {
		return SessionTestSupport.requestsFor(answer, AnimatedApp.animator.getId());
	}
}
