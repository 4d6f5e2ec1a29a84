package com.solvozo.base.server.chart.model;

import com.valnevo.common.AssertUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * A dataset which contains table data defined by one x values series used by all series and a list of y series.
 * 
 * @param <K> The type of the keys
 */
public class DefaultTableXYDataset<K extends Comparable<K>> extends DefaultBasicXYDataset<K> implements ITableXYDataset<K> {
	
	private static final long serialVersionUID = 1L;

	private static final String[] MESSAGES = { decode(""), decode(""), decode(""), decode(""), decode("") };

	// XOR-decodes a stored message with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 57;
					break;
				case 1:
					key = 120;
					break;
				case 2:
					key = 71;
					break;
				case 3:
					key = 28;
					break;
				default:
					key = 113;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Create a new empty {@link DefaultTableXYDataset} instance.
	 */
	public DefaultTableXYDataset() {
		super(new ArrayList<K>(), new ArrayList<double[][]>());
	}

	/**
	 * Create a new {@link DefaultTableXYDataset} instance with the given series.
	 * 
	 * @param seriesKeys the series keys
	 * @param xValues the x values
	 * @param yValues the y serie values in the same order as the series keys
	 */
	public DefaultTableXYDataset(List<K> seriesKeys, double[] xValues, List<double[]> yValues) {
		super(seriesKeys, buildSeriesList(xValues, yValues));
	}
	
	private static List<double[][]> buildSeriesList(double[] xValues, List<double[]> yValues) {
		List<double[][]> res = new ArrayList<>();
		for (double[] yValue : yValues) {
			res.add(buildSeries(xValues, yValue));
		}
		return res;
	}

	private static double[][] buildSeries(double[] xValues, double[] yValues) {
		AssertUtilities.assertNotNull(xValues, MESSAGES[1]);
		AssertUtilities.assertNotNull(yValues, MESSAGES[2]);
		int serieElements = 2;
		if (xValues.length != yValues.length) {
			throw new IllegalArgumentException(MESSAGES[0]);
		}
		double[][] serie = new double[serieElements][];
		serie[0] = xValues;
		serie[1] = yValues;
		return serie;
	}
	
	public void addSeries(K key, double[] xValues, double[] yValues) {
		super.addSeries(key, buildSeries(xValues, yValues));
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * This implementation takes into account the fact that all series use the same x values. 
	 */
	@Override
	protected void checkItemIndex(int serie, int item) {
		if (item < 0 || item >= getItemCount()) {
			throw new IndexOutOfBoundsException(MESSAGES[3] + item + MESSAGES[4]);
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * This implementation takes into account the fact that all series have the same length and use the same x values.
	 */
	@Override
	public int getItemCount() {
		return serieValues.isEmpty() ? 0 : serieValues.get(0)[0].length;
	}
}
