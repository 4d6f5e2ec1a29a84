/*
 * Base for the drag-and-drop policy of components. A subclass must say how dropped data is taken
 * in (importData) and what follows on the source once a drop ends (exportDone). It may also narrow
 * the actions a component allows as drag source or as drop target, which by default are both copy
 * and move.
 */
package com.solvozo.base.application.dnd;

import com.solvozo.base.application.ULCComponent;

import java.io.Serializable;

/**
 * Services the drag and drop of a component: tells which actions the
 * component allows as the source and as the target of a drag, imports the
 * data dropped onto it and finishes the export of the data dragged from it.
 * An action is a set of bits: 1 copy, 2 move.
 *
 * @see Transferable
 */
public abstract class TransferHandler implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static int checkCounter;

    /**
     * Returns the actions the component allows as the source of a drag. By
     * default copy or move.
     *
     * @param component the component
     * @return the source actions
     */
    public int getSourceActions(ULCComponent component)
    {
        // 3 is the copy bit 1 together with the move bit 2.
        return 3;
    }

    /**
     * Returns the actions the component allows as the target of a drop. By
     * default copy or move.
     *
     * @param component the component
     * @return the target actions
     */
    public int getTargetActions(ULCComponent component)
    {
        // Same default as for the source: 3 = 1 | 2, copy or move.
        return 3;
    }

    /**
     * Imports the dropped data into the component. The transferable holds
     * the drag data under {@link DataFlavor#DRAG_FLAVOR} and the drop data
     * under {@link DataFlavor#DROP_FLAVOR}.
     *
     * @param component the component the data was dropped onto
     * @param transferable the dragged and dropped data
     * @return true if the data was imported
     */
    public abstract boolean importData(ULCComponent component, Transferable transferable);

    /**
     * Called on the handler of the drag source once the drop is done.
     *
     * @param source the component the data was dragged from
     * @param transferable the dragged and dropped data
     * @param action the action done, 0 if the data was not imported
     */
    public abstract void exportDone(ULCComponent source, Transferable transferable, int action);
}
