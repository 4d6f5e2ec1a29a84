package com.solvozo.base.server.chart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A default implementation of a two-dimensional numeric dataset where each series has its own x and y values.
 */
public class DefaultXYDataset<K extends Comparable<K>> extends DefaultBasicXYDataset<K> implements IXYDataset<K> {
	private static final long serialVersionUID = 1L;

	private static final String[] MESSAGES = { decode(""), decode("") };

	// XOR-decodes a stored message with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 103;
					break;
				case 1:
					key = 82;
					break;
				case 2:
					key = 97;
					break;
				case 3:
					key = 24;
					break;
				default:
					key = 42;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Creates a new {@code DefaultXYDataset} instance from the given series.
	 * 
	 * @param seriesKeys the series keys
	 * @param series a list of 2 arrays of values representing the x values and the y values
	 */
	public DefaultXYDataset(List<K> seriesKeys, List<double[][]> series) {
		super(seriesKeys, series);
	}
	
	/**
	 * Creates a new empty {@link DefaultXYDataset} instance.
	 */
	public DefaultXYDataset() {
		this(new ArrayList<K>(), new ArrayList<double[][]>());
	}
	
	@Override
	public void addSeries(K key, double[][] data) {
		super.addSeries(key, data);
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * This implementation takes into account the fact that each serie has different length.
	 */
	@Override
	protected final void checkItemIndex(int serie, int item) {
		if (item < 0 || item >= getItemCount(serie)) {
			throw new IndexOutOfBoundsException(MESSAGES[1] + item + MESSAGES[0]);
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * This implementation takes into account the fact that each series has different length.
	 */
	@Override
	public int getItemCount(int serie) {
		checkSerieIndex(serie);
		return getSerieValues(serie)[0].length;
	} 
	
}
