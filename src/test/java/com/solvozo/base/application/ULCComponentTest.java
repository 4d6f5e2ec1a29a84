/*
 * Tests component proxies inside a full application started by SessionTestSupport.start with
 * LabelApp. LabelApp keeps its window and label in static fields so the tests can reach them after
 * start; every start overwrites them. The changes helper flushes one change with a round trip,
 * checks that every request in it went to the given proxy, and returns how many there were. The
 * last test instead builds a text component directly in a client-info session.
 */
package com.solvozo.base.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.base.application.util.Color;
import com.solvozo.base.server.ClientInfoSessionSupport;
import com.solvozo.base.server.SessionTestSupport;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.event.INamedPropertyChangeListener;
import com.solvozo.base.shared.event.PropertyChangeListenerMediator;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;

import java.beans.PropertyChangeEvent;
import java.util.EventListener;
import java.util.List;

import org.junit.jupiter.api.Test;

class ULCComponentTest {

	/**
	 * The static fields are written by start on each launch and read by every test.
	 */
	public static class LabelApp extends AbstractApplication {
		static ULCWindow window;
		static ULCLabel label;

		public void start() {
			window = new ULCWindow();
			window.setVisible(true);
			// added after the upload: the add request uploads the label
			label = new ULCLabel("a");
			window.add(label);
		}
	}

	@Test
	void aChildAddedAfterTheUploadIsUploadedWithTheAddRequest() {
		SessionTestSupport.Started started = SessionTestSupport.start(LabelApp.class);
		assertTrue(LabelApp.label.isUploaded());
		List<Request> toWindow = SessionTestSupport.requestsFor(started.answer(), LabelApp.window.getId());
		// The window receives exactly one request, the add, and its first argument wraps the
		// label's Oid.
		assertEquals(1, toWindow.size());
		Object[] added = (Object[]) toWindow.get(0).getArgs().toObject();
		assertEquals(Oid.getOid(LabelApp.label.getId()), ((Anything) added[0]).toObject());
	}

	@Test
	void aChangedPropertyYieldsOneRequestAndAnUnchangedOneNone() {
		ULCSession session = SessionTestSupport.start(LabelApp.class).session();

		assertEquals(1, changes(session, () -> LabelApp.label.setText("b"), LabelApp.label));
		// Setting the value the proxy already holds sends nothing. The Color case shows the same
		// holds for an equal but new object.
		assertEquals(0, changes(session, () -> LabelApp.label.setText("b"), LabelApp.label));
		assertEquals(1, changes(session, () -> LabelApp.label.setEnabled(false), LabelApp.label));
		assertEquals(0, changes(session, () -> LabelApp.label.setEnabled(false), LabelApp.label));
		assertEquals(1, changes(session, () -> LabelApp.window.setBackground(new Color(1, 2, 3)), LabelApp.window));
		assertEquals(0, changes(session, () -> LabelApp.window.setBackground(new Color(1, 2, 3)), LabelApp.window));
		assertEquals("b", LabelApp.label.getText());
	}

	@Test
	void aNamedPropertyChangeListenerJoinsAPlainListenerOfItsEventType() {
		ULCSession session = SessionTestSupport.start(LabelApp.class).session();
		INamedPropertyChangeListener named = new INamedPropertyChangeListener() {
			public String getPropertyName() {
				return "text";
			}

			public void propertyChange(PropertyChangeEvent event) {
			}
		};
		SessionTestSupport.inSession(session, () -> {
			// The plain listener is registered first. After the named one is added, slot 0 of
			// "change" holds a PropertyChangeListenerMediator.
			LabelApp.label.addListener("change", new EventListener() {
			});
			LabelApp.label.addListener("change", named);
			assertInstanceOf(PropertyChangeListenerMediator.class, LabelApp.label.getListeners("change")[0]);
			LabelApp.label.removeListener("change", named);
			// removing it again leaves the plain listener alone
			LabelApp.label.removeListener("change", named);
		});
		// One listener is left, so neither removal of the named listener took the plain one with
		// it.
		assertEquals(1, LabelApp.label.getListeners("change").length);
	}

	@Test
	void replacingTheSelectionReplacesTheSelectedPlaceOfTheText() {
		ULCSession session = ClientInfoSessionSupport.start();
		ULCTextComponent field = ClientInfoSessionSupport.inSession(session, () -> {
			// The anonymous subclass supplies typeString so that a bare text component can be
			// built.
			ULCTextComponent f = new ULCTextComponent() {
				@Override
				protected String typeString() {
					return "";
				}
			};
			f.setText("abcab");
			// Positions 3 to 5 of "abcab" cover the second "ab". Replacing it with "X" gives
			// "abcX" and leaves the first "ab" alone.
			f.select(3, 5);
			f.replaceSelection("X");
			return f;
		});
		assertEquals("abcX", field.getText());
	}

	/**
	 * Fails unless every request in the round trip targets proxy, then returns how many there
	 * were: 1 for a real change, 0 for a repeat.
	 */
	private static int changes(ULCSession session, Runnable change, ULCProxy proxy) {
		SessionTestSupport.inSession(session, change);
		Request[] answer = SessionTestSupport.roundTrip(session);
		assertEquals(answer.length, SessionTestSupport.requestsFor(answer, proxy.getId()).size());
		return answer.length;
	}
}
