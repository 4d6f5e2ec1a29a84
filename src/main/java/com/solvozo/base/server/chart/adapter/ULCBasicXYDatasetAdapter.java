/*
 * Mirrors an XY dataset to its client-side counterpart. A full upload sends the series keys
 * together with one two-row array of x and y values per series. Incremental events send only the
 * affected key, plus the value for ADD or CHANGE. datasetChanged chooses between the two and then
 * passes each handled event to the superclass, and subclasses supply getItemCount to size each
 * series.
 */
package com.solvozo.base.server.chart.adapter;

import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.chart.event.DatasetChangeEvent;
import com.solvozo.base.server.chart.event.DatasetChangeEventType;
import com.solvozo.base.server.chart.event.XYDatasetChangeEvent;
import com.solvozo.base.server.chart.model.IBasicXYDataset;

import java.util.ArrayList;
import java.util.List;

public abstract class ULCBasicXYDatasetAdapter<K extends Comparable<K>, D extends IBasicXYDataset<K>> extends
		ULCDatasetAdapter<D> {

	private static final long serialVersionUID = 1L;

	public ULCBasicXYDatasetAdapter(D dataset) {
		super(dataset);
	}

	/**
	 * Item count for one series; getSeriesData sizes and bounds its loop with it, so it must stay
	 * within the indices getXValue and getYValue accept.
	 */
	protected abstract int getItemCount(int series);

	@SuppressWarnings("deprecation")
	private List<double[][]> getSeriesData() {
		final int serieCount = getDataset().getSerieCount();
		final List<double[][]> list = new ArrayList<double[][]>();
		for (int i = 0; i < serieCount; i++) {
			final int itemCount = getItemCount(i);
			// row 0 holds the x values, row 1 the y values
			double[][] newItemArray = new double[2][itemCount];
			for (int j = 0; j < itemCount; j++) {
				newItemArray[0][j] = getDataset().getXValue(i, j);
				newItemArray[1][j] = getDataset().getYValue(i, j);
			}
			list.add(newItemArray);
		}
		return list;
	}

	@SuppressWarnings("deprecation")
	public List<K> getSeriesKeys() {
		final List<K> list = new ArrayList<K>();
		final int serieCount = getDataset().getSerieCount();
		for (int i = 0; i < serieCount; i++) {
			list.add(getDataset().getSeriesKey(i));
		}
		return list;
	}

	@Override
	protected void uploadDatasetState() {
		// Superclass state goes first, then keys and data travel together as one composite update.
		super.uploadDatasetState();
		setCompositeStateUI(lookupStrings[0], new Object[] { getSeriesKeys(), getSeriesData() });
	}

	@Override
	@SuppressWarnings({ "deprecation", "unchecked" })
	public void datasetChanged(DatasetChangeEvent event) {
		// ADJUSTING re-sends the whole dataset; every other type is cast to XYDatasetChangeEvent,
		// so those events must be of that class or the cast throws ClassCastException.
		if (DatasetChangeEventType.ADJUSTING.equals(event.getType())) {
			uploadDatasetState();
		} else {
			XYDatasetChangeEvent<K> xyChartEvent = (XYDatasetChangeEvent<K>) event;
			switch (event.getType()) {
			case ADD:
			case CHANGE:
				setCompositeStateUI(lookupStrings[3], new Object[] { xyChartEvent.getKey(), xyChartEvent.getValue() });
				break;
			case REMOVE:
				invokeUI(lookupStrings[2], new Object[] { xyChartEvent.getKey() });
				break;
			default:
				// Types other than ADJUSTING, ADD, CHANGE and REMOVE end here, and the superclass
				// never sees them.
				throw new AssertionError(lookupStrings[1]);
			}
		}
		// Reached for every handled type, including ADJUSTING.
		super.datasetChanged(event);
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCBasicXYDatasetAdapterDispatcher();
	}

	protected class ULCBasicXYDatasetAdapterDispatcher extends ULCDatasetAdapter<D>.ULCDatasetAdapterDispatcher {

		protected ULCBasicXYDatasetAdapterDispatcher() {
			super();
		}

	}

	/**
	 * Slots by use: 0 the full-state property, 1 the assertion message, 2 the remove call, 3 the
	 * single-item update.
	 */
	private static final String[] lookupStrings;
	static {
		String[] stringArray = new String[4];
		stringArray[0] = "".intern();
		stringArray[1] = "".intern();
		stringArray[2] = "".intern();
		stringArray[3] = "".intern();
		lookupStrings = stringArray;
	}
}
