package com.solvozo.base.server;

import java.io.Serializable;

public interface IRegistryListener extends Serializable {

	/**
	 * Invoked whenever ULCCallables are removed.
	 * 
	 * @param ids is an array of affected ULCCallable IDs
	 */
	void callablesRemoved(Integer[] ids);

}
