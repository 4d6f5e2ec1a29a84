package com.solvozo.base.server.dnd;

import com.solvozo.base.application.dnd.IDnDData;
import com.solvozo.base.application.dnd.TransferHandler;
import com.solvozo.base.shared.internal.Anything;

/**
 * A component that takes part in drag and drop: it has a transfer handler and
 * turns the data the client sends about a drag or a drop into its
 * {@link IDnDData}.
 */
public interface IDnDComponent {

    /**
     * @return the transfer handler of this component
     */
    TransferHandler getTransferHandler();

    /**
     * Restores the data of a drag from this component.
     *
     * @param data the drag data sent by the client
     * @return the drag data
     */
    IDnDData restoreDnDSourceData(Anything data);

    /**
     * Restores the data of a drop onto this component.
     *
     * @param data the drop data sent by the client
     * @return the drop data
     */
    IDnDData restoreDnDTargetData(Anything data);
}
