/*
 * Tests SessionServer end to end through bytes. clientBytes codes requests as a client would, with
 * a zip carrier over the default data stream and the test's own coder registry; roundTrip serves
 * them and decodes the answer with the same registry. The first test serves the configured
 * application and follows its created proxies and one state change. The other tests serve small
 * applications defined here: one checks that a client's widget reference is read back as the
 * server's widget, the other that a child added to an uploaded box pane is sent with its
 * constraints. These applications keep their widgets in static fields, so a test can reach what
 * start made on the server.
 */
package com.solvozo.base.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.base.application.AbstractApplication;
import com.solvozo.base.application.DefaultComboBoxModel;
import com.solvozo.base.application.GridBagConstraints;
import com.solvozo.base.application.ULCBoxPane;
import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.application.ULCWindow;
import com.solvozo.base.server.streamcoder.ServerInfoCoder;
import com.solvozo.base.shared.AbstractCoderRegistryProvider;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.ICallable;
import com.solvozo.base.shared.DefaultDataStreamProvider;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;
import com.solvozo.base.shared.ZipCarrierStreamProvider;
import com.solvozo.base.shared.streamcoder.SerializationCoder;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;
import com.solvozo.base.shared.internal.UlcObjectInputStream;
import com.solvozo.base.shared.internal.UlcObjectOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The start serves the example application (named by the configuration file on the class path) to a client made
 * here, which codes its requests with the shared coders.
 */
class SessionServerTest {

	/**
	 * The anonymous subclass of the abstract provider gives the client a registry of the shared
	 * coders; each test registers more coders on it before serving.
	 */
	private final CoderRegistry clientRegistry = new AbstractCoderRegistryProvider() {
	}.getCoderRegistry();

	@Test
	void servesTheConfiguredApplicationAndItsStateChanges() throws IOException {
		assertEquals("com.solvozo.example.ExampleApplication",
				ApplicationConfiguration.getInstance().getApplicationClassName());
		// Registers a reader under the server info coder's peer class name, so the client can
		// decode that object in the answer. Its reader just reads the next object, and its writer
		// is empty because this test only reads.
		clientRegistry.registerCoder(new ServerInfoCoder().getPeerClassName(), new IStreamCoder<Object>() {
			public String getPeerClassName() {
				return null;
			}

			public void writeObject(IObjectOutputStream stream, Object object) {
			}

			public Object readObject(IObjectInputStream stream) throws IOException {
				return stream.readObject();
			}
		});
		final SessionServer server = new SessionServer();

		final List<Integer> created = new ArrayList<Integer>();
		// The start request is the session id with an empty method name. Each answer request whose
		// argument is an Oid announces a created proxy, and its id is collected.
		for (Request request : roundTrip(server, new Request(ULCSession.SESSION_ID, "", new Anything()))) {
			if (request.getArgs() != null && request.getArgs().toObject() instanceof Oid) {
				created.add(((Oid) request.getArgs().toObject()).getId());
			}
		}
		// the browser service, the window, its label and its combo box
		assertEquals(List.of(1000, 1001, 1002, 1003), created);

		// Acts as the client sending the key 'c' to the combo box 1003. The one reply goes to the
		// label 1002 with "selected: cherry" as its first argument.
		final Request[] answer = roundTrip(server, new Request(1003, "updateSelectionForKey", new Anything(new Object[] { 'c' })));
		assertEquals(1, answer.length);
		assertEquals(1002, answer[0].getOid());
		assertEquals("selected: cherry", ((Object[]) answer[0].getArgs().toObject())[0]);
	}

	/** A label and a combo box model whose adapter the client can send the label to. */
	public static class WidgetReferenceApplication extends AbstractApplication {
		static ULCLabel label;
		static DefaultComboBoxModel model;
		static int adapterId;

		public void start() {
			label = new ULCLabel("label");
			label.upload();
			model = new DefaultComboBoxModel(new Object[] { "first" });
			final ULCComboBoxModelAdapter adapter = ULCComboBoxModelAdapter.getInstance(model);
			adapter.upload();
			adapterId = adapter.getId();
		}
	}

	/** A client's reference to a widget, coded as the server's callable coder reads it. */
	record WidgetReference(int id) {
	}

	@Test
	void readsAReferenceToAWidgetInTheSession() throws IOException {
		// A WidgetReference is written under the peer class name of ICallable, as the Oid of the
		// widget's id, so the server reads it as a reference to that proxy in the session.
		clientRegistry.registerCoder(WidgetReference.class, new IStreamCoder<WidgetReference>() {
			public String getPeerClassName() {
				return ICallable.class.getName();
			}

			public void writeObject(IObjectOutputStream stream, WidgetReference reference) throws IOException {
				stream.writeObject(Oid.getOid(reference.id()));
			}

			public WidgetReference readObject(IObjectInputStream stream) {
				throw new UnsupportedOperationException();
			}
		});
		// The server is given the application class name directly instead of reading the
		// configuration file.
		final SessionServer server = new SessionServer(WidgetReferenceApplication.class.getName());
		// The start request runs start, which fills the static fields read below.
		server.serve(clientBytes(new Request(ULCSession.SESSION_ID, "", new Anything())));

		// The client selects the label itself as the combo box's item. assertSame shows the
		// reference was resolved to the session's own label object.
		server.serve(clientBytes(new Request(WidgetReferenceApplication.adapterId, "updateSelectedItem",
				new Anything(new Object[] { new WidgetReference(WidgetReferenceApplication.label.getId()) }))));
		assertSame(WidgetReferenceApplication.label, WidgetReferenceApplication.model.getSelectedItem());
	}

	/** A box pane in a window; a label is added to the box pane once it is uploaded. */
	public static class BoxPaneApplication extends AbstractApplication {
		static ULCBoxPane box;
		static ULCLabel label;

		public void start() {
			final ULCWindow window = new ULCWindow();
			window.setVisible(true);
			box = new ULCBoxPane(1, 1);
			window.add(box);
			// The box is uploaded before the label is added, so the label must reach the client as
			// a request to the already uploaded box.
			box.upload();
			label = new ULCLabel("added");
			box.add(label);
		}
	}

	@Test
	void writesAChildAddedToAnUploadedBoxPaneWithItsConstraints() throws IOException {
		// The client decodes GridBagConstraints by plain Java serialization.
		clientRegistry.registerCoder(GridBagConstraints.class,
				new SerializationCoder<GridBagConstraints>(GridBagConstraints.class));
		final SessionServer server = new SessionServer(BoxPaneApplication.class.getName());
		final List<Object> sent = new ArrayList<Object>();
		for (Request request : roundTrip(server, new Request(ULCSession.SESSION_ID, "", new Anything()))) {
			// Collects the arguments of every request to the box that carries an array; the first
			// two are the label's Oid and its constraints.
			if (request.getOid() == BoxPaneApplication.box.getId() && request.getArgs().toObject() instanceof Object[]) {
				sent.addAll(List.of((Object[]) request.getArgs().toObject()));
			}
		}
		assertEquals(Oid.getOid(BoxPaneApplication.label.getId()), ((Anything) sent.get(0)).toObject());
		assertEquals(GridBagConstraints.CENTER, ((GridBagConstraints) sent.get(1)).getAnchor());
	}

	private byte[] clientBytes(Request... requests) throws IOException {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final UlcObjectOutputStream out = new UlcObjectOutputStream(new DefaultDataStreamProvider()
				.createDataOutputStream(new ZipCarrierStreamProvider().createOutputStream(bytes)), clientRegistry);
		Request.writeRequests(requests, out);
		// Closing the output finishes the zip carrier, so the whole payload is in the byte array
		// before it is served.
		out.close();
		return bytes.toByteArray();
	}

	private Request[] roundTrip(SessionServer server, Request... requests) throws IOException {
		// Every request sent in these tests expects a reply, so a null answer fails.
		final byte[] answer = server.serve(clientBytes(requests));
		assertNotNull(answer);
		final UlcObjectInputStream in = new UlcObjectInputStream(new DefaultDataStreamProvider().createDataInputStream(
				new ZipCarrierStreamProvider().createInputStream(new ByteArrayInputStream(answer))), clientRegistry);
		final Request[] result = Request.readRequests(in);
		assertTrue(result.length > 0);
		return result;
	}
}
