/*
 * Event carrying a source, a URL and a description, plus an optional error string; it is the
 * argument to both IHyperlinkListener callbacks, activation and error.
 */
package com.solvozo.base.application.event;

import java.net.URL;
import java.util.EventObject;

public class HyperlinkEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final URL url;

    private final String description;

    /**
     * The only field that is not final; the three-argument constructor never assigns it.
     */
    private String errorString;

    /**
     * Leaves errorString null, so getErrorString returns null for events built this way.
     */
    public HyperlinkEvent(Object source, URL url, String description) {
        super(source);
        this.url = url;
        this.description = description;
    }

    public HyperlinkEvent(Object source, URL url, String description, String errorString) {
        super(source);
        this.url = url;
        this.description = description;
        this.errorString = errorString;
    }

    /**
     * @return the errorString
     */
    public String getErrorString() {
        return errorString;
    }

    /**
     * @return the url
     */
    public URL getURL() {
        return url;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

}
