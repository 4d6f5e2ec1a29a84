package com.solvozo.base.application;

import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.server.IDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The default "container" used with
 * {@link ULCInternalFrame}s.
 */
public class ULCDesktopPane extends ULCLayeredPane {
    /**
     * Representation of the live drag mode (live dragging of internal frames is occurring).
     * @see #setDragMode
     */
    public static final int LIVE_DRAG_MODE = 0;

    /**
     * Representation of the outline drag mode (dragging an outline of an internal frame is occurring).
     * @see #setDragMode
     */
    public static final int OUTLINE_DRAG_MODE = 1;

    private int dragMode = LIVE_DRAG_MODE;
    private Dimension size;

    // Strings are stored XOR-encoded and decoded when the class is loaded.
    private static final String[] STRINGS = {
        decode(""),
        decode(""),
        decode("")
    };

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 59;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    protected String typeString()
    {
        return STRINGS[0];
    }

    /**
     * Default Constructor.
     */
    public ULCDesktopPane() {
        setFocusCycleRoot(true);
    }

    /**
     * Returns all <code>ULCInternalFrame</code>s in the <code>ULCDesktopPane</code>.
     * This includes the <code>ULCInternalFrame</code>s in all layers.
     *
     * @return all <code>ULCInternalFrame</code>s currently displayed in the
     *          <code>ULCDesktopPane</code>
     */
    public ULCInternalFrame[] getAllFrames() {
        List<ULCInternalFrame> frames = new ArrayList<ULCInternalFrame>();
        for (ULCComponent component : getComponents()) {
            if (component instanceof ULCInternalFrame) frames.add((ULCInternalFrame) component);
        }
        return frames.toArray(new ULCInternalFrame[frames.size()]);
    }

    /**
     * Gets the size of this component.
     * @return the size of this component
     */
    public Dimension getSize() {
        return size;
    }

    @Override
    public boolean isOpaque() {
        return true;
    }

    @Override
    protected String getPropertyPrefix() {
        return STRINGS[2];
    }

    /**
     * Return the currently active <code>ULCInternalFrame</code> in this
     * <code>ULCDesktopPane</code>, or <code>null</code>
     * if no <code>ULCInternalFrame</code> is currently active.
     *
     * @return the currently active <code>ULCInternalFrame</code> 
     */
    public ULCInternalFrame getSelectedFrame() {
        ULCInternalFrame[] allFrames = getAllFrames();
        for (int i = 0; i < allFrames.length; i++) {
            if (allFrames[i].isSelected()) return allFrames[i];
        }
        return null;
    }

    /**
     * Set the selected internal frame.  (i.e. make it the active window)
     *
     * @param f the <code>ULCInternalFrame</code> to set as selected;
     *          <code>null</code> leaves the selection unchanged
     *
     */
    public void setSelectedFrame(ULCInternalFrame f) {
        if (f == null)  return;
        ULCInternalFrame currentSelected = getSelectedFrame();
        if (currentSelected != null) currentSelected.setSelected(false);

        f.setSelected(true);
    }

    /**
     * Sets the <code>dragMode</code> property, which determines what happens
     * when the <code>ULCInternalFrame</code> contained in this <code>ULCDesktopPane</code> is dragged.
     * There are two valid values:
     * 
     * <ul><li><code>ULCDesktopPane.LIVE_DRAG_MODE</code>, where the 
     *   <code>ULCInternalFrame</code>'s contents are continuously 
     *   displayed during the drag. This is the default.
     * <li><code>ULCDesktopPane.OUTLINE_DRAG_MODE</code>, where just
     *   an outline of the <code>ULCInternalFrame</code> is shown.
     *   </ul>
     *
     * @param dragMode an int specifying the mode the application is to use
     * when dragging the
     *          <code>ULCInternalFrame</code> contained in this 
     *          <code>ULCDesktopPane</code>,
     *          either <code>LIVE_DRAG_MODE</code> (default mode) or <code>OUTLINE_DRAG_MODE</code>.
     * 
     * @see #getDragMode
     */
    public void setDragMode(int dragMode) {
        this.dragMode = setStateUI(STRINGS[1], this.dragMode, dragMode);
    }

    /**
     * Gets the current drag mode for this ULCDesktopPane. 
     * @return either <code>LIVE_DRAG_MODE</code> or
     *   <code>OUTLINE_DRAG_MODE</code>.
     * @see #setDragMode
     */
    public int getDragMode() {
        return dragMode;
    }

    /**
     * Returns the <code>ULCInternalFrame</code>s contained in the provided <code>layer</code>.
     * Returns an empty array if no ULCInternalFrame is present in this layer.
     *
     * @param layer the layer to query
     * @return the <code>ULCInternalFrame</code>s currently contained in the <code>layer</code>
     */
    public ULCInternalFrame[] getAllFramesInLayer(int layer) {
        List<ULCInternalFrame> frames = new ArrayList<ULCInternalFrame>();
        for (ULCComponent component : getComponentsInLayer(layer)) {
            if (component instanceof ULCInternalFrame) frames.add((ULCInternalFrame) component);
        }
        return frames.toArray(new ULCInternalFrame[frames.size()]);
    }

    protected void updateRemovedInternalFrames(int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            final ULCInternalFrame frame = (ULCInternalFrame) getSession().getRegistry().find(ids[i]);

            remove(frame);
        }
    }

    protected void updateSize(Dimension size) {
        this.size = size;
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI(STRINGS[1], LIVE_DRAG_MODE, this.dragMode);
    }

    protected class ULCDesktopPaneDispatcher extends ULCLayeredPane.ULCLayeredPaneDispatcher {
        protected ULCDesktopPaneDispatcher() {
            super();
        }

        public final void updateSize(Dimension size) {
            ULCDesktopPane.this.updateSize(size);
        }

        public final void updateRemovedInternalFrames(int[] ids) {
            ULCDesktopPane.this.updateRemovedInternalFrames(ids);
        }
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCDesktopPaneDispatcher();
    }

}
