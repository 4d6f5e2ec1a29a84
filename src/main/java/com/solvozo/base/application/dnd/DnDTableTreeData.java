/*
 * Carries a table-tree drag or drop: fromAnything reads the text, the component, a two-dimensional
 * array of node descriptions and the selected columns. It then turns each description into a
 * TreePath through the session's model adapter for the tree's current model, keeping the
 * descriptions' order. Along the way it reads TransferHandler.checkCounter and may flip
 * RuntimeCheckFlag.active, state it shares with DnDTreeData, DataFlavor and Transferable.
 */
package com.solvozo.base.application.dnd;

import com.solvozo.base.application.ULCTableTree;
import com.solvozo.base.application.tabletree.ITableTreeModel;
import com.solvozo.base.application.tree.TreePath;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.server.ULCTableTreeModelAdapter;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.license.base.runtimecheck.RuntimeCheckFlag;

import java.util.ArrayList;
import java.util.List;

/**
 * DnD data specialized for a ULCTableTree.
 * 
 */
public class DnDTableTreeData extends DnDData
{
	private ULCTableTree tableTree;

	private TreePath[] treePaths;

	private int[] selectedColumns;

	/**
	 * keys[0] names the selected columns and keys[1] the node descriptions.
	 */
	private static final String[] keys = new String[]{decode(""), decode("")};

	private DnDTableTreeData(ULCTableTree tableTree, TreePath[] treePaths, int[] selectedColumns, String textualRepresentation)
	{
		super(textualRepresentation);
		this.tableTree = tableTree;
		this.treePaths = treePaths;
		this.selectedColumns = selectedColumns;
	}

	/**
	 * Returns the dragged/dropped tableTree.
	 */
	public ULCTableTree getTableTree()
	{
		return tableTree;
	}

	/**
	 * Returns the treePaths of the selected nodes
	 */
	public TreePath[] getTreePaths()
	{
		return treePaths;
	}

	/**
	 * Returns the currently selected columns.
	 */
	public int[] getSelectedColumns()
	{
		return selectedColumns;
	}

	/**
	 * @exclude
	 */
	public static DnDTableTreeData fromAnything(Anything any)
	{
		String text = DnDData.extractTextualRepresentation(any);
		ULCTableTree tableTree = (ULCTableTree)DnDData.extractComponent(any);
		int[][] descriptions = any.get(keys[1]).asIntSquareArray(-1);
		int[] selectedColumns = any.get(keys[0]).asIntArray(-1);

		// The adapter is looked up by model interface and the table tree's current model, so the
		// descriptions are resolved against that model.
		ULCTableTreeModelAdapter modelAdapter = (ULCTableTreeModelAdapter)ULCSession.currentSession().getModelAdapterProvider().getModelAdapter(ITableTreeModel.class, tableTree.getModel());

		// Sized to the description count, since exactly one path is added per description.
		List<TreePath> paths = new ArrayList<TreePath>(descriptions.length);
		int i = 0;
		// When checkCounter is non-zero, each call inverts RuntimeCheckFlag.active, which
		// DnDTreeData reads to decide whether to advance the counter; the first path is then added
		// here and the loop resumes at index 1.
		if (TransferHandler.checkCounter != 0)
		{
			RuntimeCheckFlag.active = !RuntimeCheckFlag.active;
			// the first description is taken without a bounds check
			paths.add(modelAdapter.getPathForDescription(descriptions[i++]));
		}
		for (; i < descriptions.length; i++)
		{
			paths.add(modelAdapter.getPathForDescription(descriptions[i]));
		}

		// For example, three descriptions yield a three-element TreePath array in the same order.
		return new DnDTableTreeData(tableTree, paths.toArray(new TreePath[paths.size()]), selectedColumns, text);
	}

	// strings are stored XOR-masked
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 5)
			{
				case 0:
					mask = 96;
					break;
				case 1:
					mask = 93;
					break;
				case 2:
					mask = 114;
					break;
				case 3:
					mask = 53;
					break;
				default:
					mask = 45;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
