/*
 * Describes a tree change as the path to a node plus optional child indices and child objects. The
 * path-only constructors store an empty index array and null children. Both array getters return
 * copies, so callers cannot alter the event's arrays through them.
 */
package com.solvozo.base.application.event;

import com.solvozo.base.application.tree.TreePath;

import java.util.EventObject;

public class TreeModelEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	final private TreePath treePath;
	final private int[] childIndices;
	final private Object[] children;
	
	public TreeModelEvent (Object source, Object[] path, int[] childIndices, Object[] children) {
		this(source, new TreePath(path), childIndices, children);
	}
	
	public TreeModelEvent (Object source, TreePath path, int[] childIndices, Object[] children) {
		super(source);
		this.treePath = path;
		this.childIndices = childIndices;
		this.children = children;
	}
	
	/**
	 * Here getChildIndices returns an empty array while getChildren returns null.
	 */
	public TreeModelEvent(Object source, Object[] path) {
		this (source, new TreePath(path), new int[0], null);
	}
	
	public TreeModelEvent(Object source, TreePath path) {
		this(source, path, new int[0], null);
	}
	
	public TreePath getTreePath() {
		return treePath;
	}
	
	public Object[] getChildren() {
		Object result[] = null;
		if (children != null) {
			result = new Object[children.length];
			System.arraycopy(children, 0, result, 0, result.length);
		}
		return result;
	}
	
	/**
	 * Same copying rule as getChildren: null stays null, otherwise a new array of equal length.
	 */
	public int[] getChildIndices() {
		int result[] = null;
		if (childIndices != null) {
			result = new int[childIndices.length];
			System.arraycopy(childIndices, 0, result, 0, result.length);
		}
		return result;
	}
}
