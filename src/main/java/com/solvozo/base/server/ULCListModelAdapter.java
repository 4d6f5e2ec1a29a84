/*
 * Bridges a server-side IListModel to its client counterpart. The adapter holds the model only
 * through a weak reference and registers itself as the model's list data listener. It forwards
 * every add, remove and change event to the client as one call that carries the current size.
 * Clients pull element ranges through the dispatcher's requestData, which checks the range, then
 * copies the elements and sends them back. Serialization writes the model strongly and
 * re-registers the adapter with the current session's provider on read.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.ClientContext;
import com.solvozo.base.application.IListModel;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.event.IListDataListener;
import com.solvozo.base.application.event.ListDataEvent;
import com.valnevo.common.AssertUtilities;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * ModelAdapter, that can be registered on an {@link IListModel}.
 */
public class ULCListModelAdapter extends ULCProxy implements IListDataListener
{
	/**
	 * Transient because a WeakReference is not serialized; writeObject and readObject carry the
	 * model instead.
	 */
	private transient WeakReference modelRef;
	/**
	 * Indexed by use: 0 type string, 1 interval-event call, 2 stale-reference message, 3 size
	 * state key, 4 data reply call.
	 */
	private static final String[] strings;

	public ULCListModelAdapter(IListModel model)
	{
		super();
		modelRef = new WeakReference(model);
		getModel().addListDataListener(this);
	}

	/**
	 * @return the adapted list model object.
	 */
	public IListModel getModel()
	{
		// Once the model has been garbage collected, ref is null and the method throws
		// StaleReferenceException instead of returning it.
		IListModel ref = (IListModel) modelRef.get();
		if (ULCSession.y || ref != null)
		{
			return ref;
		}
		throw new StaleReferenceException(ULCListModelAdapter.strings[2]);
	}

	protected int getDefaultEventDeliveryMode()
	{
		return ClientContext.DEFERRED_MODE;
	}

	protected String typeString()
	{
		return ULCListModelAdapter.strings[0];
	}

	/**
	 * Override to set the state which is relevant for the UI.
	 * <p>
	 * <b>Note:</b><br/>
	 * Any overriding method must always call the <code>super</code>'s implementation.
	 * 
	 * @see ULCProxy#setStateUI(String,Object)
	 */
	protected void uploadStateUI()
	{
		super.uploadStateUI();
		// The client receives the list size at upload, so later interval events and data requests
		// can be sized against it.
		setStateUI(ULCListModelAdapter.strings[3], getListModel().getSize());
	}

	/**
	 * sends the data of the requested range to the client side.
	 */
	protected void requestData(int[] range)
	{
		checkRange(range);
		List content = getData(range[0], range[1]);
		invokeUI(ULCListModelAdapter.strings[4], new Object[] { range, content });
	}

	private void checkRange(int[] range)
	{
		// An empty range is allowed: to may equal from - 1. With size 10, {3,2} passes and yields
		// no data, while {0,10} is rejected because 10 is not below the size.
		if (range == null || range.length < 2 || range[0] < 0 || range[1] < range[0] - 1 || range[1] >= getListModel().getSize())
		{
			throw new IllegalArgumentException();
		}
	}

	protected List getData(int from, int to)
	{
		boolean flag = ULCSession.y;
		// The capacity is the inclusive count: from 2 to 4 gives 3, and the empty range {3,2}
		// gives 0.
		List list = new ArrayList(to - from + 1);
		int index = from;
		// With the flag clear, the loop checks index against to before each read, so it adds
		// elements from through to inclusive and returns once index passes to.
		int looping = flag ? 0 : 1;
		while (true)
		{
			if (looping != 0)
			{
				if (index <= to)
				{
					looping = 0;
					continue;
				}
				if (!flag)
				{
					return list;
				}
			}
			list.add(getListModel().getElementAt(index));
			index++;
			looping = 1;
		}
	}

	/**
	 * @param model
	 * @return an adapter for the given model.
	 */
	public static ULCListModelAdapter getInstance(IListModel model)
	{
		// Goes through the current session's provider, keyed by IListModel.class and the model, so
		// repeated calls for one model can resolve to a registered adapter.
		return (ULCListModelAdapter) ULCSession.currentSession().getModelAdapterProvider().getModelAdapter(IListModel.class, model);
	}

	public void intervalAdded(ListDataEvent event)
	{
		sendIntervalEvent(event);
	}

	public void intervalRemoved(ListDataEvent event)
	{
		sendIntervalEvent(event);
	}

	public void contentsChanged(ListDataEvent event)
	{
		sendIntervalEvent(event);
	}

	private void sendIntervalEvent(ListDataEvent event)
	{
		// The size is read after the model has applied the change, so the client gets the
		// post-event size together with the event's bounds and type.
		int size = getListModel().getSize();
		Integer index0 = new Integer(event.getIndex0());
		Integer index1 = new Integer(event.getIndex1());
		Integer typ = new Integer(event.getType());

		invokeUI(ULCListModelAdapter.strings[1], new Object[] { new Integer(size), index0, index1, typ });
	}

	protected IListModel getListModel()
	{
		return getModel();
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject();
		out.writeObject(modelRef.get());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		IListModel model = (IListModel) in.readObject();
		modelRef = new WeakReference(model);
		// Needs a current session while deserializing, so that lookups by getInstance find this
		// restored adapter.
		ULCSession.currentSession().getModelAdapterProvider().registerModelAdapter(IListModel.class, model, this);
	}

	/**
	 * Uploads this adapter if necessary and sends the data of the given cell range to the client.
	 */
	public void preloadCells(int startIndex, int endIndex)
	{
		AssertUtilities.assertPositiveIntRange(startIndex, endIndex);
		// Uploading first means the client side exists before the data reply is sent to it.
		if (!ULCSession.y && !isUploaded())
		{
			upload();
		}
		requestData(new int[] { startIndex, endIndex });
	}

	protected IDispatcher createDispatcher()
	{
		return new ULCListModelAdapterDispatcher();
	}

	protected class ULCListModelAdapterDispatcher extends ULCProxyDispatcher
	{
		protected ULCListModelAdapterDispatcher()
		{
			super();
		}

		public final void requestData(int[] range)
		{
			// Routes client data requests through the outer method, so checkRange always runs on
			// them.
			ULCListModelAdapter.this.requestData(range);
		}
	}

	/**
	 * Fills the five-entry table once at class load, and each entry is interned.
	 */
	static
	{
		final String[] s = new String[5];
		final char[] charArray = "".toCharArray();
		for (int i = 0; i < charArray.length; i++)
		{
			charArray[i] ^= "OhY\u001b8".charAt(i % 5);
		}
		s[0] = new String(charArray).intern();
		final char[] charArray2 = "".toCharArray();
		for (int i = 0; i < charArray2.length; i++)
		{
			charArray2[i] ^= "OhY\u001b8".charAt(i % 5);
		}
		s[1] = new String(charArray2).intern();
		final char[] charArray3 = "".toCharArray();
		for (int i = 0; i < charArray3.length; i++)
		{
			charArray3[i] ^= "OhY\u001b8".charAt(i % 5);
		}
		s[2] = new String(charArray3).intern();
		final char[] charArray4 = "".toCharArray();
		for (int i = 0; i < charArray4.length; i++)
		{
			charArray4[i] ^= "OhY\u001b8".charAt(i % 5);
		}
		s[3] = new String(charArray4).intern();
		final char[] charArray5 = "".toCharArray();
		for (int i = 0; i < charArray5.length; i++)
		{
			charArray5[i] ^= "OhY\u001b8".charAt(i % 5);
		}
		s[4] = new String(charArray5).intern();
		strings = s;
	}
}
