package com.solvozo.base.server;

/**
 * A marker interface for cell components that are not cached.
 */
public interface INonCachingCellComponent extends ICellComponent {

}
