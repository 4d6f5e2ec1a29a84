package com.solvozo.base.application.event;

public interface IHyperlinkListener extends IEventListener {

    public void linkActivated(HyperlinkEvent hyperlinkEvent);

    /**
     * Callback listener for notifications about errors while activating a hyperlink.
     */
    public void linkError(HyperlinkEvent hyperlinkEvent);
}
