/*
 * Stand-in for org.jdesktop.animation.timing.interpolation.BouncingType of the Timing Framework build
 * the product was made with; timingframework 1.0 from Maven Central lacks it. The callers here use
 * the type alone (BounceInterpolator holds one, AbstractCoderRegistryProvider registers a coder for it).
 */
package org.jdesktop.animation.timing.interpolation;

public enum BouncingType {
}
