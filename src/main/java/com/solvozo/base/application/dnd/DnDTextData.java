package com.solvozo.base.application.dnd;

import com.solvozo.base.application.ULCTextComponent;
import com.solvozo.base.shared.internal.Anything;

/**
 * DnD data specialized for a ULCTextComponent. 
 * It contains a reference to the dragged/dropped text component together 
 * with the insertion position.
 * 
 */

public class DnDTextData extends DnDData
{

    private int position;
    private ULCTextComponent textComponent;
    
	private static final String key = decode("");

    private DnDTextData(ULCTextComponent textComponent, int position,String textualRepresentation)
    {
        super(textualRepresentation);
        this.textComponent = textComponent;
        this.position = position;
    }

    /**
     * Returns the dragged/dropped text component.
     */
    public ULCTextComponent getTextComponent()
    {
        return textComponent;
    }

    /**
     * Returns the insertion position, or -1 if none was transmitted.
     */
    public int getPosition()
    {
        return position;
    }
    
    
    /**
     * Returns the dragged text. 
     */
    public String getText()
    {
        return getTextualRepresentation();
    }

    
    /**
     * @exclude
     */
    public static DnDTextData fromAnything(Anything any)
    {
        ULCTextComponent textComponent = (ULCTextComponent)DnDData.extractComponent(any);
        String text = DnDData.extractTextualRepresentation(any);
        int position = any.get(key).asInt(-1);
        return new DnDTextData(textComponent, position, text);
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
                    mask = 124;
                    break;
                case 1:
                    mask = 102;
                    break;
                case 2:
                    mask = 82;
                    break;
                case 3:
                    mask = 14;
                    break;
                default:
                    mask = 85;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
        
}
