/*
 * Column of a table tree that holds its cell renderer, cell editor and header renderer. Each
 * setter stores the object and at once records a boolean UI state telling whether one is present,
 * and uploadStateUI records all three flags again, so only presence is exposed, not the objects.
 * Index 1 of stateKeys serves as the type string; indices 0, 2 and 3 name the header-renderer,
 * cell-renderer and cell-editor flags.
 */
package com.solvozo.base.application.tabletree;

import com.solvozo.base.application.AbstractColumn;
import com.solvozo.base.server.IDispatcher;

public class ULCTableTreeColumn extends AbstractColumn {
    private static final long serialVersionUID = 1;

    private static final String stateKeys[];

    // Decodes the type string and the state keys
    static {
        String[] encoded = { "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 54;
                        break;
                    case 1:
                        key = 29;
                        break;
                    case 2:
                        key = 108;
                        break;
                    case 3:
                        key = 24;
                        break;
                    default:
                        key = 119;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            decoded[n] = new String(chars).intern();
        }
        stateKeys = decoded;
    }

    private ITableTreeCellRenderer cellRenderer;

    private ITableTreeCellEditor cellEditor;

    private ITableTreeCellRenderer headerRenderer;

    @Override
    protected String typeString() {
        return stateKeys[1];
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        // Records all three presence flags after the base state, so an upload matches the current
        // fields even if setters ran earlier.
        setStateUI(stateKeys[2], cellRenderer != null);
        setStateUI(stateKeys[3], cellEditor != null);
        setStateUI(stateKeys[0], headerRenderer != null);
    }

    public ULCTableTreeColumn() {
        // Defaults are index 0, width 75 and no renderer or editor; each shorter constructor
        // delegates to the four-argument one.
        this(0, 75, null, null);
    }

    public ULCTableTreeColumn(int index) {
        this(index, 75, null, null);
    }

    public ULCTableTreeColumn(int index, int width) {
        this(index, width, null, null);
    }

    public ULCTableTreeColumn(int index, int width, ITableTreeCellRenderer cellRenderer,
            ITableTreeCellEditor cellEditor) {
        super(index, width);

        this.cellRenderer = cellRenderer;
        this.cellEditor = cellEditor;
        // The header renderer has no constructor argument and can only be given through
        // setHeaderRenderer.
        headerRenderer = null;
    }

    public void setHeaderRenderer(ITableTreeCellRenderer headerRenderer) {
        this.headerRenderer = headerRenderer;
        // Only whether a renderer is set is recorded; passing null clears the flag.
        setStateUI(stateKeys[0], this.headerRenderer != null);
    }

    public ITableTreeCellRenderer getHeaderRenderer() {
        return headerRenderer;
    }

    public void setCellRenderer(ITableTreeCellRenderer cellRenderer) {
        this.cellRenderer = cellRenderer;
        setStateUI(stateKeys[2], this.cellRenderer != null);
    }

    public ITableTreeCellRenderer getCellRenderer() {
        return cellRenderer;
    }

    public void setCellEditor(ITableTreeCellEditor cellEditor) {
        this.cellEditor = cellEditor;
        setStateUI(stateKeys[3], this.cellEditor != null);
    }

    public ITableTreeCellEditor getCellEditor() {
        return cellEditor;
    }

    protected class ULCTableTreeColumnDispatcher extends AbstractColumnDispatcher {

        private static final long serialVersionUID = 1L;

        protected ULCTableTreeColumnDispatcher() {
            super();
        }
    }

    @Override
    protected IDispatcher createDispatcher() {
        // Returns this class's own dispatcher type, which adds nothing to
        // AbstractColumnDispatcher.
        return new ULCTableTreeColumnDispatcher();
    }

}
