package com.solvozo.base.shared;

/**
 * How the points of a gradient paint are measured. Sent to the client by its ordinal.
 */
public enum GradientPaintScale {
    /** in pixels from the top left corner of the component */
    ABSOLUTE,
    /** as fractions (0..1) of the width and height of the component */
    RELATIVE
}
