/*
 * Defers packing of a component's enclosing internal frame or window until it can be sized.
 * packAncestor queues a task that finds both ancestors and, if either still measures 0x0, starts a
 * one-shot zero-delay polling timer. Its LazyPackListener then queues a RevalidateTask that packs
 * and revalidates. Nothing is scheduled when neither ancestor is unsized.
 */
package com.solvozo.base.application.util;

import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.ULCInternalFrame;
import com.solvozo.base.application.ULCPollingTimer;
import com.solvozo.base.application.ULCWindow;
import com.solvozo.base.application.UlcUtilities;
import com.solvozo.base.application.event.ActionEvent;
import com.solvozo.base.application.event.serializable.IActionListener;

/**
 * Utilities to pack the ancestor window of a component lazily.
 */
public class LazyLoadingUtilities {
    /**
     * hidden constructor
     */
    private LazyLoadingUtilities() {
    }

    /**
     * Holds the frame (null unless it was unsized), the component and the window for
     * RevalidateTask; it fires once because the timer does not repeat.
     */
    static class LazyPackListener implements IActionListener {
        final ULCInternalFrame frame;
        final ULCComponent component;
        final ULCWindow window;

        public LazyPackListener(ULCInternalFrame frame, ULCComponent component, ULCWindow window) {
            this.frame = frame;
            this.component = component;
            this.window = window;
        }

        public void actionPerformed(@SuppressWarnings("unused") ActionEvent evt) {

            // The pack is queued through invokeLater rather than run inside the timer callback.
            UlcUtilities.invokeLater(new RevalidateTask(this));
        }
    }

    /**
     * Packs the ancestor window of the given component.
     * 
     * @param component
     *            the component to pack the window for.
     */
    public static void packAncestor(final ULCComponent component) {

        UlcUtilities.invokeLater(new Runnable() {
            public void run() {
                final ULCInternalFrame frame = (ULCInternalFrame)UlcUtilities.getAncestorOfClass(ULCInternalFrame.class,
                        component);
                final ULCWindow window = (ULCWindow)UlcUtilities.getAncestorOfClass(ULCWindow.class, component);
                // Example: a frame of 0x0 gives true, but one of width 0 and height 300 gives
                // false.
                final boolean frameUnsized = frame != null && frame.getWidth() == 0 && frame.getHeight() == 0;
                // && binds tighter than ||, so the zero-size test on the window is separate from
                // the frame test; either condition starts the timer.
                if (frameUnsized || window != null
                        && window.getWidth() == 0 && window.getHeight() == 0) {
                    // not sized yet: pack it later through a one-shot timer
                    ULCPollingTimer timer = new ULCPollingTimer(0, new LazyPackListener(frameUnsized ? frame : null,
                            component, window));
                    timer.setRepeats(false);
                    timer.start();

                }
            }
        });
    }

}
