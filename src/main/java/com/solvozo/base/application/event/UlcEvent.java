package com.solvozo.base.application.event;

import com.solvozo.base.shared.IUlcEventConstants;

import java.util.EventObject;

/**
 * Base class of ULC events.
 */

public abstract class UlcEvent extends EventObject implements IUlcEventConstants {
    /**
     * Static, so one setting applies to every event instance.
     */
    public static boolean checksDisabled;

    /**
     * Creates an event for the given source.
     * 
     * @param source
     *            the Object on which the event initially occurred.
     * 
     * @exception IllegalArgumentException
     *                if source is null.
     */
    public UlcEvent(Object source) {
        // EventObject throws IllegalArgumentException for a null source, so every event needs a
        // source.
        super(source);
    }

    /**
     * Dispatches the event to its target.
     * 
     * @param listener
     *            the target
     */
    abstract public void dispatch(IEventListener listener);

    /**
     * @return the event category
     */
    abstract public int getCategory();

}
