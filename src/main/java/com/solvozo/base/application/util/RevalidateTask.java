/*
 * Performs the deferred pack for LazyPackListener: an unsized internal frame takes precedence over
 * the window, and the component is revalidated after whichever was packed.
 */
package com.solvozo.base.application.util;

/**
 * An auxiliary class that packs the internal frame or the window and
 * revalidates the component.
 */
class RevalidateTask implements Runnable {
    final LazyLoadingUtilities.LazyPackListener listener;

    RevalidateTask(LazyLoadingUtilities.LazyPackListener lazyPackListener) {
        listener = lazyPackListener;
    }

    public void run() {
        if (listener.frame != null) {
            // Icon and maximum states are read before pack and reapplied after it, so the frame
            // ends in the state it had before.
            boolean wasIconified = listener.frame.isIcon();
            boolean wasMaximized = listener.frame.isMaximum();
            listener.frame.pack();
            listener.frame.setIcon(wasIconified);
            listener.frame.setMaximum(wasMaximized);
            listener.component.revalidate();
        } else if (listener.window != null) {
            listener.window.pack();
            listener.component.revalidate();
        }
    }
}
