package com.solvozo.base.server;

import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.event.ITreeExpansionListener;
import com.solvozo.base.application.event.TreeExpansionEvent;
import com.solvozo.base.application.tree.TreePath;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A model that models the tree expansion state.
 * 
 */
public class ULCTreeExpansionModel extends ULCProxy {

	private IPathConverter pathConverter;
	private ITreeStructureModel structureModel;

	/**
	 * Set of TreePaths to keep track of the expanded paths.
	 */
	private TreePathSet expandedPaths;
	/**
	 * boolean for holding the visibility state of the root node.
	 */
	private boolean rootVisible;

	/**
	 * Constructor.
	 * 
	 * @param aPathConverter
	 *            IPathConvertor to be used for converting this proxy model to a tree model
	 * @param aStructureModel
	 *            ITreeStructureModel to be used for traversing a tree
	 */
	public ULCTreeExpansionModel(IPathConverter aPathConverter, ITreeStructureModel aStructureModel) {
		this.pathConverter = aPathConverter;
		this.structureModel = aStructureModel;
		this.expandedPaths = new TreePathSet();
	}

	@Override
	protected String typeString() {
		return lookupStrings[0];
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		setStateUI(lookupStrings[3], getStateList());
	}

	private List getStateList() {
		TreePath[] paths = expandedPaths.toArray(new TreePath[expandedPaths.size()]);
		List stateList = new ArrayList(paths.length * 2);
		for (int i = 0; i < paths.length; i++) {
			stateList.add(pathConverter.getDescriptionForPath(paths[i]));
			stateList.add(new Integer(structureModel.getChildCount(paths[i].getLastPathComponent())));
		}
		return stateList;
	}

	/**
	 * Sets the visibility of the root node is expected to be set before any of
	 * the expansion methods are used.
	 * 
	 * @param aVisibleFlag
	 *            boolean flag for the visibility of the root
	 */
	public void setRootVisible(boolean aVisibleFlag) {
		rootVisible = aVisibleFlag;
	}

	/**
	 * Dispatches an event when the tree is collapsed.
	 * 
	 * @param anEvent
	 *            TreeExpansionEvent as the event that triggered the collapse
	 * @see com.solvozo.base.application.event.TreeExpansionEvent
	 */
	protected void fireTreeCollapsed(TreeExpansionEvent anEvent) {
		dispatchEvent(lookupStrings[1], lookupStrings[4], anEvent);
	}

	/**
	 * Dispatches an event when the tree is expanded.
	 * 
	 * @param anEvent
	 *            TreeExpansionEvent as the event that triggered the expansion
	 * @see com.solvozo.base.application.event.TreeExpansionEvent
	 */
	protected void fireTreeExpanded(TreeExpansionEvent anEvent) {
		dispatchEvent(lookupStrings[1], lookupStrings[2], anEvent);
	}

	/**
	 * Creates an event for the tree expansion using the description of the
	 * affected path in the tree that triggered the same.
	 * 
	 * @param aDescription
	 *            tree path description to convert to a path
	 * @return tree expansion event for the desired description
	 * @see com.solvozo.base.application.event.TreeExpansionEvent
	 */
	protected TreeExpansionEvent createTreeExpansionEvent(int[] aDescription) {
		return new TreeExpansionEvent(this, pathConverter.getPathForDescription(aDescription));
	}

	/**
	 * Dispatches a tree expansion event to the listeners.
	 * 
	 * @param aListenerName
	 *            String as the name of the listener triggering the event
	 * @param anEventName
	 *            String as the event name describing the type of event
	 * @param anEvent
	 *            TreeExpansionEvent as the event that triggered the change
	 * @see com.solvozo.base.application.event.TreeExpansionEvent
	 */
	protected void processTreeExpansionEvent(String aListenerName, String anEventName, TreeExpansionEvent anEvent) {
		dispatchEvent(aListenerName, anEventName, anEvent);
	}

	/**
	 * Update the tree expansion state (set of paths) from the paths/descriptions provided array.
	 * 
	 * @param aExpansionState
	 *            array of paths (descriptions.) as int
	 */
	protected void updateExpansion(int[][] aExpansionState) {
		expandedPaths.clear();
		for (int i = 0; i < aExpansionState.length; i++) {
			final TreePath path = pathConverter.getPathForDescription(aExpansionState[i]);
			expandedPaths.add(path);
		}
	}

	/**
	 * Updates the expansion state.
	 */
	private void updateStateUI() {
		if (structureModel.isNull()) {
			return;
		}
		setStateUI(lookupStrings[3], getStateList());
	}

	/**
	 * Gets the row index for a specific path.
	 * 
	 * @param aPath
	 *            TreePath for which the method should return an index
	 * @return index for the path specified, or -1 if the path is not visible
	 * @see com.solvozo.base.application.tree.TreePath
	 */
	public int getRowForPath(final TreePath aPath) {
		if (!isVisible(aPath)) {
			return -1;
		}
		int row = this.rootVisible ? 0 : -1;
		TreePath path = new TreePath(aPath.getPathComponent(0));
		// Walk down from the root until the path is reached.
		while (!path.equals(aPath)) {
			final Object parent = path.getLastPathComponent();
			final Object child = aPath.getPathComponent(path.getPathCount());
			final int childIndex = structureModel.getIndexOfChild(parent, child);
			// Count the rows of all siblings before the child.
			for (int i = 0; i < childIndex; i++) {
				final TreePath pathForChild = path.pathByAddingChild(structureModel.getChild(parent, i));
				row += countRows(pathForChild);
			}
			path = path.pathByAddingChild(child);
			row++;
		}
		return row;
	}

	/**
	 * Counts the number of rows for a specific path.
	 * 
	 * @param aPath
	 *            TreePath for which the row count is requested
	 * @return total number of rows for the path specified
	 * @see com.solvozo.base.application.tree.TreePath
	 */
	private int countRows(TreePath aPath) {
		// aPath must be visible!
		boolean rowShown = aPath.getPathCount() > 1 || this.rootVisible;
		int rows = rowShown ? 1 : 0;
		if (isExpanded(aPath)) {
			Object parent = aPath.getLastPathComponent();
			for (int i = 0, size = structureModel.getChildCount(parent); i < size; i++) {
				rows += countRows(aPath.pathByAddingChild(structureModel.getChild(parent, i)));
			}
		}
		return rows;
	}

	/**
	 * Get the total row count of the (visible) tree.
	 * 
	 * @return row count as int
	 */
	public int getRowCount() {
		TreePath rootPath = new TreePath(structureModel.getRoot());
		return countRows(rootPath);
	}

	/**
	 * Gets the path for a specific row index in the tree.
	 * 
	 * @param aRowIndex
	 *            int as the row index for which the path is requested
	 * @return TreePath for the row specified
	 * @see com.solvozo.base.application.tree.TreePath
	 */
	public TreePath getPathForRow(int aRowIndex) {
		return new RowPathFinder(aRowIndex).getPath();
	}

	/**
	 * Adds a ITreeExpansionListener the ULCExpansionModel.
	 * 
	 * @param aListener
	 *            ITreeExpansionListener to be added
	 * @see com.solvozo.base.application.event.ITreeExpansionListener
	 */
	public void addTreeExpansionListener(ITreeExpansionListener aListener) {
		addListener(lookupStrings[1], aListener);
	}

	/**
	 * Collapses the given paths, deepest paths first.
	 * 
	 * @param aPathArray
	 *            TreePaths to be collapsed
	 * @param aDescendantsFlag
	 *            whether the expanded descendants of the paths are collapsed too
	 */
	public void collapsePaths(TreePath[] aPathArray, boolean aDescendantsFlag) {
		if (aPathArray == null || structureModel.isNull()) {
			return;
		}
		List paths = new LinkedList();
		if (!aDescendantsFlag) {
			paths.addAll(Arrays.asList(aPathArray));
		} else {
			paths.addAll(expandedPaths);
			for (Iterator iter = paths.iterator(); iter.hasNext();) {
				TreePath element = (TreePath) iter.next();
				if (!isUnderAny(aPathArray, element)) {
					iter.remove();
				}
			}
		}
		Collections.sort(paths, new PathDepthComparator());

		boolean modified = false;
		for (Iterator iter = paths.iterator(); iter.hasNext();) {
			TreePath path = (TreePath) iter.next();
			if (path == null)
				continue;
			if (structureModel.isLeaf(path.getLastPathComponent())) {
				continue;
			}
			modified |= expandPath(path.getParentPath());
			modified |= collapsePath(path);
		}
		if (modified) {
			updateStateUI();
		}
	}

	/**
	 * Checks if a tree path is under any of the paths passed.
	 * 
	 * @param paths
	 *            tree paths for which the overlapping need to be checked.
	 * @param aPath
	 *            tree path to check for the overlapping.
	 * @return boolean true if the path if overlapping.
	 */
	private boolean isUnderAny(TreePath[] paths, TreePath aPath) {
		for (int i = 0; i < paths.length; i++) {
			if (paths[i].isDescendant(aPath)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Collapse a tree path.
	 * 
	 * @param path
	 *            tree path to be collapsed.
	 * @return boolean true if the tree path was collapsed.
	 */
	private boolean collapsePath(TreePath path) {
		boolean modified = expandedPaths.remove(path);
		if (modified) {
			fireTreeCollapsed(new TreeExpansionEvent(this, path));
		}
		return modified;
	}

	/**
	 * Expand the tree path specified.
	 * 
	 * @param aPathArray
	 *            TreePath for the paths to be expanded
	 * @param aDescendantsFlag
	 *            whether all non-leaf descendants of the paths are expanded too
	 * @see com.solvozo.base.application.tree.TreePath
	 */
	public void expandPaths(TreePath[] aPathArray, boolean aDescendantsFlag) {
		if (aPathArray == null || structureModel.isNull()) {
			return;
		}
		List paths = new LinkedList();
		if (aDescendantsFlag) {
			for (int i = 0; i < aPathArray.length; i++) {
				collectPaths(paths, aPathArray[i]);
			}
		} else {
			paths.addAll(Arrays.asList(aPathArray));
		}

		boolean modified = false;
		for (Iterator iter = paths.iterator(); iter.hasNext();) {
			TreePath path = (TreePath) iter.next();
			if (path == null)
				continue;
			if (structureModel.isLeaf(path.getLastPathComponent())) {
				continue;
			}
			modified |= expandPath(path);
		}
		if (modified) {
			updateStateUI();
		}
	}

	/**
	 * Collects the given path and all its descendants that are not leaves.
	 * 
	 * @param aCollection
	 *            list the paths are added to
	 * @param aPath
	 *            tree path to start collecting from
	 */
	private void collectPaths(List aCollection, TreePath aPath) {
		Object lastPathComponent = aPath.getLastPathComponent();
		if (!structureModel.isLeaf(lastPathComponent)) {
			aCollection.add(aPath);
		}
		if (structureModel.isLeaf(lastPathComponent))
			return;

		for (int i = 0, n = structureModel.getChildCount(lastPathComponent); i < n; i++) {
			collectPaths(aCollection, aPath.pathByAddingChild(structureModel.getChild(lastPathComponent, i)));
		}
	}

	/**
	 * Expands the given path and all its ancestors.
	 * 
	 * @param path
	 *            tree path to be expanded
	 * @return boolean true if any path was expanded
	 */
	private boolean expandPath(TreePath path) {
		boolean modified = false;
		if (path == null)
			return modified;

		modified |= expandPath(path.getParentPath());
		if (!expandedPaths.contains(path)) {
			expandedPaths.add(path);
			fireTreeExpanded(new TreeExpansionEvent(this, path));
			modified = true;
		}
		return modified;
	}

	/**
	 * Gets the expanded tree paths found below the given tree path specified.
	 * 
	 * @param aPath
	 *            TreePath to start searching from
	 * @return enumeration of the expanded tree paths, or null if there are none
	 * @see com.solvozo.base.application.tree.TreePath
	 */
	public Enumeration<TreePath> getExpandedDescendants(TreePath aPath) {
		List<TreePath> descendants = new ArrayList<TreePath>();
		for (Iterator iter = expandedPaths.iterator(); iter.hasNext();) {
			TreePath path = (TreePath) iter.next();
			if (!aPath.equals(path) && aPath.isDescendant(path) && isExpanded(path)) {
				descendants.add(path);
			}
		}
		return descendants.size() > 0 ? Collections.enumeration(descendants) : null;
	}

	/**
	 * Gets the list of the tree expansion listeners
	 * 
	 * @return TreeExpansionListeners added to the ULCTreeExpansionModel
	 * @see com.solvozo.base.application.event.ITreeExpansionListener
	 */
	public ITreeExpansionListener[] getTreeExpansionListeners() {
		return (ITreeExpansionListener[]) getListeners(lookupStrings[1], ITreeExpansionListener.class);
	}

	/**
	 * Returns true if the path specified is expanded.
	 * 
	 * @param aPath
	 *            aPath whose expansion state determine if it is expanded
	 * @return boolean that describes if the node is expanded
	 * @see com.solvozo.base.application.tree.TreePath
	 */
	public boolean isExpanded(final TreePath aPath) {
		if (aPath == null) {
			return true;
		}
		boolean isExpanded = expandedPaths.contains(aPath);
		if (!isExpanded) {
			return false;
		}
		return isExpanded(aPath.getParentPath());
	}

	/**
	 * Returns true if the specified paths should be visible to the user.
	 * 
	 * @param aPath
	 *            aPath for which visibility is needed
	 * @return boolean that describes if the node is visible.
	 * @see com.solvozo.base.application.tree.TreePath
	 */
	public boolean isVisible(final TreePath aPath) {
		TreePath parent = aPath.getParentPath();
		while (parent != null && isExpanded(parent)) {
			parent = parent.getParentPath();
		}
		return parent == null;
	}

	/**
	 * Makes sure the parents of the given TreePaths are expanded.
	 * 
	 * @param aPathArray
	 *            TreePath array for ensuring visibility
	 * @see com.solvozo.base.application.tree.TreePath
	 */
	public void makeVisible(final TreePath[] aPathArray) {
		if (aPathArray == null || structureModel.isNull()) {
			return;
		}
		boolean modified = false;
		for (int i = 0; i < aPathArray.length; i++) {
			final TreePath path = aPathArray[i];
			if (path != null) {
				modified |= expandPath(path.getParentPath());
			}
		}
		if (modified) {
			updateStateUI();
		}
	}

	/**
	 * Removes an ITreeExpansionListener from the ULCExpansionModel.
	 * 
	 * @param aListener
	 *            ITreeExpansionListener to be removed
	 * @see com.solvozo.base.application.event.ITreeExpansionListener
	 */
	public void removeTreeExpansionListener(ITreeExpansionListener aListener) {
		removeListener(lookupStrings[1], aListener);
	}

	/**
	 * Removes all expanded paths from state.
	 */
	public void clearExpansion() {
		expandedPaths.clear();
		updateStateUI();
	}

	/**
	 * Removes all descendants from state given path.
	 * 
	 * @param aTreePath
	 *            tree path specifying the descendants to be removed
	 * @see com.solvozo.base.application.tree.TreePath
	 */
	public void removeDescendantsFrom(TreePath aTreePath) {
		expandedPaths.removeDescendantsFrom(aTreePath);
		updateStateUI();
	}

	/**
	 * Removes specified descendants from the given tree path specified.
	 * 
	 * @param aPath
	 *            TreePath specifying the descendants to be removed
	 * @param aChildren
	 *            child nodes to be removed
	 * @see com.solvozo.base.application.tree.TreePath
	 */
	public void removeDescendants(TreePath aPath, Object[] aChildren) {
		expandedPaths.removeDescendants(aPath, aChildren);
		updateStateUI();
	}

	/**
	 * find a particular row
	 * 
	 */
	private class RowPathFinder implements Serializable {

		private static final int FOUND = Integer.MIN_VALUE;
		/**
		 * Path, if found.
		 */
		private TreePath foundPath;

		/**
		 * Constructor.
		 * 
		 * @param rowIndex
		 *            int the specified row index
		 */
		public RowPathFinder(int rowIndex) {
			foundPath = null;

			TreePath rootPath = new TreePath(structureModel.getRoot());

			findPathAtRow(rowIndex, rootPath, rootVisible ? 0 : -1);
		}

		/**
		 * Finds the row path, propagating the row count.
		 * 
		 * @return int the row count, or FOUND once the path was found
		 * @param rowIndex
		 *            int the specified row index
		 * @param currentPath
		 *            Current tree path
		 * @param rowsPassed
		 *            the initial row accumulator
		 */
		private int findPathAtRow(int rowIndex, TreePath currentPath, int rowsPassed) {
			if (rowIndex == rowsPassed) {
				foundPath = currentPath;
				return FOUND;
			}
			rowsPassed++;

			if (isExpanded(currentPath)) {
				Object parent = currentPath.getLastPathComponent();
				for (int i = 0, n = structureModel.getChildCount(parent); i < n; i++) {
					Object child = structureModel.getChild(parent, i);
					TreePath path = currentPath.pathByAddingChild(child);

					rowsPassed = findPathAtRow(rowIndex, path, rowsPassed);
					if (rowsPassed == FOUND) {
						break;
					}
				}
			}

			return rowsPassed;
		}

		/**
		 * Gets the found path.
		 * 
		 * @return TreePath with the found path
		 */
		public TreePath getPath() {
			return foundPath;
		}
	}

	private static class PathDepthComparator implements Comparator, Serializable {
		public PathDepthComparator() {
		}

		public int compare(Object o1, Object o2) {
			TreePath path1 = (TreePath) o1;
			TreePath path2 = (TreePath) o2;
			return path2.getPathCount() - path1.getPathCount();
		}
	}

	/**
	 * @return Returns the listenerClass.
	 */
	protected Class getTreeExpansionListenerClass() {
		return ITreeExpansionListener.class;
	}

    protected class ULCTreeExpansionModelDispatcher extends ULCProxy.ULCProxyDispatcher {
        protected ULCTreeExpansionModelDispatcher() {
            super();
        }

        public final void updateExpansion(int[][] expansionState)
        {
            ULCTreeExpansionModel.this.updateExpansion(expansionState);
        }
        
        public final TreeExpansionEvent createTreeExpansionEvent(int[] description)
        {
            return ULCTreeExpansionModel.this.createTreeExpansionEvent(description);
        }
        
        public final void processTreeExpansionEvent(String listenerName, String eventName, TreeExpansionEvent event)
        {
            ULCTreeExpansionModel.this.processTreeExpansionEvent(listenerName, eventName, event);
        }
        
        public final Class getTreeExpansionListenerClass()
        {
            return ULCTreeExpansionModel.this.getTreeExpansionListenerClass();
        }
    }
    
    @Override
    protected IDispatcher createDispatcher() {
        return new ULCTreeExpansionModelDispatcher();
    }

	private static final java.lang.String[] lookupStrings;

	// Decodes the lookup strings.
	static {

		java.lang.String text0 = "";
		int text0Length = text0.length();

		for (int i = 0; i < text0Length; i++) {

			char[] text0Chars = text0.toCharArray();
			char text0Char = text0Chars[i];
			int[] text0Key = new int[5];
			text0Key[0] = 22;
			text0Key[1] = 18;

			text0Key[2] = 77;
			text0Key[3] = 114;
			text0Key[4] = 97;

			text0Char = (char) ((char) text0Char ^ text0Key[i % 5]);
			text0Chars[i] = text0Char;
			text0 = new java.lang.String(text0Chars).intern();

		}

		java.lang.String text1 = "";
		int text1Length = text1.length();

		for (int i = 0; i < text1Length; i++) {

			char[] text1Chars = text1.toCharArray();
			char text1Char = text1Chars[i];
			int[] text1Key = new int[5];
			text1Key[0] = 22;
			text1Key[1] = 18;

			text1Key[2] = 77;
			text1Key[3] = 114;
			text1Key[4] = 97;

			text1Char = (char) ((char) text1Char ^ text1Key[i % 5]);
			text1Chars[i] = text1Char;
			text1 = new java.lang.String(text1Chars).intern();

		}

		java.lang.String text2 = "";
		int text2Length = text2.length();

		for (int i = 0; i < text2Length; i++) {

			char[] text2Chars = text2.toCharArray();
			char text2Char = text2Chars[i];
			int[] text2Key = new int[5];
			text2Key[0] = 22;
			text2Key[1] = 18;

			text2Key[2] = 77;
			text2Key[3] = 114;
			text2Key[4] = 97;

			text2Char = (char) ((char) text2Char ^ text2Key[i % 5]);
			text2Chars[i] = text2Char;
			text2 = new java.lang.String(text2Chars).intern();

		}

		java.lang.String text3 = "";
		int text3Length = text3.length();

		for (int i = 0; i < text3Length; i++) {

			char[] text3Chars = text3.toCharArray();
			char text3Char = text3Chars[i];
			int[] text3Key = new int[5];
			text3Key[0] = 22;
			text3Key[1] = 18;

			text3Key[2] = 77;
			text3Key[3] = 114;
			text3Key[4] = 97;

			text3Char = (char) ((char) text3Char ^ text3Key[i % 5]);
			text3Chars[i] = text3Char;
			text3 = new java.lang.String(text3Chars).intern();

		}

		java.lang.String text4 = "";
		int text4Length = text4.length();

		for (int i = 0; i < text4Length; i++) {

			char[] text4Chars = text4.toCharArray();
			char text4Char = text4Chars[i];
			int[] text4Key = new int[5];
			text4Key[0] = 22;
			text4Key[1] = 18;

			text4Key[2] = 77;
			text4Key[3] = 114;
			text4Key[4] = 97;

			text4Char = (char) ((char) text4Char ^ text4Key[i % 5]);
			text4Chars[i] = text4Char;
			text4 = new java.lang.String(text4Chars).intern();

		}

		lookupStrings = new java.lang.String[] { text0, text1, text2, text3, text4 };
	}

}
