/*
 * A top-level window with an optional owner, invisible until shown. Making it visible uploads it,
 * after which isDisplayable reports true; uploadStateUI passes the owner as the creation argument,
 * and the dispatcher forwards visibility the client reports to updateVisible.
 */
package com.solvozo.base.application;

import com.solvozo.base.server.IDispatcher;

/**
 * A top-level window. A window is invisible until it is made visible, which uploads it with its contents.
 */
public class ULCWindow extends ULCRootPane {

	private static final long serialVersionUID = 1L;

	private final ULCWindow owner;

	public ULCWindow() {
		this(null);
	}

	public ULCWindow(ULCWindow owner) {
		this.owner = owner;
		// Goes to the superclass method directly, so no override of setVisible, here or in a
		// subclass, runs while the object is still being built.
		super.setVisible(false);
	}

	public ULCWindow getOwner() {
		return owner;
	}

	/**
	 * A window is displayable once it is uploaded to the client.
	 */
	@Override
	public boolean isDisplayable() {
		return isUploaded();
	}

	/**
	 * Shows or hides this window; showing it the first time uploads it.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			// Runs on every call with true, not only the first; hiding never uploads.
			upload();
		}
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		createStateUI(new Object[] { owner });
	}

	@Override
	protected String getPropertyPrefix() {
		return "Window";
	}

	@Override
	protected String typeString() {
		return "Window";
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCWindowDispatcher();
	}

	public class ULCWindowDispatcher extends ULCRootPaneDispatcher {

		private static final long serialVersionUID = 1L;

		protected ULCWindowDispatcher() {
		}

		public final void updateVisible(boolean visible) {
			ULCWindow.this.updateVisible(visible);
		}
	}

}
