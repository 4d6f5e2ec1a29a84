/*
 * Holds a set of tree paths backed by a HashSet and adds two operations that prune whole subtrees.
 * Every Set method forwards straight to the inner set, so iteration, equality and hashing behave
 * as they do for HashSet. removeDescendantsFrom and removeDescendants both go through
 * removeSubtree, which walks the set's own iterator and deletes matching entries in place. They
 * differ only in whether the root path of each subtree is kept.
 */
package com.solvozo.base.server;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.application.tree.TreePath;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TreePathSet implements Set<TreePath>, Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * The only storage; every Set call below delegates to it. Both constructors create a fresh
	 * HashSet, so the copying constructor does not share the caller's collection.
	 */
	private Set<TreePath> pathSet;
	
	public TreePathSet() {
		pathSet = new HashSet<TreePath>();
	}

	public TreePathSet(Collection<TreePath> c) {
		pathSet = new HashSet<TreePath>(c);
	}
	        
	/**
	 * Removes every entry for which path.isDescendant(curr) holds. When excludePath is false an
	 * entry equal to path stays; when true it is removed as well. Removal goes through the
	 * iterator because deleting from the backing set during the loop would break the iteration.
	 */
	private void removeSubtree(TreePath path, boolean excludePath) {
		for (Iterator<TreePath> iter = iterator(); iter.hasNext();) {
			TreePath curr = iter.next();
			if (path.isDescendant(curr)) {
				if ((excludePath || !path.equals(curr))) {
					iter.remove();
				}
			}
		}
	}

	/**
	 * Passes excludePath as false, so an entry equal to path itself survives and only the paths
	 * below it go.
	 */
	public void removeDescendantsFrom(TreePath path) {
		removeSubtree(path, false);
	}
	        
	/**
	 * Removes the subtrees of the given children of the parent path, including the children themselves.
	 * @param parent Expanded tree path of the expandable node.
	 * @param indices Children whose subtrees should be removed.
	 */
	public void removeDescendants(TreePath parent, Object[] indices) {
		AssertUtilities.assertNotNull(parent, strings[1]);
		AssertUtilities.assertNotNull(indices, strings[0]);
		// Each element of indices is appended to parent as a child object, and that child's
		// subtree is removed together with the child's own path.
		for (int i = 0; i < indices.length; i++) {
			removeSubtree(parent.pathByAddingChild(indices[i]), true);
		}
	}

	public boolean add(TreePath path) {
		return pathSet.add(path);
	}

	public boolean addAll(Collection<? extends TreePath> p) {
		return pathSet.addAll(p);
	}

	public void clear() {
		pathSet.clear();
	}

	public boolean contains(Object p) {
		return pathSet.contains(p);
	}

	public boolean containsAll(Collection<?> c) {
		return pathSet.containsAll(c);
	}

	/**
	 * Equality and hash come from the HashSet, so this set equals any Set holding the same paths,
	 * not only another TreePathSet.
	 */
	public boolean equals(Object p) {
		return pathSet.equals(p);
	}

	public int hashCode() {
		return pathSet.hashCode();
	}

	public boolean isEmpty() {
		return pathSet.isEmpty();
	}

	public Iterator<TreePath> iterator() {
		return pathSet.iterator();
	}

	public boolean remove(Object p) {
		return pathSet.remove(p);
	}

	public boolean removeAll(Collection<?> c) {
		return pathSet.removeAll(c);
	}

	public boolean retainAll(Collection<?> c) {
		return pathSet.retainAll(c);
	}

	public int size() {
		return pathSet.size();
	}

	public Object[] toArray() {
		return pathSet.toArray();
	}

	public <T> T[] toArray(T[] a) {
		return pathSet.toArray(a);
	}
	
    public String toString() {
    	return pathSet.toString();
    }

	/**
	 * Messages passed to the null assertions in removeDescendants, built once by the static
	 * initializer below.
	 */
	private static final String[] strings;
	static {
		String[] result = new String[2];
		char[] decoded;
		decoded = "".toCharArray();
		for (int i = 0, mask = 105; i < decoded.length; i++) {
			decoded[i] = (char) (decoded[i] ^ mask);
			switch (i % 5) {
			case 0:
				mask = 24;
				break;
			case 1:
				mask = 122;
				break;
			case 2:
				mask = 93;
				break;
			case 3:
				mask = 32;
				break;
			default:
				mask = 105;
				break;
			}
		}
		result[0] = new String(decoded).intern();

		decoded = "".toCharArray();
		for (int i = 0, mask = 105; i < decoded.length; i++) {
			decoded[i] = (char) (decoded[i] ^ mask);
			switch (i % 5) {
			case 0:
				mask = 24;
				break;
			case 1:
				mask = 122;
				break;
			case 2:
				mask = 93;
				break;
			case 3:
				mask = 32;
				break;
			default:
				mask = 105;
				break;
			}
		}
		result[1] = new String(decoded).intern();

		strings = result;
	}
}
