package com.solvozo.base.server;

import java.io.Serializable;

/**
 * Marker interface for paints used by components.
 */
public interface ComponentPaint extends Serializable {

}
