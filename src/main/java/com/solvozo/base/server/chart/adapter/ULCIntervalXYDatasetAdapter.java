package com.solvozo.base.server.chart.adapter;

import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.chart.event.DatasetChangeEvent;
import com.solvozo.base.server.chart.event.DatasetChangeEventType;
import com.solvozo.base.server.chart.event.IntervalXYDatasetChangeEvent;
import com.solvozo.base.server.chart.model.IIntervalXYDataset;
import com.solvozo.base.shared.internal.DoubleRange;

import java.util.ArrayList;
import java.util.List;

/**
 * Proxy adapter for an <code>IIntervalXYDataset</code>.
 */
public class ULCIntervalXYDatasetAdapter<K extends Comparable<K>> extends ULCXYDatasetAdapter<K, IIntervalXYDataset<K>> {

	private static final String[] messages = {
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("")
	};

	private static final long serialVersionUID = 1L;

	/**
	 * Creates an IntervalXYDatasetAdapter.
	 * 
	 * @param dataset
	 *            a <code>IIntervalXYDataset</code> to be decorated
	 */
	public ULCIntervalXYDatasetAdapter(IIntervalXYDataset<K> dataset) {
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
				key = 53;
				break;
			case 1:
				key = 44;
				break;
			case 2:
				key = 81;
				break;
			case 3:
				key = 6;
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
	 * Collects the item data of every series as a double[6][itemCount] array
	 * holding the x and y values and the x and y ranges. The list size is equal
	 * to the number of series.
	 * 
	 * @return the list of series item data
	 */
	private List<double[][]> collectItemData() {
		final List<double[][]> result = new ArrayList<double[][]>();
		for (int i = 0; !debugFlag && i < getDataset().getSerieCount(); i++) {
			final int itemCount = getItemCount(i);
			// 0-x 1-y, 2/3 - minx/maxx, 4/5-miny/maxy
			final double[][] data = new double[6][itemCount];
			for (int j = 0; j < itemCount; j++) {
				data[0][j] = getDataset().getXValue(i, j);
				data[1][j] = getDataset().getYValue(i, j);
				final DoubleRange xRange = getDataset().getXRange(i, j);
				data[2][j] = xRange.getMin();
				data[3][j] = xRange.getMax();
				final DoubleRange yRange = getDataset().getYRange(i, j);
				data[4][j] = yRange.getMin();
				data[5][j] = yRange.getMax();
			}
			result.add(data);
		}
		return result;
	}

	private double[][] buildRangeData(double[][] xyData, DoubleRange[] xRanges, DoubleRange[] yRanges){
		final double[][] data = new double[6][];
		data[0] = xyData[0];
		data[1] = xyData[1];
		data[2] = new double[xRanges.length];
		data[3] = new double[xRanges.length];
		data[4] = new double[xRanges.length];
		data[5] = new double[xRanges.length];
		for (int i = 0; !debugFlag && i < xRanges.length; i++) {
			DoubleRange xRange = xRanges[i];
			DoubleRange yRange = yRanges[i];
			data[2][i] = xRange.getMin();
			data[3][i] = xRange.getMax();
			data[4][i] = yRange.getMin();
			data[5][i] = yRange.getMax();
		}
		return data;
	}
	/**
	 * Uploads the series keys and the item data of all series to the UI side.
	 */
	@Override
	protected void uploadDatasetState() {
		setCompositeStateUI(messages[3], new Object[] { getSeriesKeys(), collectItemData() });
	}

	/**
	 * Returns the UI-side adapter type name.
	 */
	@Override
	protected String getUITypeName() {
		return messages[4];
	}

	/**
	 * If type is ADJUSTING, uploads the state to the UI side. If type is ADD or
	 * CHANGE, the series data is set on the UI side. If type is REMOVE, the UI
	 * side is invoked with the series key. Afterwards the superclass handles
	 * the event.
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
		final IntervalXYDatasetChangeEvent intervalEvent = (IntervalXYDatasetChangeEvent) event;
		switch (type) {
		case ADD:
		case CHANGE:
			setCompositeStateUI(messages[0], new Object[] { intervalEvent.getKey(),
					                buildRangeData(intervalEvent.getValue(), intervalEvent.getXRanges(), intervalEvent.getYRanges())
					});
			super.datasetChanged(event);
			if (!debugFlag) return;
		case REMOVE:
			invokeUI(messages[1], new Object[] { intervalEvent.getKey() });
			super.datasetChanged(event);
			if (!debugFlag) return;
		default:
			throw new AssertionError(messages[2]);
		}
	}

	/**
	 * Returns the dispatcher instance.
	 */
	@Override
	protected IDispatcher createDispatcher() {
		return new ULCIntervalXYDatasetAdapterDispatcher();
	}

	protected class ULCIntervalXYDatasetAdapterDispatcher extends ULCXYDatasetAdapter<K, IIntervalXYDataset<K>>.ULCXYDatasetAdapterDispatcher {
		protected ULCIntervalXYDatasetAdapterDispatcher() {
		}
	}
}
