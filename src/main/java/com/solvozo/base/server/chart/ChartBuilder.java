/*
 * Holds an immutable, serializable description of a chart: a chart type, two int switches, three
 * optional texts and three flags. All are set once by the constructor and only read afterwards.
 */
package com.solvozo.base.server.chart;

import java.io.Serializable;

/**
 * Describes a chart for the client to build: its type, orientation, titles and whether it shows a legend, tooltips and
 * URLs.
 */
public class ChartBuilder implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The plot is drawn horizontally. */
	public static final int HORIZONTAL = 0;

	/** The plot is drawn vertically. */
	public static final int VERTICAL = 1;

	/** The rows of a category dataset make the charts of a multiple chart. */
	public static final int BY_ROW = 0;

	/** The columns of a category dataset make the charts of a multiple chart. */
	public static final int BY_COLUMN = 1;

	/**
	 * The types of chart the client builds.
	 */
	public enum ChartType {
		/**
		 * getName returns the constant's own name, so renaming a constant changes the name the
		 * client is given.
		 */
		PIE, MULTIPLE_PIE, BAR, STACKED_BAR, LINE, AREA, XY_LINE, SCATTER, XY_BAR;

		/**
		 * Returns the name under which the client knows this type.
		 */
		public String getName() {
			return name();
		}
	}

	private final ChartType chartType;

	/**
	 * Holds HORIZONTAL or VERTICAL, which share the values 0 and 1 with BY_ROW and BY_COLUMN;
	 * nothing checks which constant was passed.
	 */
	private final int plotOrientation;

	/**
	 * Holds BY_ROW or BY_COLUMN. Because the constants are plain ints, passing HORIZONTAL here
	 * gives BY_ROW.
	 */
	private final int tableOrder;

	private final String title;

	private final String xAxisLabel;

	private final String yAxisLabel;

	/**
	 * These three flags are only stored and returned; they have no effect within this class.
	 */
	private final boolean legend;

	private final boolean tooltips;

	private final boolean urls;

	/**
	 * Creates a chart description.
	 * 
	 * @param chartType the type of the chart
	 * @param plotOrientation {@link #HORIZONTAL} or {@link #VERTICAL}
	 * @param tableOrder {@link #BY_ROW} or {@link #BY_COLUMN}
	 * @param title the chart title, or <code>null</code>
	 * @param xAxisLabel the label of the x axis, or <code>null</code>
	 * @param yAxisLabel the label of the y axis, or <code>null</code>
	 * @param legend whether the chart shows a legend
	 * @param tooltips whether the chart shows tooltips
	 * @param urls whether the chart makes URLs
	 */
	public ChartBuilder(ChartType chartType, int plotOrientation, int tableOrder, String title, String xAxisLabel,
			String yAxisLabel, boolean legend, boolean tooltips, boolean urls) {
		// Every argument is kept as given, with no checks, so a null chart type or an out-of-range
		// int is stored unchanged.
		this.chartType = chartType;
		this.plotOrientation = plotOrientation;
		this.tableOrder = tableOrder;
		this.title = title;
		this.xAxisLabel = xAxisLabel;
		this.yAxisLabel = yAxisLabel;
		this.legend = legend;
		this.tooltips = tooltips;
		this.urls = urls;
	}

	public ChartType getChartType() {
		return chartType;
	}

	public int getPlotOrientation() {
		return plotOrientation;
	}

	public int getTableOrder() {
		return tableOrder;
	}

	public String getTitle() {
		return title;
	}

	public String getXAxisLabel() {
		return xAxisLabel;
	}

	public String getYAxisLabel() {
		return yAxisLabel;
	}

	public boolean getLegend() {
		return legend;
	}

	public boolean getTooltips() {
		return tooltips;
	}

	public boolean getUrls() {
		return urls;
	}
}
