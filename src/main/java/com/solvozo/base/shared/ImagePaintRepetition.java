/*
 * Constants go by ordinal, so their order must stay fixed.
 */
package com.solvozo.base.shared;

/**
 * In which directions an image paint repeats its image. Sent to the client by its ordinal.
 */
public enum ImagePaintRepetition {
    NONE,
    HORIZONTAL,
    VERTICAL,
    BOTH
}
