package com.solvozo.base.application;

import com.solvozo.base.server.ICellComponent;

/**
 * <b>Public API:</b><br>
 * marker interface for cell editor components
 */
public interface IEditorComponent extends ICellComponent {

}
