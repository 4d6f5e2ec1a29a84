package com.solvozo.base.server;

import java.io.Serializable;

/**
 * Support class for accessing the configuration of the current server, which is
 * provided by ApplicationConfiguration.
 */
public class ServerConfiguration implements Serializable {

    private ServerConfiguration() {
        // do nothing
    }

    /**
     * @return the configuration of the current server, see {@link IServerConfiguration}
     * for method descriptions
     */
    public final static IServerConfiguration getInstance() {
        return ApplicationConfiguration.getInstance();
    }
}
