/*
 * Adapts the project's Logger API onto java.util.logging, forwarding each call to a named platform
 * logger. getLoggerFor wraps the platform logger for the name in a new StandardJavaLogger each
 * time, so several wrappers may share one delegate and its level. Levels cross the boundary by
 * name in both directions, so only levels whose names both sides can parse can be used. Filtering,
 * formatting and output are left entirely to the platform logger and its handlers.
 */
package com.solvozo.base.shared.logging;

import com.valnevo.common.AssertUtilities;

public class StandardJavaLogManager extends LogManager {
    
    public Logger getLoggerFor(final String name) {
        // Logger.getLogger returns the same platform logger for the same name, so wrappers made by
        // separate calls see one shared level.
        return new StandardJavaLogger(java.util.logging.Logger.getLogger(name));
    }
    
    public static class StandardJavaLogger extends Logger {
        
        /**
         * Passed to the null check in the constructor, so a wrapper never holds a null delegate.
         */
        private static final String DELEGATE_NULL_MESSAGE = decode("");

        private final java.util.logging.Logger delegate;

        public StandardJavaLogger(final java.util.logging.Logger delegate) {
            super();

            AssertUtilities.assertNotNull(delegate, DELEGATE_NULL_MESSAGE);
            this.delegate = delegate;

        }

        /** Restores a string literal that is stored XOR-masked with a five-value key. */
        private static String decode(final String text) {
            final char[] chars = text.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                final int mask;
                // Same scheme as in SimpleLogManager but with a fixed key; for example index 6
                // uses 39.
                switch (i % 5) {
                    case 0:
                        mask = 89;
                        break;
                    case 1:
                        mask = 39;
                        break;
                    case 2:
                        mask = 98;
                        break;
                    case 3:
                        mask = 121;
                        break;
                    default:
                        mask = 13;
                        break;
                }
                chars[i] = (char) (chars[i] ^ mask);
            }
            return new String(chars).intern();
        }
        
        /** STANDARD LEVEL METHODS **/
        
        public Level getLevel() {
            // Reports the effective level, taken from the nearest ancestor that has one when the
            // delegate itself has none.
            return getDelegateLevel();
        }
        
        public void log(final Level level, final String sourceClass, final String sourceMethod, final String msg, final Object[] params) {
            // Uses logp so the caller-supplied class and method are recorded as given instead of
            // being inferred by the platform.
            delegate.logp(toJavaLevel(level), sourceClass, sourceMethod, msg, params);
        }
        
        public void log(final Level level, final String msg, final Object param) {
            delegate.log(toJavaLevel(level), msg, param);
        }
        
        public void log(final Level level, final String msg, final Object[] params) {
            delegate.log(toJavaLevel(level), msg, params);
        }
        
        public void log(final Level level, final String msg, final Throwable thrown) {
            delegate.log(toJavaLevel(level), msg, thrown);
        }
        
        public void log(final Level level, final String msg) {
            delegate.log(toJavaLevel(level), msg);
        }
        
        public void setLevel(final Level newLevel) {
            // Sets the level on the shared platform logger, so every wrapper for that name and any
            // child loggers inheriting from it are affected.
            delegate.setLevel(toJavaLevel(newLevel));
        }
        
        /** CONVENIENCE METHODS **/
        
        public void entering(final String sourceClass, final String sourceMethod) {
            delegate.entering(sourceClass, sourceMethod);
        }
        
        public void entering(final String sourceClass, final String sourceMethod, final Object param) {
            delegate.entering(sourceClass, sourceMethod, param);
        }
        
        public void entering(final String sourceClass, final String sourceMethod, final Object[] params) {
            delegate.entering(sourceClass, sourceMethod, params);
        }
        
        public void exiting(final String sourceClass, final String sourceMethod) {
            delegate.exiting(sourceClass, sourceMethod);
        }
        
        public void exiting(final String sourceClass, final String sourceMethod, final Object result) {
            delegate.exiting(sourceClass, sourceMethod, result);
        }
        
        public void throwing(final String sourceClass, final String sourceMethod, final Throwable thrown) {
            delegate.throwing(sourceClass, sourceMethod, thrown);
        }
        
        public void severe(final String msg) {
            delegate.severe(msg);
        }
        
        public void warning(final String msg) {
            delegate.warning(msg);
        }
        
        public void info(final String msg) {
            delegate.info(msg);
        }
        
        public void config(final String msg) {
            delegate.config(msg);
        }
        
        public void fine(final String msg) {
            delegate.fine(msg);
        }
        
        public void finer(final String msg) {
            delegate.finer(msg);
        }
        
        public void finest(final String msg) {
            delegate.finest(msg);
            
        }
        
        /** DIRECT CALL **/
        
        public boolean isEnabledFor(final Level loggableLevel) {
            // isLoggable applies the platform logger's effective level, including one inherited
            // from a parent.
            return delegate.isLoggable(toJavaLevel(loggableLevel));
        }

        private Level getDelegateLevel() {
            java.util.logging.Logger logger = delegate;
            // Climbs until a logger with an explicit level is found; the first one found supplies
            // the answer.
            while (logger.getLevel() == null) { // an unset level is inherited from the parent
                logger = logger.getParent();
            }
            // Converted by name, so a platform level whose name the project Level cannot parse
            // cannot be reported.
            return Level.parse(logger.getLevel().getName());
        }
        
        private static java.util.logging.Level toJavaLevel(final Level level) {
            // Parsed by name, so a project level whose name is not a platform level name or number
            // makes Level.parse throw IllegalArgumentException.
            return java.util.logging.Level.parse(level.getName());
        }
        
    }
}
