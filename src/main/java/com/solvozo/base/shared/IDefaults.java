package com.solvozo.base.shared;

/**
 * Marks classes that keep default values for the client.
 */
public interface IDefaults {

}
