package com.solvozo.base.shared;

/**
 * How an image paint scales its image along one axis, given with a scale value. Sent to the client by its
 * ordinal.
 */
public enum ImagePaintOneDimScale {
    /** the image keeps its size along the axis; the scale value is ignored */
    NONE,
    /** the scale value is the size of the image along the axis in pixels */
    ABSOLUTE,
    /** the scale value is the size of the image along the axis as a fraction of the component's size */
    RELATIVE
}
