package com.solvozo.base.shared.internal;

import java.util.HashSet;
import java.util.Set;

/**
 * This class provides utility methods for packages.
 * 
 */
public final class PackageUtilities {

    private PackageUtilities() {
        // hidden
    }

    public static final Set<String> listPackageNames() {
        final Set<String> packageNamesSet = new HashSet<String>();
        for (PackageProbe packageProbe : PackageProbe.values()) {
            try {
                ClassUtilities.forName(packageProbe.getProbeClassName());
                packageNamesSet.add(packageProbe.getPackageName());
            } catch (java.lang.IllegalArgumentException e) {
                // (ignore) probed class not existing in system : exception from forName()
            }
        }
        return packageNamesSet;
    }

}
