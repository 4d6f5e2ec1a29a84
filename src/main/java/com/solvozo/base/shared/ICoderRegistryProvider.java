/*
 * Supplies the registry whose coders the object streams use to write and read objects.
 */
package com.solvozo.base.shared;

/**
 * Provides a configured {@link CoderRegistry}.
 */
public interface ICoderRegistryProvider {

    CoderRegistry getCoderRegistry();
}
