package com.solvozo.base.application.event.serializable;

/**
 * Listens to events controlling action round trip.
 */
public interface IRoundTripListener extends com.solvozo.base.application.event.IRoundTripListener {
}
