/*
 * Identifies a legend item by the key of its series, fixed at construction, with the tooltip and
 * URL texts inherited.
 */
package com.solvozo.base.server.chart.entity;

/**
 * The legend item of a series of a chart.
 */
public class LegendItemEntity extends ChartEntity {

	private static final long serialVersionUID = 1L;

	private final Comparable<?> serieKey;

	public LegendItemEntity(Comparable<?> serieKey) {
		this.serieKey = serieKey;
	}

	public Comparable<?> getSerieKey() {
		return serieKey;
	}
}
