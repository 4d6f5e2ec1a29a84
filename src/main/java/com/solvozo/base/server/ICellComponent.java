/*
 * Declares proxies whose attributes can be copied, compared and hashed together.
 */
package com.solvozo.base.server;

public interface ICellComponent extends IProxy {

	public void copyAttributes(ICellComponent other);

	public boolean areAttributesEqual(ICellComponent other);

	public int attributesHashCode();

}
