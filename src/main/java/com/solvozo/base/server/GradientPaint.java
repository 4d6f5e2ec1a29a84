/*
 * Holds a two-color gradient: two points, their colors, the scale the points are measured in and
 * whether the gradient repeats, all fixed at construction and exposed through getters. The shorter
 * constructors chain to the full one, filling in defaults for the scale and the cyclic flag.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.util.Color;
import com.solvozo.base.shared.GradientPaintScale;

/**
 * A GradientPaint fills a component with a color gradient from color1 at point (x1, y1) to color2 at
 * point (x2, y2). The coordinate scale tells how the points are measured; a cyclic gradient repeats
 * beyond the two points.
 */
public class GradientPaint implements ComponentPaint
{
	private static final long serialVersionUID = 1L;

	/**
	 * Colors and scale are stored as given, null included; nothing here checks them.
	 */
	private final float x1;
	private final float y1;
	private final Color color1;
	private final float x2;
	private final float y2;
	private final Color color2;
	private final GradientPaintScale coordinateScale;
	private final boolean cyclic;

	public GradientPaint(final float x1, final float y1, final Color color1, final float x2, final float y2, final Color color2)
	{
		// Without a scale the points are taken as ABSOLUTE coordinates.
		this(x1, y1, color1, x2, y2, color2, GradientPaintScale.ABSOLUTE);
	}

	public GradientPaint(final float x1, final float y1, final Color color1, final float x2, final float y2, final Color color2, final GradientPaintScale coordinateScale)
	{
		// Without a cyclic flag the gradient does not repeat.
		this(x1, y1, color1, x2, y2, color2, coordinateScale, false);
	}

	public GradientPaint(final float x1, final float y1, final Color color1, final float x2, final float y2, final Color color2, final GradientPaintScale coordinateScale, final boolean cyclic)
	{
		this.x1 = x1;
		this.y1 = y1;
		this.color1 = color1;
		this.x2 = x2;
		this.y2 = y2;
		this.color2 = color2;
		this.coordinateScale = coordinateScale;
		this.cyclic = cyclic;
	}

	public float getX1() {
		return x1;
	}

	public float getY1() {
		return y1;
	}

	public Color getColor1() {
		return color1;
	}

	public float getX2() {
		return x2;
	}

	public float getY2() {
		return y2;
	}

	public Color getColor2() {
		return color2;
	}

	public GradientPaintScale getCoordinateScale() {
		return coordinateScale;
	}

	public boolean isCyclic() {
		return cyclic;
	}
}
