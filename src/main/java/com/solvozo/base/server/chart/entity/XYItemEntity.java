/*
 * Identifies one point of an XY chart by a series index and an item index within that series, both
 * fixed at construction; the tooltip and URL texts come from ChartEntity.
 */
package com.solvozo.base.server.chart.entity;

/**
 * The item of an XY chart at the given series and item indices.
 */
public class XYItemEntity extends ChartEntity {

	private static final long serialVersionUID = 1L;

	private final int serieIndex;

	private final int itemIndex;

	public XYItemEntity(int serieIndex, int itemIndex) {
		this.serieIndex = serieIndex;
		this.itemIndex = itemIndex;
	}

	public int getSerieIndex() {
		return serieIndex;
	}

	public int getItemIndex() {
		return itemIndex;
	}
}
