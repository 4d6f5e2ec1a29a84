/*
 * A popup menu container that also remembers the component showing it;
 * ULCComponent.setComponentPopupMenu sets that invoker.
 */
package com.solvozo.base.application;

import com.solvozo.base.server.IDispatcher;

/**
 * A popup menu. Its invoker is the component that shows it.
 */
public class ULCPopupMenu extends ULCContainer {

	private static final long serialVersionUID = 1L;

	private ULCComponent invoker;

	public ULCPopupMenu() {
	}

	public ULCComponent getInvoker() {
		return invoker;
	}

	public void setInvoker(ULCComponent invoker) {
		// Plain field kept on the server only; nothing is sent to the client.
		this.invoker = invoker;
	}

	@Override
	protected String getPropertyPrefix() {
		return "PopupMenu";
	}

	@Override
	protected String typeString() {
		return "PopupMenu";
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCPopupMenuDispatcher();
	}

	public class ULCPopupMenuDispatcher extends ULCContainerDispatcher {

		private static final long serialVersionUID = 1L;

		protected ULCPopupMenuDispatcher() {
		}
	}

}
