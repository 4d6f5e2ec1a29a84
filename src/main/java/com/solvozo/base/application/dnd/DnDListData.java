package com.solvozo.base.application.dnd;

import com.solvozo.base.application.ULCList;
import com.solvozo.base.shared.internal.Anything;

/**
 * DnD data specialized for a ULCList. It contains a reference to the 
 * dragged/dropped list together with one or more indices.
 * 
 */

public class DnDListData extends DnDData
{
	private ULCList list;

	private int[] indices;

	private static final String indexKey = decode("");

    private DnDListData(ULCList list, int[] indices, String textualRepresentation)
    {
        super(textualRepresentation);
        this.list = list;
        this.indices = indices;
    }

    /**
     * Returns the dragged/dropped list.
     */
    public ULCList getList()
    {
        return list;
    }

    /**
     * Returns the selected list indices which are part of the DnD gesture.
     */
    public int[] getIndices()
    {
        return indices;
    }

    /**
     * @exclude
     */
    public static DnDListData fromAnything(Anything any)
    {
        ULCList list = (ULCList)DnDData.extractComponent(any);
        String text = DnDData.extractTextualRepresentation(any);
        int[] indexes = any.get(DnDListData.indexKey).asIntArray(-1);
        return new DnDListData(list, indexes, text);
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
                    mask = 88;
                    break;
                case 1:
                    mask = 18;
                    break;
                case 2:
                    mask = 78;
                    break;
                case 3:
                    mask = 23;
                    break;
                default:
                    mask = 89;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
