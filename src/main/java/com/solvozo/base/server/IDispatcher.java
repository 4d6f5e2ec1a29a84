package com.solvozo.base.server;

import java.io.Serializable;

/**
 * A marker interface for dispatchers.
 */
public interface IDispatcher extends Serializable {

}
