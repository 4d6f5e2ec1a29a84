/*
 * Wraps a client-side timer. The delay is fixed at construction and sent as the creation argument,
 * and the listener is registered under the action key. start uploads the timer, keeps it from
 * being collected and tells the client to start it.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.event.IActionListener;

/**
 * A timer that runs on the client and calls its action listener on the server after each delay.
 * A started timer stays registered until the client marks it collectable.
 */
public class ULCPollingTimer extends ULCProxy {

	private static final long serialVersionUID = 1L;

	private static final String ACTION = "action"; //$NON-NLS-1$

	private static final String REPEATS = "repeats"; //$NON-NLS-1$

	private static final String START = "start"; //$NON-NLS-1$

	private final int delay;

	private boolean repeats = true;

	/**
	 * @param delay milliseconds between the start and the first call, and between calls
	 * @param listener called each time the timer fires
	 */
	public ULCPollingTimer(int delay, IActionListener listener) {
		this.delay = delay;
		addListener(ACTION, listener);
	}

	/**
	 * @param repeats false to fire only once
	 */
	public void setRepeats(boolean repeats) {
		this.repeats = setStateUI(REPEATS, this.repeats, repeats);
	}

	/**
	 * Uploads the timer and starts it on the client.
	 */
	public void start() {
		// Upload comes first so the client peer exists before it receives the start call; a
		// repeats value set before start travels with the upload.
		upload();
		markUncollectable();
		invokeUI(START);
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		createStateUI(new Object[] { Integer.valueOf(delay) });
		setStateUI(REPEATS, true, repeats);
	}

	@Override
	protected String typeString() {
		return "UIPollingTimer"; //$NON-NLS-1$
	}
}
