package com.solvozo.base.application.tree;

import com.valnevo.common.AssertUtilities;

import java.io.Serializable;
import java.util.Arrays;

/**
 * <code>TreePath</code> represents a path to a node. <code>TreePath</code>
 * represents an array of <code>Object</code> nodes; although, typically the array
 * of <code>Object</code> is not expected to be the entire path to a node, but
 * rather the path from the root node to a particular node.
 *
 */
public class TreePath implements Serializable {

    private static final long serialVersionUID = 1l;
    private Object[] pathComponents;

    /**
     * Constructs a <code>TreePath</code> from an array of <code>Object</code> nodes.
     *
     * @param pathComponents
     *            an array of <code>Object</code> representing the path to a node
     * @throws IllegalArgumentException
     *             if <code>pathComponents</code> is <code>empty</code>
     */
    public TreePath(Object[] pathComponents) {
        AssertUtilities.assertNotNull(pathComponents, messages[0]);
        if (pathComponents.length == 0) {
            throw new IllegalArgumentException(messages[1]);
        }
        this.pathComponents = pathComponents;
    }

    /**
     * Constructs a <code>TreePath</code> containing a single element.
     *
     * @param component
     *            the first <code>Object</code> representing the path to a node
     */
    public TreePath(Object component) {
        this(new Object[]{component});
    }

    /**
     * Returns the array of nodes that identifies this path.
     *
     * @return the nodes of this path
     */
    public Object[] getPath() {
        Object[] path = new Object[pathComponents.length];
        System.arraycopy(pathComponents, 0, path, 0, path.length);
        return path;
    }

    /**
     * Returns the last component of this <code>TreePath</code>. Since a
     * <code>TreePath</code> must have at least one component, <code>null</code> is
     * never returned.
     *
     * @return the last component
     * @see #getPathComponent
     */
    public Object getLastPathComponent() {
        return pathComponents[pathComponents.length - 1];
    }

    /**
     * Returns the number of elements in the path.
     *
     * @return an int giving a count of items the path
     */
    public int getPathCount() {
        return pathComponents.length;
    }

    /**
     * Returns the path component at the specified index.
     *
     * @param index
     *            an integer specifying a component in this path, where 0 is the
     *            first component
     * @return <code>Object</code> at <code>index</code>
     * @exception IllegalArgumentException
     *                if <code>index</code> is negative or greater than or equal to
     *                the number of elements in this path
     */
    public Object getPathComponent(int index) {
        if (index < 0 || index >= pathComponents.length) {
            throw new IllegalArgumentException(messages[2] + index + messages[3]);
        }

        return pathComponents[index];
    }

    /**
     * Returns true if <code>o</code> is a <code>TreePath</code> and has
     * <code>pathComponents</code> that are equal and in the same order.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TreePath) {
            TreePath oPath = (TreePath) o;

            return Arrays.equals(pathComponents, oPath.pathComponents);
        }
        return false;
    }

    /**
     * Returns the <code>hashCode</code> for the last component in the path.
     */
    @Override
    public int hashCode() {
        return pathComponents[pathComponents.length - 1].hashCode();
    }

    /**
     * Returns true if <code>aTreePath</code> is a descendant of this node. Where
     * <code>aTreePath</code> is a descendant of <code>p</code> if
     * <code>p</code> is equal to the first <code>p.getPathCount()</code> elements
     * of <code>aTreePath</code> (p.length &lt;= aTreePath.length).
     *
     * <p>
     * <strong>Warning</strong>: This method considers identical paths to be
     * descendants.
     */
    public boolean isDescendant(TreePath aTreePath) {
        if (aTreePath == null) {
            return false;
        }

        if (aTreePath == this) {
            return true;
        }

        int oPathLength = aTreePath.pathComponents.length;
        if (oPathLength < pathComponents.length) {
            return false;
        }

        Object[] truncatedPath = new Object[pathComponents.length];
        System.arraycopy(aTreePath.pathComponents, 0, truncatedPath, 0, truncatedPath.length);
        return Arrays.equals(pathComponents, truncatedPath);
    }

    /**
     * Returns a new path containing all the elements of this object plus
     * <code>newChild</code>. <code>newChild</code> is appended to the end of the
     * current path.
     *
     * @param newChild
     *            the <code>Object</code> used to construct the new path
     * @return the new path
     * @exception NullPointerException
     *                if <code>newChild</code> is <code>null</code>
     */
    public TreePath pathByAddingChild(Object newChild) {
        if (newChild == null) {
            throw new NullPointerException(messages[4]);
        }

        Object[] cPath = new Object[pathComponents.length + 1];

        System.arraycopy(pathComponents, 0, cPath, 0, pathComponents.length);
        cPath[cPath.length - 1] = newChild;
        return new TreePath(cPath);
    }

    /**
     * Returns a path containing all but the last element of this
     * <code>TreePath</code>. If this <code>TreePath</code> contains only a single
     * element, <code>null</code> is returned.
     *
     * @return a path consisting of the elements remaining after removing the
     *         last element
     */
    public TreePath getParentPath() {
        TreePath result = null;
        if (pathComponents.length > 1) {
            Object[] aPath = new Object[pathComponents.length - 1];
            System.arraycopy(pathComponents, 0, aPath, 0, aPath.length);
            result = new TreePath(aPath);
        }
        return result;
    }

    /**
     * Returns a string representation of this path.
     *
     * @return a string representation of this path
     */
    @Override
    public String toString() {
        return Arrays.asList(pathComponents).toString();
    }

    public static boolean checkFlag;
    private static final String[] messages;

    static {
        String[] texts = new String[5];

        texts[0] = decode("").intern();
        texts[1] = decode("").intern();
        texts[2] = decode("").intern();
        texts[3] = decode("").intern();
        texts[4] = decode("").intern();

        messages = texts;
    }

    // XOR-decodes an encoded message with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 41;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
