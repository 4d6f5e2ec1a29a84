package com.solvozo.base.application;

import com.solvozo.base.server.INonCachingCellComponent;

/**
 * <b>Public API:</b><br>
 * marker interface for non caching cell editor components
 */
public interface INonCachingEditorComponent extends IEditorComponent, INonCachingCellComponent {

}
