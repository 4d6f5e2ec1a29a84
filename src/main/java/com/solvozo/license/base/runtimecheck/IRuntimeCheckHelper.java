/*
 * Supplies the runtime checks with product identity: the product name and its normalized form, two
 * version strings, and whether subsidiaries are supported.
 */
package com.solvozo.license.base.runtimecheck;

/**
 * Tells the runtime checks which product and version they check.
 */
public interface IRuntimeCheckHelper {

    String getProductName();

    String getNormalizedProductName();

    String getULCVersion();

    String getVersion();

    boolean supportsSubsidiary();
}
