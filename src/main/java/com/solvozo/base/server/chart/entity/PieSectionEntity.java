/*
 * Identifies a pie section by the index of its pie and the section's key within that pie, both
 * fixed at construction; the tooltip and URL texts are inherited.
 */
package com.solvozo.base.server.chart.entity;

/**
 * The section of a pie chart with the given key, in the pie with the given index.
 */
public class PieSectionEntity extends ChartEntity {

	private static final long serialVersionUID = 1L;

	private final int pieIndex;

	private final Comparable<?> sectionKey;

	public PieSectionEntity(int pieIndex, Comparable<?> sectionKey) {
		this.pieIndex = pieIndex;
		this.sectionKey = sectionKey;
	}

	public int getPieIndex() {
		return pieIndex;
	}

	public Comparable<?> getSectionKey() {
		return sectionKey;
	}
}
