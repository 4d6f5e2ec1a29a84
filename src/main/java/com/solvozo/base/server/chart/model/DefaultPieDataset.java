package com.solvozo.base.server.chart.model;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.server.chart.event.DatasetChangeEventType;
import com.solvozo.base.server.chart.event.PieDatasetChangeEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A default implementation for a pie dataset.
 * 
 * @param <K> type of keys
 * @param <V> type of values
 */
public class DefaultPieDataset<K extends Comparable<K>, V extends Number> extends AbstractDataset implements IPieDataset<K, V> {
	private static final long serialVersionUID = 1L;
	
	private final LinkedHashMap<K, V> valuesByKey;
	private final List<K> keys;

	private static final String[] MESSAGES = { decode(""), decode("") };

	// XOR-decodes a stored message with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 92;
					break;
				case 1:
					key = 112;
					break;
				case 2:
					key = 92;
					break;
				case 3:
					key = 11;
					break;
				default:
					key = 14;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Creates a new {@link DefaultPieDataset} instance with the given dataset values.
	 * 
	 * @param valuesByKey the dataset values as map with series keys as keys and Number objects as values
	 */
	public DefaultPieDataset(Map<K, V> valuesByKey) {

	    AssertUtilities.assertNotNull(valuesByKey, MESSAGES[1]);
		this.valuesByKey = new LinkedHashMap<>(valuesByKey);
		this.keys = new ArrayList<>(valuesByKey.keySet());
	}
	
	/**
	 * Creates a new {@link DefaultPieDataset} instance without any values.
	 */
	public DefaultPieDataset() {
		this(Collections.<K, V>emptyMap());
	}
	
	/**
	 * Sets a value in the {@link DefaultPieDataset}. If the dataset already contains the given key, the associated value will be updated, otherwise it
	 * will be added.
	 * 
	 * @param key the key of the dataset value
	 * @param value the dataset value
	 */
	public void setValue(K key, V value) {
		AssertUtilities.assertNotNull(key, MESSAGES[0]);
		
		if (!valuesByKey.containsKey(key)) {
			keys.add(key);
			valuesByKey.put(key, value);
			fireDatasetChanged(new PieDatasetChangeEvent<>(this, DatasetChangeEventType.ADD, key, value));
		} else {
			Number oldValue = valuesByKey.put(key, value);
			if ((oldValue != null && !oldValue.equals(value)) || (value != null && !value.equals(oldValue))) {
				fireDatasetChanged(new PieDatasetChangeEvent<>(this, DatasetChangeEventType.CHANGE, key, value));
			}
		}
	}

	/**
	 * Returns the value associated with the given key.
	 * 
	 * @param key the key of the dataset value
	 * @return the value for the key, or {@code null} if there is none
	 */
	public V getValue(K key) {
		return valuesByKey.get(key);
	}

	/**
	 * Removes the value associated with the given key, if present.
	 * 
	 * @param key the key of the dataset value
	 */
	public void removeValue(K key) {
		AssertUtilities.assertNotNull(key, MESSAGES[0]);
		if (keys.remove(key)) {
			valuesByKey.remove(key);
			fireDatasetChanged(new PieDatasetChangeEvent<>(this, DatasetChangeEventType.REMOVE, key, null));
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public K getKey(int index) {
		return keys.get(index);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getKeyCount() {
		return valuesByKey.size();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public V getValue(int index) {
		return getValue(getKey(index));
	}

}
