/*
 * Base for proxies that ask the client for a file, carrying a selection mode chosen at
 * construction. The mode is kept in a field and sent with the proxy's state on each state upload,
 * after the parent's own state.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.ULCProxy;

/**
 * Abstract server side class for requesting a client side file
 */
public abstract class ULCClientFileTask extends ULCProxy {
	
	private int mode2;

	protected ULCClientFileTask(int selectionMode) {
		mode2 = selectionMode;
	}
	
	/**
	 * super runs first, so the inherited state is written before the mode is added.
	 */
	protected void uploadStateUI() {
		super.uploadStateUI();
		setStateUI(stateKey, 0, mode2);
	}

	protected IDispatcher createDispatcher() {
		return new ULCClientFileTaskDispatcher();
	}

	protected class ULCClientFileTaskDispatcher extends ULCProxyDispatcher {
		protected ULCClientFileTaskDispatcher() {
		}
	}
	
	private static final String stateKey;
	static {
		char[] decoded;
		decoded = "".toCharArray();
		for (int i = 0, mask = 2; i < decoded.length; i++) {
			decoded[i] = (char) (decoded[i] ^ mask);
			switch (i % 5) {
			case 0:
				mask = 72;
				break;
			case 1:
				mask = 45;
				break;
			case 2:
				mask = 82;
				break;
			case 3:
				mask = 66;
				break;
			default:
				mask = 2;
				break;
			}
		}
		stateKey = new String(decoded).intern();

	}
}
