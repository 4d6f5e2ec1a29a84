/*
 * Static helpers for maps and Properties objects. createFastSynchronizedMap asks
 * ClassUtilities.createInstance for a map, passing strings[0] and the class loaded from
 * strings[1], which is kept in cachedClass after the first non-null load. If
 * java.lang.IllegalArgumentException is thrown, it returns a FastHashMap instead. The strings
 * table is filled by the static initializer, which runs before any of these methods can be called.
 */
package com.solvozo.base.shared.internal;

import com.valnevo.common.ClassUtilities;

import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;

public final class CollectionUtilities {

	private CollectionUtilities() {
	}

	/**
	 * Filled on the first call that loads a non-null class and reused afterwards; while loadClass
	 * returns null it stays null and the load is repeated on each call.
	 */
	static Class cachedClass;
	private final static String[] strings;

	public static final Map createFastSynchronizedMap() {
		try {
			return (Map) ClassUtilities.createInstance(strings[0], cachedClass != null ? cachedClass : (cachedClass = loadClass(strings[1])));
		} catch (java.lang.IllegalArgumentException iae) {
			// Fall back to the local copy-on-write map
			return new FastHashMap();
		}
	}

	/**
	 * Returns the names of all properties, those of the defaults included.
	 */
	public static Enumeration propertyNames(Properties properties) {
		return properties.propertyNames();
	}

	/**
	 * Returns a new Properties holding the same entries (keys and values are not copied).
	 */
	public static Properties shallowCopy(Properties properties) {
		Properties copy = new Properties();
		copy.putAll(properties);
		return copy;
	}

	/**
	 * Returns null for an empty name. Otherwise it resolves the name with Class.forName and
	 * rethrows ClassNotFoundException as an unchecked NoClassDefFoundError that keeps the original
	 * as its cause.
	 */
	static Class loadClass(String className) {
		if (className.length() == 0) {
			return null;
		}
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			NoClassDefFoundError error = new NoClassDefFoundError();
			error.initCause(e);
			throw error;
		}
	}

	static {
		String decoded[] = new String[2];
		decoded[0] = "";
		decoded[1] = "";

		// Each entry is rewritten character by character, XORing position i with the key chosen by
		// i % 5, then interned.
		for (int j = 0; j < decoded.length; j++) {
			int i1 = 0;
			char c[] = decoded[j].toCharArray();
			int l = c.length;
			while (l > i1) {
				char c1 = c[i1];
				int k1;
				switch (i1 % 5) {
				case 0:
					k1 = 79;
					break;

				case 1:
					k1 = 76;
					break;

				case 2:
					k1 = 46;
					break;

				case 3:
					k1 = 36;
					break;

				default:
					k1 = 35;
					break;
				}
				c[i1] = (char) (c1 ^ k1);
				i1++;
			}
			decoded[j] = new String(c).intern();
		}

		strings = decoded;
	}
}
