/*
 * Holds the button group of a toggle button as the client state "group". setGroup passes the old
 * and the new group through setStateUI and keeps the result; uploadStateUI sends the current
 * group, or null for none, after the superclass state.
 */
package com.solvozo.base.application;

import com.solvozo.base.server.IDispatcher;

/**
 * A two-state button; buttons in the same {@link ULCButtonGroup} exclude each other.
 */
public class ULCToggleButton extends ULCComponent {

	private static final long serialVersionUID = 1L;

	private static final String GROUP = "group"; //$NON-NLS-1$

	/**
	 * Null while the button belongs to no group.
	 */
	private ULCButtonGroup group;

	public void setGroup(ULCButtonGroup group) {
		this.group = (ULCButtonGroup)setStateUI(GROUP, this.group, group);
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		setStateUI(GROUP, null, group);
	}

	@Override
	protected String getPropertyPrefix() {
		return "ToggleButton"; //$NON-NLS-1$
	}

	@Override
	protected String typeString() {
		return "UIToggleButton"; //$NON-NLS-1$
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCToggleButtonDispatcher();
	}

	protected class ULCToggleButtonDispatcher extends ULCComponentDispatcher {

		private static final long serialVersionUID = 1L;

		protected ULCToggleButtonDispatcher() {
			super();
		}
	}
}
