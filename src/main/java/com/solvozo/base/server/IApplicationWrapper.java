package com.solvozo.base.server;

import com.solvozo.base.application.IApplication;

/**
 * An {@link IApplication} that wraps another application.
 */
public interface IApplicationWrapper extends IApplication {
	/**
	 * Gets the wrapped application.
	 * 
	 * @return The delegate.
	 */
	IApplication getDelegate();
}
