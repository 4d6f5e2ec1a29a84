/*
 * Specializes the basic XY dataset adapter for datasets whose series differ in length. It takes
 * each series' item count from the dataset and names a client adapter type of its own.
 */
package com.solvozo.base.server.chart.adapter;

import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.chart.model.IXYDataset;

/**
 * The adapter of XY datasets, whose series each have their own number of items.
 */
public class ULCXYDatasetAdapter<K extends Comparable<K>, D extends IXYDataset<K>> extends ULCBasicXYDatasetAdapter<K, D> {

	private static final long serialVersionUID = 1L;

	public ULCXYDatasetAdapter(D dataset) {
		super(dataset);
	}

	/**
	 * Returns the number of items of the given series of the dataset.
	 */
	@Override
	protected int getItemCount(int series) {
		// Asked per series, so a series of 5 items and one of 3 are each reported with their own
		// count.
		return getDataset().getItemCount(series);
	}

	/**
	 * Returns the XY dataset UI-side adapter type name.
	 */
	@Override
	protected String getUITypeName() {
		return "XYDatasetAdapter"; //$NON-NLS-1$
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCXYDatasetAdapterDispatcher();
	}

	/**
	 * Adds nothing to the basic dispatcher; it is created so this adapter has a dispatcher of its
	 * own type.
	 */
	protected class ULCXYDatasetAdapterDispatcher extends ULCBasicXYDatasetAdapter<K, D>.ULCBasicXYDatasetAdapterDispatcher {
		protected ULCXYDatasetAdapterDispatcher() {
		}
	}
}
