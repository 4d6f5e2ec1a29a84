package com.solvozo.base.server;

import com.solvozo.base.application.event.IRoundTripListener;
import com.solvozo.base.application.event.RoundTripEvent;
import com.solvozo.base.shared.internal.WeakList;

/**
 * Represents a list of weak references. The advantage of using this class is that there is
 * no need to manually clean up the list of stale references, since the list is purged at
 * the end of every round trip of the current session.
 */
public class RoundTripWeakList<E> extends WeakList<E> {

    private static final long serialVersionUID = 1L;

    private class RoundTripSizeListener implements IRoundTripListener {
        private static final long serialVersionUID = 1L;

        RoundTripSizeListener() {
        }

        @Override
        public void roundTripDidStart(RoundTripEvent event_) {
        }

        @Override
        public void roundTripWillEnd(RoundTripEvent event_) {
            // calling size() removes all none-live references
            RoundTripWeakList.this.size();
        }
    }

    public RoundTripWeakList() {
        ULCSession.currentSession().addRoundTripListener(new RoundTripSizeListener(), true);
    }

}
