/*
 * Declares a spinner model holding one value that can be read and replaced, with value-changed
 * listeners that can be added or removed.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.enabler.IHasChangedSource;
import com.solvozo.base.application.event.IValueChangedListener;
import com.solvozo.base.server.IProxy;

public interface ISpinnerModel extends IProxy, IHasChangedSource {

	Object getValue();

	void setValue(Object value);

	void addValueChangedListener(IValueChangedListener valueChangedListener);

	void removeValueChangedListener(IValueChangedListener valueChangedListener);

}
