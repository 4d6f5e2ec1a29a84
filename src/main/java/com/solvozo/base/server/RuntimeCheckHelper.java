/*
 * Supplies product and version details for the license runtime check from VersionInfo. It reports
 * no normalized product name and no subsidiary support.
 */
package com.solvozo.base.server;

import com.solvozo.base.shared.internal.VersionInfo;
import com.solvozo.license.base.runtimecheck.IRuntimeCheckHelper;

public final class RuntimeCheckHelper implements IRuntimeCheckHelper {
    
    @Override
    public String getProductName() {
        return VersionInfo.getProductName();
    }
    
    @Override
    public String getNormalizedProductName() {
        return null;
    }
    
    @Override
    public String getULCVersion() {
        // ULC version and license version are the same value here.
        return getVersion();
    }

    @Override
    public String getVersion() {
        return VersionInfo.getLicenseVersion();
    }

    @Override
    public boolean supportsSubsidiary() {
        return false;
    }

}
