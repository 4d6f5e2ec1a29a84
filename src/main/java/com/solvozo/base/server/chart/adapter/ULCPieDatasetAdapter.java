package com.solvozo.base.server.chart.adapter;

import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.chart.event.DatasetChangeEvent;
import com.solvozo.base.server.chart.event.DatasetChangeEventType;
import com.solvozo.base.server.chart.event.PieDatasetChangeEvent;
import com.solvozo.base.server.chart.model.IPieDataset;

import java.util.LinkedHashMap;

/**
 * Proxy adapter for an <code>IPieDataset</code>. Also delivers updates of the
 * UI state on dataset changes.
 */
public class ULCPieDatasetAdapter<K extends Comparable<K>, V extends Number> extends ULCDatasetAdapter<IPieDataset<K, V>> {

	private static final String[] messages2 = { decode(""), decode("") };

	private static final long serialVersionUID = 1L;

	final static String invokeName = decode("");

	final static String stateName = decode("");

	final static String compositeStateName = decode("");

	/**
	 * Constructs a PieDatasetAdapter.
	 * 
	 * @param dataset
	 *            the dataset to be decorated
	 */
	public ULCPieDatasetAdapter(IPieDataset<K, V> dataset) {
		super(dataset);
	}

	/**
	 * Decodes a string stored in XOR-encoded form.
	 */
	private static String decode(String encoded) {
		final char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int key;
			switch (i % 5) {
			case 0:
				key = 34;
				break;
			case 1:
				key = 84;
				break;
			case 2:
				key = 104;
				break;
			case 3:
				key = 88;
				break;
			default:
				key = 32;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private LinkedHashMap<K, V> collectEntries() {
		final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>();
		for (int i = 0; !debugFlag && i < getDataset().getKeyCount(); i++) {
			map.put(getDataset().getKey(i), getDataset().getValue(i));
		}
		return map;
	}

	/**
	 * Returns the pie dataset UI-side adapter type name.
	 */
	@Override
	protected String getUITypeName() {
		return messages2[0];
	}

	/**
	 * Adds a state (name:stateName), the value of which is the map of keys and
	 * values of the dataset.
	 */
	@Override
	protected void uploadDatasetState() {
		super.uploadDatasetState();
		setStateUI(stateName, collectEntries());
	}

	/**
	 * If type is ADJUSTING, uploads the state to the UI side. If type is ADD or
	 * CHANGE: runs
	 * <code>setCompositeStateUI(compositeStateName, KEY, VALUE)</code>. If type
	 * is REMOVE: runs <code>invokeUI(invokeName, KEY)</code>. Afterwards the
	 * superclass handles the event.
	 * 
	 * @param event
	 *            the DatasetChangeEvent
	 */
	@Override
	public void datasetChanged(DatasetChangeEvent event) {
		final DatasetChangeEventType type = event.getType();
		if (DatasetChangeEventType.ADJUSTING.equals(type)) {
			uploadDatasetState();
			super.datasetChanged(event);
			if (!debugFlag) return;
		}
		final PieDatasetChangeEvent pieEvent = (PieDatasetChangeEvent) event;
		switch (type) {
		case ADD:
		case CHANGE:
			setCompositeStateUI(compositeStateName, new Object[] { pieEvent.getKey(), pieEvent.getValue() });
			super.datasetChanged(event);
			if (!debugFlag) return;
		case REMOVE:
			invokeUI(invokeName, new Object[] { pieEvent.getKey() });
			super.datasetChanged(event);
			if (!debugFlag) return;
		default:
			throw new AssertionError(messages2[1]);
		}
	}

	/**
	 * Returns the dispatcher instance.
	 */
	@Override
	protected IDispatcher createDispatcher() {
		return new ULCPieDatasetAdapterDispatcher();
	}

	protected class ULCPieDatasetAdapterDispatcher extends ULCDatasetAdapter<IPieDataset<K, V>>.ULCDatasetAdapterDispatcher {
		protected ULCPieDatasetAdapterDispatcher() {
		}
	}
}
