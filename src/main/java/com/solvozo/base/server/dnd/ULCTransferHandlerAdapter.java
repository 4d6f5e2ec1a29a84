/*
 * Sends the source and target actions of a transfer handler to the client when the proxy uploads
 * its state. It also turns a drop reported back through the dispatcher into calls on the transfer
 * handlers. The dispatcher's drop forwards to the outer drop. There the drag data is restored by
 * the source component, or read as external data when the source is not an IDnDComponent, and the
 * drop data is restored by the target. Both go into one Transferable under the drag and drop
 * flavors. The target imports it, and then an IDnDComponent source is told the outcome.
 */
package com.solvozo.base.server.dnd;

import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.dnd.DataFlavor;
import com.solvozo.base.application.dnd.DnDExternalData;
import com.solvozo.base.application.dnd.IDnDData;
import com.solvozo.base.application.dnd.Transferable;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.internal.Anything;

/**
 * The client side of the transfer handler of a component: it tells the
 * client the source and target actions of the handler, and hands a drop the
 * client reports to the transfer handlers of the target and the source.
 */
public class ULCTransferHandlerAdapter extends ULCProxy {

    private static final long serialVersionUID = 1L;

    private final int sourceActions;

    private final int targetActions;

    public ULCTransferHandlerAdapter(int sourceActions, int targetActions) {
        this.sourceActions = sourceActions;
        this.targetActions = targetActions;
    }

    @Override
    protected String typeString() {
        return "UITransferHandlerAdapter"; //$NON-NLS-1$
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        // The state goes out after the superclass state as source actions, then target actions;
        // reordering this array swaps the two.
        createStateUI(new Object[] { Integer.valueOf(sourceActions), Integer.valueOf(targetActions) });
    }

    /**
     * Hands a drop to the transfer handler of the target and, once it is
     * done, to the transfer handler of the source. The source is
     * <code>null</code> for data dragged from outside of the application.
     *
     * @param target the component the data was dropped onto
     * @param source the component the data was dragged from, or <code>null</code>
     * @param dragData the drag data sent by the client
     * @param dropData the drop data sent by the client
     * @param action the action of the drop
     */
    protected void drop(ULCComponent target, ULCComponent source, Anything dragData, Anything dropData, int action) {
        // The target must implement IDnDComponent; any other component makes this cast throw
        // ClassCastException before anything is imported.
        IDnDComponent dropComponent = (IDnDComponent) target;
        IDnDData dragged;
        if (source instanceof IDnDComponent) {
            dragged = ((IDnDComponent) source).restoreDnDSourceData(dragData);
        } else {
            dragged = DnDExternalData.fromAnything(dragData);
        }
        Transferable transferable = new Transferable();
        transferable.addTransferData(DataFlavor.DRAG_FLAVOR, dragged);
        transferable.addTransferData(DataFlavor.DROP_FLAVOR, dropComponent.restoreDnDTargetData(dropData));
        // The import runs before exportDone so that the source can be told whether the drop took
        // effect.
        boolean imported = dropComponent.getTransferHandler().importData(target, transferable);
        // A source that is not an IDnDComponent, null included, gets no exportDone; a failed
        // import reaches the source as action 0 rather than the requested action.
        if (source instanceof IDnDComponent) {
            ((IDnDComponent) source).getTransferHandler().exportDone(source, transferable, imported ? action : 0);
        }
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCTransferHandlerAdapterDispatcher();
    }

    protected class ULCTransferHandlerAdapterDispatcher extends ULCProxyDispatcher {

        private static final long serialVersionUID = 1L;

        protected ULCTransferHandlerAdapterDispatcher() {
            super();
        }

        /**
         * Final, so drop handling is changed by overriding the adapter's protected drop rather
         * than this forwarder.
         */
        public final void drop(ULCComponent target, ULCComponent source, Anything dragData, Anything dropData, int action) {
            ULCTransferHandlerAdapter.this.drop(target, source, dragData, dropData, action);
        }
    }
}
