package com.solvozo.base.application;

import com.solvozo.base.server.ICellComponent;

/**
 * marker interface for cell renderer components
 */
public interface IRendererComponent extends ICellComponent {

}
