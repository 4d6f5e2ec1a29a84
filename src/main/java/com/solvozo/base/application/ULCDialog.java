/*
 * Adds a title and a modal flag to a window owned by another window. Owner, title and flag are
 * sent as creation arguments during the upload, after the window's own state. Later changes to
 * title or modal go out through setStateUI.
 */
package com.solvozo.base.application;

import com.solvozo.base.server.IDispatcher;

/**
 * A dialog window with a title, owned by another window; a modal dialog blocks the input to the other windows on the
 * client.
 */
public class ULCDialog extends ULCWindow {

	private static final long serialVersionUID = 1L;

	private String title;

	private boolean modal;

	public ULCDialog(ULCWindow owner, String title, boolean modal) {
		super(owner);
		this.title = title;
		this.modal = modal;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = setStateUI("title", this.title, title);
	}

	public boolean isModal() {
		return modal;
	}

	public void setModal(boolean modal) {
		this.modal = setStateUI("modal", this.modal, modal);
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		// The order owner, title, modal is the argument order the client peer receives; modal is
		// boxed explicitly as a Boolean.
		createStateUI(new Object[] { getOwner(), title, modal ? Boolean.TRUE : Boolean.FALSE });
	}

	@Override
	protected String getPropertyPrefix() {
		return "Dialog";
	}

	@Override
	protected String typeString() {
		return "Dialog";
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCDialogDispatcher();
	}

	public class ULCDialogDispatcher extends ULCWindowDispatcher {

		private static final long serialVersionUID = 1L;

		protected ULCDialogDispatcher() {
		}
	}

}
