/*
 * Inherits the full set of server coders from DefaultServerCoderRegistryProvider but overrides
 * createCoderRegistry to construct the CoderRegistry with false.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.shared.CoderRegistry;

public class DefaultNonStrictServerCoderRegistryProvider extends DefaultServerCoderRegistryProvider {

    @Override
    protected CoderRegistry createCoderRegistry() {
        return new CoderRegistry(false);
    }
}
