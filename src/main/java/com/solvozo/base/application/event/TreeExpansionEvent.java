/*
 * Event carrying its source and one fixed TreePath, set at construction and read back through
 * getPath.
 */
package com.solvozo.base.application.event;

import com.solvozo.base.application.tree.TreePath;

import java.util.EventObject;

public class TreeExpansionEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	final private TreePath path;
	
	public TreeExpansionEvent(Object source, TreePath path) {
		super(source);
		this.path = path;
	}
	
	public TreePath getPath() {
		return path;
	}
}
