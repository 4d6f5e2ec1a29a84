package com.solvozo.base.server;

/**
 * A structure model provides the hierarchy of the nodes shown in a tree.
 */
public interface ITreeStructureModel
{

	boolean isNull();

	/**
	 * Returns true, if the node has no childs.
	 * 
	 * @param node
	 *            the node.
	 * @return true, if the node has no childs.
	 */
	boolean isLeaf(Object node);

	/**
	 * Returns the number of child nodes for the node.
	 * 
	 * @param node
	 *            the node.
	 * @return the number of child nodes for the node.
	 */
	int getChildCount(Object node);

	/**
	 * Returns the child node that is contained in parent at the
	 * specified position.
	 * 
	 * @param parent
	 *            the parent node.
	 * @param position
	 *            the position in the child list to return.
	 * @return The child node that is contained in parent at the
	 *         specified position.
	 */
	Object getChild(Object parent, int position);

	/**
	 * Returns the position of childNode in parentNode.
	 * 
	 * @param parentNode
	 *            the parent node.
	 * @param childNode
	 *            the child node.
	 * @return The position of childNode in parentNode.
	 */
	int getIndexOfChild(Object parentNode, Object childNode);

	/**
	 * Returns the root of the tree.
	 * 
	 * @return The root of the tree.
	 */
	Object getRoot();

}
