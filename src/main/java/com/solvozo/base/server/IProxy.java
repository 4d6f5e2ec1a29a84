package com.solvozo.base.server;

import com.solvozo.base.shared.internal.Anything;

import java.io.Serializable;

/**
 * Common interface for every entity on the server side that can be referenced from the client side.
 */
public interface IProxy extends Serializable {

	/**
	 * Returns a given proxy's id.
	 * 
	 * @return the id
	 */
	int getId();

	Anything getRef();

	public void upload();

}
