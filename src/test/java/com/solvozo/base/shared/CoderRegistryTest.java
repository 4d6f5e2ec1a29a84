/*
 * Exercises how CoderRegistry picks a coder for a class. A strict registry answers null for a
 * class without a coder and refuses to write it. A non-strict one falls back to a supertype's
 * coder. A coder registered for an interface serves any implementing class, including an anonymous
 * subclass. roundTrip writes a value and reads it back with the same registry, so each test checks
 * the lookup and the wire format together.
 */
package com.solvozo.base.shared;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.UlcDataInputStream;
import com.solvozo.base.shared.internal.UlcDataOutputStream;
import com.solvozo.base.shared.internal.UlcObjectInputStream;
import com.solvozo.base.shared.internal.UlcObjectOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;

import org.junit.jupiter.api.Test;

class CoderRegistryTest {

    /**
     * URI is used because the provider's registry has no coder of its own for it, as the first
     * test asserts.
     */
    private static final URI NO_CODER = URI.create("http://example.org/a");

    @Test
    void strictRegistryRefusesAClassWithoutCoder() {
        // The anonymous subclass only makes the abstract provider instantiable; it keeps the
        // provider's default registry.
        CoderRegistry strict = new AbstractCoderRegistryProvider() {
        }.getCoderRegistry();
        assertEquals(null, strict.getCoder(URI.class));
        // The exception comes from the write, so nothing is ever read.
        assertThrows(IllegalArgumentException.class, () -> roundTrip(strict, NO_CODER));
    }

    @Test
    void nonStrictRegistryFallsBackToTheCoderOfASupertype() throws IOException {
        CoderRegistry lenient = new AbstractCoderRegistryProvider() {
            // Overriding the factory swaps in a registry built with strict set to false; the
            // successful round trip below shows the provider's coders still reach it.
            @Override
            protected CoderRegistry createCoderRegistry() {
                return new CoderRegistry(false);
            }
        }.getCoderRegistry();
        // URI has no coder of its own, so the lookup walks up to Serializable and returns that
        // very coder instance.
        assertSame(lenient.getCoder(java.io.Serializable.class), lenient.getCoder(URI.class));
        assertEquals(NO_CODER, roundTrip(lenient, NO_CODER));
    }

    @Test
    void callableIsWrittenByReference() throws IOException {
        CoderRegistry strict = new CoderRegistry();
        IStreamCoder<ICallable> byOid = new IStreamCoder<ICallable>() {
            public String getPeerClassName() {
                return ICallable.class.getName();
            }

            public void writeObject(IObjectOutputStream stream, ICallable object) throws IOException {
                // Only the id crosses the stream, wrapped in an Oid, so the reader builds a new
                // Callable instead of receiving the original object.
                stream.writeObject(Oid.getOid(object.getId()));
            }

            public ICallable readObject(IObjectInputStream stream) throws IOException {
                final Oid oid = (Oid) stream.readObject();
                return new Callable(oid.getId());
            }
        };
        strict.registerCoder(ICallable.class, byOid);
        // Registered too because the callable's coder writes an Oid as a nested object, which the
        // strict registry would otherwise refuse.
        strict.registerCoder(Oid.class, new com.solvozo.base.shared.streamcoder.OidCoder());
        // The anonymous subclass has no registration of its own, so finding byOid for it proves
        // the lookup goes through the implemented interface.
        ICallable anonymous = new Callable(1042) {
        };
        assertSame(byOid, strict.getCoder(anonymous.getClass()));
        assertEquals(1042, ((ICallable) roundTrip(strict, anonymous)).getId());
    }

    private static Object roundTrip(CoderRegistry registry, Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        IObjectOutputStream out = new UlcObjectOutputStream(new UlcDataOutputStream(bytes), registry);
        out.writeObject(value);
        // Closed before toByteArray so that everything written has reached bytes.
        out.close();
        return new UlcObjectInputStream(new UlcDataInputStream(new ByteArrayInputStream(bytes.toByteArray())), registry).readObject();
    }

    private static class Callable implements ICallable {
        private final int id;

        Callable(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void handleRequest(String methodName, Anything args) {
        }
    }
}
