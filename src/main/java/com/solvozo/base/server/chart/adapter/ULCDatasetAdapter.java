package com.solvozo.base.server.chart.adapter;

import com.solvozo.base.application.ClientContext;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.StaleReferenceException;
import com.solvozo.base.server.chart.event.DatasetChangeEvent;
import com.solvozo.base.server.chart.event.IDatasetChangeListener;
import com.solvozo.base.server.chart.model.IDataset;
import com.solvozo.base.shared.logging.Logger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Abstract superclass for the ULC adapters of chart datasets.
 */
public abstract class ULCDatasetAdapter<T extends IDataset> extends ULCProxy implements IDatasetChangeListener {

	private static final String typePrefix = decode("");

	private static final long serialVersionUID = 1L;
	
	private transient Reference<T> datasetRef;
	
	private transient Logger logger = Logger.getLogger(getClass());
	
	private boolean animated;
	
	public static boolean debugFlag;
	
	private final Class<T> datasetClass;
	
	private static final String [] messages = { decode(""), decode("") };

	private static final String datasetChangedUpdate = decode("");

	public ULCDatasetAdapter(T dataset) {
		datasetClass = (Class<T>) dataset.getClass();
		attachDataset(dataset);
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
				key = 123;
				break;
			case 1:
				key = 45;
				break;
			case 2:
				key = 4;
				break;
			case 3:
				key = 41;
				break;
			default:
				key = 42;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private void attachDataset(T dataset) {
		this.datasetRef = createWeakReference(dataset);
		dataset.addDatasetChangeListener(this);
	}

	protected Reference<T> createWeakReference(T dataset) {
		return new WeakReference<>(dataset);
	}
	

	/**
	 * Sets the "animated" flag to be delivered to the UI-side.
	 * 
	 * @param animated
	 *            the "animated" flag
	 */
	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	protected void uploadDatasetState() {
	}

	protected abstract String getUITypeName();

	/**
	 * Returns the dataset this adapter is bound to.
	 * 
	 * @return the dataset
	 */
	public T getDataset() {
		final T dataset = datasetRef.get();
		if (!debugFlag && dataset == null) {
			throw new StaleReferenceException(messages[0]);
		}
		return dataset;
	}

	@Override
	protected int getDefaultEventDeliveryMode() {
		return ClientContext.DEFERRED_MODE;
	}

	/**
	 * Returns the ULC adapter type on the UI-side made a combination from the
	 * <code>typePrefix</code> and the <code>getUITypeName</code> method.
	 */
	@Override
	protected String typeString() {
		return new StringBuilder(typePrefix).append(getUITypeName()).toString();
	}

	/**
	 * Uploads the state of this adapter to the UI side.
	 */
	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		createStateUI(new Object[] { animated });
		uploadDatasetState();
	}

	/**
	 * Sends an InvokeUI to the UI side.
	 * 
	 * @param event
	 *            the DatasetChangeEvent
	 */
	public void datasetChanged(DatasetChangeEvent event) {
		invokeUI(datasetChangedUpdate);
	}

	private final void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(getDataset());
	}

	private final void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException  {
		in.defaultReadObject();
		attachDataset((T) in.readObject());
		logger = Logger.getLogger(getClass());
	}
	
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append(messages[1]).append(datasetClass).append("");
		return builder.toString();
	}

	/**
	 * Returns the dispatcher that receives events for the adapter.
	 */
	@Override
	protected IDispatcher createDispatcher() {
		return new ULCDatasetAdapterDispatcher();
	}

	protected class ULCDatasetAdapterDispatcher extends ULCProxyDispatcher {
		protected ULCDatasetAdapterDispatcher() {
		}
	}
}
