/*
 * Mirrors a server-side combo box model onto the client and keeps the two in step. The adapter
 * holds the model only weakly while registering itself as the model's list listener, so it never
 * keeps the model alive; once the model is gone, getModel throws. A full upload sends every
 * element and the selection. After that, the listener callbacks send only the changed rows, a full
 * reload, or a selection update, using cachedSize to detect size changes. Selections made on the
 * client come back through the dispatcher into the model, and custom serialization carries the
 * model while re-registering the adapter with the session's provider.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.ClientContext;
import com.solvozo.base.application.IComboBoxModel;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.event.IListDataListener;
import com.solvozo.base.application.event.ListDataEvent;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ULCComboBoxModelAdapter extends ULCProxy
                                     implements IListDataListener {

    /**
     * Transient because a WeakReference is not Serializable; writeObject and readObject carry the
     * model in its place.
     */
    private transient WeakReference modelRef;
    /**
     * Model size as of construction or the last list event, compared in contentsChanged to tell
     * whether the client's copy still has the same length.
     */
    private int cachedSize = 0;

    /**
     * A null model fails at getSize before anything is registered. Once registered as a listener,
     * the adapter is held strongly by the model, while the adapter holds the model only weakly.
     */
    public ULCComboBoxModelAdapter(IComboBoxModel model) {
        this.modelRef = new WeakReference(model);
        this.cachedSize = model.getSize();
        getModel().addListDataListener(this);
    }

    /**
     * The uploads and callbacks reach the model through here, so a collected model surfaces as
     * StaleReferenceException rather than a NullPointerException.
     */
    public IComboBoxModel getModel() { 
    	IComboBoxModel comboBoxModel = (IComboBoxModel) this.modelRef.get();
    	if (comboBoxModel == null) {
    		throw new StaleReferenceException(strings[1]);
    	}
    	return comboBoxModel;
    }

    /**
     * Looks the adapter up by model in the current session's provider instead of constructing one.
     * readObject registers restored adapters in the same provider, so the lookup also works after
     * deserialization.
     */
    public static ULCComboBoxModelAdapter getInstance(IComboBoxModel model) {
        return (ULCComboBoxModelAdapter) ULCSession.currentSession().getModelAdapterProvider()
                .getModelAdapter(IComboBoxModel.class, model);
    }

    protected int getDefaultEventDeliveryMode() {
        return ClientContext.DEFERRED_MODE;
    }

     protected String typeString() {
        return strings[5];
    }

     protected void uploadStateUI() {
        super.uploadStateUI();
         // Sends the whole range 0 to size-1. For an empty model that is getList(0, -1), which
         // gives an empty list.
         setStateUI(strings[2], getList(0, getModel().getSize() - 1));
         setStateUI(strings[3], getModel().getSelectedItem());
    }

    /**
     * Convenience method for getting a List of elements from the model.
     */
    private List getList(int start, int end) {
        // Bounds are inclusive, so the capacity is end - start + 1: getList(2, 4) reads elements
        // 2, 3 and 4, and getList(0, -1) yields an empty list. An end more than one below start
        // gives a negative capacity, which ArrayList rejects with IllegalArgumentException.
        List list = new ArrayList(end - start + 1);
        for(int i = start; i <= end; i++) {
            list.add(getModel().getElementAt(i));
        }
        return list;
    }

     protected void updateSelectedItem(Object newSelectedItem) {
        getModel().setSelectedItem(newSelectedItem);
    }

    /**
     * Sends the added range together with the new elements, then records the model's new size so
     * that contentsChanged compares against it.
     */
    public void intervalAdded(final ListDataEvent event) {
        Integer startRow = new Integer(event.getIndex0());
        Integer endRow = new Integer(event.getIndex1());
        List objects = getList(event.getIndex0(), event.getIndex1());
        invokeUI(strings[4], new Object [] { startRow, endRow, objects });
        cachedSize = getModel().getSize();
    }

    public void intervalRemoved(final ListDataEvent event) {
        Integer startRow = new Integer(event.getIndex0());
        Integer endRow = new Integer(event.getIndex1());
        // Removed rows are identified by index only; no elements are sent, since the event reports
        // rows that are gone from the model.
        invokeUI(strings[0], new Object [] { startRow, endRow });
        cachedSize = getModel().getSize();
    }

    public void contentsChanged(final ListDataEvent event) {
        // Indices -1 and -1 are treated as a selection-only change, which resends just the
        // selected item.
        if (event.getIndex0()==-1 && event.getIndex1()==-1) {
            //Update the model content selection for client side
            setStateUI(strings[3], getModel().getSelectedItem());
        } else if (getModel().getSize() != cachedSize) {
            // A size differing from cachedSize means a ranged update would not match the client's
            // list length, so the whole list is resent. For example, with cachedSize 5 and the
            // model now at 6, all six elements are sent.
            invokeUI(strings[6], new Object [] { getList(0, getModel().getSize() -1) });
        } else {
            //Update the list contents for client side
            Integer startRow = new Integer(event.getIndex0());
            Integer endRow = new Integer(event.getIndex1());
            // Same size: only the reported range is resent; indices 1 to 2 send elements 1 and 2.
            List objects = getList(event.getIndex0(), event.getIndex1());
            invokeUI(strings[7], new Object [] { startRow, endRow, objects });
        }
        // Updated in every branch, including the selection-only one.
        cachedSize = getModel().getSize();
    }

    private void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
        // Writes the model itself after the default fields, and readObject reads it back in the
        // same position. If the model was already collected, null is written and the restored
        // adapter's getModel will throw.
        s.writeObject(this.modelRef.get());
    }

    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
        s.defaultReadObject();
        IComboBoxModel model = (IComboBoxModel) s.readObject();
        this.modelRef = new WeakReference(model);
        // Registers with the current session's provider so that getInstance returns this restored
        // adapter for the model. This requires a current session while reading.
        ULCSession.currentSession().getModelAdapterProvider().registerModelAdapter(IComboBoxModel.class, model, this);
    }

    protected IDispatcher createDispatcher() {
        return new ULCComboBoxModelAdapterDispatcher();
    }


    protected class ULCComboBoxModelAdapterDispatcher extends ULCProxyDispatcher {
 	 protected ULCComboBoxModelAdapterDispatcher() {}

        /**
         * Client selection changes land here and reach the model through the outer
         * updateSelectedItem, which subclasses may override.
         */
        public final void updateSelectedItem(final Object newSelectedItem) {
            ULCComboBoxModelAdapter.this.updateSelectedItem(newSelectedItem);
        }

    }

    /**
     * Names by index: 5 is used by typeString, 2 and 3 by the element list and selection state, 0,
     * 4, 6 and 7 by the UI calls, and 1 by the stale-model message. All are set once when the
     * class loads.
     */
    private static final String[] strings;
    static {
        String[]result = new String[8];
        char[] decoded;
        decoded = "".toCharArray();
        for (int i = 0, mask = 15; i < decoded.length; i++) {
            decoded[i] = (char)(decoded[i] ^ mask);
            switch (i % 5) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 48;
                    break;
                case 3:
                    mask = 79;
                    break;
                default:
                    mask = 15;
                    break;
            }
        }
        result[0] = new String(decoded).intern();

        decoded = "".toCharArray();
        for (int i = 0, mask = 15; i < decoded.length; i++) {
            decoded[i] = (char)(decoded[i] ^ mask);
            switch (i % 5) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 48;
                    break;
                case 3:
                    mask = 79;
                    break;
                default:
                    mask = 15;
                    break;
            }
        }
        result[1] = new String(decoded).intern();

        decoded = "".toCharArray();
        for (int i = 0, mask = 15; i < decoded.length; i++) {
            decoded[i] = (char)(decoded[i] ^ mask);
            switch (i % 5) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 48;
                    break;
                case 3:
                    mask = 79;
                    break;
                default:
                    mask = 15;
                    break;
            }
        }
        result[2] = new String(decoded).intern();

        decoded = "".toCharArray();
        for (int i = 0, mask = 15; i < decoded.length; i++) {
            decoded[i] = (char)(decoded[i] ^ mask);
            switch (i % 5) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 48;
                    break;
                case 3:
                    mask = 79;
                    break;
                default:
                    mask = 15;
                    break;
            }
        }
        result[3] = new String(decoded).intern();

        decoded = "".toCharArray();
        for (int i = 0, mask = 15; i < decoded.length; i++) {
            decoded[i] = (char)(decoded[i] ^ mask);
            switch (i % 5) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 48;
                    break;
                case 3:
                    mask = 79;
                    break;
                default:
                    mask = 15;
                    break;
            }
        }
        result[4] = new String(decoded).intern();

        decoded = "".toCharArray();
        for (int i = 0, mask = 15; i < decoded.length; i++) {
            decoded[i] = (char)(decoded[i] ^ mask);
            switch (i % 5) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 48;
                    break;
                case 3:
                    mask = 79;
                    break;
                default:
                    mask = 15;
                    break;
            }
        }
        result[5] = new String(decoded).intern();

        decoded = "".toCharArray();
        for (int i = 0, mask = 15; i < decoded.length; i++) {
            decoded[i] = (char)(decoded[i] ^ mask);
            switch (i % 5) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 48;
                    break;
                case 3:
                    mask = 79;
                    break;
                default:
                    mask = 15;
                    break;
            }
        }
        result[6] = new String(decoded).intern();

        decoded = "".toCharArray();
        for (int i = 0, mask = 15; i < decoded.length; i++) {
            decoded[i] = (char)(decoded[i] ^ mask);
            switch (i % 5) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 48;
                    break;
                case 3:
                    mask = 79;
                    break;
                default:
                    mask = 15;
                    break;
            }
        }
        result[7] = new String(decoded).intern();

        strings = result;
    }
}
