/*
 * A Map whose writes lock on the instance, copy the current HashMap delegate, change the copy and
 * swap it in, while reads go straight to whatever delegate is current without locking. A reader
 * that fetched the old delegate keeps a stable view while a writer works on the copy. clone and
 * the private constructor build an independent instance from a copy of the mappings. equals and
 * hashCode walk the delegate's entries.
 */
package com.solvozo.base.shared.internal;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Copy-on-write map: every modification replaces the delegate with a modified
 * copy, so reads need no locking.
 */
public final class FastHashMap implements Map, Serializable, Cloneable {
	/**
	 * The mutators of this class never change a delegate in place; they only replace the reference
	 * with a modified copy.
	 */
	private HashMap delegate;

	public FastHashMap() {
		this.delegate = new HashMap();
	}

	private FastHashMap(Map map) {
		this.delegate = new HashMap(map);
	}

	public void clear() {
		synchronized(this) {
			// Clearing a clone rather than the delegate leaves readers who still hold the old
			// delegate with their full snapshot.
			Map m = (Map) this.delegate.clone();
			m.clear();
			this.delegate = (HashMap) m;
		}
	}

	public Object clone() {
		// The new instance copies the mappings into its own HashMap, so later writes to either map
		// don't affect the other; the keys and values themselves stay shared.
		return new FastHashMap(this.delegate);
	}

	public boolean containsKey(Object key) {
		return this.delegate.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return this.delegate.containsValue(value);
	}

	public Set entrySet() {
		return this.delegate.entrySet();
	}

	public boolean equals(Object o) {
		int c = IllegalArgumentException.c;
		if (c == 0)
			if (o == this)
				return true;
		if (c == 0)
			if (!(o instanceof Map))
				return false;
		Map m = (Map) o;
		if (c == 0)
			if (m.size() == this.delegate.size()) {
				Iterator i = this.delegate.entrySet().iterator();
				while (i.hasNext()) {
					Entry e = (Entry) i.next();
					Object key = e.getKey();
					Object value = e.getValue();
					// For a null value the key must both map to null and be present in the other
					// map, so {a=null} is not equal to {b=null} even though the sizes match and
					// both lookups of a return null.
					if (value == null) {
						if (m.get(key) != null || !m.containsKey(key))
							return false;
					} else if (!value.equals(m.get(key)))
						return false;
					if (c != 0)
						break;
				}
				return true;
			}
		return false;
	}

	public Object get(Object key) {
		return this.delegate.get(key);
	}

	public int hashCode() {
		int h = 0;
		int c = IllegalArgumentException.c;
		Iterator i = this.delegate.entrySet().iterator();
		while (i.hasNext()) {
			Entry e = (Entry) i.next();
			// Summing the entry hashes makes the result independent of iteration order, so maps
			// with equal entries hash alike.
			h += e.hashCode();
			if (c != 0)
				break;
		}
		return h;
	}

	public boolean isEmpty() {
		return this.delegate.isEmpty();
	}

	public Set keySet() {
		return this.delegate.keySet();
	}

	public Object put(Object key, Object value) {
		synchronized(this) {
			// Holding the lock from clone to swap keeps a concurrent writer from replacing the
			// delegate in between, which would drop one of the two updates; the previous value, or
			// null, is returned.
			Map m = (Map) this.delegate.clone();
			Object result = m.put(key, value);
			this.delegate = (HashMap) m;
			return result;
		}
	}

	public void putAll(Map m) {
		synchronized(this) {
			Map m2 = (Map) this.delegate.clone();
			m2.putAll(m);
			this.delegate = (HashMap) m2;
		}
	}

	public Object remove(Object key) {
		synchronized(this) {
			Map m = (Map) this.delegate.clone();
			Object result = m.remove(key);
			this.delegate = (HashMap) m;
			return result;
		}
	}

	public int size() {
		return this.delegate.size();
	}

	public Collection values() {
		return this.delegate.values();
	}
	
	public String toString(){
		return this.delegate.toString();
	}
}
