/*
 * Writes two Request objects through the carrier and data streams the two factories provide, then
 * reads them back and compares, covering in one pass the value types the provider's coder registry
 * carries. The arguments mix primitives, dates with nanoseconds, a locale and time zone, big
 * numbers, arrays, nested collections, Properties, a nested Anything and an Oid. plain() reduces
 * both sides to lists, ids and plain values, so arrays compare by content and time zones by id.
 */
package com.solvozo.base.shared.internal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.base.shared.AbstractCoderRegistryProvider;
import com.solvozo.base.shared.CarrierStreamProviderFactory;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.DataStreamProviderFactory;
import com.solvozo.base.shared.ICarrierStreamProvider;
import com.solvozo.base.shared.IDataStreamProvider;
import com.solvozo.base.shared.IObjectOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class RequestRoundTripTest {

    @Test
    void requestsComeBackAsTheyWentThroughTheZippedDataStreams() throws Exception {
        Timestamp timestamp = new Timestamp(1234567890123L);
        // setNanos replaces the whole fractional second, so the 123 ms from the constructor become
        // 123456789 ns, which the round trip must keep beyond millisecond precision.
        timestamp.setNanos(123456789);
        Properties properties = new Properties();
        properties.setProperty("key", "value");
        Map<Object, Object> map = new HashMap<>();
        map.put("list", new ArrayList<>(List.of(1, "two")));
        map.put(3, new HashSet<>(List.of('x', "y")));
        // Each euro sign takes three bytes in modified UTF-8, so 70000 of them make 210000 bytes,
        // far beyond the 65535 a single DataOutput.writeUTF call accepts.
        char[] longText = new char[70000];
        Arrays.fill(longText, '\u20ac');
        // The null sits at index 10, so a null list element is carried too; index 19 is the String
        // array whose type is checked below.
        List<Object> values = new ArrayList<>(Arrays.asList("text", new String(longText), (short) 1, 2, 3L, 4.5f, 6.5d, (byte) 7,
                true, 'c', null, new Date(1000L), new java.sql.Date(2000L), new Time(3000L), timestamp,
                new Locale("de", "CH"), new SimpleTimeZone(3600000, "Europe/Zurich"), new BigDecimal("12.340"),
                new BigInteger("123456789012345678901234567890"), new String[] {"a", "b"}, new int[] {1, 2},
                new double[] {1.5}, new Object[] {4, "z"}, map, properties, new Anything(new Anything(5)),
                Oid.getOid(1001)));
        // Request 8 has null arguments, which come back as an Anything holding null, not as a null
        // args field.
        Request[] requests = {new Request(7, "set", new Anything(values)), new Request(8, "none", null)};

        CoderRegistry registry = new AbstractCoderRegistryProvider() {
        }.getCoderRegistry();
        ICarrierStreamProvider carrier = CarrierStreamProviderFactory.createCarrierStreamProvider(null);
        IDataStreamProvider data = DataStreamProviderFactory.createDataStreamProvider(null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The data stream wraps the carrier stream on both sides, so reading unwinds the same
        // nesting that writing built.
        IObjectOutputStream out = new UlcObjectOutputStream(data.createDataOutputStream(carrier.createOutputStream(bytes)), registry);
        Request.writeRequests(requests, out);
        // Closing finishes the stream layers before the bytes are taken, so trailing data is
        // included.
        out.close();
        Request[] read = Request.readRequests(new UlcObjectInputStream(
                data.createDataInputStream(carrier.createInputStream(new ByteArrayInputStream(bytes.toByteArray()))), registry));

        assertEquals(2, read.length);
        assertEquals(7, read[0].getOid());
        assertEquals("set", read[0].getName());
        // Both sides go through plain, so a String[] and the list of its elements compare equal;
        // the next line checks that the array type itself survived.
        assertEquals(plain(values), plain(read[0].getArgs().toObject()));
        assertTrue(((List<?>) read[0].getArgs().toObject()).get(19) instanceof String[]);
        assertEquals(8, read[1].getOid());
        assertEquals(null, read[1].getArgs().toObject());
    }

    // what is compared: arrays as lists, an Anything as what it holds, a time zone as its id
    private static Object plain(Object value) {
        // An Anything is tagged with a marker so it cannot equal the bare value it wraps; a nested
        // one, such as Anything(Anything(5)), recurses.
        if (value instanceof Anything) {
            return Arrays.asList("Anything", plain(((Anything) value).toObject()));
        }
        if (value instanceof TimeZone) {
            return ((TimeZone) value).getID();
        }
        // Arrays of any component type, primitive ones too, are read through
        // java.lang.reflect.Array.
        if (value != null && value.getClass().isArray()) {
            List<Object> result = new ArrayList<>();
            for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
                result.add(plain(java.lang.reflect.Array.get(value, i)));
            }
            return result;
        }
        // Lists are walked as well, so arrays nested inside them are also turned into lists.
        if (value instanceof List) {
            List<Object> result = new ArrayList<>();
            for (Object element : (List<?>) value) {
                result.add(plain(element));
            }
            return result;
        }
        return value;
    }
}
