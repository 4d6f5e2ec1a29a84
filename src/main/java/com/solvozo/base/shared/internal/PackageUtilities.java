package com.solvozo.base.shared.internal;

import com.valnevo.common.ClassUtilities;

import java.util.HashSet;
import java.util.Set;

/**
 * Utility class to find out which packages are available.
 * 
 */
public final class PackageUtilities {
    private PackageUtilities() {
    }

    /**
     * List package names that exist on current classpath.
     * 
     */
    public static final Set<String> listPackageNames() {
        Set<String> packageNames = new HashSet<>();

        for (PackageProbe packageProbe : PackageProbe.values()) {
       
            try {
                ClassUtilities.forName(packageProbe.getClassName());
                packageNames.add(packageProbe.getPackageName());
            } catch (java.lang.IllegalArgumentException e) {
                /* The class at the given path could not be found. So the library is not present. */
            }

        }

        return packageNames;
    }

}
