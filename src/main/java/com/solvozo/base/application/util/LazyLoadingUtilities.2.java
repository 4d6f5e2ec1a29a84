package com.solvozo.base.application.util;

import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.ULCInternalFrame;
import com.solvozo.base.application.ULCPollingTimer;
import com.solvozo.base.application.ULCWindow;
import com.solvozo.base.application.UlcUtilities;
import com.solvozo.base.application.event.ActionEvent;
import com.solvozo.base.application.event.serializable.IActionListener;

public class LazyLoadingUtilities {

    private LazyLoadingUtilities() {
    }

    public static void packAncestor(final ULCComponent component) {
        UlcUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                final ULCInternalFrame ancestorFrame = (ULCInternalFrame) UlcUtilities.getAncestorOfClass(ULCInternalFrame.class, component);
                final ULCWindow ancestorWindow = (ULCWindow) UlcUtilities.getAncestorOfClass(ULCWindow.class, component);
                
                // pack only an ancestor that has not been laid out yet
                if (ancestorFrame != null && ancestorFrame.getWidth() == 0 && ancestorFrame.getHeight() == 0 || 
                	ancestorWindow != null && ancestorWindow.getWidth() == 0 && ancestorWindow.getHeight() == 0) {
                    // only run timer when necessary
                    ULCPollingTimer t = new ULCPollingTimer(0, new LazyPackListener(ancestorFrame, component, ancestorWindow));
                    t.setRepeats(false);
                    t.start();
                }
            }
            
        });
    }

    static class LazyPackListener implements IActionListener {
        final ULCInternalFrame frame; 
        final ULCComponent component; 
        final ULCWindow window;
		
		public LazyPackListener(ULCInternalFrame frame, 
				ULCComponent component,	ULCWindow window) {
			this.frame = frame;
			this.component = component;
			this.window = window;
		}
		
		public void actionPerformed(ActionEvent e) {
            UlcUtilities.invokeLater(new RevalidateTask(this));
		}
    }
}
