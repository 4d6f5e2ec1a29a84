package com.solvozo.base.server.chart.model;

/**
 * A dataset that provides a single key for each value.
 * 
 * @param <K> the key type
 * @param <V> the value type
 */
public interface IPieDataset<K extends Comparable<K>, V extends Number> extends IDataset {

	/**
	 * Returns the number of keys for this {@link IPieDataset}.
	 * 
	 * @return the number of keys for this {@link IPieDataset}.
	 */
	public int getKeyCount();

	/**
	 * Returns the key at the given index in sequence.
	 * 
	 * @param index the index of the key to return.
	 * 
	 * @return The key at the given index.
	 */
	public K getKey(int index);

	/**
	 * Returns the value corresponding to the key at the given index.
	 * 
	 * @param index of the value to return.
	 * 
	 * @return The value corresponding to the key at the given index.
	 */
	public V getValue(int index);
}
