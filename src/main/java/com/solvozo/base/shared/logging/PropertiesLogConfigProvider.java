/*
 * Lets the starting log level be set from outside: when the configuration is created, a system
 * property is read, and if it is present it overrides the default level.
 */
package com.solvozo.base.shared.logging;

/**
 * Provides a log configuration whose level may be set by the system property named as this class plus
 * <code>.level</code>.
 */
public class PropertiesLogConfigProvider extends SimpleLogManager.DefaultSimpleLogConfigProvider {

    private static final long serialVersionUID = 1L;

    @Override
    protected SimpleLogConfig createLogConfig() {
        final SimpleLogConfig config = super.createLogConfig();
        // The key is the fully qualified name of this class followed by .level, and it is read
        // each time createLogConfig runs.
        final String level = System.getProperty(PropertiesLogConfigProvider.class.getName() + ".level");
        // When the property is absent, the superclass default level is kept. Any value that is
        // present goes unchanged to Level.parse.
        if (level != null) {
            config.setLevel(Level.parse(level));
        }
        return config;
    }
}
