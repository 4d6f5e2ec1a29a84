/*
 * Wraps one dynamically typed value (null, a scalar, a List, a Map or an array) and gives typed
 * access, coercion and printing over it. A null value turns into an ArrayList on the first list
 * operation or a HashMap(4) on the first keyed operation. After that, the other kind of access
 * throws IllegalStateException, so the first call on an empty instance fixes its shape. Strict
 * getX methods unbox with a cast, while the deprecated asX and get(key, default) methods use the
 * private coerce helpers. print walks nested containers recursively through appendValue, using the
 * string table filled in the static initializer.
 */
package com.solvozo.base.shared.internal;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

public final class Anything implements Serializable {

	/**
	 * Type codes returned by getType; Short, Byte, Character and any class not tested there map to
	 * OTHER.
	 */
	@Deprecated
	public static final int NULL = 0;
	@Deprecated
	public static final int BOOLEAN = 1;
	@Deprecated
	public static final int LONG = 2;
	@Deprecated
	public static final int DOUBLE = 3;
	@Deprecated
	public static final int STRING = 4;
	@Deprecated
	public static final int BYTES = 5;
	@Deprecated
	public static final int VECTOR = 6;
	@Deprecated
	public static final int INT = 7;
	@Deprecated
	public static final int FLOAT = 8;
	@Deprecated
	public static final int OTHER = 9;

	/**
	 * The single wrapped object; getList and getMap replace null here with an empty container, so
	 * callers never assign the container kind directly.
	 */
	private Object value;
    /**
     * Shared text table: indices 0, 2, 5 and 6 close and open maps and lists, 1 separates items, 4
     * is one indent step, and 3, 7 and 8 are IllegalStateException messages.
     */
    private static final String[] strings;

    static {
        // Fills the nine table entries in order; each is built from a char array transformed in
        // place with a five-step repeating key and then interned.
        String[] S = new String[9];
        char[] ca = ""
                .toCharArray();
        for (int a = 0, i = ca.length; i > a; a++) {
            ca[a] ^= a % 5 == 0 ? 'W' : a % 5 == 1 ? 'J' : a % 5 == 2 ? 'l' : a % 5 == 3 ? 'K' : ':';
        }
        S[0] = (new String(ca)).intern();
        ca = ""
                .toCharArray();
        for (int a = 0, i = ca.length; i > a; a++) {
            ca[a] ^= a % 5 == 0 ? 'W' : a % 5 == 1 ? 'J' : a % 5 == 2 ? 'l' : a % 5 == 3 ? 'K' : ':';
        }
        S[1] = (new String(ca)).intern();
        ca = ""
                .toCharArray();
        for (int a = 0, i = ca.length; i > a; a++) {
            ca[a] ^= a % 5 == 0 ? 'W' : a % 5 == 1 ? 'J' : a % 5 == 2 ? 'l' : a % 5 == 3 ? 'K' : ':';
        }
        S[2] = (new String(ca)).intern();
        ca = ""
                .toCharArray();
        for (int a = 0, i = ca.length; i > a; a++) {
            ca[a] ^= a % 5 == 0 ? 'W' : a % 5 == 1 ? 'J' : a % 5 == 2 ? 'l' : a % 5 == 3 ? 'K' : ':';
        }
        S[3] = (new String(ca)).intern();
        ca = ""
                .toCharArray();
        for (int a = 0, i = ca.length; i > a; a++) {
            ca[a] ^= a % 5 == 0 ? 'W' : a % 5 == 1 ? 'J' : a % 5 == 2 ? 'l' : a % 5 == 3 ? 'K' : ':';
        }
        S[4] = (new String(ca)).intern();
        ca = ""
                .toCharArray();
        for (int a = 0, i = ca.length; i > a; a++) {
            ca[a] ^= a % 5 == 0 ? 'W' : a % 5 == 1 ? 'J' : a % 5 == 2 ? 'l' : a % 5 == 3 ? 'K' : ':';
        }
        S[5] = (new String(ca)).intern();
        ca = ""
                .toCharArray();
        for (int a = 0, i = ca.length; i > a; a++) {
            ca[a] ^= a % 5 == 0 ? 'W' : a % 5 == 1 ? 'J' : a % 5 == 2 ? 'l' : a % 5 == 3 ? 'K' : ':';
        }
        S[6] = (new String(ca)).intern();
        ca = ""
                .toCharArray();
        for (int a = 0, i = ca.length; i > a; a++) {
            ca[a] ^= a % 5 == 0 ? 'W' : a % 5 == 1 ? 'J' : a % 5 == 2 ? 'l' : a % 5 == 3 ? 'K' : ':';
        }
        S[7] = (new String(ca)).intern();
        ca = ""
                .toCharArray();
        for (int a = 0, i = ca.length; i > a; a++) {
            ca[a] ^= a % 5 == 0 ? 'W' : a % 5 == 1 ? 'J' : a % 5 == 2 ? 'l' : a % 5 == 3 ? 'K' : ':';
        }
        S[8] = (new String(ca)).intern();
        strings = S;
    }
    public static int mode = 0;
	 
	public Anything() {
		value = null;
	}

	/**
	 * Stores the object as given, so a List or Map passed here becomes the live backing container
	 * and later put or append calls modify the caller's instance.
	 */
	public Anything(Object object) {
		value = object;
	}
	/**
	 * The primitive constructors box the argument; an int becomes Integer, which getType reports
	 * as INT and toInt unboxes.
	 */
	public Anything(int value) {
		this(new Integer(value));		
	}
	public Anything(short value) {
		this(new Short(value));	
	}
	public Anything(long value) {
		this(new Long(value));	
	}	
	
	public Anything(float value) {
		this(new Float(value));		
	}	
	public Anything(double value) {
		this(new Double(value));		
	}
	public Anything(boolean value) {
		this(value ? Boolean.TRUE : Boolean.FALSE);
	}	
	public Anything(char value) {
		this(new Character(value));		
	}	
	public Anything(byte value) {
		this(new Byte(value));
	}

	/**
	 * value starts null, so getList creates a fresh ArrayList and the array elements are copied
	 * into it; the array itself is not kept.
	 */
	@Deprecated
	public Anything(String[] value) {
		addAllStrings(getList(), value);
	}

	@Deprecated
	public Anything(int[] value) {
        // Each int is boxed to Integer in a new list, so int[]{1,2} is held as a list [1, 2] whose
        // size is 2.
        addAllInts(getList(), value);
	}
	@Deprecated
	public Anything(double[] value) {
        addAllDoubles(getList(), value);
	}
	@Deprecated
	public Anything(int[][] value) {
        // Each row becomes its own ArrayList of Integer inside the outer list; asIntSquareArray
        // reads this nested shape back.
        addAllIntRows(getList(), value);
	}
	@Deprecated
	public Anything(List value) {
		// Copies the elements into a new ArrayList, unlike Anything(Object), which keeps the given
		// List itself.
		getList().addAll(value);
	}

	private Object getValue() {
		return value;
	}

	@Deprecated
	public void append(Anything o) {
		// Appends the inner value rather than the wrapper, so the list holds plain objects.
		append(o.getValue());
	}

	public void append(Object o) {
		// On a null value this first turns the instance into a list; on a map or scalar getList
		// throws IllegalStateException.
		getList().add(o);
	}

	@Deprecated
	public int asInt(final int defaultValue) {
		// Lenient conversion: numbers are truncated, characters give their code, strings are
		// parsed, and anything else yields defaultValue.
		return coerceInt(value, defaultValue);
	}


	@Deprecated
	public long asLong(final long defaultValue) {
		return coerceLong(value, defaultValue);
	}

	@Deprecated
	public float asFloat(final float defaultValue) {
		return coerceFloat(value, defaultValue);
	}

	@Deprecated
	public double asDouble(final double defaultValue) {
		return coerceDouble(value, defaultValue);
	}

	@Deprecated
	public boolean asBoolean(final boolean defaultValue) {
		return coerceBoolean(value, defaultValue);
	}
	
	@Deprecated
	public byte[] asBytes() {
		// A stored byte[] is returned itself; other values are rendered with toString and encoded
		// in the platform default charset.
		return toBytes(value);
	}


	@Deprecated
	public int[] asIntArray(final int defaultValue) {
		return asIntArray(getList(), defaultValue);

	}
	
	@Deprecated
	public int[][] asIntSquareArray(final int defaultValue)
	{
        // Expects every element to be a List; each row is converted by the static asIntArray with
        // per-cell coercion.
        int[][] result = new int[size()][];
        for (int i = 0; i < result.length; i++) {
            result[i] = asIntArray((List) getObject(i), defaultValue);
        }
        return result;

	}

	@Deprecated
	public double[] asDoubleArray(final double defaultValue) {
		double[] result = new double[size()];
        for (int i = 0; i < result.length; i++) {
			result[i] = coerceDouble(getObject(i), defaultValue);
		}
		return result;
	}

	@Deprecated
	public String asString(final String defaultValue) {
		return coerceString(value, defaultValue);
	}

	@Deprecated
	public static Anything fromObject(final Object value) {
		// An Anything is returned unchanged and a List is copied into a new list-backed instance;
		// every other value, arrays included, is wrapped as it is.
		if ((value instanceof Anything)) {
			return (Anything) value;
		} else if (value instanceof List) {
			return new Anything((List) value);
		} else {
			return new Anything(value);
		}
	}

	@Deprecated
	public Anything get(final int index) {
		// Array elements are read through reflection when the value is an array, and the element
		// is then wrapped, so a nested int[] comes back as a list-backed Anything.
		return wrap(getObject(index));
	}

	public Object toObject() {
		return value;
	}

	public Object getObject(String key) {
		// Works only on maps or null; a null value is turned into an empty HashMap as a side
		// effect.
		return getMap().get(key);
	}

	public Object getObject(String key, final Object defaultValue) {
		final Map map = getMap();
		// Uses containsKey so that a key mapped to null returns null, not defaultValue.
		if (map.containsKey(key)) {
			return getObject(key);
		}
		return defaultValue;
	}

	public Object getObject(final int index) {
		// Arrays are read reflectively; otherwise getList throws for maps and scalars, and an
		// out-of-range index throws from the list.
		if (isArray()) {
			return Array.get(getValue(), index);
		}
		return getList().get(index);
	}
	
	
	
	

	public short toShort() {
		// Strict unboxing: a null value throws NullPointerException, and any type other than Short
		// throws ClassCastException.
		return (Short) toObject();
	}

	public short getShort(String key) {
		return (Short) getObject(key);
	}
	
	public short getShort(String key, final short defaultValue) {
		final Object o = getObject(key);
		// No widening is done: a stored Integer 5 yields defaultValue, not 5; only an exact Short
		// is returned.
		return o == null ? defaultValue : (o instanceof Short ? (Short) o : defaultValue);
	}
	
	public short getShort(int index) {
		return (Short) getObject(index);
	}

	
	
	
	

	public int toInt() {
		return (Integer) toObject();
	}

	public int getInt(String key) {
		return (Integer) getObject(key);
	}
	
	public int getInt(String key, final int defaultValue) {
		final Object o = getObject(key);
		// Returns the stored value only when it is exactly an Integer; a Long or a numeric string
		// gives defaultValue.
		return o == null ? defaultValue : (o instanceof Integer ? (Integer) o : defaultValue);
	}
	
	public int getInt(int index) {
		return (Integer) getObject(index);
	}

	
	
	
	

	public long toLong() {
		return (Long) toObject();
	}

	public long getLong(String key) {
		return (Long) getObject(key);
	}
	
	public long getLong(String key, final long defaultValue) {
		final Object o = getObject(key);
		return o == null ? defaultValue : (o instanceof Long ? (Long) o : defaultValue);
	}
	
	
	public long getLong(int index) {
		return (Long) getObject(index);
	}

	
	
	
	

	public float toFloat() {
		return (Float) toObject();
	}

	public float getFloat(String key) {
		return (Float) getObject(key);
	}
	
	public float getFloat(String key, final float defaultValue) {
		final Object o = getObject(key);
		return o == null ? defaultValue : (o instanceof Float ? (Float) o : defaultValue);
	}
	
	
	public float getFloat(int index) {
		return (Float) getObject(index);
	}

	
	
	
	

	public double toDouble() {
		return (Double) toObject();
	}

	public double getDouble(String key) {
		return (Double) getObject(key);
	}
	
	public double getDouble(String key, final double defaultValue) {
		final Object o = getObject(key);
		return o == null ? defaultValue : (o instanceof Double ? (Double) o : defaultValue);
	}
	
	
	public double getDouble(int index) {
		return (Double) getObject(index);
	}

	
	
	
	

	public boolean toBoolean() {
		return (Boolean) toObject();
	}

	public boolean getBoolean(String key) {
		return (Boolean) getObject(key);
	}
	
	public boolean getBoolean(String key, final boolean defaultValue) {
		final Object o = getObject(key);
		// A missing key and a key mapped to null both give defaultValue, because getObject(key)
		// returns null in both cases.
		return o == null ? defaultValue : (o instanceof Boolean ? (Boolean) o : defaultValue);
	}
	
	
	public boolean getBoolean(int index) {
		return (Boolean) getObject(index);
	}

	
	
	
	

	public char toChar() {
		return (Character) toObject();
	}

	public char getChar(String key) {
		return (Character) getObject(key);
	}
	
	public char getChar(String key, final char defaultValue) {
		final Object o = getObject(key);
		return o == null ? defaultValue : (o instanceof Character ? (Character) o : defaultValue);
	}
	
	
	public char getChar(int index) {
		return (Character) getObject(index);
	}

	
	
	
	

	public byte toByte() {
		return (Byte) toObject();
	}

	public byte getByte(String key) {
		return (Byte) getObject(key);
	}
	
	public byte getByte(String key, final byte defaultValue) {
		final Object o = getObject(key);
		return o == null ? defaultValue : (o instanceof Byte ? (Byte) o : defaultValue);
	}
	
	
	public byte getByte(int index) {
		return (Byte) getObject(index);
	}

	
	
	
	

	@Deprecated
	public Anything get(final String key) {
		final Map map = getMap();
		// A missing key returns null, while a key present with a null value returns a wrapper
		// around null; both paths still force the value into a map.
		if (!map.containsKey(key)) {
			return null;
		}
		return wrap(getObject(key));
	}

	private static Anything wrap(Object o) {
		// The four array types are copied into list-backed instances through the deprecated
		// constructors, so the caller sees list semantics; other arrays are wrapped as they are.
		if ((o instanceof String[])) {
			return new Anything((String[]) o);
		} else if ((o instanceof int[])) {
			return new Anything((int[]) o);
		} else if ((o instanceof double[])) {
			return new Anything((double[]) o);
		} else if ((o instanceof int[][])) {
			return new Anything((int[][]) o);
		} else if (!(o instanceof Anything)) {
			// Null also lands here and yields an Anything holding null.
			return new Anything(o);
		} else {
			return (Anything) o;
		}
	}

	@Deprecated
	public double get(final String key, final double defaultValue) {
		// The six typed get overloads look the key up directly, so an absent key reaches the
		// coerce helper as null and yields defaultValue.
		return coerceDouble(getMap().get(key), defaultValue);
	}

	@Deprecated
	public float get(final String key, final float defaultValue) {
		return coerceFloat(getMap().get(key), defaultValue);
	}

	@Deprecated
	public int get(final String key, final int defaultValue) {
		return coerceInt(getMap().get(key), defaultValue);
	}

	@Deprecated
	public long get(final String key, final long defaultValue) {
		return coerceLong(getMap().get(key), defaultValue);
	}

	@Deprecated
	public String get(final String key, final String defaultValue) {
		return coerceString(getMap().get(key), defaultValue);
	}

	@Deprecated
	public boolean get(final String key, final boolean defaultValue) {
		return coerceBoolean(getMap().get(key), defaultValue);
	}


	@Deprecated
	public byte[] getBytes(final String key) {
		return toBytes(getMap().get(key));
	}

	@Deprecated
	public int getType() {
		// The checks run in this order, so a List or Map reports VECTOR, and Integer and Float are
		// only tested after the container checks.
		if (isNull()) {
			return NULL;
		} else if (value instanceof Boolean) {
			return BOOLEAN;
		} else if (value instanceof Long) {
			return LONG;
		} else if (value instanceof Double) {
			return DOUBLE;
		} else if (value instanceof String) {
			return STRING;
		} else if (value instanceof byte[]) {
			return BYTES;
		} else if (isList() || isMap()) {
			return VECTOR;
		} else if (value instanceof Integer) {
			return INT;
		} else if (value instanceof Float) {
			return FLOAT;
		} else {
			return OTHER;
		}
	}

	public boolean isDefined(String key) {
		// Tests isMap first, so unlike most keyed calls it never turns a null value into a map.
		return isMap() && getMap().containsKey(key);
	}

	public boolean isNull() {
		return value == null;
	}

	public boolean isList() {
		return value instanceof List;
	}

	public boolean isMap() {
		return value instanceof Map;
	}

	public boolean isArray() {
		final Object o = getValue();
		if (o == null) {
			return false;
		}
		// True for arrays of any component type, including primitive arrays such as byte[] stored
		// through put(String, byte[]).
		return o.getClass().isArray();
	}

	@Deprecated
	public Enumeration keys() {
		return new IteratorEnumeration(keysIterator());
	}

	public Iterator keysIterator() {
		// The iterator reads the live key set, so changing the map while iterating follows
		// HashMap's usual iterator rules.
		return getMap().keySet().iterator();
	}

	@Deprecated
	public void put(final int pos, final Anything a) {
		put(pos, a.getValue());
	}

	public void put(final int pos, final Object o) {
		// Pads with nulls up to pos before setting. For example, with size 2 and pos 4, nulls are
		// added at 2, 3 and 4, then index 4 is set.
		for (int i = getList().size(); i <= pos; i++) {
			getList().add(null);
		}
		set(pos, o);
	}

	public void set(int index, Object o) {
		// Arrays are written through reflection, which throws if o does not fit the component
		// type; lists use List.set and need an existing index.
		if(isArray()) {
			Array.set(getValue(), index, o);
			return;
		}
        getList().set(index, o);
	}

	public void put(final String key, final byte[] value) {
		// Copies the array, so later changes to the caller's array do not reach the stored value.
		final byte[] a = new byte[value.length];
		System.arraycopy(value, 0, a, 0, value.length);
		put(key, (Object) a);
	}

	public void put(final String key, final int[] value) {
		// The int array is stored as a List of Integer rather than as an array, so getType reports
		// VECTOR for this key's value.
		final List alist = new ArrayList();
		addAllInts(alist, value);
		put(key, (Object) alist);
	}

	public void put(final String key, final int[][] value) {
		final List alist = new ArrayList();
		addAllIntRows(alist, value);
		put(key, (Object) alist);
	}

	public void put(final String key, final double value) {
		put(key, new Double(value));
	}

	public void put(final String key, final int value) {
		put(key, new Integer(value));
	}

	public void put(final String key, final long value) {
		put(key, new Long(value));
	}

	public void put(final String key, final float value) {
		put(key, new Float(value));
	}

	public void put(final String key, final Object o) {
		getMap().put(key, o);
	}
	

	@Deprecated
	public void put(final String key, final Anything a) {
		// Both a null wrapper and a wrapper holding null store null under the key, which keeps the
		// key present for isDefined.
		put(key, (a == null ? null : a.isNull() ? null : a.getValue()));
	}



	@Deprecated
	public void put(final String key, final List list) {
		// Stores a copy, so the caller's list and the stored one change independently.
		put(key, (Object) new ArrayList(list));
	}


	public void put(final String key, final boolean value) {
		put(key, value ? Boolean.TRUE : Boolean.FALSE);
	}

	public void remove(final int pos) {
		getList().remove(pos);
	}

	public void remove(final String key) {
		getMap().remove(key);
	}

	public int size() {
		// Lists, maps and arrays report their element count, null reports 0, and any scalar counts
		// as 1.
		if (isList()) {
			return getList().size();
		} else if (isMap()) {
			return getMap().size();
		} else if (isArray()) {
			return Array.getLength(getValue());
		} else if (isNull()) {
			return 0;
		} else // scalar
		{
			return 1;
		}
	}




	@Deprecated
	public Vector toCollection() {
		if (isList()) {
			return new Vector((Collection) toObject());
		} else if (isMap()) {
			// For a map only the values are copied; key order follows the map's own iteration
			// order.
			return new Vector(getMap().values());
		} else if (isNull()) {
			return new Vector();
		} else {
			return new Vector(Collections.singletonList(value));
		}
	}

	@SuppressWarnings("unchecked")
	public List toList() {
		if (isList()) {
			// Returns a new ArrayList each time, so changes to the result never reach the stored
			// value.
			return new ArrayList(((Collection) toObject()));
		} else if (isMap()) {
			return new ArrayList(getMap().values());
		} else if (isNull()) {
			return new ArrayList();
		} else {
			return new ArrayList(Collections.singletonList(value));
		}
	}

	@SuppressWarnings("unchecked")
	public Map toMap() {
		// On a null value this creates the map first; an existing HashMap or TreeMap is cloned,
		// which is shallow, and any other Map is copied into a HashMap.
		final Map map = getMap();
		if (map instanceof HashMap) {
			return (Map) ((HashMap) map).clone();
		} else if (map instanceof TreeMap) {
			return (Map) ((TreeMap) map).clone();
		}
		return new HashMap(map);
	}

	@Override
	public String toString() {
		return print(false);
	}

	public String print(final boolean formated) {
		final StringBuilder sbuffer = new StringBuilder();
		// Starts at indent level 0 with neverNewline false, so the top-level container's first
		// item follows the opening text on the same line.
		appendValue(getValue(), sbuffer, 0, formated, false);
		return sbuffer.toString();
	}

	private void appendValue(final Object value, final StringBuilder sbuffer, final int level, final boolean formated,
			final boolean neverNewline) {
		// Dispatch order matters: maps and lists are handled before arrays, and a nested Anything
		// is unwrapped and printed as its inner value.
		if (value instanceof Map) {
			appendMap((Map) value, sbuffer, level, formated, neverNewline);
		} else if (value instanceof List) {
			appendList((List) value, sbuffer, level, formated, neverNewline);
		} else if (isArrayValue(value)) {
			appendArray(value, sbuffer, level, formated, neverNewline);
		} else if (value instanceof Anything) {
			appendValue(((Anything) value).toObject(), sbuffer, level, formated, neverNewline);
		} else {
			sbuffer.append(value);
		}
	}
	
	/**
	 * byte[] is excluded here, so it is printed through StringBuilder.append(Object) rather than
	 * element by element.
	 */
	private boolean isArrayValue(final Object o) {
		if (o == null) {
			return false;
		}
		final Class clazz = o.getClass();
		return clazz.isArray() && isNonByteArrayType(clazz.getComponentType());
	}
	
	private boolean isNonByteArrayType(final Class clazz) {
		return clazz.getClass().isArray() ? isNonByteArrayType(clazz.getComponentType()) : !clazz.equals(Byte.TYPE);
	}

	private void appendArray(final Object array, final StringBuilder sbuffer, final int level,
	                         final boolean formated, final boolean neverNewline) {
		sbuffer.append(strings[5]);
		// Set for map keys and values, so a nested container starts on a new line with its first
		// item indented when output is formatted.
		if (formated && neverNewline) {
			sbuffer.append('\n');
		}
		int length = Array.getLength(array);
		boolean firstItem = true;
		for (int i = 0; i < length; i++) {
			// The separator is appended before each item after the first, which here plays the
			// role that iterator.hasNext plays in appendList.
			if (!firstItem) {
				sbuffer.append(strings[1]);
				if (formated) {
					sbuffer.append('\n');
				}
			}
			if (!firstItem || neverNewline) {
				appendIndent(sbuffer, level + 1, formated);
			}
			final Object item = Array.get(array, i);
			appendValue(item, sbuffer, level + 1, formated, false);
            firstItem = false;
		}
		sbuffer.append(strings[6]);
	}

	private void appendList(final List list, final StringBuilder sbuffer, final int level, final boolean formated,
			final boolean neverNewline) {
		sbuffer.append(strings[5]);
		if (formated && neverNewline) {
			sbuffer.append('\n');
		}
		boolean firstItem = true;
		// firstItem becomes false in the loop update, so only the first element skips the indent
		// unless neverNewline is set.
		for (Iterator iterator = list.iterator(); iterator.hasNext(); firstItem = false) {
			if (!firstItem || neverNewline) {
				appendIndent(sbuffer, level + 1, formated);
			}
			final Object value = iterator.next();
			appendValue(value, sbuffer, level + 1, formated, false);
			if (iterator.hasNext()) {
				sbuffer.append(strings[1]);
				if (formated) {
					sbuffer.append('\n');
				}
			}
		}

		sbuffer.append(strings[6]);
	}

	private void appendMap(final Map map, final StringBuilder sbuffer, final int level, final boolean formated,
			final boolean neverNewline) {
		sbuffer.append(strings[2]);
		if (formated && neverNewline) {
			sbuffer.append('\n');
		}
		boolean firstItem = true;
		for (Iterator<Object> iterator = map.keySet().iterator(); iterator.hasNext(); firstItem = false) {
			if (!firstItem || neverNewline) {
				appendIndent(sbuffer, level + 1, formated);
			}
			Object key = iterator.next();
			// Keys and values are both printed with neverNewline true, so a container used as a
			// key or value opens on a fresh line in formatted output.
			appendValue(key, sbuffer, level + 1, formated, true);
			sbuffer.append('=');
			final Object value = map.get(key);
			appendValue(value, sbuffer, level + 1, formated, true);
			if (iterator.hasNext()) {
				sbuffer.append(strings[1]);
				if (formated) {
					sbuffer.append('\n');
				}
			}
		}

		sbuffer.append(strings[0]);
	}
	
	private void appendIndent(final StringBuilder sbuffer, final int level, final boolean formated) {
		if (formated) {
			// Appends one indent unit per level, but only in formatted mode; unformatted output
			// has no indentation.
			for (int i = 0; i < level; i++) {
				sbuffer.append(strings[4]);
			}
		}
	}

	@Deprecated
	public Enumeration values() {
		return new IteratorEnumeration(anythingValuesIterator());
	}

	/**
	 * Wraps each element as an Anything through wrap, so typed arrays come back as list-backed
	 * instances.
	 */
	public Iterator anythingValuesIterator() {
		return new AnythingValueIterator(valuesIterator());
	}

	public Iterator valuesIterator() {
		// Unlike getList and getMap, this does not convert null; a null or scalar value throws
		// IllegalStateException.
		if (isList()) {
			return getList().iterator();
		} else if (isMap()) {
			return getMap().values().iterator();
		} else {
			throw new IllegalStateException(strings[3]);
		}
	}

	private List getList() {
		// Lazily fixes the value as an ArrayList; from then on getMap throws for this instance.
		if (isNull()) {
			value = new ArrayList();
			return (List) value;
		} else if (value instanceof List) {
			return (List) value;
		} else {
			throw new IllegalStateException(strings[7]);
		}
	}

	private Map getMap() {
		if (isNull()) {
			// Lazily fixes the value as a HashMap with initial capacity 4; from then on getList
			// throws for this instance.
			value = new HashMap(4);
			return (Map) value;
		} else if (value instanceof Map) {
			return (Map) value;
		} else {
			throw new IllegalStateException(strings[8]);
		}
	}

	private static int coerceInt(final Object value, final int defaultValue) {
        if (value instanceof Number) {
            // Number.intValue truncates toward zero, so 3.9 becomes 3; a Long outside the int
            // range wraps according to Java's narrowing rules.
            return ((Number) value).intValue();
        } else if (value instanceof Character) {
            // A Character gives its char code; coerceLong, coerceFloat and coerceDouble have no
            // such branch and return defaultValue for characters.
            return ((Character) value).charValue();
        } else if ((value instanceof String)) {
            try {
                // A parse failure falls through to defaultValue, so "12a" yields defaultValue
                // rather than throwing.
                return Integer.parseInt((String) value);
            } catch (final NumberFormatException e) {
                // ignore
            }
        }
        return defaultValue;
	}

	private static long coerceLong(final Object value, final long defaultValue) {
		if (value instanceof Number) {
			return ((Number) value).longValue();
		} else if (value instanceof String) {
			try {
				return Long.parseLong((String) value);
			} catch (final NumberFormatException e) {
				// ignore
			}
		}
		return defaultValue;
	}

	private static float coerceFloat(final Object value, final float defaultValue) {
		if (value instanceof Number) {
			return ((Number) value).floatValue();
		} else if (value instanceof String) {
			try {
				return Float.parseFloat((String) value);
			} catch (final NumberFormatException e) {
				// ignore
			}
		}
		return defaultValue;
	}

	private static double coerceDouble(final Object value, final double defaultValue) {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		} else if (value instanceof String) {
			try {
				return Double.parseDouble((String) value);
			} catch (final NumberFormatException e) {
				// ignore
			}

		}
		return defaultValue;
	}

	private static boolean coerceBoolean(final Object value, final boolean defaultValue) {
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue();

		} else if (value instanceof Number) {
			final Number number = (Number) value;
			// Any nonzero long value counts as true, but 0.5 truncates to 0 and gives false;
			// strings always give defaultValue.
			return number.longValue() != 0;
		} else {
			return defaultValue;
		}
	}

	private static byte[] toBytes(final Object value) {
		if (value == null) {
			return null;
		} else if (value instanceof byte[]) {
			return (byte[]) value;
		} else {
			// Uses the platform default charset, so the bytes for non-ASCII text depend on the
			// JVM's settings.
			return value.toString().getBytes();
		}
	}

	protected static int[] asIntArray(final List list, final int defaultValue) {
		// Builds an array of the list's size, coercing each element separately; a non-numeric
		// entry becomes defaultValue at that index.
		int[] result = new int[list.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = coerceInt(list.get(i), defaultValue);
		}
		return result;
	}

	private static String coerceString(final Object value, final String defaultValue) {
		// Numbers, booleans and strings are rendered with toString, and byte[] is decoded with the
		// platform default charset; null and other types give defaultValue.
		if ((value instanceof Number) || (value instanceof Boolean)) {
			return value.toString();
		} else if ((value instanceof String)) {
			return value.toString();
		} else if ((value instanceof byte[])) {
			return new String((byte[]) value);
		} else {
			return defaultValue;
		}
	}

	private static void addAllInts(final List list, final int[] value) {
		 for (int i = 0; i < value.length; i++) {
             list.add(new Integer(value[i]));
		 }	
	}
	
	private static void addAllDoubles(final List list, final double[] value) {
		 for (int i = 0; i < value.length; i++) {
             list.add(new Double(value[i]));
		 }	
	}
	
	private static void addAllStrings(final List list, final String[] value) {
		 for (int i = 0; i < value.length; i++) {
            list.add(value[i]);
		 }	
	}

	private static void addAllIntRows(final List list, final int[][] value) {
		for (int i = 0; i < value.length; i++) {
			// Each row gets a fresh ArrayList, so rows in the result never share storage with each
			// other or with the source arrays.
			final List alist = new ArrayList();
			for (int j = 0; j < value[i].length; j++) {
				alist.add(new Integer(value[i][j]));
			}
			list.add(alist);
		}
	}


	/**
	 * Adapts an Iterator to the Enumeration interface for the deprecated keys and values methods;
	 * removal is not exposed.
	 */
	static private class IteratorEnumeration implements Enumeration {
		final private Iterator iterator;

		public IteratorEnumeration(Iterator iterator) {
			this.iterator = iterator;
		}

		public boolean hasMoreElements() {
			return iterator.hasNext();
		}

		public Object nextElement() {
			return iterator.next();
		}
	}

	/**
	 * Wraps each element from the underlying iterator as it is returned; removal is refused with
	 * IllegalStateException.
	 */
	static private class AnythingValueIterator implements Iterator {
		private final Iterator iterator;
        private static final String removeMessage;

        static {
            // Builds the refusal message used by remove in the same way as the outer string table,
            // with a different repeating key.
            char[] ca = "".toCharArray();
            for (int a = 0, i = ca.length; i > a; a++) {
                ca[a] ^= a % 5 == 0 ? 'r' : a % 5 == 1 ? 'u' : a % 5 == 2 ? 'Z' : a % 5 == 3 ? 'W' : 'F';
            }
            removeMessage = (new String(ca)).intern();
        }

		public AnythingValueIterator(Iterator iterator) {
			this.iterator = iterator;
		}

		public boolean hasNext() {
			return iterator.hasNext();
		}

		public Object next() {
			// Each call produces a new wrapper around the element, except when the element is
			// already an Anything.
			return wrap(iterator.next());
		}

		public void remove() {
			throw new IllegalStateException(removeMessage);
		}

	}

}
