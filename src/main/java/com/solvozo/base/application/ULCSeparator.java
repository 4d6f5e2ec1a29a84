/*
 * Holds a separator's orientation as the client state "orientation", 0 for horizontal and 1 for
 * vertical. The constructor goes through setOrientation, so even the first value passes through
 * setStateUI, and uploadStateUI sends it again with 0, the field's initial value, as the previous
 * one.
 */
package com.solvozo.base.application;

import com.solvozo.base.server.IDispatcher;

/**
 * A line that separates components; horizontal (0) or vertical (1).
 */
public class ULCSeparator extends ULCComponent {

	private static final long serialVersionUID = 1L;

	private static final String ORIENTATION = "orientation"; //$NON-NLS-1$

	/**
	 * Starts at 0, so the constructor's setOrientation call compares against horizontal.
	 */
	private int orientation;

	public ULCSeparator(int orientation) {
		setOrientation(orientation);
	}

	public void setOrientation(int orientation) {
		this.orientation = setStateUI(ORIENTATION, this.orientation, orientation);
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		setStateUI(ORIENTATION, 0, orientation);
	}

	@Override
	protected String getPropertyPrefix() {
		return "Separator"; //$NON-NLS-1$
	}

	@Override
	protected String typeString() {
		return "UISeparator"; //$NON-NLS-1$
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCSeparatorDispatcher();
	}

	protected class ULCSeparatorDispatcher extends ULCComponentDispatcher {

		private static final long serialVersionUID = 1L;

		protected ULCSeparatorDispatcher() {
			super();
		}
	}
}
