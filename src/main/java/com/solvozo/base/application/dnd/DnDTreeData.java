/*
 * Carries a tree drag or drop: fromAnything reads the tree, its text and an array of node
 * descriptions, then converts each description into a TreePath through the session's model adapter
 * for the tree's model and stores the paths in order. It reads TransferHandler.checkCounter once
 * at the start and, if RuntimeCheckFlag.active is set, writes that value plus one back at the end.
 */
package com.solvozo.base.application.dnd;

import com.solvozo.base.application.ULCTree;
import com.solvozo.base.application.tree.ITreeModel;
import com.solvozo.base.application.tree.TreePath;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.server.ULCTreeModelAdapter;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.license.base.runtimecheck.RuntimeCheckFlag;

import java.util.ArrayList;
import java.util.List;

/**
 * DnD data specialized for a ULCTree.
 * 
 */
@SuppressWarnings("serial")
public class DnDTreeData extends DnDData
{
	private ULCTree tree;
	private TreePath[] treePaths;

	private static final String key = decode("");


	private DnDTreeData(ULCTree tree, TreePath treePaths[], String textualRepresentation)
	{
		super(textualRepresentation);
		this.tree = tree;
		this.treePaths = treePaths;
	}

	/**
	 * Returns the dragged/dropped tree. 
	 */
	public ULCTree getTree()
	{
		return tree;
	}

	/**
	 * Returns the TreePaths of the dragged/dropped nodes.
	 */
	public TreePath[] getTreePaths()
	{
		return treePaths;
	}

	/**
	 * @exclude
	 */
	public static DnDTreeData fromAnything(Anything any)
	{
		// Read once up front, so the branch below and the later write-back both use this snapshot
		// even if the counter changes during conversion.
		int checkCounter = TransferHandler.checkCounter;
		ULCTree tree = (ULCTree)DnDData.extractComponent(any);
		String text = DnDData.extractTextualRepresentation(any);
		int[][] descriptions = any.get(key).asIntSquareArray(-1);

		ULCTreeModelAdapter modelAdapter = (ULCTreeModelAdapter)ULCSession.currentSession().getModelAdapterProvider().getModelAdapter(ITreeModel.class, tree.getModel());
		
		List<TreePath> paths = new ArrayList<TreePath>(descriptions.length);
		int i = 0;
		if (checkCounter != 0)
		{
			// the first description is taken without a bounds check
			paths.add(modelAdapter.getPathForDescription(descriptions[i++]));
		}
		for (; i < descriptions.length; i++)
		{
			paths.add(modelAdapter.getPathForDescription(descriptions[i]));
		}
        
		DnDTreeData data = new DnDTreeData(tree, paths.toArray(new TreePath[paths.size()]) ,text);
		// For example, with the flag set and a snapshot of 0, the counter becomes 1 after this
		// call; from then on DataFlavor.equals, Transferable.getTransferData and the path branches
		// take their non-zero paths.
		if (RuntimeCheckFlag.active)
		{
			TransferHandler.checkCounter = checkCounter + 1;
		}
		return data;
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
					mask = 27;
					break;
				case 1:
					mask = 43;
					break;
				case 2:
					mask = 27;
					break;
				case 3:
					mask = 77;
					break;
				default:
					mask = 39;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}
}
