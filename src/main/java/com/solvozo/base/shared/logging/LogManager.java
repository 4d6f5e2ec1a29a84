/*
 * Keeps one process-wide LogManager, created as a SimpleLogManager the first time it is asked for,
 * and leaves the mapping from logger names to loggers to subclasses.
 */
package com.solvozo.base.shared.logging;

/**
 * Hands out the loggers. The current log manager is a {@link SimpleLogManager}.
 */
public abstract class LogManager {

    private static LogManager logManager;

    /**
     * @return the current log manager.
     */
    public static synchronized LogManager getLogManager() {
        // The method is synchronized on the class, so concurrent first callers all receive the
        // same instance.
        if (logManager == null) {
            logManager = new SimpleLogManager();
        }
        return logManager;
    }

    /**
     * @return the logger for the given name.
     */
    public abstract Logger getLoggerFor(String name);
}
