/*
 * Describes how image bytes are painted on a component, with alignment, offset, repetition and
 * scaling all set at construction in final fields and read back through getters. The icon
 * constructors fill in defaults for any setting left out (TOP_LEFT alignment, NO_OFFSET, no
 * repetition, NONE scale types with factor 0) and hand on to one of two byte-array constructors.
 * Those two fix the scaling mode: the per-axis form leaves scaleType null, while the
 * two-dimensional form leaves both per-axis scale types null.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.util.Point;
import com.solvozo.base.application.util.ULCIcon;
import com.solvozo.base.shared.ImagePaintAlignment;
import com.solvozo.base.shared.ImagePaintOneDimScale;
import com.solvozo.base.shared.ImagePaintRepetition;
import com.solvozo.base.shared.ImagePaintTwoDimScale;

/**
 * An ImagePaint specifies image data together with the alignment, offset,
 * repetition and scaling used to draw it on a component.
 * <p>
 * Scaling is given either per axis (one-dimensional scale types for x and y)
 * or for both axes together (two-dimensional scale type).
 */
public class ImagePaint implements ComponentPaint
{
	/**
	 * Stored as passed in and returned by getImageData without copying, so a later change to the
	 * array by either side shows through in this object.
	 */
	private final byte[] imageData;
	private final ImagePaintAlignment alignment;
	private final Point offset;
	private final ImagePaintRepetition repetition;
	private final ImagePaintOneDimScale xScaleType;
	/**
	 * Also holds the horizontal factor in two-dimensional mode; every constructor that takes no
	 * scale argument passes 0 here and for yScale.
	 */
	private final double xScale;
	private final ImagePaintOneDimScale yScaleType;
	private final double yScale;
	/**
	 * Non-null only after the two-dimensional constructor; the per-axis constructor sets it to
	 * null.
	 */
	private final ImagePaintTwoDimScale scaleType;
	/**
	 * Shared zero offset used by every constructor that takes no offset argument.
	 */
	public static final Point NO_OFFSET = new Point(0, 0);
	
	/**
	 * Each icon-based constructor calls icon.getIconData() while delegating, so a null icon fails
	 * with a NullPointerException before any field is set.
	 */
	public ImagePaint(final ULCIcon icon) {
		this(icon.getIconData(), ImagePaintAlignment.TOP_LEFT, NO_OFFSET, ImagePaintRepetition.NONE, ImagePaintOneDimScale.NONE, 0, ImagePaintOneDimScale.NONE, 0);
	}
	
	public ImagePaint(final ULCIcon icon, final ImagePaintAlignment alignment) {
		this(icon.getIconData(), alignment, NO_OFFSET, ImagePaintRepetition.NONE, ImagePaintOneDimScale.NONE, 0, ImagePaintOneDimScale.NONE, 0);
	}

	public ImagePaint(final ULCIcon icon, final ImagePaintAlignment alignment, final Point offset) 
	{
		this(icon.getIconData(), alignment, offset, ImagePaintRepetition.NONE, ImagePaintOneDimScale.NONE, 0, ImagePaintOneDimScale.NONE, 0);
	}

	public ImagePaint(final ULCIcon icon, final ImagePaintRepetition repetition) 
	{
		this(icon.getIconData(), ImagePaintAlignment.TOP_LEFT, NO_OFFSET, repetition, ImagePaintOneDimScale.NONE, 0, ImagePaintOneDimScale.NONE, 0);
	}

	public ImagePaint(final ULCIcon icon, final ImagePaintRepetition repetition, final Point offset) 
	{
		this(icon.getIconData(), ImagePaintAlignment.TOP_LEFT, offset, repetition, ImagePaintOneDimScale.NONE, 0, ImagePaintOneDimScale.NONE, 0);
	}

	/**
	 * Per-axis scaling with TOP_LEFT alignment, NO_OFFSET and no repetition; the resulting
	 * getScaleType is null.
	 */
	public ImagePaint(final ULCIcon icon, final ImagePaintOneDimScale xScaleType, final double xScale, final ImagePaintOneDimScale yScaleType, final double yScale) 
	{
		this(icon.getIconData(), ImagePaintAlignment.TOP_LEFT, NO_OFFSET, ImagePaintRepetition.NONE, xScaleType, xScale, yScaleType, yScale);
	}

	/**
	 * Two-dimensional scaling: both factors are kept, while getXScaleType and getYScaleType return
	 * null.
	 */
	public ImagePaint(final ULCIcon icon, final ImagePaintTwoDimScale scaleType, final double xScale, final double yScale) 
	{
		this(icon.getIconData(), ImagePaintAlignment.TOP_LEFT, NO_OFFSET, ImagePaintRepetition.NONE, scaleType, xScale, yScale);
	}

	public ImagePaint(final ULCIcon icon, final ImagePaintAlignment alignment, final ImagePaintOneDimScale xScaleType, final double xScale, final ImagePaintOneDimScale yScaleType, final double yScale) 
	{
		this(icon.getIconData(), alignment, NO_OFFSET, ImagePaintRepetition.NONE, xScaleType, xScale, yScaleType, yScale);
	}

	public ImagePaint(final ULCIcon icon, final ImagePaintAlignment alignment, final ImagePaintTwoDimScale scaleType, final double xScale, final double yScale) 
	{
		this(icon.getIconData(), alignment, NO_OFFSET, ImagePaintRepetition.NONE, scaleType, xScale, yScale);
	}

	public ImagePaint(final ULCIcon icon, final ImagePaintAlignment alignment, final Point offset, final ImagePaintOneDimScale xScaleType, final double xScale, final ImagePaintOneDimScale yScaleType, final double yScale) 
	{
		this(icon.getIconData(), alignment, offset, ImagePaintRepetition.NONE, xScaleType, xScale, yScaleType, yScale);
	}

	public ImagePaint(final ULCIcon icon, final ImagePaintAlignment alignment, final Point offset, final ImagePaintTwoDimScale scaleType, final double xScale, final double yScale) 
	{
		this(icon.getIconData(), alignment, offset, ImagePaintRepetition.NONE, scaleType, xScale, yScale);
	}

	/**
	 * Full per-axis form that takes every setting from the caller; only the image bytes come from
	 * the icon.
	 */
	public ImagePaint(final ULCIcon icon, final ImagePaintAlignment alignment, final Point offset, final ImagePaintRepetition repetition, final ImagePaintOneDimScale xScaleType, final double xScale, final ImagePaintOneDimScale yScaleType, final double yScale) 
	{
		this(icon.getIconData(), alignment, offset, repetition, xScaleType, xScale, yScaleType, yScale);
	}

	public ImagePaint(final ULCIcon icon, final ImagePaintAlignment alignment, final Point offset, final ImagePaintRepetition repetition, final ImagePaintTwoDimScale scaleType, final double xScale, final double yScale) 
	{
		this(icon.getIconData(), alignment, offset, repetition, scaleType, xScale, yScale);
	}

	/**
	 * Target of every per-axis constructor; it stores alignment, offset, repetition and the scale
	 * types without null checks.
	 */
	public ImagePaint(final byte[] imageData, final ImagePaintAlignment alignment, final Point offset, final ImagePaintRepetition repetition, final ImagePaintOneDimScale xScaleType, final double xScale, final ImagePaintOneDimScale yScaleType, final double yScale) 
	{
		this.imageData = imageData;
		this.alignment = alignment;
		this.offset = offset;
		this.repetition = repetition;
		this.xScaleType = xScaleType;
		this.xScale = xScale;
		this.yScaleType = yScaleType;
		this.yScale = yScale;
		this.scaleType = null;
	}
	
	/**
	 * Target of every two-dimensional constructor; because the per-axis scale types are set to
	 * null here, readers must check getScaleType to know which mode applies.
	 */
	public ImagePaint(final byte[] imageData, final ImagePaintAlignment alignment, final Point offset, final ImagePaintRepetition repetition, final ImagePaintTwoDimScale scaleType, final double xScale, final double yScale) 
	{
		this.imageData = imageData;
		this.alignment = alignment;
		this.offset = offset;
		this.repetition = repetition;
		this.xScaleType = null;
		this.xScale = xScale;
		this.yScaleType = null;
		this.yScale = yScale;
		this.scaleType = scaleType;
	}
	
	public byte[] getImageData() {
		return imageData;
	}

	public ImagePaintAlignment getAlignment() {
		return alignment;
	}

	public Point getOffset() {
		return offset;
	}

	public ImagePaintRepetition getRepetition() {
		return repetition;
	}

	public ImagePaintOneDimScale getXScaleType() {
		return xScaleType;
	}

	public double getXScale() {
		return xScale;
	}

	public ImagePaintOneDimScale getYScaleType() {
		return yScaleType;
	}

	public double getYScale() {
		return yScale;
	}

	/**
	 * Returns null for instances built through the per-axis constructor.
	 */
	public ImagePaintTwoDimScale getScaleType() {
		return scaleType;
	}
}
