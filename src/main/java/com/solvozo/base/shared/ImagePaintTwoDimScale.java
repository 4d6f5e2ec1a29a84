package com.solvozo.base.shared;

/**
 * How an image paint scales its image along both axes at once, keeping its aspect ratio, into the area given by
 * the x and y scale values (fractions of the component's size). Sent to the client by its ordinal.
 */
public enum ImagePaintTwoDimScale {
    /** the whole image fits into the area */
    FIT,
    /** the image covers the whole area */
    FILL
}
