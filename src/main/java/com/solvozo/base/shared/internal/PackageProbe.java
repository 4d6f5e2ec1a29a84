/*
 * Each constant pairs an optional library's package name with one class that lies in that package.
 */
package com.solvozo.base.shared.internal;

/**
 * The optional libraries whose presence {@link PackageUtilities} probes: a package and a class that stands in it.
 */
public enum PackageProbe {

    /**
     * The class name given beside each package name must stay inside that package.
     */
    TIMING_FRAMEWORK("org.jdesktop.animation.timing", "org.jdesktop.animation.timing.interpolation.Interpolator"),
    ASPECTJ("org.aspectj.lang", "org.aspectj.lang.ProceedingJoinPoint");

    private final String packageName;
    private final String className;

    PackageProbe(String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }
}
