package com.solvozo.base.application.dnd;

import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.shared.internal.Anything;

/**
 * DnD data specialized for a ULCLabel. 
 * 
 */
public class DnDLabelData extends DnDData
{
	private static final long serialVersionUID = 1L;

	private final ULCLabel label;

    private DnDLabelData(ULCLabel label, String text)
    {
        super(text);
        this.label = label;
    }


    /**
     * Returns the label whose data for a drag gesture was 
     * requested.
     */
    public ULCLabel getLabel()
    {
        return label;
    }

    /**
     * Returns the text of the label. 
     */
    public String getText()
    {
        return getTextualRepresentation();
    }

    /**
     * @exclude
     */
    public static DnDLabelData fromAnything(Anything any)
    {
        ULCLabel label = (ULCLabel)DnDData.extractComponent(any);
        String text = DnDData.extractTextualRepresentation(any);
        return new DnDLabelData(label, text);
    }
}
