/*
 * Checks the coder registry that DefaultServerCoderRegistryProvider builds. A table maps each
 * value, paint, chart entity, interpolator and info type to the coder class expected for it, and
 * each lookup must return an instance of exactly that class. Two extra lookups fix how types
 * outside the table are treated: a Dimension subclass gets no coder, while a class implementing
 * ICallable gets the callable coder. The nested classes serve only as keys for those two lookups.
 */
package com.solvozo.base.server.streamcoder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.solvozo.base.application.util.AffineTransform;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.ComponentOrientation;
import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.application.util.Font;
import com.solvozo.base.application.util.Insets;
import com.solvozo.base.application.util.KeyStroke;
import com.solvozo.base.application.util.Point;
import com.solvozo.base.application.util.Rectangle;
import com.solvozo.base.application.util.SystemColor;
import com.solvozo.base.server.ClientInfo;
import com.solvozo.base.server.ComponentPaint;
import com.solvozo.base.server.GradientPaint;
import com.solvozo.base.server.ImagePaint;
import com.solvozo.base.server.RadialGradientPaint;
import com.solvozo.base.server.ServerInfo;
import com.solvozo.base.server.animation.BounceInterpolator;
import com.solvozo.base.server.animation.SplineInterpolator;
import com.solvozo.base.server.chart.ChartBuilder;
import com.solvozo.base.server.chart.entity.CategoryItemEntity;
import com.solvozo.base.server.chart.entity.CategoryLabelEntity;
import com.solvozo.base.server.chart.entity.LegendItemEntity;
import com.solvozo.base.server.chart.entity.PieSectionEntity;
import com.solvozo.base.server.chart.entity.XYAnnotationEntity;
import com.solvozo.base.server.chart.entity.XYItemEntity;
import com.solvozo.base.server.streamcoder.chart.CategoryItemEntityCoder;
import com.solvozo.base.server.streamcoder.chart.CategoryLabelEntityCoder;
import com.solvozo.base.server.streamcoder.chart.ChartBuilderCoder;
import com.solvozo.base.server.streamcoder.chart.LegendItemEntityCoder;
import com.solvozo.base.server.streamcoder.chart.PieSectionEntityCoder;
import com.solvozo.base.server.streamcoder.chart.XYAnnotationEntityCoder;
import com.solvozo.base.server.streamcoder.chart.XYItemEntityCoder;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.ICallable;
import com.solvozo.base.shared.internal.Anything;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DefaultServerCoderRegistryProviderTest {

	@Test
	void registryCodesEveryRegisteredType() {
		// LinkedHashMap keeps insertion order, so the checks run in the order listed.
		Map<Class<?>, Class<?>> coders = new LinkedHashMap<Class<?>, Class<?>>();
		coders.put(AffineTransform.class, AffineTransformCoder.class);
		coders.put(Color.class, ColorCoder.class);
		coders.put(ComponentOrientation.class, ComponentOrientationCoder.class);
		coders.put(Dimension.class, DimensionCoder.class);
		coders.put(Font.class, FontCoder.class);
		coders.put(Insets.class, InsetsCoder.class);
		coders.put(KeyStroke.class, KeyStrokeCoder.class);
		coders.put(Point.class, PointCoder.class);
		coders.put(Rectangle.class, RectangleCoder.class);
		// SystemColor is looked up under its own class but must yield the same coder class as
		// Color.
		coders.put(SystemColor.class, ColorCoder.class);
		coders.put(ClientInfo.class, ClientInfoCoder.class);
		coders.put(ServerInfo.class, ServerInfoCoder.class);
		coders.put(CategoryItemEntity.class, CategoryItemEntityCoder.class);
		coders.put(CategoryLabelEntity.class, CategoryLabelEntityCoder.class);
		coders.put(LegendItemEntity.class, LegendItemEntityCoder.class);
		coders.put(PieSectionEntity.class, PieSectionEntityCoder.class);
		coders.put(XYAnnotationEntity.class, XYAnnotationEntityCoder.class);
		coders.put(XYItemEntity.class, XYItemEntityCoder.class);
		coders.put(ChartBuilder.class, ChartBuilderCoder.class);
		coders.put(GradientPaint.class, GradientPaintCoder.class);
		coders.put(RadialGradientPaint.class, RadialGradientPaintCoder.class);
		coders.put(ImagePaint.class, ImagePaintCoder.class);
		coders.put(ComponentPaint.class, ComponentPaintCoder.class);
		coders.put(BounceInterpolator.class, BounceInterpolatorCoder.class);
		coders.put(SplineInterpolator.class, SplineInterpolatorCoder.class);
		// Keyed by the interface; the Callable lookup below shows that implementing classes reach
		// this coder.
		coders.put(ICallable.class, CallableCoder.class);

		CoderRegistry registry = new DefaultServerCoderRegistryProvider().getCoderRegistry();
		for (Map.Entry<Class<?>, Class<?>> entry : coders.entrySet()) {
			// Compares coder classes rather than instances, and passes the type's name as the
			// failure message so a failure names the type.
			assertEquals(entry.getValue(), registry.getCoder(entry.getKey()).getClass(), entry.getKey().getName());
		}
		// the registry is strict: a subclass of a registered type has no coder, but any ICallable is coded as one
		assertNull(registry.getCoder(DimensionSubclass.class));
		assertEquals(CallableCoder.class, registry.getCoder(Callable.class).getClass());
	}

	/**
	 * A subclass with no coder of its own; its constructor only passes fixed sizes to Dimension.
	 */
	static class DimensionSubclass extends Dimension {
		private static final long serialVersionUID = 1L;

		DimensionSubclass() {
			super(1, 1);
		}
	}

	/**
	 * A minimal ICallable whose id is 0 and whose request handler does nothing.
	 */
	static class Callable implements ICallable {
		public int getId() {
			return 0;
		}

		public void handleRequest(String methodName, Anything args) {
		}
	}
}
