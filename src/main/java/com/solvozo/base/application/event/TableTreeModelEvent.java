/*
 * Describes a change in a tree-structured table: the path to the affected node, optionally the
 * changed children with their indices, and a column. Every constructor delegates to the
 * five-argument one, defaulting the column to ALL_COLUMNS and leaving children and indices null
 * when omitted. The Object[] forms wrap the path in a new TreePath first.
 */
package com.solvozo.base.application.event;

import com.solvozo.base.application.tree.TreePath;

import java.util.EventObject;

public class TableTreeModelEvent extends EventObject {

	private static final long serialVersionUID = 1L;
	
	public static final int ALL_COLUMNS = -1;
	
    private TreePath treePath;
    private int[] childIndices;
    private Object[] children;
    private int column;

    /**
     * With only a source, path, indices and children are all null, so getTreePath returns null.
     */
    public TableTreeModelEvent(Object source) {
    	this(source, (TreePath) null, (int[]) null, (Object[]) null, ALL_COLUMNS);
    }

    public TableTreeModelEvent(Object source, TreePath path, int[] childIndices,
                        Object[] children) {
        this(source, path, childIndices, children, ALL_COLUMNS);
    }

    public TableTreeModelEvent(Object source, Object[] path, int[] childIndices,
                        Object[] children) {
        this(source, new TreePath(path), childIndices, children, ALL_COLUMNS);
    }
    
    public TableTreeModelEvent(Object source, Object[] path) {
        this(source, new TreePath(path), null, null, ALL_COLUMNS);
    }
    
    public TableTreeModelEvent(Object source, TreePath path) {
    	this(source, path, null, null, ALL_COLUMNS);
    }
    
    public TableTreeModelEvent(Object source, Object[] path, int[] childIndices,
            Object[] children, int column) {
    	this(source, new TreePath(path), childIndices, children, column);
    }

    public TableTreeModelEvent(Object source, TreePath path, int[] childIndices, Object[] children, int column) {
    	super(source);
    	this.treePath = path;
    	this.childIndices = childIndices;
    	this.children = children;
    	this.column = column;
    }

    public int getColumn() {
    	return column;
    }
     
    /**
     * Returns the stored array itself rather than a copy, so the caller shares it with the event.
     */
    public int[] getChildIndices() {
        return childIndices;
    }

    /**
     * Copies the array so changes by the caller leave the event untouched; null stays null and an
     * empty array yields a new empty one.
     */
    public Object[] getChildren() {
    	Object[] result = null;
    	if (children != null) {
			result = new Object[children.length];
			System.arraycopy(children, 0, result, 0, result.length);
    	}
        return result;
    }

    public TreePath getTreePath() {
        return treePath;
    }

}
