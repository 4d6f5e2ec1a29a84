/*
 * Turns a key into a color of the current session's client, read from the system colors the client
 * reported.
 */
package com.solvozo.base.application.util;

import com.solvozo.base.server.ULCSession;

/**
 * A color of the client's desktop, looked up by its key in the system colors the client reported.
 */
public class SystemColor extends Color {

    private static final long serialVersionUID = 1L;

    private SystemColor(Color color) {
        super(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
    }

    /**
     * @param key the key of the system color
     * @return the system color of the current session's client, or <code>null</code> if the client reported none
     *         under <code>key</code>
     */
    public static SystemColor getInstance(String key) {
        // Needs a current session; the found color is copied into a new SystemColor through the
        // private constructor, with all four components, alpha included.
        Color color = ULCSession.currentSession().getClientInfo().getSystemColors().get(key);
        return color == null ? null : new SystemColor(color);
    }
}
