package com.solvozo.base.application.event;

/**
 * Listener for {@link InternalFrameEvent}s of internal frames.
 */
public interface IInternalFrameListener extends IEventListener {

    void internalFrameClosing(InternalFrameEvent internalFrameEvent);
}
