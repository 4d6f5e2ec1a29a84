package com.solvozo.base.application.util;

import com.solvozo.base.application.ULCComponent;

class RevalidateTask implements Runnable {

	private final LazyLoadingUtilities.LazyPackListener listener;

	RevalidateTask(LazyLoadingUtilities.LazyPackListener ulcTimer) {
		listener = ulcTimer;
	}

	public void run() {
		if (listener.frame != null) {
		    boolean wasIcon = listener.frame.isIcon();
		    boolean wasMaximized = listener.frame.isMaximum();
		    listener.frame.pack();
		    listener.frame.setIcon(wasIcon);
		    listener.frame.setMaximum(wasMaximized);
		    listener.component.revalidate();
		} else if (listener.window != null) {
		    listener.window.pack();
		    ULCComponent component = listener.component;
		    component.revalidate();
		}
	}
}
