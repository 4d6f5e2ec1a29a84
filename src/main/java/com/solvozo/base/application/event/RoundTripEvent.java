package com.solvozo.base.application.event;

import java.util.EventObject;

/**
 * Event that indicates the start or end of a round trip.
 */
public class RoundTripEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new round trip event.
     * 
     * @param source the object on which the event occurred
     */
    public RoundTripEvent(Object source) {
        super(source);
    }
}
