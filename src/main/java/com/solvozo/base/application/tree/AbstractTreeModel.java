package com.solvozo.base.application.tree;

import com.solvozo.base.application.event.ITreeModelListener;
import com.solvozo.base.application.event.TreeModelEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Provided to allow default implementations of methods whose default behavior is
 * not trivial in the case of a {@link com.solvozo.base.application.tree.ITreeModel ITreeModel}, which is expected to provide a minimum of implementation code.
 * 
 * In Particular it holds a {@link com.solvozo.base.application.event.ITreeModelListener ITreeModelListener} list and fires corresponding {@link com.solvozo.base.application.event.TreeModelEvent TreeModelEvents} for the methods
 * {@link #nodeChanged(TreePath)}, {@link #nodeStructureChanged(TreePath)}, {@link #nodesChanged(TreePath, int[])}, {@link #nodesWereInserted(TreePath, int[])}
 * and {@link #nodesWereRemoved(TreePath, int[], Object[])}.
 * 
 *
 * @see ITreeModel
 */
public abstract class AbstractTreeModel implements ITreeModel {
    private static final long serialVersionUID = 1L;

    private final List<ITreeModelListener> listeners = new ArrayList<>(1);

    static {
        messages = new String[] { decode(""), decode(""), decode(""), decode(""), decode("") };
    }

    protected AbstractTreeModel() {
        super();
    }

    public void addTreeModelListener(ITreeModelListener listener) {
        listeners.add(listener);
    }

    /**
     * Define a convenience method to help tracking changes to the structure of a
     * tree.
     * <p>
     * Listeners will be notified of the change via
     * {@link com.solvozo.base.application.event.ITreeModelListener#treeStructureChanged(com.solvozo.base.application.event.TreeModelEvent)}.
     * 
     * @param changedPath
     *            specifies the path to the root of the modified subtree
     * @throws NullPointerException
     *             if changedPath is null.
     */
    public void nodeStructureChanged(TreePath changedPath) {
        if (changedPath == null) {
            throw new NullPointerException(messages[2]);
        }

        TreeModelEvent event = new TreeModelEvent(this, changedPath);

        for (ITreeModelListener listener : listeners.toArray(new ITreeModelListener[listeners.size()])) {
            listener.treeStructureChanged(event);
        }
    }

    /**
     * Define a convenience method to help tracking changes to a single node which is
     * part of a tree.
     * <p>
     * Listeners will be notified of the change via
     * {@link com.solvozo.base.application.event.ITreeModelListener#treeNodesChanged(com.solvozo.base.application.event.TreeModelEvent)}.
     * 
     * @param path
     *            the path to the TreeNode the user has changed. The very node would be
     *            it instead of one of its parents
     * @throws NullPointerException
     *             if path is null.
     */
    public void nodeChanged(TreePath path) {
        if (path == null) {
            throw new NullPointerException(messages[2]);
        }
        // a non-root node is reported as a changed child of its parent
        if (path.getLastPathComponent() != getRoot()) {
            TreePath parentPath = path.getParentPath();
            Object parent = parentPath.getLastPathComponent();
            Object changedComponent = path.getLastPathComponent();
            int childIndex = getIndexOfChild(parent, changedComponent);
            nodesChanged(parentPath, new int[] { childIndex });
        } else {
            // we have to notify listeners about a change of the root element
            fireTreeNodesChanged(new TreeModelEvent(this, path));
        }
    }

    /**
     * Define a convenience method to help tracking changes to one or more nodes which
     * are part of a tree, given the common parent node.
     * <p>
     * Listeners will be notified of the change via
     * {@link com.solvozo.base.application.event.ITreeModelListener#treeNodesChanged(com.solvozo.base.application.event.TreeModelEvent)}.
     * 
     * @param parentPath
     *            the path to the common parent node whose children were changed
     * @param childIndices
     *            an array of indices describing the subordinate TreeNodes the user has
     *            changed. For all entries the immediate parent node must be parent
     *            argument. The list needs not be sorted.
     * @throws NullPointerException
     *             if parentPath or childIndices is null.
     */
    public void nodesChanged(TreePath parentPath, int[] childIndices) {
        if (parentPath == null || childIndices == null) {
            throw new NullPointerException(messages[3]);
        }

        if (childIndices.length > 0) {
            fireTreeNodesChanged(new TreeModelEvent(this, parentPath, childIndices, getChildren(parentPath, childIndices)));
        }
        return;
    }

    /**
     * Returns all children of the given path which are at the indices described by
     * the given array.
     * 
     * @param parent
     *            denotes the node which children are to be returned
     * @param childIndices
     *            an array holding all the child indices
     * @return an array containing all the children at the specified indices
     */
    private Object[] getChildren(TreePath parent, int[] childIndices) {
        Object[] result = new Object[childIndices.length];
        Object treeNode = parent.getLastPathComponent();

        for (int i = 0; i < childIndices.length; i++) {
            result[i] = getChild(treeNode, childIndices[i]);
        }

        return result;
    }

    /**
     * Define a convenience method to help tracking new inserts of nodes to a tree.
     * Note, that the size of the childIndices array and the array returned by
     * {@link #getChildren(TreePath, int[])} is identical.
     * <p>
     * Listeners will be notified of the change via
     * {@link com.solvozo.base.application.event.ITreeModelListener#treeNodesInserted(com.solvozo.base.application.event.TreeModelEvent)}.
     * 
     * @param parentPath
     *            the path to the common parent node whose children were inserted
     * @param childIndices
     *            array of indices describing the inserted TreeNodes the user has added
     *            to this tree. For all entries the immediate parent node must be parent
     *            argument.
     * @throws NullPointerException
     *             if parentPath or childIndices is null.
     */
    public void nodesWereInserted(TreePath parentPath, int[] childIndices) {
        if (parentPath == null || childIndices == null) {
            throw new NullPointerException(messages[3]);
        }
        if (childIndices.length > 0) {
            Object[] children = getChildren(parentPath, childIndices);
            TreeModelEvent event = new TreeModelEvent(this, parentPath, childIndices, children);

            for (ITreeModelListener listener : listeners.toArray(new ITreeModelListener[listeners.size()])) {
                listener.treeNodesInserted(event);
            }
        }
    }

    /**
     * Define a convenience method to help tracking removal of nodes from a tree.
     * <p>
     * Listeners will be notified of the change via
     * {@link com.solvozo.base.application.event.ITreeModelListener#treeNodesRemoved(com.solvozo.base.application.event.TreeModelEvent)}.
     * 
     * @param parentPath
     *            the path to the common parent node whose children were removed
     * @param childIndices
     *            array of indices describing the deleted <code>TreeNodes</code> the
     *            user has removed from this tree. For all entries the immediate parent
     *            node must be parent argument.
     * @param removedNodes
     *            the instances describing the removed nodes in the order of the
     *            corresponding indices denoted by <code>childIndices</code>.
     * @throws NullPointerException
     *             if any of the given parameters is <code>null</code>.
     * @throws IllegalArgumentException
     *             if childIndices has a different number of elements as
     *             removedNodes.
     */
    public void nodesWereRemoved(TreePath parentPath, int[] childIndices, Object[] removedNodes) {
        if (parentPath == null || childIndices == null || removedNodes == null) {
            throw new NullPointerException(messages[0]);
        }
        if (childIndices.length != removedNodes.length) {
            throw new IllegalArgumentException(messages[1]);
        }
        if (childIndices.length > 0) {
            TreeModelEvent event = new TreeModelEvent(this, parentPath, childIndices, removedNodes);

            for (ITreeModelListener listener : listeners.toArray(new ITreeModelListener[listeners.size()])) {
                listener.treeNodesRemoved(event);
            }
        }
    }

    private void fireTreeNodesChanged(TreeModelEvent event) 
	{    
		ITreeModelListener[] modelListeners = listeners.toArray(new ITreeModelListener[listeners.size()]);
		for (final ITreeModelListener element : modelListeners) {
			element.treeNodesChanged(event);
		}
    }

    @Override
    public void removeTreeModelListener(ITreeModelListener listener) {
        listeners.remove(listener);
    }

    public ITreeModelListener[] getTreeModelListeners() {
        return listeners.toArray(new ITreeModelListener[listeners.size()]);
    }

    /**
     * Unsupported operation
     * @throws UnsupportedOperationException always
     */
    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
        throw new UnsupportedOperationException(messages[4]);
    }

	// Restores an obfuscated literal with a rolling XOR key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 84;
					break;
				case 1:
					key = 95;
					break;
				case 2:
					key = 2;
					break;
				case 3:
					key = 120;
					break;
				default:
					key = 9;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static final String[] messages;
}
