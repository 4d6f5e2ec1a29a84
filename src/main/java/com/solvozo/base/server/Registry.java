/*
 * Maps integer ids to ICallable objects held only through weak references, so registering a
 * callable does not keep it alive. When a callable is collected, its CallableReference is enqueued
 * on staleReferenceQueue. Before doing its work, each of find, register and findAssignables drains
 * that queue, removes the matching entries and tells every IRegistryListener which ids are gone.
 */
package com.solvozo.base.server;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.shared.ICallable;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Registry 
{
	/**
	 * LinkedHashMap keeps registration order, so findAssignables returns its matches in the order
	 * they were registered.
	 */
	private final Map<Integer, Reference<ICallable>> callablesById = new LinkedHashMap<Integer, Reference<ICallable>>();
	private final ReferenceQueue<ICallable> staleReferenceQueue = new ReferenceQueue<ICallable>();
	private final List<IRegistryListener> registryListeners = new ArrayList<IRegistryListener>(1);
	
	private static final String [] encodedStrings = { 
		decode(""),
		decode(""),
		decode(""),
		decode(""),
		decode(""),
	};

	/**
	 * Throws StaleReferenceException both for an id that was never registered and for one whose
	 * callable was collected but whose entry is not yet purged.
	 */
	public ICallable find(int id) {
		removeStaleReferences();
		final Reference<ICallable> reference = callablesById.get(id);
		final ICallable callable = null == reference ? null : reference.get();
		if (callable == null) {
			throw new StaleReferenceException(encodedStrings[2] + id + encodedStrings[3]);
		}
		return callable;
	}

	public void register(final ICallable callable) {
		AssertUtilities.assertNotNull(callable, encodedStrings[1]);
		removeStaleReferences();
		final int id = callable.getId();
		// An id counts as taken while its entry exists, including after its callable was collected
		// but before its reference was enqueued; only purged ids can be registered again.
		if (callablesById.containsKey(id)) {
			throw new IllegalStateException(String.format(encodedStrings[0], callable, id));
		}
		callablesById.put(id, new CallableReference(callable, staleReferenceQueue));
	}

	/**
	 * Filters by runtime class with isAssignableFrom and builds the array with Array.newInstance,
	 * so its component type is clazz; with no matches it returns an empty array of that type.
	 */
	public <T> T[] findAssignables(Class<T> clazz) {
		removeStaleReferences();
		List<ICallable> callables = new ArrayList<ICallable>();
		for (final Reference<ICallable> reference : callablesById.values()) {
			ICallable callable = reference.get();
			if (callable == null) {
				continue;
			}
			if (clazz.isAssignableFrom(callable.getClass())) {
				callables.add(callable);
			}
		}
		return callables.toArray((T[]) Array.newInstance(clazz, callables.size()));
	}
	
	public void addRegistryListener(IRegistryListener registryListener) {
		AssertUtilities.assertNotNull(registryListener, encodedStrings[4]);
		registryListeners.add(registryListener);
	}
	
	public void removeRegistryListener(IRegistryListener registryListener) {
		AssertUtilities.assertNotNull(registryListener, encodedStrings[4]);
		registryListeners.remove(registryListener);
	}

	/**
	 * poll never blocks, so only references already enqueued are handled; listeners get one call
	 * listing all removed ids, and no call when nothing was removed.
	 */
	private void removeStaleReferences() {
		List<Integer> removedCallableIds = new ArrayList<Integer>();
		CallableReference callableReference;
		while ((callableReference = (CallableReference) staleReferenceQueue.poll()) != null) {
			int id = callableReference.getId();
			callablesById.remove(id);
			removedCallableIds.add(id);
		}
		if (removedCallableIds.size() > 0) {
			notifyCallablesRemoved(removedCallableIds.toArray(new Integer[removedCallableIds.size()]));
		}
	}

	private void notifyCallablesRemoved(Integer[] removedCallableIds) {
		for (IRegistryListener listener : registryListeners) {
			listener.callablesRemoved(removedCallableIds);
		}
	}

	// Weak reference that keeps the id, so the entry can be removed after the callable was collected.
	private static class CallableReference extends WeakReference<ICallable> {
	
		/**
		 * get() returns null after collection, so the id has to be read while the callable is
		 * still reachable.
		 */
		private final int id;

		CallableReference(final ICallable callable, final ReferenceQueue<ICallable> queue) {
			super(callable, queue);
			id = callable.getId();
		}
		
		int getId() {
			return id;
		}
	}

	// Decodes the obfuscated string constants with a repeating five character key.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0, length = chars.length; i < length; i++) {
			chars[i] = (char) (chars[i] ^ "\u007F<#!m".charAt(i % 5));
		}
		return new String(chars).intern();
	}
}
