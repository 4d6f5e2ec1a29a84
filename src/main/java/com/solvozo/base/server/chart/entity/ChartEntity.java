/*
 * Base of the chart entity types, holding the tooltip and URL texts every subclass shares. Both
 * start null and can be changed at any time, while subclasses add the fixed keys or indices that
 * locate the entity.
 */
package com.solvozo.base.server.chart.entity;

import java.io.Serializable;

/**
 * A part of a chart, as the client reports it (for example in a selection), with its tooltip and URL texts.
 */
public abstract class ChartEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tooltipText;

	private String urlText;

	public String getTooltipText() {
		return tooltipText;
	}

	public void setTooltipText(String tooltipText) {
		this.tooltipText = tooltipText;
	}

	public String getURLText() {
		return urlText;
	}

	public void setURLText(String urlText) {
		this.urlText = urlText;
	}
}
