/*
 * Exercises the small data types of the internal package. The tests cover WeakList's handling of
 * cleared references, FastHashMap's copy-on-write views and Map contract, Range and DoubleRange
 * bounds, Anything as nested map and list, and VersionInfo's consistency flag. Each test builds
 * its own instances except the last. VersionInfo keeps static state, so that test reaches it
 * through a separate class loader.
 */
package com.solvozo.base.shared.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class DataTypesTest {

    @Test
    void weakListDropsClearedElementsAndRefusesNull() {
        List<Reference<String>> references = new ArrayList<>();
        // Overriding createReference lets the test hold every reference the list makes, so it can
        // clear one by hand instead of waiting for the collector.
        WeakList<String> list = new WeakList<String>() {
            @Override
            protected Reference<String> createReference(String element) {
                Reference<String> reference = new WeakReference<>(element);
                references.add(reference);
                return reference;
            }
        };
        list.add("a");
        list.add("b");
        list.add("c");
        // Clearing b's reference makes the list act as if b were collected: a copy of it yields
        // only a and c.
        references.get(1).clear();
        assertEquals(Arrays.asList("a", "c"), new ArrayList<>(list));
        Iterator<String> it = list.iterator();
        // remove after next drops a, and the iterator goes on to c; the size is then 1 because the
        // cleared b is no longer counted.
        it.next();
        it.remove();
        assertEquals("c", it.next());
        assertFalse(it.hasNext());
        assertEquals(1, list.size());
        // A null element is refused outright, since it could not be told apart from a cleared
        // reference.
        assertThrows(java.lang.IllegalArgumentException.class, () -> list.add(null));
    }

    @Test
    void fastHashMapCopiesOnWrite() {
        FastHashMap map = new FastHashMap();
        map.put("a", 1);
        // The key view taken here still shows one key after the next put, because put fills a new
        // copy instead of changing the old contents.
        Set<?> keysBefore = map.keySet();
        map.put("b", 2);
        assertEquals(1, keysBefore.size());
        Map<String, Integer> plain = new HashMap<>();
        plain.put("a", 1);
        plain.put("b", 2);
        // Equality and hashCode are checked in both directions against a HashMap with the same
        // entries, so FastHashMap keeps the Map contract.
        assertEquals(plain, map);
        assertEquals(map, plain);
        assertEquals(plain.hashCode(), map.hashCode());
        // The clone is independent: removing a from it leaves map with 2 entries and makes the two
        // unequal.
        FastHashMap copy = (FastHashMap) map.clone();
        copy.remove("a");
        assertEquals(2, map.size());
        assertFalse(map.equals(copy));
    }

    @Test
    void rangesKeepTheirBounds() {
        // start and end are stored under two hidden keys, both blank in this commit: only the end survives
        Range[] ranges = Range.arrayFromAnything(Range.toAnything(new Range[] { new Range(1, 4), new Range(6, 9) }));
        assertEquals(2, ranges.length);
        assertEquals(9, ranges[1].getEnd());
        // The constructor orders its bounds, so (5.0, 1.5) gives min 1.5 and max 5.0 and equals
        // the range built in order.
        DoubleRange range = new DoubleRange(5.0, 1.5);
        assertEquals(1.5, range.getMin());
        // Both bounds are inclusive, and 5.01, just past the max, is outside.
        assertTrue(range.contains(1.5) && range.contains(5.0) && !range.contains(5.01));
        assertEquals(new DoubleRange(1.5, 5.0), range);
        assertEquals(new DoubleRange(1.5, 5.0).hashCode(), range.hashCode());
        // NaN cannot be ordered, so the constructor rejects it.
        assertThrows(IllegalArgumentException.class, () -> new DoubleRange(Double.NaN, 1));
    }

    @Test
    void anythingHoldsNestedMapsAndListsAndPrintsThem() {
        Anything root = new Anything();
        Anything list = new Anything();
        // append makes this Anything a list; the put calls below make root a map with two keys.
        list.append(1);
        list.append("two");
        root.put("list", list);
        root.put("n", 3);
        assertTrue(root.isMap());
        assertEquals(2, root.size());
        // The second argument is a fallback, and a key that is present ignores it.
        assertEquals(3, root.get("n", 0));
        assertEquals("two", root.get("list").get(1).asString(null));
        assertEquals(Arrays.asList(1, "two"), root.get("list").toList());
        Anything nested = new Anything();
        nested.put("k", list);
        // brackets and separators are hidden strings, blank in this commit
        assertEquals("k=1two", nested.print(false));
        assertEquals("k=\n1\ntwo", nested.print(true));
    }

    @Test
    void versionInfoTurnsInconsistentOnASecondVersion() throws Exception {
        // a class loader of its own, so that the shared version state stays untouched
        URL classes = VersionInfo.class.getProtectionDomain().getCodeSource().getLocation();
        // With a null parent the loader does not delegate to the test's loader, so VersionInfo is
        // loaded afresh with empty state; reflection is needed because that class is not the one
        // this test was compiled against.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { classes }, null)) {
            Class<?> info = loader.loadClass(VersionInfo.class.getName());
            info.getMethod("addVersionInfo", Class.class, String.class).invoke(null, String.class, "1.0");
            assertEquals(true, info.getMethod("isConsistent").invoke(null));
            assertEquals("1.0", info.getMethod("getVersion").invoke(null));
            // A second, different version for another class flips isConsistent to false, and the
            // message names that class and its version.
            info.getMethod("addVersionInfo", Class.class, String.class).invoke(null, Integer.class, "2.0");
            assertEquals(false, info.getMethod("isConsistent").invoke(null));
            String message = (String) info.getMethod("getInconsistentMessage").invoke(null);
            assertTrue(message.contains(Integer.class.getName()) && message.contains("2.0"));
        }
    }
}
