/*
 * Sends the client only a resource name for a border, which the client resolves into its border.
 * Two such borders are equal exactly when their classes and names match.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.border.ULCAbstractBorder;

/**
 * A border that the client takes from its own defaults, under the name of the client's border resource.
 */
public class ULCResourceBorder extends ULCAbstractBorder {

	private static final long serialVersionUID = 1L;

	private final String name;

	public ULCResourceBorder(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		// The name is the sole creation argument sent to the client.
		createStateUI(new Object[] { name });
	}

	@Override
	protected String typeString() {
		return "ResourceBorder";
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null || getClass() != other.getClass()) {
			return false;
		}
		String otherName = ((ULCResourceBorder)other).name;
		// Two null names count as equal, which matches hashCode returning 0 for null.
		return name == null ? otherName == null : name.equals(otherName);
	}

	@Override
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
