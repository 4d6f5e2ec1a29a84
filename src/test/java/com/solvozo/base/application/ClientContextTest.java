/*
 * Feeds a client info object to the session by hand, then checks how ClientContext reads screen
 * size, locale and UI defaults from it. It also checks that the locale, event delivery modes and
 * model update modes set through the context are stored and sent as requests, and that a document
 * request reaches the client. Values are written to the info outside the session and read inside
 * it. Each change is then observed through a round trip, whose request arguments are flattened by
 * the helper at the end.
 */
package com.solvozo.base.application;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.application.util.Font;
import com.solvozo.base.server.ClientInfo;
import com.solvozo.base.server.ClientInfoSessionSupport;
import com.solvozo.base.server.SessionTestSupport;
import com.solvozo.base.server.ULCListModelAdapter;
import com.solvozo.base.server.ULCResourceBorder;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.internal.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * What the client reported is read back through {@link ClientContext}; the modes set through it are kept and sent.
 * (The client reports its {@link ClientInfo} with the start request under a key that is a blank hidden string in this
 * build, so the info is handed to the session by {@link ClientInfoSessionSupport}.)
 */
class ClientContextTest {

	private final ULCSession session = ClientInfoSessionSupport.start();

	@Test
	void clientContextReadsBackWhatTheClientReported() {
		// The session returns the same info object the context reads, so setting fields on it
		// changes what the context reports; the locale check after the block relies on this too.
		ClientInfo info = session.getClientInfo();
		info.setScreenSize(new Dimension(1024, 768));
		info.setLocale(Locale.FRENCH);
		// The two keys hold equal but distinct colors, so the identity check below proves the
		// context shares a single instance.
		info.setColorUIDefaults(Map.of("a", new Color(1, 2, 3), "b", new Color(1, 2, 3)));
		Font font = new Font("Dialog", 0, 12);
		info.setFontUIDefaults(Map.of("f", font));
		// The border default is given as a plain value, and the context hands it back wrapped as a
		// resource border.
		info.setBorderUIDefaults(Map.of("border", "x"));

		SessionTestSupport.inSession(session, () -> {
			assertEquals(1024, ClientContext.getScreenWidth());
			assertEquals(768, ClientContext.getScreenHeight());
			assertEquals(Locale.FRENCH, ClientContext.getLocale());
			// equal colors are kept once
			assertSame(ClientContext.getColor("a"), ClientContext.getColor("b"));
			assertEquals(font, ClientContext.getFont("f"));
			assertTrue(ClientContext.getBorder("border") instanceof ULCResourceBorder);
			// A key that is absent from the defaults reads as 0 rather than raising an error.
			assertEquals(0, ClientContext.getInt("missing"));
			ClientContext.setLocale(Locale.GERMAN);
		});
		// Setting the locale through the context writes it into the same info object and also
		// queues a request that carries it.
		assertEquals(Locale.GERMAN, info.getLocale());
		assertTrue(sentArgs(SessionTestSupport.roundTrip(session)).contains(Locale.GERMAN));
	}

	@Test
	void deliveryAndModelUpdateModesAreKeptAndSent() {
		// The model is wrapped by an adapter that is uploaded inside the session, so later mode
		// changes have a proxy to be sent to.
		DefaultListModel model = new DefaultListModel(new Object[] { "a" });
		ULCLabel label = ClientInfoSessionSupport.inSession(session, () -> {
			ULCWindow window = new ULCWindow();
			window.setVisible(true);
			ULCLabel l = new ULCLabel();
			window.add(l);
			ULCListModelAdapter.getInstance(model).upload();
			return l;
		});
		SessionTestSupport.roundTrip(session);

		SessionTestSupport.inSession(session, () -> {
			// The string form names the category directly; a mode value outside the known ones,
			// such as 3, is rejected with IllegalArgumentException.
			ClientContext.setEventDeliveryMode(label, "action", ClientContext.ASYNCHRONOUS_MODE);
			// category 2 of the deprecated form is the focus category
			ClientContext.setEventDeliveryMode(label, 2, ClientContext.DEFERRED_MODE);
			assertEquals(ClientContext.ASYNCHRONOUS_MODE, ClientContext.getEventDeliveryMode(label, "action"));
			assertEquals(ClientContext.DEFERRED_MODE, ClientContext.getEventDeliveryMode(label, "focus"));
			assertThrows(IllegalArgumentException.class, () -> ClientContext.setEventDeliveryMode(label, "action", 3));

			// Until it is set, a model's update mode reads as deferred.
			assertEquals(ClientContext.DEFERRED_MODE, ClientContext.getModelUpdateMode(model));
			ClientContext.setModelUpdateMode(model, ClientContext.SYNCHRONOUS_MODE);
			assertEquals(ClientContext.SYNCHRONOUS_MODE, ClientContext.getModelUpdateMode(model));
		});
		Request[] answer = SessionTestSupport.roundTrip(session);
		int labelId = ClientInfoSessionSupport.inSession(session, label::getId);
		int adapterId = ClientInfoSessionSupport.inSession(session, () -> ULCListModelAdapter.getInstance(model).getId());
		List<Request> toLabel = SessionTestSupport.requestsFor(answer, labelId);
		// The two delivery modes reach the label as two requests, in the order they were set, each
		// carrying a category name and a mode; the numeric category arrives under its name.
		assertEquals(2, toLabel.size());
		assertArrayEquals(new Object[] { "action", ClientContext.ASYNCHRONOUS_MODE }, (Object[]) toLabel.get(0).getArgs().toObject());
		assertArrayEquals(new Object[] { "focus", ClientContext.DEFERRED_MODE }, (Object[]) toLabel.get(1).getArgs().toObject());
		// The adapter's request carries the new update mode as its second argument.
		assertEquals(ClientContext.SYNCHRONOUS_MODE,
				((Object[]) SessionTestSupport.requestsFor(answer, adapterId).get(0).getArgs().toObject())[1]);
	}

	@Test
	void showDocumentSendsItsRequestToTheBrowserService() {
		SessionTestSupport.inSession(session, () -> ClientContext.showDocument("http://example.org/", "help"));
		List<Object> sent = sentArgs(SessionTestSupport.roundTrip(session));
		// The flattened arguments are exactly the document location followed by the target name.
		assertEquals(List.of("http://example.org/", "help"), sent);
	}

	/**
	 * @return the arguments of the given requests, in order
	 */
	private static List<Object> sentArgs(Request[] requests) {
		// An Object[] argument is spread into the list and any other argument is added whole, so
		// single-value requests are counted as well.
		List<Object> result = new ArrayList<Object>();
		for (Request request : requests) {
			Object args = request.getArgs().toObject();
			if (args instanceof Object[]) {
				result.addAll(List.of((Object[]) args));
			} else {
				result.add(args);
			}
		}
		return result;
	}
}
