/*
 * Runs a whole client–server round trip in memory. The constructor wires the configuration, the
 * coders, the stream providers and a new session once. Each serve call then decodes the client's
 * bytes into requests, hands them to that session and encodes its answer back into bytes. The same
 * coder registry and stream providers are used in both directions, so both halves of a round trip
 * are coded alike. A missing configuration is tolerated throughout; each factory then receives
 * null as the class name.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.ApplicationContext;
import com.solvozo.base.server.streamcoder.ServerCoderRegistryProviderFactory;
import com.solvozo.base.shared.CarrierStreamProviderFactory;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.DataStreamProviderFactory;
import com.solvozo.base.shared.ICarrierStreamProvider;
import com.solvozo.base.shared.IDataStreamProvider;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.internal.IOUtilities;
import com.solvozo.base.shared.internal.Request;
import com.solvozo.base.shared.internal.UlcObjectInputStream;
import com.solvozo.base.shared.internal.UlcObjectOutputStream;
import com.solvozo.base.shared.streamcoder.CoderConfiguration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Starts the server side of one application for a client in the same JVM and serves the client's round trips.
 * <p>
 * It reads the configuration ({@link ServerConfiguration#getInstance()}), sets up the log manager, makes the coder
 * registry and the data and carrier stream providers, and creates the session. Each call of {@link #serve(byte[])}
 * takes the bytes of the client's requests and returns the bytes of the answer.
 * </p>
 */
public class SessionServer {

    /**
     * The single session that every call of serve feeds; it is created once and kept for the life
     * of this server.
     */
    private final ULCSession session;
    private final CoderRegistry coderRegistry;
    private final IDataStreamProvider dataStreamProvider;
    private final ICarrierStreamProvider carrierStreamProvider;

    /**
     * Serves the application that the configuration names.
     */
    public SessionServer() {
        this(null);
    }

    /**
     * Serves the given application, or the one that the configuration names where it is <code>null</code>.
     */
    public SessionServer(String applicationClassName) {
        // The configuration may be null; every read of it below is guarded so that null is passed
        // on in its place.
        final IServerConfiguration configuration = ServerConfiguration.getInstance();
        SessionLogConfigProvider.initializeLogManager();
        coderRegistry = ServerCoderRegistryProviderFactory.createCoderRegistryProvider(
                configuration == null ? null : configuration.getServerCoderRegistryProviderClassName()).getCoderRegistry();
        // Configured coders are registered into the provider's registry only after that registry
        // exists, and only when a configuration is present.
        if (configuration != null) {
            CoderConfiguration.registerCoders(coderRegistry, configuration.getServerCoderConfigurations());
        }
        dataStreamProvider = DataStreamProviderFactory.createDataStreamProvider(
                configuration == null ? null : configuration.getDataStreamProviderClassName());
        carrierStreamProvider = CarrierStreamProviderFactory.createCarrierStreamProvider(
                configuration == null ? null : configuration.getCarrierStreamProviderClassName());
        final DefaultSessionProvider sessionProvider = new DefaultSessionProvider();
        // An explicit name wins, otherwise the configured one is used, and with neither the result
        // is null. For example, new SessionServer("a.App") ignores the configured name, while new
        // SessionServer() takes it.
        sessionProvider.setApplicationClassName(applicationClassName != null || configuration == null
                ? applicationClassName : configuration.getApplicationClassName());
        sessionProvider.setContainerServices(new SimpleContainerServices(ApplicationContext.LOCAL));
        session = sessionProvider.createSession();
    }

    /**
     * Serves one round trip: reads the client's requests from <code>clientBytes</code>, lets the session process
     * them and returns the requests it answers with, coded the same way.
     */
    public byte[] serve(byte[] clientBytes) throws IOException {
        final Request[] requests;
        // Decoding stacks the streams from the inside out: raw bytes, then the carrier stream,
        // then the data stream, then the object stream with the coder registry. The writing side
        // below stacks them in the same order.
        final IObjectInputStream in = new UlcObjectInputStream(dataStreamProvider.createDataInputStream(
                carrierStreamProvider.createInputStream(new ByteArrayInputStream(clientBytes))), coderRegistry);
        // The thread's current session is remembered and switched to this server's session while
        // the requests are read. It is restored in finally even when reading throws, so the
        // caller's own current session survives.
        final ULCSession previousSession = ULCSession.currentSession();
        try {
            ULCSession.getCurrentSessionRegistry().setCurrentSession(session);
            requests = Request.readRequests(in);
        } finally {
            ULCSession.getCurrentSessionRegistry().setCurrentSession(previousSession);
            IOUtilities.closeQuietly(in);
        }
        // Processing runs after the previous current session has been restored and the input
        // stream closed.
        final Request[] answer = session.processRequests(requests);
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final IObjectOutputStream out = new UlcObjectOutputStream(dataStreamProvider.createDataOutputStream(
                carrierStreamProvider.createOutputStream(bytes)), coderRegistry);
        // The output stream is closed before its bytes are taken, so that anything the wrapping
        // streams still hold reaches the byte array.
        try {
            Request.writeRequests(answer, out);
        } finally {
            out.close();
        }
        return bytes.toByteArray();
    }

    /**
     * Returns the coder registry with which the round trips are coded.
     */
    public CoderRegistry getCoderRegistry() {
        return coderRegistry;
    }
}
