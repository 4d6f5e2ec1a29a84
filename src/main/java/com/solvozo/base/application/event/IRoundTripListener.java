package com.solvozo.base.application.event;

/**
 * Listener for {@link RoundTripEvent}s.
 */
public interface IRoundTripListener extends IEventListener {

    /**
     * Called when a round trip has started.
     */
    void roundTripDidStart(RoundTripEvent roundTripEvent);

    /**
     * Called when a round trip is about to end.
     */
    void roundTripWillEnd(RoundTripEvent roundTripEvent);
}
