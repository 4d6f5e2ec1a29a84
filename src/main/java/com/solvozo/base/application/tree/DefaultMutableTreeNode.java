package com.solvozo.base.application.tree;

import com.valnevo.common.AssertUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a default implementation of {@link IMutableTreeNode}.
 * <p>
 * A {@link DefaultTreeModel} can represent a tree of DefaultMutableTreeNodes as an
 * {@link ITreeModel}. A user object may be associated with each node.
 *
 * @see ULCTree
 */
public class DefaultMutableTreeNode implements IMutableTreeNode {
    private static final long serialVersionUID = 1L;

    private final List<IMutableTreeNode> children = new ArrayList<>();

    /** This node's parent, or null if this node has no parent.  */
    private IMutableTreeNode parent = null;
    /** Optional user object.  */
    private Object userObject;
    /** True if this node is not allowed to have children.  */
    private boolean leaf;

    /**
     * Creates an empty node.
     */
    public DefaultMutableTreeNode() {
        this(null);
    }

    /**
     * Creates a tree node with no parent, no children, initialized with the
     * specified <code>userObject</code>, and that allows children.
     * 
     * @param userObject
     *            an Object provided by the user that constitutes the node's data
     */
    public DefaultMutableTreeNode(Object userObject) {
        this(userObject, false);
    }

    /**
     * Creates a tree node with no parent, no children, initialized with the
     * specified <code>userObject</code>, and that allows children only if
     * specified.
     * 
     * @param userObject
     *            an Object provided by the user that constitutes the node's data
     * @param isLeaf
     *            if <code>true</code> the node can't have any children
     */
    public DefaultMutableTreeNode(Object userObject, boolean isLeaf) {
        super();
        this.userObject = userObject;
        leaf = isLeaf;
    }

    public void add(IMutableTreeNode newChild) {
        if (!children.contains(newChild)) {
            insert(newChild, getChildCount());
        } else {
            insert(newChild, getChildCount() - 1);
        }
    }

    @Override
    public ITreeNode getChildAt(int index) {
        return children.get(index);
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public int getIndex(ITreeNode aNode) {
        AssertUtilities.assertNotNull(aNode, messages[0]);
        return children.indexOf(aNode);
    }

    @Override
    public ITreeNode getParent() {
        return parent;
    }

    /**
     * Returns the path from the root, to get to this node. The last element in the
     * path is this node.
     * 
     * @return an array with the path to this node.
     */
    public ITreeNode[] getPath() {
        return DefaultTreeModel.getPathToRoot(this);
    }

    /**
     * Returns the user object for this node.
     * 
     * @return This nodes user object
     */
    public Object getUserObject() {
        return userObject;
    }

    @Override
    public void insert(IMutableTreeNode newChild, int childIndex) {
        if (leaf) {
            throw new IllegalStateException(messages[1]);
        }
        AssertUtilities.assertNotNull(newChild, messages[0]);
        if (isNodeAncestor(newChild)) {
            // Can't make an ancestor a child
            throw new IllegalArgumentException(messages[2]);
        }
        IMutableTreeNode oldParent = (IMutableTreeNode) newChild.getParent();
        if (oldParent != null) {
            oldParent.remove(oldParent.getIndex(newChild));
        }
        newChild.setParent(this);
        children.add(childIndex, newChild);
    }

    /**
     * Returns true is this child node is not allowed to have children.
     * 
     * @return true if this child node is not allowed to have children, false otherwise
     */
    public boolean isLeaf() {
        return leaf;
    }

    public boolean isNodeAncestor(ITreeNode anotherNode) {
        if (anotherNode == null) {
            return false;
        }

        ITreeNode ancestor = this;

        do {
            if (ancestor == anotherNode) {
                return true;
            }
        } while ((ancestor = ancestor.getParent()) != null);

        return false;
    }

    @Override
    public void remove(int childIndex) {
        IMutableTreeNode node = children.remove(childIndex);
        node.setParent(null);
    }

    public void removeAllChildren() {
        // children are always removed from the front
        while (getChildCount() > 0) {
            remove(0);
        }
    }

    /**
     * Sets whether or not this node is allowed to have children. If <code>isLeaf</code>
     * is true and this node has children, the children are removed.
     * 
     * @param isLeaf
     *            if is true then the node is not allowed to have children
     */
    public void setLeaf(boolean isLeaf) {
        leaf = isLeaf;
        if (leaf) {
            removeAllChildren();
        }
    }

    @Override
    public void setParent(IMutableTreeNode newParent) {
        parent = newParent;
    }

    public void setUserObject(Object newValue) {
        userObject = newValue;
    }

    /**
     * Returns the result of sending toString() to this nodes user object.
     * 
     * @return the result of sending toString() to the user object
     */
    @Override
    public String toString() {
        return userObject == null ? null : userObject.toString();
    }

	// Restores an obfuscated literal with a rolling XOR key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 118;
					break;
				case 1:
					key = 34;
					break;
				case 2:
					key = 114;
					break;
				case 3:
					key = 119;
					break;
				default:
					key = 22;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static final String[] messages;

	static {
		messages = new String[] {
				decode(""),
				decode(""),
				decode("") };
	}
}
