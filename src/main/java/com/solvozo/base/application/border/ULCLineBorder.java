package com.solvozo.base.application.border;

import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Insets;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.internal.Anything;

/**
 * A LineBorder renders a simple line border with rounded or square corners in a given color.
 * 
 * Typical usage:
 * <ul>
 * <li>create the border
 * <li>add the border to a ULCPanel
 * <li>add the components to the ULCPanel
 * </ul>
 * <br>
 * <br>
 * E.g.:
 * 
 * <pre>
 * <code>
 *  ULCFrame frame = new ULCFrame("Frame");
 *  
 *  // Create a ULCPanel
 *  ULCPanel panel = new ULCPanel(new ULCFlowLayout(ULCFlowLayout.LEFT, 10, 10));
 *  panel.setPreferredSize(new Dimension(100, 50));
 *  frame.setLayout(new ULCBorderLayout());
 *  frame.add(panel, ULCBorderLayout.CENTER);
 *  
 *  // Create a ULCLineBorder (<i>red</i> colored border, no rounded corners)
 *  ULCLineBorder lineBorder = new ULCLineBorder(Color.red, 1, false);
 *  
 *  // set the created border to the panel
 *  panel.setBorder(lineBorder);
 *  
 *  // add components to the created panel
 *  panel.add(new ULCLabel("ULCLabel1"));
 *  panel.add(new ULCLabel("ULCLabel2"));
 *  
 *  frame.pack();
 *  frame.setLocationRelativeTo(null);
 *  frame.setVisible(true);
 * </code>
 * </pre>
 * 
 * Here, a ULCLineBorder which uses red colored lines with a line-width of one pixel and no rounded corners is added to a ULCPanel. After
 * that two labels are added to the panel (displayed in the given layout).
 * 
 */

public class ULCLineBorder extends ULCAbstractBorder {
	private final Color lineColor;
	private int thickness;
	private final int cornerRadius;

	public ULCLineBorder(Color lineColor) {
		this(lineColor, 1, false);
	}

	public ULCLineBorder(Color lineColor, int thickness) {
		this(lineColor, thickness, false);
	}

	/**
	 * With rounded corners the corner radius equals the thickness, otherwise it is 0.
	 */
	public ULCLineBorder(Color lineColor, int thickness, boolean roundedCorners) {
		this(lineColor, thickness, roundedCorners ? thickness : 0);
	}
	
	public ULCLineBorder(Color lineColor, int thickness, int cornerRadius) {
		this.lineColor = lineColor;
		this.thickness = thickness;
		this.cornerRadius = cornerRadius;
	}
	
	public String toString(){
        return stringTable[5] + lineColor.toString() + stringTable[4] + thickness + stringTable[4] + cornerRadius + "";
    }

	public static ULCLineBorder createBlacklineBorder() {
		return new ULCLineBorder(Color.black, 1);
	}

	public static ULCLineBorder createGraylineBorder() {
		return new ULCLineBorder(Color.gray, 1);
	}

    public Insets getBorderInsets(ULCComponent c) {
        return new Insets(thickness, thickness, thickness, thickness);
    }

    public boolean isBorderOpaque()	{
    	return !getRoundedCorners();
    }
    
	public Color getLineColor() {
		return lineColor;
	}

	public boolean getRoundedCorners() {
        return cornerRadius != 0;
	}
	
	public int getCornerRadius() {
		return cornerRadius;
	}
	
	public int getThickness() {
		return thickness;
	}

	/**
     * Checks whether the given object is a line border of the same class with the same
     * color, thickness and corner radius.
     * 
     * @param anObject the object compared with
     * @return true if both borders have equal color, thickness and corner radius
     */
	public boolean equals(Object anObject) {
    	if (this == anObject) {
    		return true;
    	}
    	if (anObject == null || getClass()!=anObject.getClass()) {
    		return false;
    	}
        ULCLineBorder other = (ULCLineBorder)anObject;
        return	(this.lineColor == other.lineColor|| (lineColor != null && lineColor.equals(other.lineColor))) 
                && this.thickness == other.thickness
                && this.cornerRadius == other.cornerRadius;
    }

	public int hashCode() {
		int result = 17;
		result = 37 * result + (lineColor == null ? 0 : lineColor.hashCode());
		result = 37 * result + thickness;
		result = 37 * result + cornerRadius;
		return result;
	}
	
	@Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        createStateUI(new Object[] { lineColor, new Integer(thickness), new Integer(cornerRadius) });
    }

    /**
     * Saves the current state of the LineBorder.
     * @param result - the state to save into.
     */
    @Override
    @Deprecated
    protected void saveState(Anything result) {
        super.saveState(result);
        saveState(result, stringTable[0], lineColor, null);
        saveState(result, stringTable[2], thickness, 1);
        saveState(result, stringTable[1], cornerRadius, 0);
    }

	protected String typeString() {
		return stringTable[3];
	}
	
	@Override
	protected IDispatcher createDispatcher() {
		return new ULCLineBorderDispatcher();
	}

	protected class ULCLineBorderDispatcher extends ULCAbstractBorderDispatcher {

		protected ULCLineBorderDispatcher() {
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
				return 65;
			case 1:
				return 66;
			case 2:
				return 76;
			case 3:
				return 97;
			default:
				return 102;
		}
	}

	static {
		String[] strings = null;	
		char[] contentValues;
		strings = new String[6];
			strings[0]="";
			strings[1]="";
			strings[2]="";
			strings[3]="";
			strings[4]="";
			strings[5]="";
			
		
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
		contentValues = strings[5].toCharArray();
		for (int i=0, contentLen=contentValues.length; contentLen > i; i++) {
			contentValues[i] = (char) (contentValues[i] ^ xorMask(i%5));
		}
		strings[5] = new String(contentValues).intern();
		stringTable = strings;
	}
}
