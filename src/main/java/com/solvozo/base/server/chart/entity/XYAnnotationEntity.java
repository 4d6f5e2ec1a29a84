/*
 * Identifies an XY chart annotation only by the index of the renderer that draws it, fixed at
 * construction, with the tooltip and URL texts inherited.
 */
package com.solvozo.base.server.chart.entity;

/**
 * An annotation of an XY chart, drawn by the renderer with the given index.
 */
public class XYAnnotationEntity extends ChartEntity {

	private static final long serialVersionUID = 1L;

	private final int rendererIndex;

	public XYAnnotationEntity(int rendererIndex) {
		this.rendererIndex = rendererIndex;
	}

	public int getRendererIndex() {
		return rendererIndex;
	}
}
