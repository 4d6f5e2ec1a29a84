package com.solvozo.base.application.border;

import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Insets;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.internal.Anything;

/**
 * An etched border providing spacing around a component.
 */
public class ULCEtchedBorder extends ULCAbstractBorder {
	private final int etchType; 
	
	private final Color highlightColor;

	private final Color shadowColor;
	
	/**
	 * Constant representing raised etching.
	 */
	public static final int RAISED = 0;

	/**
	 * Constant representing lowered etching.
	 */
	public static final int LOWERED = 1;

	/**
	 * Standard etched border. Etching type is {@link #LOWERED}.
	 */
	public ULCEtchedBorder()
	{
		this(LOWERED);
	}

	/**
	 * Etched border with default colors of the component used.
	 * 
	 * @param etchType
	 *            Whether this border should look LOWERED or RAISED.
	 */
	public ULCEtchedBorder(int etchType)
	{
		this(etchType, null, null);
	}

	/**
	 * Creates an etched border. Etching type is {@link #LOWERED}.
	 * 
	 * @param highlightColor
	 *            Color to used for the highlighted regions of the etched
	 *            border.
	 * @param shadowColor
	 *            Color to used for the shadowed regions of the etched border.
	 */
	public ULCEtchedBorder(Color highlightColor, Color shadowColor) {
		this(LOWERED, highlightColor, shadowColor);
	}

	/**
	 * Creates an etched border with highlight and shadow-Colors
	 * 
	 * @param etchType
	 *            Whether this border should look LOWERED or RAISED.
	 * @param highlightColor
	 *            Color to used for the highlighted regions of the etched
	 *            border.
	 * @param shadowColor
	 *            Color to used for the shadowed regions of the etched border.
	 */
	public ULCEtchedBorder(int etchType, Color highlightColor, Color shadowColor) {
		this.etchType = etchType;
		this.highlightColor = highlightColor;
		this.shadowColor = shadowColor;
	}

    public Insets getBorderInsets(ULCComponent c) {
        return new Insets(2, 2, 2, 2);
    }

    public boolean isBorderOpaque()	{
    	return true;
    }
		
	protected String typeString() {
		return stringTable[0];
	}

	/** Returns which etch-type is set for this etched border: LOWERED or RAISED. */
	public int getEtchType() {
		return etchType;
	}

	/**
	 * Returns the appearance of the highlight for this etched border. If a
	 * highlight color was not specified, this will return a brighter version of
	 * the component's background color.
	 */
	public Color getHighlightColor(ULCComponent c) {
    	return  highlightColor != null ? highlightColor : c.getBackground().brighter(); 
	}

	public Color getHighlightColor() {
    	return highlightColor;
	}

	/**
	 * Returns the appearance of the shadow for this etched border. If a
	 * shadow color was not specified, this will return a darker version of
	 * the component's background color.
	 */
	public Color getShadowColor(ULCComponent c) {
    	return  shadowColor != null ? shadowColor : c.getBackground().darker(); 
	}

	public Color getShadowColor() {
    	return shadowColor;
	}

	/**
     * Checks whether the given object is an etched border of the same class with the same
     * etch type and colors.
     * 
     * @param anObject the object compared with
     * @return true if both borders have equal etch type and colors
     */
	public boolean equals(Object anObject) {
		if (this == anObject) {
			return true;
		}
		if (anObject == null || getClass()!=anObject.getClass()) {
			return false;
		}
		ULCEtchedBorder other = (ULCEtchedBorder)anObject;
    	return  etchType == other.etchType
    			&& (highlightColor == other.highlightColor || (highlightColor != null && highlightColor.equals(other.highlightColor)))
    			&& (shadowColor==other.shadowColor || (shadowColor != null && shadowColor.equals(other.shadowColor)));
    }

	public int hashCode() {
		int result = 17;
		result = 37 * result + etchType;
		result = 37 * result + (highlightColor == null ? 0 : highlightColor.hashCode());
		result = 37 * result + (shadowColor == null ? 0 : shadowColor.hashCode());
		return result;
	}
	
	@Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        createStateUI(new Object[] { new Integer(etchType), highlightColor, shadowColor });
    }

    @Override
    protected void saveState(Anything result) {
        super.saveState(result);
        saveState(result, stringTable[1], etchType, -1);
        saveState(result, stringTable[2], highlightColor, null);
        saveState(result, stringTable[3], shadowColor, null);
    }

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCEtchedBorderDispatcher();
	}
	
	protected class ULCEtchedBorderDispatcher extends ULCAbstractBorderDispatcher {
		protected ULCEtchedBorderDispatcher() {
			super();
		} 
	}
	private static final String[] stringTable;

	/**
	 * Returns the XOR key used to decode the character at the given position modulo 5.
	 */
	private static int xorMask(int index) {
		switch (index) {
			case 0:
				return 24;
			case 1:
				return 10;
			case 2:
				return 32;
			case 3:
				return 4;
			default:
				return 16;
		}
	}

	static {
		String[] strings = null;	
		char[] contentValues;
		strings = new String[4];
			strings[0]="";
			strings[1]="";
			strings[2]="";
			strings[3]="";
			
		
		contentValues = strings[0].toCharArray();
		for (int i=0, contentLen=contentValues.length; contentLen > i; i++) {
			contentValues[i] = (char) (contentValues[i] ^ xorMask(i%5));
		}
		strings[0] = new String(contentValues).intern();
		contentValues = strings[1].toCharArray();
		for (int i=0, contentLen=contentValues.length; contentLen > i; i++) {
			contentValues[i] = (char) (contentValues[i] ^ xorMask(i%5));
		}
		strings[1] = new String(contentValues).intern();
		contentValues = strings[2].toCharArray();
		for (int i=0, contentLen=contentValues.length; contentLen > i; i++) {
			contentValues[i] = (char) (contentValues[i] ^ xorMask(i%5));
		}
		strings[2] = new String(contentValues).intern();
		contentValues = strings[3].toCharArray();
		for (int i=0, contentLen=contentValues.length; contentLen > i; i++) {
			contentValues[i] = (char) (contentValues[i] ^ xorMask(i%5));
		}
		strings[3] = new String(contentValues).intern();
		stringTable = strings;
	}
}
