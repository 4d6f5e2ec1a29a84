/*
 * Lists the three orientations a component can have: left to right, right to left, or unknown.
 */
package com.solvozo.base.application.util;

/**
 * The orientation of the text and the children of a component.
 */
public enum ComponentOrientation {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT,
    UNKNOWN
}
