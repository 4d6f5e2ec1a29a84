/*
 * Turns text dropped from outside the application into a data object: fromAnything reads the text,
 * and when it starts with a fixed prefix it strips that prefix and builds the file-list subclass
 * instead of plain external data.
 */
package com.solvozo.base.application.dnd;

import com.solvozo.base.shared.internal.Anything;

/**
 * DnDData data for text dropped from external sources. 
 * 
 */
public class DnDExternalData extends DnDData
{
	private static final long serialVersionUID = 1L;

	/**
	 * Decoded once when the class loads; fromAnything compares the start of every dropped text
	 * against it.
	 */
	private static final String prefix = decode("");

    DnDExternalData(String textualRepresentation)
    {
        super(textualRepresentation);
    }

    /**
     * Returns the data from external source as a string.
     */
    public String getExternalData()
    {
        return getTextualRepresentation();
    }

    /**
     * @exclude
     */
    public static DnDExternalData fromAnything(Anything any)
    {
        String textualRepresentation = extractTextualRepresentation(any);
        // Text beginning with the prefix is a file list, and DnDFileListData takes the first
        // remaining character as the name separator; for example, a remainder of ";a.txt;b.txt"
        // gives the names a.txt and b.txt and the text "a.txt;b.txt".
        if (textualRepresentation.startsWith(prefix))
            return new DnDFileListData(textualRepresentation.substring(prefix.length()));
        return new DnDExternalData(textualRepresentation);
    }

    // strings are stored XOR-masked
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        // Same five-mask XOR cycle as the other classes, with this class's own mask values.
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 113;
                    break;
                case 1:
                    mask = 58;
                    break;
                case 2:
                    mask = 103;
                    break;
                case 3:
                    mask = 83;
                    break;
                default:
                    mask = 99;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
