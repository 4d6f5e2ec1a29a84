package com.solvozo.base.shared.logging;

import com.valnevo.common.ClassUtilities;

/**
 * Hands out the loggers. The current log manager is a {@link SimpleLogManager} unless the system property named as
 * this class names another subclass.
 */
public abstract class LogManager {

    private static LogManager logManager;

    /**
     * @return the current log manager.
     */
    public static synchronized LogManager getLogManager() {
        if (logManager == null) {
            final String className = System.getProperty(LogManager.class.getName());
            logManager = className == null ? new SimpleLogManager() : ClassUtilities.createInstance(className, LogManager.class);
        }
        return logManager;
    }

    /**
     * @return the logger for the given name.
     */
    public abstract Logger getLoggerFor(String name);
}
