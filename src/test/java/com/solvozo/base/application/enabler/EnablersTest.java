/*
 * Checks that enabler nodes send each change of their sources to the client as exactly one
 * request, and that the has-changed enabler keeps the state the client sends back. Each test first
 * uploads an enabler with drive, by setting it on a label in a visible window. It then passes
 * every change through argsTo, which runs the change in the shared session, does a round trip and
 * returns the arguments of the single request addressed to that enabler. Proxy ids are read in the
 * session through id.
 */
package com.solvozo.base.application.enabler;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.base.application.DefaultComboBoxModel;
import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.application.ULCListSelectionModel;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.ULCWindow;
import com.solvozo.base.server.ClientInfoSessionSupport;
import com.solvozo.base.server.SessionTestSupport;
import com.solvozo.base.server.ULCComboBoxModelAdapter;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The enablers keep their sources on the server and send them to the client, which evaluates them; a
 * {@link ULCHasChangedEnabler} keeps the state the client reports.
 */
class EnablersTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own started session.
	 */
	private final ULCSession session = ClientInfoSessionSupport.start();

	@Test
	void enablerNodesSendTheirSources() {
		ULCListSelectionModel first = new ULCListSelectionModel();
		ULCListSelectionModel second = new ULCListSelectionModel();
		// The negation is built in the session with one source, and adding a second source while
		// it holds one throws.
		ULCNotEnabler not = ClientInfoSessionSupport.inSession(session, () -> new ULCNotEnabler(first));
		assertThrows(IllegalStateException.class, () -> not.add(second));

		ULCMandatoryAndEnabler mandatory = new ULCMandatoryAndEnabler();
		ULCEnablerNode[] nodes = { new ULCAndEnabler(), new ULCOrEnabler(), new ULCXorEnabler(), mandatory };
		for (ULCEnablerNode node : nodes) {
			drive(node);
			// The request carries the added source as an Anything wrapping the Oid of that
			// source's proxy id, which is compared with the id read in the session.
			Object[] added = argsTo(node, () -> node.add(second));
			assertEquals(Oid.getOid(id(second)), ((Anything) added[0]).toObject());
		}
		// argsTo also checks that a removal sends exactly one request; after it the node holds no
		// sources.
		argsTo(mandatory, () -> mandatory.remove(second));
		assertEquals(0, mandatory.getEnablers().size());
		// the negation takes another source once its first one is removed
		drive(not);
		// The removal must come first: with first still held, add throws as shown above.
		argsTo(not, () -> not.remove(first));
		argsTo(not, () -> not.add(second));
		assertEquals(List.of(second), not.getEnablers());
		// The mandatory style goes out as its plain int argument.
		assertArrayEquals(new Object[] { 2 }, argsTo(mandatory, () -> mandatory.setMandatoryStyle(2)));
	}

	@Test
	void hasChangedEnablerWatchesModelAdaptersAndKeepsTheClientsState() {
		DefaultComboBoxModel model = new DefaultComboBoxModel(new Object[] { "a" });
		ULCHasChangedEnabler changed = new ULCHasChangedEnabler();
		drive(changed);
		Object[] added = argsTo(changed, () -> changed.add(model));
		// The enabler watches the model through its combo box model adapter, so the request names
		// the adapter's id.
		int adapterId = ClientInfoSessionSupport.inSession(session, () -> ULCComboBoxModelAdapter.getInstance(model).getId());
		assertEquals(Oid.getOid(adapterId), ((Anything) added[0]).toObject());

		// Acts as the client reporting a change; the server side then reports itself enabling.
		SessionTestSupport.invoke(session, id(changed), "updateEnabling", Boolean.TRUE);
		assertTrue(changed.isEnabling());
		// reset sends false to the client and clears the server's own flag too.
		assertArrayEquals(new Object[] { Boolean.FALSE }, argsTo(changed, changed::reset));
		assertFalse(changed.isEnabling());
	}

	/**
	 * Lets an uploaded label be driven by the enabler, which uploads the enabler.
	 */
	private void drive(IEnabler enabler) {
		// Widgets are built and changed only in the session; the round trip afterwards flushes the
		// upload requests, so they are not counted by the next argsTo.
		SessionTestSupport.inSession(session, () -> {
			ULCWindow window = new ULCWindow();
			window.setVisible(true);
			ULCLabel label = new ULCLabel();
			window.add(label);
			label.setEnabler(enabler);
		});
		SessionTestSupport.roundTrip(session);
	}

	/**
	 * @return the arguments of the only request the change sends to the proxy
	 */
	private Object[] argsTo(ULCProxy proxy, Runnable change) {
		SessionTestSupport.inSession(session, change);
		// requestsFor narrows the answer to this proxy's requests. A change that sends nothing, or
		// sends twice, fails here.
		List<Request> requests = SessionTestSupport.requestsFor(SessionTestSupport.roundTrip(session), id(proxy));
		assertEquals(1, requests.size());
		return (Object[]) requests.get(0).getArgs().toObject();
	}

	private int id(ULCProxy proxy) {
		// Reads the id through the session helper, so the getter runs in the session like every
		// other proxy access in these tests.
		return ClientInfoSessionSupport.inSession(session, proxy::getId);
	}
}
