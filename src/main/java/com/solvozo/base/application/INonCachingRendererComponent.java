package com.solvozo.base.application;

import com.solvozo.base.server.INonCachingCellComponent;

/**
 * marker interface for non caching cell renderer components
 */
public interface INonCachingRendererComponent extends IRendererComponent, INonCachingCellComponent {

}
