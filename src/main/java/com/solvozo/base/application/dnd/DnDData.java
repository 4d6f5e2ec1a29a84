/*
 * Base for drag-and-drop payloads: each subclass's fromAnything reads a component and a text
 * string out of an Anything through the two static helpers here, then passes the text to this
 * constructor, and getTextualRepresentation and toString return it unchanged.
 */
package com.solvozo.base.application.dnd;

import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.shared.internal.Anything;

/**
 * Abstract superclass for classes that contain the data for dnd events. 
 * 
 */
public abstract class DnDData implements IDnDData
{
	private static final long serialVersionUID = 1L;

    private String textualRepresentation;

    /**
     * Returns the string representation of the dnd data. 
     */
    public String getTextualRepresentation()
    {
        return textualRepresentation;
    }

    protected DnDData(String textualRepresentation)
    {
        this.textualRepresentation = textualRepresentation;
    }

	private static final String[] strings;

    @Override
    public String toString()
    {
        return getTextualRepresentation();
    }

    protected static ULCComponent extractComponent(Anything any)
    {
        // Fetches the component stored under the first key; the cast throws ClassCastException if
        // that object is not a ULCComponent.
        return (ULCComponent)any.getObject(DnDData.strings[0]);
    }

    protected static String extractTextualRepresentation(Anything any)
    {
        return any.get(DnDData.strings[1]).asString(null);
    }

	// strings are stored XOR-masked
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		// The mask cycles through five values by character index, so the same routine both masks
		// and unmasks.
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 5)
			{
				case 0:
					mask = 48;
					break;
				case 1:
					mask = 127;
					break;
				case 2:
					mask = 6;
					break;
				case 3:
					mask = 40;
					break;
				default:
					mask = 25;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	static {
		// Built once at class load: index 0 is the component key and index 1 the text key, as read
		// by the two extract helpers.
		strings = new String[] { decode(""), decode("") };
	}
}
