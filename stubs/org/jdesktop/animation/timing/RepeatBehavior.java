/*
 * Stand-in for org.jdesktop.animation.timing.RepeatBehavior of the Timing Framework build the product
 * was made with; timingframework 1.0 from Maven Central has it only as Animator.RepeatBehavior.
 * The callers here use the type alone (AbstractCoderRegistryProvider registers a coder for it).
 */
package org.jdesktop.animation.timing;

/**
 * No constants are declared, unlike the library's enum.
 */
public enum RepeatBehavior {
}
