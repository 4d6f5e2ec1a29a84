package com.solvozo.base.server;

import com.solvozo.base.shared.internal.CollectionUtilities;

import java.io.Serializable;
import java.util.Properties;

/**
 * Instances of this class hold a copy of the system properties of the server.
 */
public class ServerInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private final Properties systemProperties;

    public ServerInfo() {
        systemProperties = CollectionUtilities.shallowCopy(System.getProperties());
    }

    public Properties getSystemProperties() {
        return systemProperties;
    }

}
