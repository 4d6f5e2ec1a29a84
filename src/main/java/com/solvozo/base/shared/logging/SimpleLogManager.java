/*
 * Writes log records as formatted single lines to a print stream, with one shared logger serving
 * every name. Each SimpleLogger call funnels into the five-argument log method, which checks the
 * level, finds the calling class and method from a stack trace when none is given, fills a
 * MessageFormat with a sequence number, time, level, thread, location, message and parameters, and
 * prints the result. Level, stream and format live in a SimpleLogConfig fetched from the current
 * config provider on every call, so setters and a replaced provider take effect on the next
 * record.
 */
package com.solvozo.base.shared.logging;

import com.valnevo.common.AssertUtilities;
import com.valnevo.common.ThrowableUtilities;

import java.io.PrintStream;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.StringTokenizer;

public class SimpleLogManager extends LogManager {

    public static final String DEFAULT_MESSAGE_FORMAT = decode("", 98, 71, 14, 70, 93);

    /**
     * Messages for the null checks in setLogConfigProvider, setLevel, setLogStream and
     * setMessageFormat, by index 0 to 3.
     */
    private static final String[] TEXTS = {
            decode("", 98, 71, 14, 70, 93),
            decode("", 98, 71, 14, 70, 93),
            decode("", 98, 71, 14, 70, 93),
            decode("", 98, 71, 14, 70, 93)
    };

    /**
     * Index 0 is the entering message, 4 the exiting message and 5 the throwing message; 1 is the
     * exception text when no caller frame is found, 2 is the prefix cut from a stack line and 3
     * the marker that makes a stack line be skipped.
     */
    private static final String[] LOGGER_TEXTS = {
            decode("", 25, 72, 88, 97, 2),
            decode("", 25, 72, 88, 97, 2),
            decode("", 25, 72, 88, 97, 2),
            decode("", 25, 72, 88, 97, 2),
            decode("", 25, 72, 88, 97, 2),
            decode("", 25, 72, 88, 97, 2)
    };

    /**
     * Created in a field initializer, so an overriding createSimpleLogger runs before any subclass
     * fields are set and must not depend on them.
     */
    private final SimpleLogger logger = createSimpleLogger();

    /** Contains all the information on how to format the messages. */
    private ISimpleLogConfigProvider logConfigProvider = createDefaultLogConfigProvider();

    /** Restores a string literal that is stored XOR-masked with a five-value key. */
    private static String decode(final String text, final int k0, final int k1, final int k2, final int k3, final int k4) {
        final char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int mask;
            // The key is picked by position modulo five, so for example index 7 uses k2 and index
            // 10 uses k0.
            switch (i % 5) {
                case 0:
                    mask = k0;
                    break;
                case 1:
                    mask = k1;
                    break;
                case 2:
                    mask = k2;
                    break;
                case 3:
                    mask = k3;
                    break;
                default:
                    mask = k4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interned, so equal results are the same String instance.
        return new String(chars).intern();
    }
    
    protected SimpleLogger createSimpleLogger() {
        return new SimpleLogger();
    }
    
    protected ISimpleLogConfigProvider createDefaultLogConfigProvider() {
        return new DefaultSimpleLogConfigProvider();
    }
    
    /**
     * Holds one SimpleLogConfig made once at construction through the overridable createLogConfig,
     * and always hands back that same instance.
     */
    public static class DefaultSimpleLogConfigProvider implements ISimpleLogConfigProvider, Serializable{
        private static final long serialVersionUID = 1L;

        private final SimpleLogConfig logConfig = createLogConfig();

        protected SimpleLogConfig createLogConfig() {
            return new SimpleLogConfig();
        }

        public SimpleLogConfig getLogConfig() {
            return logConfig;
        }

    }
    
    /**
     * Inner class so level reads and writes go through the enclosing manager's current config
     * rather than any state of its own.
     */
    protected class SimpleLogger extends Logger {
        
        /**
         * Starts at 1 and is read then incremented, so the first printed record gets 1; the
         * counter only advances for records that pass the level check.
         */
        private long sequence = 1;

        public SimpleLogger() {}

        private long nextSequence() {
            return sequence++;
        }
        
        public void entering(final String sourceClass, final String sourceMethod) {
            this.log(Level.FINER, sourceClass, sourceMethod, LOGGER_TEXTS[0], null);
        }

        public void entering(final String sourceClass, final String sourceMethod, final Object param) {
            // Checked early so no single-element array is built for a record that would be dropped
            // anyway.
            if (!isEnabledFor(Level.FINER)) {
                return;
            }
            this.log(Level.FINER, sourceClass, sourceMethod, LOGGER_TEXTS[0], new Object[] {param});
        }

        public void entering(final String sourceClass, final String sourceMethod, final Object[] params) {
            this.log(Level.FINER, sourceClass, sourceMethod, LOGGER_TEXTS[0], params);
        }

        public void exiting(final String sourceClass, final String sourceMethod) {
            this.log(Level.FINER, sourceClass, sourceMethod, LOGGER_TEXTS[4], null);
        }

        public void exiting(final String sourceClass, final String sourceMethod, final Object result) {
            if (!isEnabledFor(Level.FINER)) {
                return;
            }
            this.log(Level.FINER, sourceClass, sourceMethod, LOGGER_TEXTS[4], new Object[] {result});
        }

        public void throwing(final String sourceClass, final String sourceMethod, final Throwable thrown) {
            if (!isEnabledFor(Level.FINER)) {
                return;
            }
            this.log(Level.FINER, sourceClass, sourceMethod, LOGGER_TEXTS[5], new Object[] {thrown});
        }
        
        /** CALLS TO convenience methods use the LOGP with a null source context. **/
        
        public void severe(final String msg) {
            this.log(Level.SEVERE, null, null, msg, null);
        }

        public void warning(final String msg) {
            this.log(Level.WARNING, null, null, msg, null);
        }

        public void info(final String msg) {
            this.log(Level.INFO, null, null, msg, null);
        }

        public void config(final String msg) {
            this.log(Level.CONFIG, null, null, msg, null);
        }

        public void fine(final String msg) {
            this.log(Level.FINE, null, null, msg, null);
        }

        public void finer(final String msg) {
            this.log(Level.FINER, null, null, msg, null);
        }

        public void finest(final String msg) {
            this.log(Level.FINEST, null, null, msg, null);
        }
        
        public void log(final Level level, final String msg) {
            this.log(level, null, null, msg, null);
        }

        public void log(final Level level, final String msg, final Object param) {
            if (!isEnabledFor(level)) {
                return;
            }
            this.log(level, null, null, msg, new Object[] {param});
        }

        public void log(final Level level, final String msg, final Object[] params) {
            this.log(level, null, null, msg, params);
        }

        public void log(final Level level, final String msg, final Throwable thrown) {
            if (!isEnabledFor(level)) {
                return;
            }
            // The throwable is rendered to text and passed as the only parameter, so it shows up
            // in the parameter slot of the format rather than as a separate field.
            this.log(level, null, null, msg, new Object[] {thrown == null ? null : ThrowableUtilities.toString(thrown)});
        }

        public void log(final Level level, final String sourceClass, final String sourceMethod, final String msg, final Object[] params) {
            if (!isEnabledFor(level)) {
                return;
            }
            
            // Fetched once per record so format and stream stay consistent for this record even if
            // the provider is replaced meanwhile.
            final SimpleLogConfig logConfig = getLogConfig();
            
            // The caller is always resolved, even when both source class and method are supplied.
            final String callerLocation = callerLocation();
            // For a location such as com.x.Foo.bar(Foo.java:10), the '(' is found first and the
            // last '.' before it splits the class com.x.Foo from the method bar.
            final int endOfMethodName = callerLocation.lastIndexOf('(');
            final int startOfMethodName = callerLocation.lastIndexOf('.', endOfMethodName);
            final String logClass = sourceClass == null ? callerLocation.substring(0, startOfMethodName) : sourceClass;
            final String logMethod = sourceMethod == null ? callerLocation.substring(startOfMethodName + 1, endOfMethodName) : sourceMethod;
                
            final StringBuffer stringBuffer = new StringBuffer();
            
            // Format arguments by index: 0 sequence, 1 current date, 2 numeric level, 3 level, 4
            // current thread, 5 class, 6 method, 7 message, 8 parameters via Arrays.deepToString,
            // or an empty string when params is null.
            logConfig.getMessageFormat().format(
                new Object[] {
                        nextSequence(), new Date(), new Integer(level.intValue()), level, 
                        Thread.currentThread(), logClass, logMethod, msg, 
                        params == null ? "" : Arrays.deepToString(params)
                },
                    stringBuffer,
                    null);
        
            final PrintStream logStream = logConfig.getLogStream();
            logStream.println(stringBuffer.toString());
            // Flushed after each line so records appear immediately on buffered streams.
            logStream.flush();

        }
        
        /**
         * Level lives in the manager's config, so setting it here affects every user of the shared
         * logger.
         */
        public Level getLevel() {
            return SimpleLogManager.this.getLevel();
        }
        
        public void setLevel(final Level newLevel) {
            SimpleLogManager.this.setLevel(newLevel);
        }
        
        public boolean isEnabledFor(final Level loggableLevel) {
            final Level level = getLevel();
            // With a manager level of INFO, FINE is rejected and WARNING accepted; a manager level
            // of OFF rejects every record regardless of its value.
            return loggableLevel.intValue() >= level.intValue() && level.intValue() != Level.OFF.intValue();
        }
        
        /** Returns the first stack trace line that does not contain the filter marker, without its prefix. */
        private String callerLocation() {
            // Runs from inside log, so the frames of this logger's own methods sit above the real
            // caller and are skipped by the marker test below.
            final String stacktrace = stackTraceText();
            final StringTokenizer stringTokenizer = new StringTokenizer(stacktrace, "\n");
            while (true) {
                if (!stringTokenizer.hasMoreTokens()) {
                    throw new IllegalStateException(LOGGER_TEXTS[1]);
                }
                final String aLocation = stringTokenizer.nextToken();
                // An empty marker accepts the first line; otherwise every line containing the
                // marker is passed over.
                if (LOGGER_TEXTS[3].length() == 0 || aLocation.indexOf(LOGGER_TEXTS[3]) == -1) {
                    // The line is trimmed before the prefix length is cut off, so the prefix is
                    // measured against the text without leading whitespace.
                    return aLocation.trim().substring(LOGGER_TEXTS[2].length());
                }
            }
        }
        
        private String stackTraceText() {
            final String fullText = ThrowableUtilities.toString(new Throwable());
            // Drops the first line, which describes the new Throwable itself; the kept text starts
            // with a newline that the tokenizer treats as a delimiter.
            return fullText.substring(fullText.indexOf("\n"));
        }
    }

    /**
     * @return The single logger used by the LogManager and that is shared between logger clients.
     */
    public Logger getLoggerFor(final String name) {
        // The name is ignored, so all callers share one logger and one sequence counter.
        return logger;
    }

    /**
     * Sets the recording level of this log manager, only messages with a level higher than or equal
     * to this method parameter will be accepted.
     * 
     * @param minimalLevel The level, this parameter must not be null.
     */
    public void setLevel(final Level minimalLevel) {
        AssertUtilities.assertNotNull(minimalLevel, TEXTS[1]);
        // Stored in the config, so it takes effect on the next record and is lost if the provider
        // is replaced.
        getLogConfig().setLevel(minimalLevel);
    }

    /**
     * @return The current minimal logging level for logger instances.
     */
    public Level getLevel() {
        return getLogConfig().getLevel();
    }
    
    /**
     * Sets the stream used for displaying logs.
     * 
     * @param newLogStream The new stream to set, must not be null.
     */
    public void setLogStream(final PrintStream newLogStream) {
        AssertUtilities.assertNotNull(newLogStream, TEXTS[2]);
        getLogConfig().setLogStream(newLogStream);
    }

    /**
     * Sets the message format used for formating logs.
     * 
     * @param messageFormat the new message format, must not be null.
     */
    public void setMessageFormat(final MessageFormat messageFormat) {
        AssertUtilities.assertNotNull(messageFormat, TEXTS[3]);
        getLogConfig().setMessageFormat(messageFormat);
    }

    /**
     * Replacing the provider swaps level, stream and format together, since all three are read
     * from its config.
     */
    public void setLogConfigProvider(ISimpleLogConfigProvider logConfigProvider) {
        AssertUtilities.assertNotNull(logConfigProvider, TEXTS[0]);
        this.logConfigProvider = logConfigProvider;
    }
    
    public SimpleLogConfig getLogConfig() {
        return logConfigProvider.getLogConfig();
    }

}
