/*
 * Defines the logger API the code logs through. The static getLogger finds the current LogManager
 * and asks it for a logger named after the class, and subclasses supply everything else: the level
 * getter and setter, the level test, log overloads, method entry and exit tracing, and one
 * shortcut per level.
 */
package com.solvozo.base.shared.logging;

/**
 * A logger as handed out by the current {@link LogManager}; the manager decides where messages go and which level
 * they need to be written.
 */
public abstract class Logger {

    /**
     * Opaque flag read by the logging classes; <code>0</code> keeps them on their ordinary path.
     */
    public static int controlCount;

    /**
     * @return the logger of the current log manager for the given class.
     */
    public static Logger getLogger(final Class<?> clazz) {
        // Passes the fully qualified class name from Class.getName, so nested classes use their
        // binary name with '$'. Two calls with the same class therefore ask the manager for the
        // same name.
        return LogManager.getLogManager().getLoggerFor(clazz.getName());
    }

    public abstract Level getLevel();

    public abstract void setLevel(Level newLevel);

    /**
     * Callers can test this before building a costly message, so that no work is done for a level
     * that would not be written.
     */
    public abstract boolean isEnabledFor(Level loggableLevel);

    /**
     * Delegates to isEnabledFor(Level.FINE), so a subclass changes its result only by overriding
     * isEnabledFor.
     */
    public boolean isFineEnabled() {
        return isEnabledFor(Level.FINE);
    }

    /**
     * The fullest form: besides the level and message it carries the source class and method and
     * an array of parameters.
     */
    public abstract void log(Level level, String sourceClass, String sourceMethod, String msg, Object[] params);

    public abstract void log(Level level, String msg);

    public abstract void log(Level level, String msg, Object param);

    public abstract void log(Level level, String msg, Object[] params);

    public abstract void log(Level level, String msg, Throwable thrown);

    /**
     * The entering, exiting and throwing overloads record a method's entry with optional
     * arguments, its exit with an optional result, and an exception it throws.
     */
    public abstract void entering(String sourceClass, String sourceMethod);

    public abstract void entering(String sourceClass, String sourceMethod, Object param);

    public abstract void entering(String sourceClass, String sourceMethod, Object[] params);

    public abstract void exiting(String sourceClass, String sourceMethod);

    public abstract void exiting(String sourceClass, String sourceMethod, Object result);

    public abstract void throwing(String sourceClass, String sourceMethod, Throwable thrown);

    /**
     * From severe down to finest, each of these methods logs a plain message at the level it is
     * named after.
     */
    public abstract void severe(String msg);

    public abstract void warning(String msg);

    public abstract void info(String msg);

    public abstract void config(String msg);

    public abstract void fine(String msg);

    public abstract void finer(String msg);

    public abstract void finest(String msg);
}
