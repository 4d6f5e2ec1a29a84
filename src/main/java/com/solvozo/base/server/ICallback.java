package com.solvozo.base.server;

import java.io.Serializable;

/**
 * A marker interface for callbacks.
 */
public interface ICallback extends Serializable {
}
