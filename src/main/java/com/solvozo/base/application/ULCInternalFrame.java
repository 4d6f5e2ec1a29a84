/*
 * Holds an internal frame's title and its selected, iconified and maximized flags. Setters send
 * changes to the client. The client's own reports arrive through the dispatcher's update methods,
 * which only overwrite the fields, so the server follows the client without echoing values back.
 * uploadStateUI sends all four after the root pane's state.
 */
package com.solvozo.base.application;

import com.solvozo.base.server.IDispatcher;

/**
 * A frame inside a desktop pane. The client reports when the user selects, iconifies or maximizes it.
 */
public class ULCInternalFrame extends ULCRootPane {

	private static final long serialVersionUID = 1L;

	private String title;

	private boolean selected;

	private boolean icon;

	private boolean maximum;

	public ULCInternalFrame() {
		this(null);
	}

	public ULCInternalFrame(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = setStateUI("title", this.title, title);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = setStateUI("selected", this.selected, selected);
	}

	public boolean isIcon() {
		return icon;
	}

	public void setIcon(boolean icon) {
		this.icon = setStateUI("icon", this.icon, icon);
	}

	public boolean isMaximum() {
		return maximum;
	}

	public void setMaximum(boolean maximum) {
		this.maximum = setStateUI("maximum", this.maximum, maximum);
	}

	/**
	 * Plain assignment: the value came from the client, so nothing is sent.
	 */
	protected void updateSelected(boolean selected) {
		this.selected = selected;
	}

	protected void updateIcon(boolean icon) {
		this.icon = icon;
	}

	protected void updateMaximum(boolean maximum) {
		this.maximum = maximum;
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		setStateUI("title", null, title);
		// The baselines false and null are the values the fields start with and must stay equal to
		// them.
		setStateUI("selected", false, selected);
		setStateUI("icon", false, icon);
		setStateUI("maximum", false, maximum);
	}

	@Override
	protected String getPropertyPrefix() {
		return "InternalFrame";
	}

	@Override
	protected String typeString() {
		return "InternalFrame";
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCInternalFrameDispatcher();
	}

	public class ULCInternalFrameDispatcher extends ULCRootPaneDispatcher {

		private static final long serialVersionUID = 1L;

		protected ULCInternalFrameDispatcher() {
		}

		/**
		 * Final so subclasses cannot change how client reports reach the frame; each forwards to
		 * the enclosing frame's protected method.
		 */
		public final void updateSelected(boolean selected) {
			ULCInternalFrame.this.updateSelected(selected);
		}

		public final void updateIcon(boolean icon) {
			ULCInternalFrame.this.updateIcon(icon);
		}

		public final void updateMaximum(boolean maximum) {
			ULCInternalFrame.this.updateMaximum(maximum);
		}
	}

}
