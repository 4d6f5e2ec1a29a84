/*
 * Pairs an array of tree paths with a parallel array of flags, one flag per path at the same
 * index. The single-path constructor wraps both arguments in one-element arrays.
 * isAddedPath(TreePath) searches the paths and returns the matching flag, throwing
 * IllegalArgumentException with a decoded message when none match.
 */
package com.solvozo.base.application.event;

import com.solvozo.base.application.tree.TreePath;

import java.util.EventObject;

public class TreeSelectionEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	final private TreePath[] paths;
	final private boolean[] addedFlags;
	/**
	 * Decoded once, when the class initialises.
	 */
	private static final String pathNotFoundMessage = decode("");

	// Reverses the character-wise XOR encoding of the message text
	private static String decode(String encoded) {
		// Same position-keyed XOR scheme as in TableModelEvent, with its own five keys.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 95;
					break;
				case 1:
					key = 121;
					break;
				case 2:
					key = 58;
					break;
				case 3:
					key = 60;
					break;
				default:
					key = 33;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public TreeSelectionEvent(Object source, TreePath path, boolean addedFlag) {
		this(source, new TreePath[] { path }, new boolean[] { addedFlag });
	}
	
	public TreeSelectionEvent(Object source, TreePath[] paths, boolean[] addedFlags) {
		super(source);
		this.paths = paths;
		this.addedFlags = addedFlags;
	}
		public TreePath[] getPaths() {
			return paths;
		}
		
		/**
		 * Reads element 0; an empty paths array raises ArrayIndexOutOfBoundsException.
		 */
		public TreePath getPath() {
			return paths[0];
		}
		
		public boolean isAddedPath() {
			return addedFlags[0];
		}
			/**
			 * Linear search with equals; for duplicate paths the first match decides.
			 */
			public boolean isAddedPath(TreePath path) {
				for (int i = 0; i < paths.length; i++) {
					if (paths[i].equals(path)) {
						return addedFlags[i];
					}
				}
				throw new IllegalArgumentException(pathNotFoundMessage);
			}
}
