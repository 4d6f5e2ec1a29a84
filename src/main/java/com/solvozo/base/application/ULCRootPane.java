/*
 * Remembers the size the client last reported for a top-level container and lets server code ask
 * the client to pack it. The report arrives through ULCRootPaneDispatcher.updateSize, which
 * forwards to the enclosing pane's updateSize and so into the field the getters read; pack only
 * sends a request, so the size changes later, when the client reports back.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.server.IDispatcher;

/**
 * Base class of the top-level containers (windows and internal frames). The client reports the size it gives to the
 * root pane.
 */
public abstract class ULCRootPane extends ULCContainer {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until the client's first report, which is why both getters fall back to 0.
	 */
	private Dimension size;

	protected ULCRootPane() {
	}

	/**
	 * @return the width last reported by the client, 0 before the client reported a size
	 */
	public int getWidth() {
		return size == null ? 0 : size.getWidth();
	}

	/**
	 * @return the height last reported by the client, 0 before the client reported a size
	 */
	public int getHeight() {
		return size == null ? 0 : size.getHeight();
	}

	/**
	 * Asks the client to size this root pane to the preferred size of its contents.
	 */
	public void pack() {
		invokeUI("pack");
	}

	protected void updateSize(Dimension size) {
		this.size = size;
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCRootPaneDispatcher();
	}

	public class ULCRootPaneDispatcher extends ULCContainerDispatcher {

		private static final long serialVersionUID = 1L;

		protected ULCRootPaneDispatcher() {
		}

		public final void updateSize(Dimension size) {
			ULCRootPane.this.updateSize(size);
		}
	}

}
