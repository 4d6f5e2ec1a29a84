/*
 * Tree model whose nodes are ITreeNode objects. The Object-typed ITreeModel methods cast their
 * arguments, so passing other objects raises ClassCastException. The mutating helpers first change
 * the node, then notify listeners through the inherited path-based methods. Each TreePath they
 * pass is built by getPathToRoot, which follows parent links upward. The root can never become
 * null, because both the constructor and setRoot reject it.
 */
package com.solvozo.base.application.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultTreeModel extends AbstractTreeModel {
    private ITreeNode root;
    private static final String[] messages;

    static {
        String[] texts = new String[2];

        texts[0] = decode("").intern();
        texts[1] = decode("").intern();

        messages = texts;
    }

    // XOR-decodes an encoded message with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 54;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 59;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public DefaultTreeModel(ITreeNode pRoot) {
        super();
        if (pRoot == null) {
            throw new IllegalArgumentException(messages[1]);
        }

        root = pRoot;
    }

    @Override
    public Object getChild(Object pParent, int pIndex) {
        // Index range checking is left to the node's getChildAt.
        return ((ITreeNode) pParent).getChildAt(pIndex);
    }

    @Override
    public int getChildCount(Object pParent) {
        return ((ITreeNode) pParent).getChildCount();
    }

    @Override
    public int getIndexOfChild(Object pParent, Object pChild) {
        return ((ITreeNode) pParent).getIndex(((ITreeNode) pChild));
    }

    /**
     * Collects the node and then each ancestor, and reverses the list so the root comes first. For
     * example, C under B under A yields [C, B, A], which becomes [A, B, C]. The walk stops at the
     * first node with no parent, whether or not that node is this model's root. A null pNode
     * throws NullPointerException.
     */
    public static ITreeNode[] getPathToRoot(ITreeNode pNode) {
        List aNodes = new ArrayList();
        aNodes.add(pNode);
        boolean lastNode = pNode.getParent() == null;

        while (!lastNode) {
            pNode = pNode.getParent();
            aNodes.add(pNode);
            lastNode = pNode.getParent() == null;
        }
        Collections.reverse(aNodes);

        return (ITreeNode[]) aNodes.toArray(new ITreeNode[aNodes.size()]);
    }

    @Override
    public Object getRoot() {
        return root;
    }

    /**
     * The node is inserted before listeners are told, so they can already read the new child at
     * pIndex.
     */
    public void insertNodeInto(IMutableTreeNode pChild, IMutableTreeNode pParent, int pIndex) {
        pParent.insert(pChild, pIndex);
        nodesWereInserted(pParent, new int[]{pIndex});

    }

    @Override
    public boolean isLeaf(Object pNode) {
        return ((ITreeNode) pNode).isLeaf();
    }

    /**
     * This and the next four helpers turn a node into its root-first path and delegate to the
     * inherited method of the same name that takes a TreePath.
     */
    public void nodeChanged(ITreeNode pNode) {
        super.nodeChanged(new TreePath(getPathToRoot(pNode)));
    }

    public void nodesChanged(ITreeNode pNode, int[] pChildIndices) {
        super.nodesChanged(new TreePath(getPathToRoot(pNode)), pChildIndices);
    }

    public void nodeStructureChanged(ITreeNode pNode) {
        super.nodeStructureChanged(new TreePath(getPathToRoot(pNode)));
    }

    public void nodesWereInserted(ITreeNode pParent, int[] pChildIndices) {
        super.nodesWereInserted(new TreePath(getPathToRoot(pParent)), pChildIndices);
    }

    public void nodesWereRemoved(ITreeNode pParent, int[] pChildIndices, Object[] pRemovedChildren) {
        super.nodesWereRemoved(new TreePath(getPathToRoot(pParent)), pChildIndices, pRemovedChildren);
    }

    /**
     * A node with no parent, such as the root, is rejected. The index is read before removal
     * because the node can no longer be found in its parent afterwards, and listeners receive that
     * old index together with the removed node.
     */
    public void removeNodeFromParent(IMutableTreeNode pNode) {
        IMutableTreeNode parent = (IMutableTreeNode) pNode.getParent();
        if (parent == null) {
            throw new IllegalArgumentException(messages[0]);
        }

        int index = parent.getIndex(pNode);
        parent.remove(index);
        nodesWereRemoved(parent, new int[]{index}, new Object[]{pNode});
    }

    /**
     * The structure-change event uses the path built from pRoot's own parent chain, which is just
     * [pRoot] when it has no parent.
     */
    public void setRoot(ITreeNode pRoot) {
        if (pRoot == null) {
            throw new IllegalArgumentException(messages[1]);
        }

        root = pRoot;
        nodeStructureChanged(pRoot);
    }

    /**
     * The last path component must be an IMutableTreeNode. The event is fired with the given path
     * directly rather than rebuilding it from parent links.
     */
    @Override
    public void valueForPathChanged(TreePath pPath, Object pNewValue) {
        ((IMutableTreeNode) pPath.getLastPathComponent()).setUserObject(pNewValue);
        nodeChanged(pPath);
    }
}
