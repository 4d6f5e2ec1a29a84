/*
 * Makes log configuration session-aware. initializeLogManager installs this provider into a
 * SimpleLogManager. createLogConfig applies the server log level from ApplicationConfiguration.
 * getLogConfig prefers a configuration stored as a container attribute of the current session and
 * otherwise falls back to the shared one.
 */
package com.solvozo.base.server;

import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.LogManager;
import com.solvozo.base.shared.logging.PropertiesLogConfigProvider;
import com.solvozo.base.shared.logging.SimpleLogConfig;
import com.solvozo.base.shared.logging.SimpleLogManager;

public class SessionLogConfigProvider extends PropertiesLogConfigProvider {

    private static final long serialVersionUID = 1L;

    public static void initializeLogManager() {
        LogManager theLogManager = LogManager.getLogManager();
        // With any other LogManager implementation the call does nothing.
        if (!(theLogManager instanceof SimpleLogManager)) {
            return;
        }
        ((SimpleLogManager) LogManager.getLogManager()).setLogConfigProvider(new SessionLogConfigProvider());
    }

    @Override
    protected SimpleLogConfig createLogConfig() {
        SimpleLogConfig config = super.createLogConfig();
        ApplicationConfiguration serverConfiguration = ApplicationConfiguration.getInstance();
        if (serverConfiguration == null) {
            return config;
        }
        String level = serverConfiguration.getServerLogLevel();
        // A null level keeps whatever level the properties-based config already set.
        if (level != null) {
            config.setLevel(Level.parse(level));
        }
        return config;
    }

    @Override
    public SimpleLogConfig getLogConfig() {
        ULCSession currentSession = ULCSession.currentSession();
        // Outside a session, such as during startup, the shared configuration applies.
        if (currentSession == null) {
            return super.getLogConfig();
        }
        // If the key is empty, the attribute lookup is skipped and the superclass config is used.
        Object logConfigObject = logConfigAttributeKey.length() == 0 ? null
                : currentSession.getContainerServices().getAttribute(logConfigAttributeKey);
        SimpleLogConfig logConfig = (SimpleLogConfig) logConfigObject;
        if (logConfig == null) {
            logConfig = super.getLogConfig();
        }
        return logConfig;
    }

    private static final String logConfigAttributeKey = "".intern();

}
