/*
 * Holds the mutable settings a SimpleLogManager logs by: the lowest level written (INFO by
 * default), the stream written to (standard error by default), and a MessageFormat built from the
 * manager's default pattern.
 */
package com.solvozo.base.shared.logging;

import java.io.PrintStream;
import java.io.Serializable;
import java.text.MessageFormat;

/**
 * How a {@link SimpleLogManager} logs: the lowest level written, the stream written to and the message format.
 */
public class SimpleLogConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private Level level = Level.INFO;

    /**
     * The field is transient and is not serialized, so after deserialization it is null, and
     * getLogStream falls back to System.err.
     */
    private transient PrintStream logStream = System.err;

    private MessageFormat messageFormat = new MessageFormat(SimpleLogManager.DEFAULT_MESSAGE_FORMAT);

    public Level getLevel() {
        return level;
    }

    public void setLevel(final Level level) {
        this.level = level;
    }

    public PrintStream getLogStream() {
        // Because of this fallback, the getter never returns null, even after setLogStream(null)
        // or a round trip through serialization.
        return logStream == null ? System.err : logStream;
    }

    public void setLogStream(final PrintStream logStream) {
        this.logStream = logStream;
    }

    public MessageFormat getMessageFormat() {
        return messageFormat;
    }

    public void setMessageFormat(final MessageFormat messageFormat) {
        this.messageFormat = messageFormat;
    }
}
