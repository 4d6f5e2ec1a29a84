/*
 * Header bound to one table. It keeps that table and an optional default cell renderer, and it
 * pushes them to the client as state. uploadStateUI sends the table reference and a flag saying
 * whether a renderer is set. setDefaultRenderer sends the flag again each time the renderer
 * changes. The column model is not kept here but is read from the table on each call.
 */
package com.solvozo.base.application.table;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.application.ULCAbstractHeader;
import com.solvozo.base.application.ULCTable;
import com.solvozo.base.server.IDispatcher;

public class ULCTableHeader extends ULCAbstractHeader {
    private static final long serialVersionUID = 1L;

    private final ULCTable table;

    private ITableCellRenderer defaultRenderer;

    private static final String[] labels;

    // the labels are stored XOR-encoded with a five-value key
    static {
        // Three labels share one decoding loop: index 0 is the key for the table state and is also
        // the null-check message, index 1 is the key for the renderer flag, and index 2 is the
        // type string.
        String[] encoded = {"", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 9;
                        break;
                    case 1:
                        key = 54;
                        break;
                    case 2:
                        key = 24;
                        break;
                    case 3:
                        key = 109;
                        break;
                    default:
                        key = 39;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            decoded[n] = new String(chars).intern();
        }
        labels = decoded;
    }

    @Override
    protected String typeString(){
        return labels[2];
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI(labels[0], table);
        // Only whether a renderer exists is sent, never the renderer itself, so the client
        // receives a boolean.
        setStateUI(labels[1], false, defaultRenderer != null);
    }

    protected class ULCTableHeaderDispatcher extends ULCAbstractHeaderDispatcher {
        private static final long serialVersionUID = 1L;

        protected ULCTableHeaderDispatcher() {
            super();
        }
    }

    /** Create the table header for the given table */
    public ULCTableHeader(ULCTable table) {
        // The null-check message is labels[0], the same key under which the table is uploaded.
        AssertUtilities.assertNotNull(table, labels[0]); 
        this.table = table;
    }

    /** Return the default renderer used for this header's columns. */
    public ITableCellRenderer getDefaultRenderer() {
        return defaultRenderer;
    }

    /**
     * Set the default renderer for this header's columns, and inform the client whether a default renderer is set.
     */
    public void setDefaultRenderer(ITableCellRenderer defaultRenderer) {
        this.defaultRenderer = defaultRenderer;
        // Passing null clears the renderer and sends false.
        setStateUI(labels[1], this.defaultRenderer != null);
    }

    public ULCTable getTable() {
        return table;
    }

    public ULCTableColumnModel getColumnModel() {
        // The model is read through the table on every call, so it follows whatever model the
        // table holds at that moment.
        return table.getColumnModel();
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCTableHeaderDispatcher();
    }

}
