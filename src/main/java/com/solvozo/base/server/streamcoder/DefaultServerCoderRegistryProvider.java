/*
 * Fills a CoderRegistry with the server-side coders for geometry and color types, fonts, key
 * strokes, layout constraints, client and server info, chart entities, paints, interpolators and
 * ICallable references. initializeRegistry lets the superclass register its coders first, then
 * adds these. Two public static flags live here and are shared with the coders. licenseChecked is
 * read by ComponentOrientationCoder, rewritten by ClientInfoCoder, and at the end of
 * initializeRegistry decides whether RuntimeCheckFlag.flag is inverted.
 */
package com.solvozo.base.server.streamcoder;

import com.solvozo.base.application.GridBagConstraints;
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
import com.solvozo.base.shared.AbstractCoderRegistryProvider;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.ICallable;
import com.solvozo.base.shared.streamcoder.SerializationCoder;
import com.solvozo.license.base.runtimecheck.RuntimeCheckFlag;

public class DefaultServerCoderRegistryProvider extends AbstractCoderRegistryProvider {

    /**
     * Static, so one value is shared by this provider and the coders.
     * ComponentOrientationCoder.readObject branches on it, and ClientInfoCoder.readObject sets it
     * to the inverse of its entry value when RuntimeCheckFlag.flag is true.
     */
    public static boolean licenseChecked;

    public static boolean skipChecks;

    @Override
    protected void initializeRegistry(CoderRegistry registry) {
        // Captured on entry; the final step uses this copy rather than rereading licenseChecked.
        boolean originalLicenseFlag = licenseChecked;

        // Superclass registrations come first, and the coders below are added after them.
        super.initializeRegistry(registry);

        registry.registerCoder(AffineTransform.class, new AffineTransformCoder());
        registry.registerCoder(Color.class, new ColorCoder());
        registry.registerCoder(ComponentOrientation.class, new ComponentOrientationCoder());
        registry.registerCoder(Dimension.class, new DimensionCoder());
        registry.registerCoder(Font.class, new FontCoder());
        registry.registerCoder(Insets.class, new InsetsCoder());
        registry.registerCoder(KeyStroke.class, new KeyStrokeCoder());
        registry.registerCoder(Point.class, new PointCoder());
        registry.registerCoder(Rectangle.class, new RectangleCoder());
        // Because ColorCoder.readObject constructs a new Color, a SystemColor sent by the peer is
        // decoded as a plain Color.
        registry.registerCoder(SystemColor.class, new ColorCoder());  // system colors are encoded with the plain ColorCoder
        // GridBagConstraints has no dedicated coder and is handled by the shared
        // SerializationCoder, given its class.
        registry.registerCoder(GridBagConstraints.class, new SerializationCoder<GridBagConstraints>(GridBagConstraints.class));

        // ClientInfoCoder only decodes; its writeObject and getPeerClassName throw.
        registry.registerCoder(ClientInfo.class, new ClientInfoCoder());
        registry.registerCoder(ServerInfo.class, new ServerInfoCoder());
        
        
        registry.registerCoder(CategoryItemEntity.class, new CategoryItemEntityCoder());
        registry.registerCoder(CategoryLabelEntity.class, new CategoryLabelEntityCoder());
        registry.registerCoder(LegendItemEntity.class, new LegendItemEntityCoder());
        registry.registerCoder(PieSectionEntity.class, new PieSectionEntityCoder());
        registry.registerCoder(XYAnnotationEntity.class, new XYAnnotationEntityCoder());
        registry.registerCoder(XYItemEntity.class, new XYItemEntityCoder());
        registry.registerCoder(ChartBuilder.class, new ChartBuilderCoder());
        
        // Some of these coders are one-way or empty. ComponentPaintCoder moves no data,
        // BounceInterpolatorCoder cannot read, and CallableCoder cannot write or name a peer.
        registry.registerCoder(GradientPaint.class, new GradientPaintCoder());
        registry.registerCoder(RadialGradientPaint.class, new RadialGradientPaintCoder());
        registry.registerCoder(ImagePaint.class, new ImagePaintCoder());
        registry.registerCoder(ComponentPaint.class, new ComponentPaintCoder());
        registry.registerCoder(BounceInterpolator.class, new BounceInterpolatorCoder());
        registry.registerCoder(SplineInterpolator.class, new SplineInterpolatorCoder());
        // Decoding an ICallable resolves an Oid through the current session's registry rather than
        // building a new object.
        registry.registerCoder(ICallable.class, new CallableCoder());
        
        // When licenseChecked was true on entry, RuntimeCheckFlag.flag is inverted once per call,
        // so two such calls bring it back to where it started. When it was false, the flag is left
        // alone.
        if(originalLicenseFlag) {
            RuntimeCheckFlag.flag = !RuntimeCheckFlag.flag;
        }
        
    }
}
