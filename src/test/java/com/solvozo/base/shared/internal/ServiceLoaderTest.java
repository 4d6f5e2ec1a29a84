/*
 * Checks the package's ServiceLoader against service files on the test class path: one file names
 * a Greeter implementation, the other has an entry for Broken that resolves to no class. The
 * loader helper sets the prefix before any iteration, since the prefix decides where the files are
 * looked up.
 */
package com.solvozo.base.shared.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Iterator;

import org.junit.jupiter.api.Test;

class ServiceLoaderTest {

    interface Greeter {
        String greet();
    }

    interface Broken {
    }

    /**
     * The only entry in the Greeter service file, as hasNext after the first element shows.
     */
    static class English implements Greeter {
        public String greet() {
            return "hello";
        }
    }

    private static <S> ServiceLoader<S> loader(Class<S> type) {
        ServiceLoader<S> loader = ServiceLoader.load(type);
        // the default prefix is a hidden string, blank in this commit
        loader.setPrefix("META-INF/services/");
        return loader;
    }

    @Test
    void findsTheImplementationListedInTheServiceFile() {
        Iterator<Greeter> greeters = loader(Greeter.class).iterator();
        assertEquals("hello", greeters.next().greet());
        assertFalse(greeters.hasNext());
    }

    @Test
    void reportsAnEntryNamingNoClass() {
        Iterator<Broken> broken = loader(Broken.class).iterator();
        // The failure surfaces on next, when the entry is resolved, as a ServiceLoaderException.
        assertThrows(ServiceLoaderException.class, broken::next);
    }
}
