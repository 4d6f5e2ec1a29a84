/*
 * Registers adapters under a model class and specification pair, then looks them up by that pair.
 */
package com.solvozo.base.server;

import java.io.Serializable;

public interface IModelAdapterProvider extends Serializable {

	void registerModelAdapter(Class<?> modelClass, Object modelSpecificatation, Object adapter);

	Object getModelAdapter(Class<?> modelClass, Object modelSpecificatation);

}
