/*
 * Adds no state or behaviour of its own: both constructors pass their arguments unchanged to the
 * matching GradientPaint constructor, so only the type sets it apart.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.util.Color;
import com.solvozo.base.shared.GradientPaintScale;

/**
 * @see GradientPaint
 */
public class RadialGradientPaint extends GradientPaint
{
	public RadialGradientPaint(final float x1, final float y1, final Color color1, final float x2, final float y2, final Color color2)
	{
		super(x1, y1, color1, x2, y2, color2);
	}

	public RadialGradientPaint(final float x1, final float y1, final Color color1, final float x2, final float y2, final Color color2, final GradientPaintScale scale)
	{
		super(x1, y1, color1, x2, y2, color2, scale);
	}
}
