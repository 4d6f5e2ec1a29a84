/*
 * Reads the server configuration from a properties file on the class path, anew on each
 * getInstance call, and answers the IServerConfiguration getters from it. Plain values are looked
 * up by property name and are null when missing; coder configurations are parsed from numbered
 * entries on each call. The three client resource getters always return null, whatever the file
 * holds.
 */
package com.solvozo.base.server;

import com.solvozo.base.shared.internal.IOUtilities;
import com.solvozo.base.shared.streamcoder.CoderConfiguration;
import com.valnevo.common.ClassUtilities;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The configuration of the server side, read from the file {@value #CONFIGURATION_FILE} on the class path.
 * <p>
 * Each value is a property of the same name as its getter without <code>get</code>, e.g.
 * <code>applicationClassName</code>. Coder configurations are given as <code>serverCoder.N=coderClass:objectClass,...</code>
 * for N = 0, 1, ...
 * </p>
 * <p>
 * No client resources are served by this server: their values are <code>null</code>.
 * </p>
 */
public class ApplicationConfiguration implements IServerConfiguration {

    public static final String CONFIGURATION_FILE = "server-configuration.properties";

    private final Properties properties;

    /**
     * Package-private, so outside the package an instance only comes from getInstance.
     */
    ApplicationConfiguration(Properties properties) {
        this.properties = properties;
    }

    /**
     * Returns the configuration read from the class path, or <code>null</code> where there is none.
     */
    public static ApplicationConfiguration getInstance() {
        InputStream in = ClassUtilities.getDefaultClassLoader().getResourceAsStream(CONFIGURATION_FILE);
        // A missing file gives a null stream, and then getInstance returns null rather than
        // failing.
        if (in == null) {
            return null;
        }
        try {
            Properties properties = new Properties();
            properties.load(in);
            return new ApplicationConfiguration(properties);
        } catch (IOException e) {
            // A read error becomes an unchecked exception whose message is the file name.
            throw new IllegalStateException(CONFIGURATION_FILE, e);
        } finally {
            // Runs on success and on failure, so the stream is closed either way.
            IOUtilities.closeQuietly(in);
        }
    }

    @Override
    public String getApplicationClassName() {
        return properties.getProperty("applicationClassName");
    }

    @Override
    public String getCarrierStreamProviderClassName() {
        return properties.getProperty("carrierStreamProviderClassName");
    }

    @Override
    public String getServerCoderRegistryProviderClassName() {
        return properties.getProperty("serverCoderRegistryProviderClassName");
    }

    @Override
    public String getDataStreamProviderClassName() {
        return properties.getProperty("dataStreamProviderClassName");
    }

    @Override
    public String getServerLogLevel() {
        return properties.getProperty("serverLogLevel");
    }

    @Override
    public CoderConfiguration[] getServerCoderConfigurations() {
        List<CoderConfiguration> result = new ArrayList<CoderConfiguration>();
        String entry;
        // Reads serverCoder.0, serverCoder.1 and so on and stops at the first missing index: with
        // entries 0, 1 and 3, entry 3 is never read.
        for (int i = 0; (entry = properties.getProperty("serverCoder." + i)) != null; i++) {
            // The part before the first colon is the coder class and the rest a comma list: "A :
            // B, C" gives coder "A" and object classes {"B", "C"}; an entry without a colon makes
            // substring throw StringIndexOutOfBoundsException.
            int colon = entry.indexOf(':');
            // CoderConfiguration takes the object classes first and the coder class second.
            result.add(new CoderConfiguration(entry.substring(colon + 1).trim().split("\\s*,\\s*"),
                    entry.substring(0, colon).trim()));
        }
        return result.toArray(new CoderConfiguration[result.size()]);
    }

    @Override
    public String getClientResourcesPattern() {
        return null;
    }

    @Override
    public String getClientResourcesDirectory() {
        return null;
    }

    @Override
    public String getClientResourceHandlerClassName() {
        return null;
    }

    /**
     * Returns the class name of the model adapter provider, or <code>null</code> for the default one.
     */
    public String getModelAdapterProviderClassName() {
        return properties.getProperty("modelAdapterProviderClassName");
    }
}
