/*
 * Drives the example without a real client: it encodes requests into a byte array, passes the
 * bytes to a SessionServer in the same process and decodes the requests it answers with. main
 * registers a decoder for the server info, sends the start request, picks the combo box's id out
 * of that answer and then sends the combo box the key 'b'. roundTrip is the single path for both
 * exchanges and uses the coder registry, the two stream providers and the server held in the
 * fields. The registration in main must therefore happen before the first round trip.
 */
package com.solvozo.example;

import com.solvozo.base.server.SessionServer;
import com.solvozo.base.server.streamcoder.ServerInfoCoder;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.AbstractCoderRegistryProvider;
import com.solvozo.base.shared.CarrierStreamProviderFactory;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.DataStreamProviderFactory;
import com.solvozo.base.shared.ICarrierStreamProvider;
import com.solvozo.base.shared.IDataStreamProvider;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.IStreamCoder;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;
import com.solvozo.base.shared.internal.UlcObjectInputStream;
import com.solvozo.base.shared.internal.UlcObjectOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Plays the client's part for the example, and no more: it codes the start request, hands the bytes to the server,
 * decodes and prints the answer, then sends the combo box a key that selects a fruit and prints that answer too.
 * <p>
 * The server is configured by <code>server-configuration.properties</code> beside this example.
 * </p>
 */
public class ExampleClient {

    /**
     * The anonymous subclass only obtains the registry the provider builds; that one registry
     * encodes the requests and decodes the answers.
     */
    private final CoderRegistry coderRegistry = new AbstractCoderRegistryProvider() {
    }.getCoderRegistry();
    private final IDataStreamProvider dataStreamProvider = DataStreamProviderFactory.createDataStreamProvider(null);
    private final ICarrierStreamProvider carrierStreamProvider = CarrierStreamProviderFactory
            .createCarrierStreamProvider(null);
    private final SessionServer server = new SessionServer();

    public static void main(String[] args) throws IOException {
        final ExampleClient client = new ExampleClient();
        // the client reads the server info that the session sends at the start under the peer name of its coder
        client.coderRegistry.registerCoder(new ServerInfoCoder().getPeerClassName(), new IStreamCoder<Object>() {
            public String getPeerClassName() {
                return Properties.class.getName();
            }

            public void writeObject(IObjectOutputStream stream, Object object) {
                // The client never sends server info, so only reading is supported.
                throw new UnsupportedOperationException();
            }

            public Object readObject(IObjectInputStream stream) throws IOException {
                // The server info is read back as the next object in the stream.
                return stream.readObject();
            }
        });
        // the name of the start request is a hidden string of the session, blank in this build
        System.out.println("== answer to the start request");
        final Request[] answer = client.roundTrip(new Request(ULCSession.SESSION_ID, "", new Anything()));
        // the proxies are created in the order of the answer: the combo box is the last one
        int comboBoxId = -1;
        for (Request request : answer) {
            // Each request whose argument is an Oid overwrites the id, so the last such request
            // wins; if none has one, the id stays -1.
            if (request.getArgs() != null && request.getArgs().toObject() instanceof Oid) {
                comboBoxId = ((Oid) request.getArgs().toObject()).getId();
            }
        }
        System.out.println("== answer to the key 'b' typed in the combo box " + comboBoxId);
        // The character is boxed into the argument array; the application's key selection manager
        // returns index 1 for 'b'.
        client.roundTrip(new Request(comboBoxId, "updateSelectionForKey", new Anything(new Object[] { 'b' })));
    }

    /**
     * Sends the requests to the server and prints the requests of its answer.
     */
    Request[] roundTrip(Request... requests) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The requests pass through three layers: object stream over data stream over carrier
        // stream over the byte buffer. The answer is read back through the same layers, nested the
        // same way.
        final IObjectOutputStream out = new UlcObjectOutputStream(
                dataStreamProvider.createDataOutputStream(carrierStreamProvider.createOutputStream(bytes)), coderRegistry);
        Request.writeRequests(requests, out);
        // Closed before the buffer is read, so that everything written has reached the bytes
        // handed to the server.
        out.close();
        final IObjectInputStream in = new UlcObjectInputStream(dataStreamProvider.createDataInputStream(
                carrierStreamProvider.createInputStream(new ByteArrayInputStream(server.serve(bytes.toByteArray())))),
                coderRegistry);
        final Request[] answer = Request.readRequests(in);
        in.close();
        for (Request request : answer) {
            // A request without arguments prints as "null"; longer texts are cut, e.g. a
            // 120-character argument text prints its first 80 characters followed by "...".
            final String arguments = String.valueOf(request.getArgs());
            System.out.println(request.getOid() + " " + request.getName() + " "
                    + (arguments.length() > 80 ? arguments.substring(0, 80) + "..." : arguments));
        }
        return answer;
    }
}
