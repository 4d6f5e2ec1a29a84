package com.solvozo.base.application;

import com.solvozo.base.application.util.Insets;

import java.io.Serializable;

/**
 * <b>Public API:</b><br>
 * the GridBagConstraints are used by the GridBagLayout to place components inside a container
 */
public class GridBagConstraints implements Serializable {
	/**
	 * A value that specifies the cell that immediately precedes the bottom-most cell of containing component.
	 */
	public final static int RELATIVE = -0x1;

	/**
	 * A value that specifies that component is the last component in row or column.
	 */
	public final static int REMAINDER = 0x0;

	/**
	 * A value that specifies that the component should not be resized in either direction.
	 */
	public final static int NONE = 0x0;

	/**
	 * A value that specifies that the component should be resized horizontally and vertically to fill its row or column.
	 */
	public final static int BOTH = 0x1;

	/**
	 * A value that specifies that the component should be resized horizontally to fill its row or column.
	 */
	public final static int HORIZONTAL = 0x2;

	/**
	 * A value that specifies that the component should be resized vertically to fill its row or column.
	 */
	public final static int VERTICAL = 0x3;

	/**
	 * A value that specifies that the component should be placed in the center of its display area.
	 */
	public final static int CENTER = 0xa;

	/**
	 * A value that specifies that the component should be placed in the north of its display area.
	 */
	public final static int NORTH = 0xb;

	/**
	 * A value that specifies that the component should be placed in the north-east corner of its display area.
	 */
	public final static int NORTHEAST = 0xc;

	/**
	 * A value that specifies that the component should be placed in the east of its display area.
	 */
	public final static int EAST = 0xd;

	/**
	 * A value that specifies that the component should be placed in the south-east corner of its display area.
	 */
	public final static int SOUTHEAST = 0xe;

	/**
	 * A value that specifies that the component should be placed in the south of its display area.
	 */
	public final static int SOUTH = 0xf;

	/**
	 * A value that specifies that the component should be placed in the south-west corner of its display area.
	 */
	public final static int SOUTHWEST = 0x10;

	/**
	 * A value that specifies that the component should be placed in the west of its display area.
	 */
	public final static int WEST = 0x11;

	/**
	 * A value that specifies that the component should be placed in the north-west corner of its display area.
	 */
	public final static int NORTHWEST = 0x12;

	private int gridX;
	private int gridY;
	private int gridWidth;
	private int gridHeight;
	private double weightX;
	private double weightY;
	private int anchor;
	private int fill;
	private Insets insets;
	private int iPadX;
	private int iPadY;

	/**
	 * Construct a new GridBagConstraints with the default values explained at the different fields.
	 */
	public GridBagConstraints() {
		gridX = RELATIVE;
		gridY = RELATIVE;
		gridWidth = 1;
		gridHeight = 1;
		weightX = 0;
		weightY = 0;
		anchor = CENTER;
		fill = NONE;
		insets = new Insets(0, 0, 0, 0);
		iPadX = 0;
		iPadY = 0;
	}

	/**
	 * Construct a new GridBagConstraints.
	 * 
	 * @param gridX the initial gridX value
	 * @param gridY the initial gridY value
	 * @param gridWidth the initial gridWidth value
	 * @param gridHeight the initial gridHeight value
	 * @param weightX the initial weightX value
	 * @param weightY the initial weightY value
	 * @param anchor the initial anchor value
	 * @param fill the initial fill value
	 * @param insets the initial insets value
	 * @param iPadX the initial iPadX value
	 * @param iPadY the initial iPadY value
	 */
	public GridBagConstraints(int gridX, int gridY, int gridWidth, int gridHeight, double weightX, double weightY, int anchor, int fill, Insets insets,
			int iPadX, int iPadY) {
		super();
		this.gridX = gridX;
		this.gridY = gridY;
		this.gridWidth = gridWidth;
		this.gridHeight = gridHeight;
		this.weightX = weightX;
		this.weightY = weightY;
		this.anchor = anchor;
		this.fill = fill;
		this.insets = insets;
		this.iPadX = iPadX;
		this.iPadY = iPadY;
	}

	/**
	 * Construct a new GridBagConstraints using the values of the passed GridBagConstraints.
	 * 
	 * @param gridBagConstraints the GridBagConstraints to copy from
	 */
	public GridBagConstraints(GridBagConstraints gridBagConstraints) {
		super();
		this.gridX = gridBagConstraints.gridX;
		this.gridY = gridBagConstraints.gridY;
		this.gridWidth = gridBagConstraints.gridWidth;
		this.gridHeight = gridBagConstraints.gridHeight;
		this.weightX = gridBagConstraints.weightX;
		this.weightY = gridBagConstraints.weightY;
		this.anchor = gridBagConstraints.anchor;
		this.fill = gridBagConstraints.fill;
		this.insets = gridBagConstraints.insets;
		this.iPadX = gridBagConstraints.iPadX;
		this.iPadY = gridBagConstraints.iPadY;
	}

	/**
	 * Returns the currently registered horizontal gridX value (Default is GridBagConstraints.RELATIVE).
	 * 
	 * @return the horizontal gridX value
	 */
	public int getGridX() {
		return gridX;
	}

	/**
	 * Specifies the horizontal grid cell value. (Default is GridBagConstraints.RELATIVE).
	 * 
	 * @param gridX the horizontal gridX value
	 */
	public void setGridX(int gridX) {
		this.gridX = gridX;
	}

	/**
	 * Returns the currently registered vertical gridY value (Default is GridBagConstraints.RELATIVE).
	 * 
	 * @return the vertical gridY value
	 */
	public int getGridY() {
		return gridY;
	}

	/**
	 * Specifies the vertical grid cell value. (Default is GridBagConstraints.RELATIVE).
	 * 
	 * @param gridY the vertical grid cell value
	 */
	public void setGridY(int gridY) {
		this.gridY = gridY;
	}

	/**
	 * Returns the currently registered horizontal grid cell length value (Default is 1).
	 * 
	 * @return the currently registered grid cell length value
	 */
	public int getGridWidth() {
		return gridWidth;
	}

	/**
	 * Specifies the horizontal grid cell length value. (Default is 1).
	 * 
	 * @param gridWidth the horizontal grid cell length value
	 */
	public void setGridWidth(int gridWidth) {
		this.gridWidth = gridWidth;
	}

	/**
	 * Returns the currently registered vertical grid cell height value (Default is 1).
	 * 
	 * @return the currently registered grid cell height value
	 */
	public int getGridHeight() {
		return gridHeight;
	}

	/**
	 * Specifies the vertical grid cell height value. (Default is 1).
	 * 
	 * @param gridHeight the vertical grid cell height value
	 */
	public void setGridHeight(int gridHeight) {
		this.gridHeight = gridHeight;
	}

	/**
	 * Returns the currently registered horizontal weight value (Default is 0).
	 * 
	 * @return the currently registered horizontal weight value
	 */
	public double getWeightX() {
		return weightX;
	}

	/**
	 * Specifies the horizontal weight value. (Default is 0).
	 * 
	 * @param weightX the horizontal weight value
	 */
	public void setWeightX(double weightX) {
		this.weightX = weightX;
	}

	/**
	 * Returns the currently registered vertical weight value (Default is 0).
	 * 
	 * @return the currently registered vertical weight value
	 */
	public double getWeightY() {
		return weightY;
	}

	/**
	 * Specifies the vertical weight value. (Default is 0).
	 * 
	 * @param weightY the vertical weight value
	 */
	public void setWeightY(double weightY) {
		this.weightY = weightY;
	}

	/**
	 * Returns the currently registered anchor value (Default is CENTER).
	 * 
	 * @return the currently registered anchor value
	 */
	public int getAnchor() {
		return anchor;
	}

	/**
	 * Sets the anchor value. (Default is CENTER).
	 * 
	 * @param anchor the anchor value
	 */
	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	/**
	 * Returns the currently registered fill value (Default is GridBagConstraints.NONE).
	 * 
	 * @return the currently registered fill value
	 */
	public int getFill() {
		return fill;
	}

	/**
	 * Sets the fill value. (Default is GridBagConstraints.NONE).
	 * 
	 * @param fill the fill value
	 */
	public void setFill(int fill) {
		this.fill = fill;
	}

	/**
	 * Returns the currently registered insets (Default is new Insets(0,0,0,0)).
	 * 
	 * @return the currently registered insets
	 */
	public Insets getInsets() {
		return insets;
	}

	/**
	 * Sets the insets. (Default is new Insets(0,0,0,0)).
	 * 
	 * @param insets the insets
	 */
	public void setInsets(Insets insets) {
		this.insets = insets;
	}

	/**
	 * Returns the currently registered horizontal internal padding value (Default is 0).
	 * 
	 * @return the currently registered horizontal internal padding value
	 */
	public int getIPadX() {
		return iPadX;
	}

	/**
	 * Sets the horizontal iPadX value. (Default is 0).
	 * 
	 * @param iPadX the horizontal iPadX value
	 */
	public void setIPadX(int iPadX) {
		this.iPadX = iPadX;
	}

	/**
	 * Returns the currently registered vertical internal padding value (Default is 0).
	 * 
	 * @return the currently registered vertical internal padding value
	 */
	public int getIPadY() {
		return iPadY;
	}

	/**
	 * Sets the vertical iPad value. (Default is 0).
	 * 
	 * @param iPadY the vertical iPad value
	 */
	public void setIPadY(int iPadY) {
		this.iPadY = iPadY;
	}
}
