/*
 * Keeps the component shown above a scroll pane's view as the client state "columnHeaderView".
 * setColumnHeaderView hands the old and the new view to setStateUI and stores what it returns, and
 * uploadStateUI, after the superclass state, sends the current view again with null as the
 * previous value.
 */
package com.solvozo.base.application;

import com.solvozo.base.server.IDispatcher;

/**
 * A container that scrolls its view; a table placed in it shows its header as the column header view.
 */
public class ULCScrollPane extends ULCContainer {

	private static final long serialVersionUID = 1L;

	private static final String COLUMN_HEADER_VIEW = "columnHeaderView"; //$NON-NLS-1$

	/**
	 * Null until a header view is set; uploadStateUI then sends null.
	 */
	private ULCComponent columnHeaderView;

	public void setColumnHeaderView(ULCComponent view) {
		columnHeaderView = (ULCComponent)setStateUI(COLUMN_HEADER_VIEW, columnHeaderView, view);
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		setStateUI(COLUMN_HEADER_VIEW, null, columnHeaderView);
	}

	@Override
	protected String getPropertyPrefix() {
		return "ScrollPane"; //$NON-NLS-1$
	}

	@Override
	protected String typeString() {
		return "UIScrollPane"; //$NON-NLS-1$
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCScrollPaneDispatcher();
	}

	protected class ULCScrollPaneDispatcher extends ULCContainerDispatcher {

		private static final long serialVersionUID = 1L;

		protected ULCScrollPaneDispatcher() {
			super();
		}
	}
}
