package com.solvozo.base.application.border;

import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.util.Insets;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.internal.Anything;

/**
 * An empty border providing spacing around a component.
 */

public class ULCEmptyBorder extends ULCAbstractBorder {
	private final int top;
	private final int left;
	private final int bottom;
	private final int right;

	/**
	 * Constructs an <code>ULCEmptyBorder</code> with the specified margins.
	 */
	public ULCEmptyBorder(int top, int left, int bottom, int right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

    /**
     * Constructs an <code>ULCEmptyBorder</code> with the margins
     * taken from the given insets.
     */
	public ULCEmptyBorder(Insets insets) {
		this(insets.getTop(), insets.getLeft(), insets.getBottom(), insets.getRight());
	}

    /**
     * Returns the insets of this border; the component is not used.
     */
	public Insets getBorderInsets(ULCComponent c) {
		return getBorderInsets();
	}

	/**
     * Returns the insets of this border.
     */
	public Insets getBorderInsets() {
		return new Insets(top, left, bottom, right);
	}
	
	public boolean isBorderOpaque() {
		return false;
	}
	
	/**
     * Checks whether the given object is an empty border of the same class with the same margins.
     * 
     * @param anObject the object compared with
     * @return true if both borders have equal margins
     */
    public boolean equals(Object anObject) {
    	if (this == anObject) {
    		return true;
    	}
    	if (anObject == null || getClass()!=anObject.getClass()) {
    		return false;
    	}
        ULCEmptyBorder other = (ULCEmptyBorder)anObject;
        return top == other.top && bottom == other.bottom &&
               left== other.left && right== other.right;
    }

	public int hashCode() {
		int result = 17;
		result = 37 * result + top;
		result = 37 * result + bottom;
		result = 37 * result + left;
		result = 37 * result + right;
		return result;
	}
	
	@Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        createStateUI(new Object[] { new Integer(top), new Integer(left), new Integer(bottom), new Integer(right) });
    }

    @Override
    protected void saveState(Anything result) {
        super.saveState(result);
        saveState(result, stringTable[2], top, 0);
        saveState(result, stringTable[0], left, 0);
        saveState(result, stringTable[3], bottom, 0);
        saveState(result, stringTable[1], right, 0);
    }

	protected String typeString() {
		return stringTable[4];
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCEmptyBorderDispatcher();
	}

	protected class ULCEmptyBorderDispatcher extends ULCAbstractBorderDispatcher {

		protected ULCEmptyBorderDispatcher() {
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
				return 56;
			case 1:
				return 123;
			case 2:
				return 103;
			case 3:
				return 78;
			default:
				return 27;
		}
	}

	static {
		String[] strings = null;	
		char[] contentValues;
		strings = new String[5];
			strings[0]="";
			strings[1]="";
			strings[2]="";
			strings[3]="";
			strings[4]="";
			
		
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
		contentValues = strings[4].toCharArray();
		for (int i=0, contentLen=contentValues.length; contentLen > i; i++) {
			contentValues[i] = (char) (contentValues[i] ^ xorMask(i%5));
		}
		strings[4] = new String(contentValues).intern();
		stringTable = strings;
	}
}
