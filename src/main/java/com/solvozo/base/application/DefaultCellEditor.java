/*
 * Wraps one editor component and returns it as the cell editor for tables, trees, table trees and
 * combo boxes. Every getter ignores its arguments and returns that same instance. The constructor
 * checks the component with AssertUtilities.assertNotNull.
 */
package com.solvozo.base.application;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.application.table.ITableCellEditor;
import com.solvozo.base.application.tabletree.ITableTreeCellEditor;
import com.solvozo.base.application.tree.ITreeCellEditor;

import java.io.Serializable;

public class DefaultCellEditor implements ITableCellEditor, ITreeCellEditor, ITableTreeCellEditor, IComboBoxEditor, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Final and assigned only in the constructor, so each getter returns the same object for the
	 * editor's whole lifetime.
	 */
	private final IEditorComponent editorComponent;

	public DefaultCellEditor(IEditorComponent editorComponent) {
		// nullEditorMessage is static, so it is initialized during class initialization before any
		// constructor runs, even though it is declared at the end.
		AssertUtilities.assertNotNull(editorComponent, nullEditorMessage);
		this.editorComponent = editorComponent;
	}

	public IEditorComponent getTableCellEditorComponent(ULCTable table, Object value, int row) {
		return editorComponent;
	}

	public IEditorComponent getTreeCellEditorComponent(ULCTree tree, Object value, boolean selected, boolean expanded, boolean leaf) {
		return editorComponent;
	}

	public IEditorComponent getTableTreeCellEditorComponent(ULCTableTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, Object row) {
		return editorComponent;
	}

	public IEditorComponent getEditorComponent() {
		return editorComponent;
	}

	// XORs each character with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// Each position i takes the key for i % 5, and intern makes equal results share one
			// String instance.
			switch (i % 5) {
			case 0:
				key = 65;
				break;
			case 1:
				key = 87;
				break;
			case 2:
				key = 83;
				break;
			case 3:
				key = 49;
				break;
			default:
				key = 89;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	private final static String nullEditorMessage = decode("");
}
