/*
 * The nine anchor positions, row by row from top left; since they go by ordinal, reordering them
 * changes their meaning.
 */
package com.solvozo.base.shared;

/**
 * Where an image paint places its image in the component. Sent to the client by its ordinal.
 */
public enum ImagePaintAlignment {
    TOP_LEFT,
    TOP,
    TOP_RIGHT,
    LEFT,
    CENTER,
    RIGHT,
    BOTTOM_LEFT,
    BOTTOM,
    BOTTOM_RIGHT
}
