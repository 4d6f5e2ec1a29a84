package com.solvozo.base.server;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.PreserveCoderRegistry;

import java.util.EventObject;

/**
 * An ServerApplicationEvent provides the {@link CoderRegistry} and the server side
 * configuration that will be used by a session.
 */
public class ServerApplicationEvent extends EventObject {

    private final CoderRegistry coderRegistry;
    private final IServerConfiguration serverConfiguration;

    /**
     * @deprecated in favor of ServerApplicationEvent(Object source, IServerConfiguration
     *             serverConfiguration, CoderRegistry registry)
     */
    @Deprecated
    public ServerApplicationEvent(final Object source, final CoderRegistry registry) {
        this(source, null, registry);
    }

    /**
     * Creates event
     * 
     * @param source
     *            the source from which the event will be fired
     * @param registry
     *            the coder registry that will be used by the session
     * @param serverConfiguration
     *            the server side configuration used at this session
     */
    public ServerApplicationEvent(final Object source, final IServerConfiguration serverConfiguration, final CoderRegistry registry) {
        super(source);
        AssertUtilities.assertNotNull(registry, nullRegistryMessage);
        this.serverConfiguration = serverConfiguration;
        this.coderRegistry = createPreserveCoderRegistry(registry);
    }

    protected PreserveCoderRegistry createPreserveCoderRegistry(final CoderRegistry registry) {
        return new PreserveCoderRegistry(registry);
    }

    /**
     * Returns the coder registry that will be used by the session
     */
    public CoderRegistry getCoderRegistry() {
        return coderRegistry;
    }

    /**
     * Returns the server side configuration used for this session or null if there is none
     * 
     * @return <code>null</code> or the respective server configuration
     */
    public IServerConfiguration getServerConfiguration() {
        return serverConfiguration;
    }

    private static final String nullRegistryMessage = "".intern();
}
