package com.solvozo.base.server.chart.model;

import com.solvozo.base.server.chart.event.DatasetChangeEventType;
import com.solvozo.base.server.chart.event.IntervalXYDatasetChangeEvent;
import com.solvozo.base.server.chart.event.XYDatasetChangeEvent;
import com.solvozo.base.shared.internal.DoubleRange;

import java.util.ArrayList;
import java.util.List;

/**
 * A dataset which is made up of one or more series of branched values defined by min and max values.
 */
public class DefaultIntervalXYDataset<K extends Comparable<K>> extends DefaultXYDataset<K> implements IIntervalXYDataset<K> {

	private static final long serialVersionUID = 1L;

	private static final String[] MESSAGES = { decode(""), decode(""), decode("") };

	// XOR-decodes a stored message with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 41;
					break;
				case 1:
					key = 66;
					break;
				case 2:
					key = 68;
					break;
				case 3:
					key = 73;
					break;
				default:
					key = 88;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Creates a new empty {@link DefaultIntervalXYDataset} instance.
	 */
	public DefaultIntervalXYDataset() {
		this(new ArrayList<K>(), new ArrayList<double[][]>(), new ArrayList<DoubleRange[]>(), new ArrayList<DoubleRange []>());
	}

	/**
	 * Creates a new {@link DefaultIntervalXYDataset} instance with the given series.
	 * 
	 * @param seriesKeys the series keys
	 * @param series
	 *            a list of two-dimensional double arrays representing series values (see {@code getSerieValues(int)}). The
	 *            elements in the list must have the same order as the series keys.
	 * @param xRanges the range list of double ranges in the x axis. The order of the list should correspond with the series list
	 * @param yRanges the range list of double ranges in the y axis. The order of the list should corresponds with the series list
	 */
	public DefaultIntervalXYDataset(List<K> seriesKeys, List<double[][]> series, List<DoubleRange []> xRanges, List<DoubleRange[]> yRanges) {
		super(seriesKeys, mergeSeries(series, xRanges, yRanges));
	}

	private static List<double[][]> mergeSeries(List<double[][]> series, List<DoubleRange []> xRanges, List<DoubleRange[]> yRanges) {
		if (series.size() != xRanges.size()) {
			throw new IllegalArgumentException(MESSAGES[0]);
		}
		if (series.size() != yRanges.size()) {
			throw new IllegalArgumentException(MESSAGES[0]);
		}
		List<double[][]> mergedList = new ArrayList<>(series.size());
		int i=0;
		for (double[][] serie : series) {
			mergedList.add(merge(serie, xRanges.get(i), yRanges.get(i)));
			i++;
		}
		return mergedList;
	}

	/**
	 * Merge a series of x and y values and their corresponding ranges into a {@link DefaultXYDataset} compatible object
	 * 
	 * @param series the x and y values
	 * @param xRanges the ranges in the x axis
	 * @param yRanges the ranges in the y axis
	 * @return six rows: the x values, the y values, the x minima, the x maxima, the y minima and the y maxima
	 */
	public static double[][] merge(double[][] series, DoubleRange[] xRanges, DoubleRange[] yRanges) {
		int length = xRanges.length;
		double[][] res = new double[6][length];
		res[0] = series[0];
		res[1] = series[1];
		for (int i = 0; i < length; ++i) {
			res[2][i] = xRanges[i].getMin();
			res[3][i] = xRanges[i].getMax();
			res[4][i] = yRanges[i].getMin();
			res[5][i] = yRanges[i].getMax();
		}
		return res;
	}

	public void addSeries(K seriesKey, double[][] series, DoubleRange[] xRanges, DoubleRange[] yRanges) {
		addSeries(seriesKey, merge(series, xRanges, yRanges));
	}

	/**
	 * Describes the change with the x and y ranges held in rows 2 to 5 of the series.
	 */
	@Override
	XYDatasetChangeEvent<K> createChangeEvent(DatasetChangeEventType type, K key, double[][] series) {
		DoubleRange[] xRanges = null;
		DoubleRange[] yRanges = null;
		if (series != null) {
			xRanges = new DoubleRange[series[0].length];
			yRanges = new DoubleRange[series[0].length];
			for (int i = 0; i < xRanges.length; ++i) {
				xRanges[i] = new DoubleRange(series[2][i], series[3][i]);
				yRanges[i] = new DoubleRange(series[4][i], series[5][i]);
			}
		}
		return new IntervalXYDatasetChangeEvent<K>(this, type, key, series, xRanges, yRanges);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void validateSeries(double[][] series) {
		if (series.length != 6) {
			throw new IllegalArgumentException(MESSAGES[2]);
		}
		if (series[0].length != series[1].length ||
			series[0].length != series[2].length ||
			series[0].length != series[3].length ||
			series[0].length != series[4].length ||
			series[0].length != series[5].length) {
			throw new IllegalArgumentException(MESSAGES[1]);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DoubleRange getXRange(int serie, int item) {
		checkItemIndex(serie, item);
		double[][] serieValues = getSerieValues(serie);
		return new DoubleRange(serieValues[2][item], serieValues[3][item]);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DoubleRange getYRange(int serie, int item) {
		checkItemIndex(serie, item);
		double[][] serieValues = getSerieValues(serie);
		return new DoubleRange(serieValues[4][item], serieValues[5][item]);
	}

}
