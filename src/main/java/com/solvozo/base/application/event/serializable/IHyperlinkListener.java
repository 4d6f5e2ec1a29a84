package com.solvozo.base.application.event.serializable;

/**
 * Listener for hyper link events.
 */
public interface IHyperlinkListener extends com.solvozo.base.application.event.IHyperlinkListener {
}
