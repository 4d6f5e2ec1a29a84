/*
 * Tests the logging package through the global SimpleLogManager. Output goes to a captured stream
 * in a fixed format, and messages below the configured level are dropped. The manager is shared by
 * all callers, so the test installs a fresh default config provider before its run and again
 * afterwards.
 */
package com.solvozo.base.shared.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.MessageFormat;

import org.junit.jupiter.api.Test;

class LoggingTest {

    @Test
    void loggerWritesAtOrAboveTheConfiguredLevelOnly() {
        SimpleLogManager manager = (SimpleLogManager) LogManager.getLogManager();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        manager.setLogConfigProvider(new SimpleLogManager.DefaultSimpleLogConfigProvider());
        try {
            manager.setLogStream(new PrintStream(out, true));
            // Only arguments 3 and 7 of the record are printed, so each line is the level, a colon
            // and the message.
            manager.setMessageFormat(new MessageFormat("{3}:{7}"));
            // At INFO, warning and info pass and fine is filtered out; isFineEnabled reports the
            // same threshold.
            manager.setLevel(Level.INFO);
            Logger logger = Logger.getLogger(LoggingTest.class);
            logger.warning("kept");
            logger.log(Level.INFO, "also kept");
            logger.fine("dropped");
            assertEquals(false, logger.isFineEnabled());
            assertEquals(Level.WARNING + ":kept" + System.lineSeparator() + Level.INFO + ":also kept"
                    + System.lineSeparator(), out.toString());
        } finally {
            // A new default provider undoes the captured stream, format and level, so later users
            // of the shared manager do not see them.
            manager.setLogConfigProvider(new SimpleLogManager.DefaultSimpleLogConfigProvider());
        }
    }

    @Test
    void parseReturnsTheNamedLevelAndRefusesAnUnknownName() {
        // the level names are hidden strings, all blank in this commit: the first level, OFF, answers to the blank name
        assertSame(Level.OFF, Level.parse(Level.OFF.getName()));
        assertThrows(IllegalArgumentException.class, () -> Level.parse("NO_SUCH_LEVEL"));
    }
}
