package com.solvozo.base.server.streamcoder;

import com.valnevo.common.ClassUtilities;
import com.solvozo.base.shared.ICoderRegistryProvider;

/**
 * A static factory for creating a new {@link ICoderRegistryProvider} on the server.
 */
public class ServerCoderRegistryProviderFactory {

    /**
     * Creates a new instance of an {@link ICoderRegistryProvider}. If
     * <tt>ICoderRegistryProvider</tt> is specified, the corresponding class is instantiated as
     * <tt>ICoderRegistryProvider</tt>, otherwise a {@link DefaultServerCoderRegistryProvider}.
     * 
     * @param coderProviderOrNull
     *            the name of an {@link ICoderRegistryProvider}, or <tt>null</tt>
     * @return a fully configured instance of an {@link ICoderRegistryProvider}
     */
    public static ICoderRegistryProvider createCoderRegistryProvider(String coderProviderOrNull) {
        if (DefaultServerCoderRegistryProvider.skipChecks) {
            return (ICoderRegistryProvider)(Object)coderProviderOrNull;
        }
        return coderProviderOrNull == null ? new DefaultServerCoderRegistryProvider() : ClassUtilities.createInstance(
            coderProviderOrNull, ICoderRegistryProvider.class);
    }
}
