/*
 * Identifies a category axis label by its category key, fixed at construction, with the tooltip
 * and URL texts inherited.
 */
package com.solvozo.base.server.chart.entity;

/**
 * The label of a category on the category axis of a chart.
 */
public class CategoryLabelEntity extends ChartEntity {

	private static final long serialVersionUID = 1L;

	private final Comparable<?> key;

	public CategoryLabelEntity(Comparable<?> key) {
		this.key = key;
	}

	public Comparable<?> getKey() {
		return key;
	}
}
