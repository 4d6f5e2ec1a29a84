package com.solvozo.base.server;

import com.solvozo.base.application.event.IRoundTripListener;
import com.solvozo.base.application.event.RoundTripEvent;

import java.util.WeakHashMap;

/**
 * A special {@link WeakHashMap} which calls {@link #size()} at the end of each round trip,
 * so that stale entries get removed.
 * 
 * @param <K> the type for the keys of the map
 * @param <V> the type for the values of the map
 */
@SuppressWarnings("serial")
public class RoundTripWeakHashMap<K, V> extends WeakHashMap<K, V> {
	public RoundTripWeakHashMap() {
		ULCSession.currentSession().addRoundTripListener(new SizeRefreshListener(), true);		
	}

	private class SizeRefreshListener implements IRoundTripListener {
		private static final long serialVersionUID = 1L;

		@Override
		public void roundTripDidStart(RoundTripEvent roundTripEvent) {
		}

		@Override
		public void roundTripWillEnd(RoundTripEvent roundTripEvent) {
			// #size() does remove the stale references
			size();
		}
	}
}
