package com.solvozo.base.application;

import com.valnevo.common.ArrayUtilities;
import com.valnevo.common.AssertUtilities;
import com.valnevo.common.ObjectUtilities;
import com.solvozo.base.application.event.ActionEvent;
import com.solvozo.base.application.event.AdjustmentEvent;
import com.solvozo.base.application.event.FocusEvent;
import com.solvozo.base.application.event.IActionListener;
import com.solvozo.base.application.event.IAdjustmentListener;
import com.solvozo.base.application.event.IFocusListener;
import com.solvozo.base.application.event.IKeyListener;
import com.solvozo.base.application.event.IPopupMenuListener;
import com.solvozo.base.application.event.ISelectionChangedListener;
import com.solvozo.base.application.event.IValueChangedListener;
import com.solvozo.base.application.event.IWindowFocusListener;
import com.solvozo.base.application.event.IWindowListener;
import com.solvozo.base.application.event.KeyEvent;
import com.solvozo.base.application.event.PopupMenuEvent;
import com.solvozo.base.application.event.SelectionChangedEvent;
import com.solvozo.base.application.event.ValueChangedEvent;
import com.solvozo.base.application.event.WindowEvent;
import com.solvozo.base.application.util.Color;
import com.solvozo.base.application.util.Dimension;
import com.solvozo.base.application.util.Font;
import com.solvozo.base.application.util.Insets;
import com.solvozo.base.application.util.KeyStroke;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.IProxy;
import com.solvozo.base.server.StaleReferenceException;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.ICallable;
import com.solvozo.base.shared.event.INamedPropertyChangeListener;
import com.solvozo.base.shared.event.IPropertyChangeListener;
import com.solvozo.base.shared.event.PropertyChangeListenerMediator;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Common;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.ReflectionUtilities;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.Logger;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.EventListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base class for server-side proxies of UI objects whose peers live on the client.
 * <p>
 * A proxy is registered in the current session under its id, buffers its state until it is
 * uploaded and afterwards sends state changes and invocations to its client-side peer.
 */
public abstract class ULCProxy implements IProxy, ICallable {

	private static final long serialVersionUID = 1L;

	private static final EventListener[] EMPTY_LISTENERS = new EventListener[0];

	private static final String DUMMY_LISTENER_KEY = ULCProxy.class.getName() + unmaskString(maskedChars(""));

	private static final Logger LOG = Logger.getLogger(ULCProxy.class);

	private static final int NO_ID = -1;

	private static final Map<StringPair, String> methodNames = new ConcurrentHashMap<StringPair, String>();

	private static final Map<StringPair, String> clientPropertyKeys = new ConcurrentHashMap<StringPair, String>();

	private int oid = NO_ID;

	private boolean uploaded;

	/**
	 * if not null, contains the listeners (value) for each event type (key)
	 */
	private Map<String, Vector<EventListener>> listenersByType;

	/**
	 * if not null, contains the event delivery mode (value) for each event type (key)
	 */
	private Map<String, Integer> eventDeliveryModes;

	/**
	 * arguments for creating the client-side peer, sent with the upload
	 */
	private Object[] pendingState = ArrayUtilities.OBJECT_EMPTY_ARRAY;

	/**
	 * if not null, we are buffering UI invocations until the upload
	 */
	private List pendingInvocations;

	/**
	 * True while the upload state is collected; UI invocations are then buffered instead of sent
	 */
	private boolean collecting;

	/**
	 * Bits of the UI properties that were set outside of the upload
	 */
	private BitSet uiPropertyBits;

	/**
	 * Proxies registered as dependents of this proxy for upload and memory management.
	 */
	private final List<ULCProxy> dependentProxies = new ArrayList<ULCProxy>();
	
	protected ULCProxy() {
	}

	private static class DummyEventListener implements EventListener, Serializable {

		private static final long serialVersionUID = 1L;

		public DummyEventListener() {
		}

	}   

	protected EventListener getDummyEventListener() {
		EventListener dummy = ((EventListener)ApplicationContext.getAttribute(DUMMY_LISTENER_KEY));
		if (dummy == null) {
			dummy = new DummyEventListener();
			ApplicationContext.setAttribute(DUMMY_LISTENER_KEY, dummy);
		}
		return dummy;
	}

	final protected EventListener[] getListeners(String event) {
		Vector<EventListener> listenersForEvent = listenersByType == null ? null : listenersByType.get(event);
		if (listenersForEvent == null) {
			return EMPTY_LISTENERS;
		}
		return listenersForEvent.toArray(EMPTY_LISTENERS);
	}

	/**
	 * Returns the listeners registered for event in an array of listenerType.
	 * 
	 * @param event
	 * @param listenerType
	 * @return all listeners attached to event
	 */
	final protected EventListener[] getListeners(String event, Class listenerType) {
		Vector<EventListener> listenersForEvent = listenersByType == null ? null : listenersByType.get(event);
		if (listenersForEvent == null) {
			return (EventListener[])Array.newInstance(listenerType, 0);
		}
		EventListener[] array = (EventListener[])Array.newInstance(listenerType, listenersForEvent.size());
		return listenersForEvent.toArray(array);
	}

    /**
     * Returns a non-null array of all registered listeners, of any event type, that are instances of listenerType.
     * 
     * @param listenerType
     * @return the matching listeners
     */
	public final EventListener[] getListeners(Class listenerType) {
		if (listenersByType == null) {
			return (EventListener[])Array.newInstance(listenerType, 0);
		}

		Vector<EventListener> result = new Vector<EventListener>();

		for (Iterator<Vector<EventListener>> it1 = listenersByType.values().iterator(); it1.hasNext();) {
			Vector<EventListener> eventCategory = it1.next();
			for (Iterator<EventListener> it2 = eventCategory.iterator(); it2.hasNext();) {
				EventListener listener = it2.next();
				if (listenerType.isInstance(listener)) {
					result.add(listener);
				}
			}
		}

		EventListener[] array = (EventListener[])Array.newInstance(listenerType, result.size());
		return result.toArray(array);
	}

	final protected void markUncollectable() {
		getSession().markUncollectable(this);
	}

	protected void handleMarkCollectable() {
		getSession().markCollectable(this);
	}
	
	/**
	* Assert that the registry of the current session maps the id of this proxy to this instance.
	*/
	public void assertCorrectSession() {
		Object objectInRegistry;

		if (oid==NO_ID) return;
		try {
			objectInRegistry = ULCSession.currentSession().getRegistry().find(oid);
		} catch (StaleReferenceException e) {
			objectInRegistry = null;
		}
		if (objectInRegistry != this) {
			StringBuilder message = new StringBuilder();
			message.append(getClass().getName());
			message.append(strings[30]).append(oid).append(strings[29]);
			message.append(strings[31]);
			throw new IllegalStateException(message.toString());
		}
	}

	/**
	* Return id of this object.
	*/
	public final int getId() {
		if (oid == NO_ID) {
			oid = getSession().getNextFreeOid();
			getSession().getRegistry().register(this);
		}
		return oid;
	}

	/**
	 * Returns a light-weight value object serving as remote reference for this instance
	 * as payload in a remote call.
	 */
	@Deprecated
	public Anything getRef() {
		if (!isUploaded()) {
			uploaded = true;
			Anything anything = new Anything();
			saveState(anything);
			getSession().addProxyDescription(anything);
		}
		return new Anything(Oid.getOid(getId()));
	}

	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
		s.defaultReadObject();
		if (oid != NO_ID) {
			getSession().getRegistry().register(this);
		}
	}

	/**
	 * Writes the creation state and the buffered invocations of this proxy into keyValues.
	 */
	private void writeState(Anything keyValues) {
		collecting = true;
		uploadStateUI();
		collecting = false;
		if (pendingInvocations != null) {
			keyValues.put(strings[11], (Object)pendingInvocations);
		}
		keyValues.put(strings[8], typeString());
		keyValues.put(strings[10], Oid.getOid(getId()));
		keyValues.put(strings[9], pendingState);
		pendingInvocations = null;
		pendingState = null;
	}

	@Deprecated
	public void handleRequest(String methodName, Anything args) {
		if (args.toObject() instanceof Object[]) {
			processInvokeULC(methodName, (Object[])args.toObject());
		} else if (methodName.equals(strings[38])) {
			handleEvent(args.get(strings[8], -1), args.get(strings[40], -1), args.get(strings[39]));
		} else if (methodName.equals(strings[37])) {
			handleMarkCollectable();
		} else {
			LOG.log(Level.WARNING, new StringBuilder(strings[36]).append(methodName).append("").append(args).append("").toString());
		}
	}

	@Deprecated
	protected void handleEvent(int type, int mode, Anything args) {
		if (type != 0) {
			LOG.log(Level.WARNING, new StringBuilder(strings[17]).append(type).append(strings[16]).append(mode).append("").append(args).append("").toString());
		}
	}

	/**
	 * Adds a listener for an event type. The first listener of an event type announces the type to the UI.
	 * Named property change listeners are kept in a single {@link PropertyChangeListenerMediator}
	 * at the start of the listener list.
	 * 
	 * @param event
	 * @param listener
	 */
	final protected void addListener(String event, EventListener listener) {
		if (listener == null) {
			return;
		}
		Vector<EventListener> listenersForEventType = listenersByType == null ? null : listenersByType.get(event);
		if (listenersByType == null) {
			// start with small capacity and grow as necessary
			listenersByType = new HashMap<String, Vector<EventListener>>(1);
		}
		if (listenersForEventType == null) {
			listenersForEventType = new Vector<EventListener>();
			listenersByType.put(event, listenersForEventType);
			addStateUI(strings[19], event);
		}

		if (listener instanceof INamedPropertyChangeListener) {
			PropertyChangeListenerMediator mediator;
			if (listenersForEventType.size() == 0 || !(listenersForEventType.get(0) instanceof PropertyChangeListenerMediator)) {
				mediator = new PropertyChangeListenerMediator();
				listenersForEventType.insertElementAt(mediator, 0);
			} else {
				mediator = (PropertyChangeListenerMediator)listenersForEventType.get(0);
			}

			mediator.addNamedPropertyChangeListener((INamedPropertyChangeListener)listener);
		} else {
			listenersForEventType.addElement(listener);
		}
	}

	/**
	 * Find the session this object lives in
	 */
	static protected ULCSession getSession() {
		return ULCSession.currentSession();
	}

	@Deprecated
	protected static Anything internalConvertFromKeyStroke(com.solvozo.base.application.util.KeyStroke value) {
		return new Anything(value);
	}

	@Deprecated
	protected static com.solvozo.base.application.util.KeyStroke internalConvertToKeyStroke(Anything value) {
		return (com.solvozo.base.application.util.KeyStroke)value.toObject();
	}

	@Deprecated
	protected static Anything internalConvertFromColor(Color value) {
		return new Anything(value);
	}

	@Deprecated
	protected static Anything internalConvertFromFont(Font value) {
		return new Anything(value);
	}

	@Deprecated
	protected static Anything internalConvertFromInsets(Insets value) {
		return new Anything(value);
	}

	@Deprecated
	protected static Anything internalConvertFromDimension(Dimension value) {
		return new Anything(value);
	}

	/**
	 * Removes a listener for an event type. When no listener of the event type is left, the type
	 * is removed from the UI. Named property change listeners are removed from the
	 * {@link PropertyChangeListenerMediator}, which is dropped once it holds no listener.
	 * 
	 * @param event
	 * @param listener
	 */
	final protected void removeListener(String event, EventListener listener) {
		if (listenersByType == null) {
			return;
		}
		Vector<EventListener> listenersForEventType = listenersByType.get(event);
		if (listenersForEventType != null) {
			boolean emptyAfterRemoval;

			if (listener instanceof INamedPropertyChangeListener) {
				if (listenersForEventType.size() <= 0 || !(listenersForEventType.get(0) instanceof PropertyChangeListenerMediator))
				{
					emptyAfterRemoval = listenersForEventType.isEmpty();
				} else {
					// look inside mediator part of listenersForEventType vector
					PropertyChangeListenerMediator mediator = (PropertyChangeListenerMediator)listenersForEventType.get(0);
					mediator.removeNamedPropertyChangeListener((INamedPropertyChangeListener) listener);
					if (!mediator.hasNamedPropertyChangeListeners()) {
						listenersForEventType.removeElement(mediator);

					}

					emptyAfterRemoval = listenersForEventType.isEmpty();
				}
			} else {

				listenersForEventType.removeElement(listener);

				emptyAfterRemoval = listenersForEventType.isEmpty();
			}
			if (emptyAfterRemoval) {
				listenersByType.remove(event);
				removeStateUI(strings[19], event);
			}
		}

		if (listenersByType.isEmpty()) {
			listenersByType = null;
		}
	}

	/**
	* Returns true if the object is already uploaded to the front end.
	* Otherwise returns false.
	*
	* @return Being uploaded or not
	* @see #getId
	*/
	public final boolean isUploaded() {
		return uploaded;
	}

	/**
	* Records the receiver's properties so that they can be sent
	* later to the UI as part of a chunked communication.
	*
	* @param state Holder for the new properties
	*/
	@Deprecated
	protected void saveState(Anything state) {
		writeState(state);
	}

	/**
	* Sends a message without arguments to the client peer if this proxy is uploaded.
	* @param methodName Message selector
	*/
	@Deprecated
	protected void sendUI(String methodName) {
		sendUI(methodName, ArrayUtilities.OBJECT_EMPTY_ARRAY);
	}

	/**
	* Sends a message to the client peer if this proxy is uploaded.
	* @param methodName  Message selector
	* @param args Value
	*/
	@Deprecated
	protected void sendUI(String methodName, Object args) {
		if (!isUploaded()) {
			return;
		}
		assertCorrectSession();
		getSession().send(getId(), methodName, toAnything(args));
	}

	/**
	 * Return the type identifier that is sent to the client with the upload
	 */
	abstract protected String typeString();

	/**
	* Upload the receiver to the UI.
	*/
	public final void upload() {
		if (!isUploaded()) {
			getSession().create(getRef());
		}
	}

	/**
	 * Resets the uploaded flag of the receiver.
	 */
	public final void resetUploaded() {
		this.uploaded = false;
	}

	public final int getEventDeliveryMode(String action) {
		if (eventDeliveryModes != null) {
			if (eventDeliveryModes.containsKey(action)) {
				return eventDeliveryModes.get(action);
			}
		}
		return getDefaultEventDeliveryMode();
	}

	protected int getDefaultEventDeliveryMode() {
		return ClientContext.SYNCHRONOUS_MODE;
	}

	public void setEventDeliveryMode(String action, int mode) {
		AssertUtilities.assertNotNull(action, strings[1]);
		checkDeliveryMode(mode);
		if (eventDeliveryModes == null) {
			eventDeliveryModes = new HashMap<String, Integer>(1);
		}
		eventDeliveryModes.put(action, mode);
		addStateUI(strings[0], action, Integer.valueOf(mode));
	}

	private static void checkDeliveryMode(int mode) {
		switch (mode) {
			case ClientContext.SYNCHRONOUS_MODE:
			case ClientContext.ASYNCHRONOUS_MODE:
			case ClientContext.DEFERRED_MODE:
				return;
		}
		throw new IllegalArgumentException(String.format(strings[42], Integer.valueOf(mode)));
	}

	/**
	 * Convert an argument to an Anything
	 * @param argument
	 * @return the argument converted to an Anything or null, if null was given.
	 */
	@Deprecated
	public static Anything internalConvertFromObject(Object argument) {
		if (argument == null) {
			return null;
		}
		return toAnything(argument);
	}
	
	private static Anything toAnything(Object value) {
		return value instanceof Anything ? (Anything)value : new Anything(value);
	}

	/**
	 * Convert an Anything back to an argument type.
	 * @param anything
	 * @return the object contained in anything
	 */
	@Deprecated
	public static Object internalConvertToObject(Anything anything) {
		Object result = Common.convertFromAnything(anything);
		if (result == null) {
			return anything.asString(null);
		}
		return result;
	}

	/**
	 * Sends a new property to the client if the new value is different from the old value.
	 *
	 * @param methodName property selector
	 * @param oldValue Old value of the property
	 * @param newValue New value of the property
	 * @return The new value that was passed in (for chaining)
	 */
	@Deprecated
	protected char update(String methodName, char oldValue, char newValue) {
		if (oldValue != newValue) {
			sendUI(methodName, new Anything(newValue));
		}
		return newValue;
	}

	@Deprecated
	protected byte update(String methodName, byte oldValue, byte newValue) {
		if (oldValue != newValue) {
			sendUI(methodName, new Anything(newValue));
		}
		return newValue;
	}

	@Deprecated
	protected short update(String methodName, short oldValue, short newValue) {
		if (oldValue != newValue) {
			sendUI(methodName, new Anything(newValue));
		}
		return newValue;
	}

	@Deprecated
	protected int update(String methodName, int oldValue, int newValue) {
		if (oldValue != newValue) {
			sendUI(methodName, new Anything(newValue));
		}
		return newValue;
	}

	@Deprecated
	protected long update(String methodName, long oldValue, long newValue) {
		if (oldValue != newValue) {
			sendUI(methodName, new Anything(newValue));
		}
		return newValue;
	}

	@Deprecated
	protected double update(String methodName, double oldValue, double newValue) {
		if (oldValue != newValue) {
			sendUI(methodName, new Anything(newValue));
		}
		return newValue;
	}

	@Deprecated
	protected float update(String methodName, float oldValue, float newValue) {
		if (oldValue != newValue) {
			sendUI(methodName, new Anything(newValue));
		}
		return newValue;
	}

	@Deprecated
	protected boolean update(String actionSignal, boolean oldObject, boolean newObject) {
		if (oldObject != newObject) {
			sendUI(actionSignal, new Anything(newObject));
		}
		return newObject;
	}

	@Deprecated
	protected Dimension update(String actionSignal, Dimension oldObject, Dimension newObject) {
		return (Dimension)update(actionSignal, (Object)oldObject, (Object)newObject);
	}

	@Deprecated
	protected Font update(String actionSignal, Font oldObject, Font newObject) {
		return (Font)update(actionSignal, (Object)oldObject, (Object)newObject);
	}

	@Deprecated
	protected Insets update(String actionSignal, Insets oldObject, Insets newObject) {
		return (Insets)update(actionSignal, (Object)oldObject, (Object)newObject);
	}

	@Deprecated
	protected KeyStroke update(String actionSignal, KeyStroke oldObject, KeyStroke newObject) {
		return (KeyStroke)update(actionSignal, (Object)oldObject, (Object)newObject);
	}

	@Deprecated
	protected Color update(String actionSignal, Color oldObject, Color newObject) {
		return (Color)update(actionSignal, (Object)oldObject, (Object)newObject);
	}

	@Deprecated
	protected String update(String actionSignal, String oldObject, String newObject) {
		return (String)update(actionSignal, (Object)oldObject, (Object)newObject);
	}

	@Deprecated
	protected IProxy update(String actionSignal, IProxy oldObject, IProxy newObject) {
		return (IProxy)update(actionSignal, (Object)oldObject, (Object)newObject);
	}

	@Deprecated
	protected Object update(String actionSignal, Object oldObject, Object newObject) {
		if (!equals(oldObject, newObject)) {
			sendUI(actionSignal, newObject);
		}
		return newObject;
	}

	/**
	 * Record a property value to be sent to the UI factory if it is not equal to the default value
	 *
	 * @param keyValues The holder for the properties
	 * @param key  The property key
	 * @param value The value to record
	 * @param defaultValue The default value
	 */
	@Deprecated
	protected void saveState(Anything keyValues, String key, int value, int defaultValue) {
		if (value != defaultValue) {
			keyValues.put(key, value);
		}
	}

	@Deprecated
	protected void saveState(Anything keyValues, String key, double value, double defaultValue) {
		if (value != defaultValue) {
			keyValues.put(key, value);
		}
	}

	@Deprecated
	protected void saveState(Anything keyValues, String key, boolean value, boolean defaultValue) {
		if (value != defaultValue) {
			keyValues.put(key, value);
		}
	}

	@Deprecated
	protected void saveState(Anything keyValues, String key, IProxy value) {
		saveState(keyValues, key, value, null);
	}

	@Deprecated
	protected void saveState(Anything keyValues, String key, Object value, Object defaultValue) {
		if (equals(value, defaultValue)) {
			return;
		}
		keyValues.put(key, value instanceof IProxy ? ((IProxy)value).getRef() : value);
	}

	/**
	 * same as ObjectUtilities.equals.
	 * @param left
	 * @param right
	 * @return true if left equals right
	 */
	final protected boolean equals(Object left, Object right) {
		return ObjectUtilities.equals(left, right);
	}
	
	final protected boolean equals(Object[] left, Object[] right){
		return ObjectUtilities.equals(left, right);
	}

	/**
	 * Set a boolean UI state unconditionally.
	 * 
	 * @param key
	 * @param newValue
	 * @return newValue
	 */
	final protected boolean setStateUI(String key, boolean newValue) {
		sendState(key, newValue ? Boolean.TRUE : Boolean.FALSE);
		return newValue;
	}

	/**
	 * Set/Update a boolean UI state, if necessary. The new value is sent if it differs from the old value,
	 * or, while the upload state is collected, if the property was already set on the UI before.
	 * 
	 * @param key
	 * @param oldValue
	 * @param newValue
	 */
	final protected boolean setStateUI(String key, boolean oldValue, boolean newValue) {
		if (!shouldSendState(key)) {
			if (oldValue != newValue) {
				sendState(key, newValue ? Boolean.TRUE : Boolean.FALSE);
			}
		} else {
			sendState(key, newValue ? Boolean.TRUE : Boolean.FALSE);
		}
		return newValue;
	}

	final protected char setStateUI(String key, char newValue) {
		sendState(key, new Character(newValue));
		return newValue;
	}

	/**
	 * Set/Update a char UI state, if necessary; see {@link #setStateUI(String, boolean, boolean)}.
	 * 
	 * @param key
	 * @param oldValue
	 * @param newValue
	 */
	final protected char setStateUI(String key, char oldValue, char newValue) {
		if (!shouldSendState(key)) {
			if (oldValue == newValue) {
				return newValue;
			}
		}
		sendState(key, new Character(newValue));
		return newValue;
	}

	final protected byte setStateUI(String key, byte newValue) {
		sendState(key, new Byte(newValue));
		return newValue;
	}

	/**
	 * Set/Update a byte UI state, if necessary; see {@link #setStateUI(String, boolean, boolean)}.
	 * 
	 * @param key
	 * @param oldValue
	 * @param newValue
	 */
	final protected byte setStateUI(String key, byte oldValue, byte newValue) {
		if (!shouldSendState(key)) {
			if (oldValue == newValue) {
				return newValue;
			}
		}
		sendState(key, new Byte(newValue));
		return newValue;
	}

	final protected short setStateUI(String key, short newValue) {
		sendState(key, new Short(newValue));
		return newValue;
	}

	/**
	 * Set/Update a short UI state, if necessary; see {@link #setStateUI(String, boolean, boolean)}.
	 * 
	 * @param key
	 * @param oldValue
	 * @param newValue
	 */
	final protected short setStateUI(String key, short oldValue, short newValue) {
		if (!shouldSendState(key)) {
			if (oldValue == newValue) {
				return newValue;
			}
		}
		sendState(key, new Short(newValue));
		return newValue;
	}

	final protected int setStateUI(String key, int newValue) {
		sendState(key, new Integer(newValue));
		return newValue;
	}

	/**
	 * Set/Update an integer UI state, if necessary; see {@link #setStateUI(String, boolean, boolean)}.
	 * 
	 * @param key
	 * @param oldValue
	 * @param newValue
	 */
	final protected int setStateUI(String key, int oldValue, int newValue) {
		if (!shouldSendState(key)) {
			if (oldValue == newValue) {
				return newValue;
			}
		}
		sendState(key, new Integer(newValue));
		return newValue;
	}

	final protected double setStateUI(String key, double newValue) {
		sendState(key, new Double(newValue));
		return newValue;
	}

	/**
	 * Set/Update a double UI state, if necessary; see {@link #setStateUI(String, boolean, boolean)}.
	 * 
	 * @param key
	 * @param oldValue
	 * @param newValue
	 */
	final protected double setStateUI(String key, double oldValue, double newValue) {
		if (!shouldSendState(key)) {
			if (oldValue == newValue) {
				return newValue;
			}
		}
		sendState(key, new Double(newValue));
		return newValue;
	}

	final protected float setStateUI(String key, float newValue) {
		sendState(key, new Float(newValue));
		return newValue;
	}

	/**
	 * Set/Update a float UI state, if necessary; see {@link #setStateUI(String, boolean, boolean)}.
	 * 
	 * @param key
	 * @param oldValue
	 * @param newValue
	 */
	final protected float setStateUI(String key, float oldValue, float newValue) {
		if (!shouldSendState(key)) {
			if (oldValue == newValue) {
				return newValue;
			}
		}
		sendState(key, new Float(newValue));
		return newValue;
	}

	final protected long setStateUI(String key, long newValue) {
		sendState(key, new Long(newValue));
		return newValue;
	}

	/**
	 * Set/Update a long UI state, if necessary; see {@link #setStateUI(String, boolean, boolean)}.
	 * 
	 * @param key
	 * @param oldValue
	 * @param newValue
	 */
	final protected long setStateUI(String key, long oldValue, long newValue) {
		if (!shouldSendState(key)) {
			if (oldValue == newValue) {
				return newValue;
			}
		}
		sendState(key, new Long(newValue));
		return newValue;
	}

	final protected String setStateUI(String key, String newValue) {
		return (String)setStateUI(key, (Object)newValue);
	}
	
	/**
	 * Set/Update a string UI state, if necessary; see {@link #setStateUI(String, Object, Object)}.
	 * 
	 * @param key
	 * @param oldValue
	 * @param newValue
	 */
	final protected String setStateUI(String key, String oldValue, String newValue) {
		return (String)setStateUI(key, (Object)oldValue, (Object)newValue);
	}

	final protected Object setStateUI(String key, Object newValue) {
		sendState(key, newValue);
		return newValue;
	}
	
	/**
	 * Set/Update an object UI state, if necessary. The new value is sent if it does not equal the old value,
	 * or, while the upload state is collected, if the property was already set on the UI before.
	 * 
	 * @param key
	 * @param oldValue
	 * @param newValue
	 */
	final protected Object setStateUI(String key, Object oldValue, Object newValue) {
		if (!shouldSendState(key)) {
			if (equals(oldValue, newValue)) {
				return newValue;
			}
		}
		sendState(key, newValue);
		return newValue;
	}
	
	final protected Object[] setCompositeStateUI(String key, Object[] newValue) {
		sendCompositeState(key, newValue);
		return newValue;
	}
	
	/**
	 * Set/Update an object[] UI state, if necessary; see {@link #setStateUI(String, Object, Object)}.
	 * 
	 * @param key
	 * @param oldValue
	 * @param newValue
	 */
	final protected Object[] setCompositeStateUI(String key, Object[] oldValue, Object[] newValue) {
		if (!shouldSendState(key)) {
			if (equals(oldValue, newValue)) {
				return newValue;
			}
		}
		sendCompositeState(key, newValue);
		return newValue;
	}
	
	/**
	 * Add a state to a list of state objects.
	 * @param key
	 * @param newValue
	 */
	protected void addStateUI(final String key, final Object newValue) {
		addCompositeStateUI(key, new Object[] { newValue } );
	}
	
	final protected void addStateUI(final String key, final Object value1, final Object value2) {
		addCompositeStateUI(key, new Object[] { value1, value2 } );
	}
	
	final protected void addCompositeStateUI(final String key, final Object[] values) {
		sendAddCompositeState(key, values);
	}
	
	final protected void removeStateUI(final String key, final Object oldValue) {
		removeCompositeStateUI(key, new Object[] { oldValue } );
	}
	
	final protected void removeCompositeStateUI(String key, Object[] oldValues) {
		sendRemoveCompositeState(key, oldValues);
	}

	/**
	 * Adds each element of the collection as a state.
	 * @param key
	 * @param set
	 */
	final protected void addStatesUI(String key, Collection set) {
		for (Iterator it = set.iterator(); it.hasNext();) {
			addStateUI(key, it.next());
		}
	}

	/**
	 * Adds each entry of the map as a key/value state.
	 * @param key
	 * @param set
	 */
	final protected void addStatesUI(String key, Map set) {
		for (Iterator it = set.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry)it.next();
			addStateUI(key, entry.getKey(), entry.getValue());
		}
	}

	private void sendState(String key, Object newValue) {
		sendCompositeState(key, new Object[] { newValue } );
	}

	private void sendCompositeState(String key, Object[] newValues) {
		invokeNamedUI(strings[18], key, newValues);
	}

	private void sendAddCompositeState(String key, Object[] values) {
		invokeNamedUI(strings[20], key, values);
	}
	
	private void sendRemoveCompositeState(String key, Object[] values) {
		invokeNamedUI(strings[21], key, values);
	}
	
	private void invokeNamedUI(String prefix, String key, Object[] newValues) {
		if (!collecting) {
			recordPropertyBit(key);
		}

		String methodName = buildUiMethodName(prefix, key);
		invokeUI(methodName, newValues);
	}

	private static String buildUiMethodName(String prefix, String key) {
		StringPair identity = new StringPair(prefix, key);
		String result = methodNames.get(identity);
		if (result == null) {
			result = key.length() == 0 ? prefix : prefix + Character.toUpperCase(key.charAt(0)) + key.substring(1);
			methodNames.put(identity, result);
		}
		return result;
	}

	protected static String getClientPropertyKey(String clientId, String key) {
		if (key == null) {
			throw new IllegalArgumentException(strings[12]);
		}
		if(clientId == null){
			return key;
		}

		StringPair identity = new StringPair(clientId, key);
		String result = clientPropertyKeys.get(identity);
		if (result == null) {
			result = clientId + "" + key;
			clientPropertyKeys.put(identity, result);

		}
		return result;
	}

	/**
	 * Buffer a remote UI method call while the upload state is collected.
	 * Otherwise, send it to the front end if this proxy is uploaded.
	 *
	 * @param signal Message selector
	 * @param args Argument array
	 */
	public void invokeUI(String signal, Object[] args) {
		assertCorrectSession();

		if (!collecting) {
			if (!isUploaded()) {
				return;
			}
			getSession().send(getId(), signal, new Anything(args));
			return;
		}

		if (pendingInvocations == null) {
			pendingInvocations = new ArrayList();
		}
		pendingInvocations.add(new Object[] { signal, args });
	}

	/**
	 * Same as {@link #invokeUI(String, Object[])} without arguments.
	 *
	 * @param signal Message selector
	 */
	final protected void invokeUI(String signal) {
		invokeUI(signal, ArrayUtilities.OBJECT_EMPTY_ARRAY);
	}

	/**
	 * Adds a proxy to the dependent proxies of this instance.
	 * 
	 * @param proxy
	 */
	public void addDependentProxyForMemoryMgmt(final ULCProxy proxy) {
		AssertUtilities.assertNotNull(proxy, strings[7]);
		dependentProxies.add(proxy);
	}
	
	/**
	 * Removes a proxy from the dependent proxies of this instance.
	 * 
	 * @param proxy
	 */
	public void removeDependentProxyForMemoryMgmt(final ULCProxy proxy) {
		AssertUtilities.assertNotNull(proxy, strings[7]);
		dependentProxies.remove(proxy);
	}

	/**
	 * @return the list of the dependent proxies of this instance
	 */
	public List<ULCProxy> getDependentProxiesForUploadAndMemoryMgmt() {
		return dependentProxies;
	}
	
	/**
	 * Creates the object state for this UI object on the client side. Subclasses
	 * extend this method to send their settings to the new object.
	 */
	protected void uploadStateUI() {
		createStateUI(ArrayUtilities.OBJECT_EMPTY_ARRAY);
		if (listenersByType != null) {
			addStatesUI(strings[19], listenersByType.keySet());
		}
		if (eventDeliveryModes != null) {
			addStatesUI(strings[0], eventDeliveryModes);
		}
	}

	/**
	 * Sets the arguments for creating the client-side instance of this object.
	 *
	 * @param args Arguments
	 */
	final protected void createStateUI(Object[] args) {
		if (args==null) {
			throw new IllegalArgumentException(strings[13]);
		}
		pendingState = args;
	}
	
	protected void fireActionPerformed(ActionEvent e) {
		dispatchEvent(strings[3], strings[2], e);
	}

	protected void fireSelectionChanged(SelectionChangedEvent e) {
		dispatchEvent(strings[24], strings[24], e);
	}

	protected void fireFocusLost(FocusEvent e) {
		dispatchEvent(strings[26], strings[25], e);
	}

	protected void fireFocusGained(FocusEvent e) {
		dispatchEvent(strings[26], strings[43], e);
	}

	protected void fireValueChanged(ValueChangedEvent e) {
		dispatchEvent(strings[35], strings[35], e);
	}

	protected void fireWindowClosing(WindowEvent e) {
		dispatchEvent(strings[32], strings[33], e);
	}

	protected void fireKeyTyped(KeyEvent e) {
		dispatchEvent(strings[27], strings[28], e);
	}

	protected void fireAdjustmentValueChanged(AdjustmentEvent e) {
		dispatchEvent(strings[6], strings[5], e);
	}

	private void recordPropertyBit(String propertyName) {
		if (uiPropertyBits == null) {
			uiPropertyBits = new BitSet();
		}
		uiPropertyBits.set(getSession().toBitIndex(getClass(), propertyName));
	}

	private boolean isPropertyBitSet(String propertyName) {
		if (uiPropertyBits == null) {
			return false;
		}
		int propertyIndex = getSession().getPropertyIndex(this, propertyName);
		if (propertyIndex < 0) {
			return false;
		}
		return uiPropertyBits.get(propertyIndex);
	}
	
	private boolean shouldSendState(String key) {
		return collecting && isPropertyBitSet(key); 
	}
	
	protected IDispatcher createDispatcher() {
		return new ULCProxyDispatcher();
	}

	public void processInvokeULC(String signal, Object[] args) {
		IDispatcher dispatcher = createDispatcher();
		Method method = ReflectionUtilities.findMethod(dispatcher.getClass(), signal, args);
		if (method != null) {
			ReflectionUtilities.invokeMethod(this, method, dispatcher, args);
		} else {
			method = ReflectionUtilities.findMethod(this.getClass(), signal, args);
			if (method != null) {
				ReflectionUtilities.invokeMethod(this, method, this, args);
			} else {
				throw ReflectionUtilities.createExceptionForMethodNotFound(this, getClass(), signal, args);
			}
		}
	}

	private EventObject createEventFromHandler(String literal, Object[] args) {
		String methodName = createEventMethodName(literal);
		IDispatcher dispatcher = createDispatcher();
		Method method = ReflectionUtilities.findMethod(dispatcher.getClass(), methodName, args);
		if (method == null) {
			throw ReflectionUtilities.createExceptionForMethodNotFound(this, dispatcher.getClass(), methodName, args);
		}
		return (EventObject)ReflectionUtilities.invokeMethod(this, method, dispatcher, args);
	}

	private String createEventMethodName(String literal) {
		return buildUiMethodName(strings[34], literal) + strings[23];
	}

	private void dispatchToHandler(final String type, final String literal, EventObject e) {
		String methodName = processMethodName(type);
		IDispatcher dispatcher = createDispatcher();
		Object[] args = new Object[] { type, literal, e };
		Method theMethod = ReflectionUtilities.findMethod(dispatcher.getClass(), methodName, args);
		
		if (theMethod == null) {
			throw ReflectionUtilities.createExceptionForMethodNotFound(this, dispatcher.getClass(), methodName, args);
		} else { 
			ReflectionUtilities.invokeMethod(this, theMethod, dispatcher, args);
		}
	}

	private String processMethodName(String type) {
		return buildUiMethodName(strings[22], type) + strings[23];
	}

	private Class lookupListenerClass(String type) {
		String methodName = listenerClassMethodName(type);
		IDispatcher dispatcher = createDispatcher();
		Method method = ReflectionUtilities.findMethod(dispatcher.getClass(), methodName, ArrayUtilities.OBJECT_EMPTY_ARRAY);
		if (method == null) {
			throw ReflectionUtilities.createExceptionForMethodNotFound(this, dispatcher.getClass(), methodName, ArrayUtilities.OBJECT_EMPTY_ARRAY);
		}
		return (Class)ReflectionUtilities.invokeMethod(this, method, dispatcher, ArrayUtilities.OBJECT_EMPTY_ARRAY);
	}

	private String listenerClassMethodName(String type) {
		return buildUiMethodName(strings[15], type) + strings[14];
	}

	final protected void dispatchEvent(String eventType, String methodName, EventObject e) {
		AssertUtilities.assertNotNull(eventType, strings[1]);
		AssertUtilities.assertNotNull(methodName, strings[4]);
		if (methodName.length() == 0) {
			return;
		}
		Class listenerClass = lookupListenerClass(eventType);
		Object[] args = new Object[] { e };
		Method method = ReflectionUtilities.findMethod(listenerClass, methodName, args);
		if (method == null) {
			throw ReflectionUtilities.createExceptionForMethodNotFound(this, listenerClass, methodName, args);
		}
		EventListener[] listeners = getListeners(eventType);
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] instanceof DummyEventListener) {
				continue;
			}
			ReflectionUtilities.invokeMethod(this, method, listeners[i], args);
		}
	}

	final protected void handleEvent(String eventType, String literal, Object[] args) {
		EventObject e = createEventFromHandler(eventType, args);
        if (e != null) {
            dispatchToHandler(eventType, literal, e);
        }
	}

	protected ActionEvent createActionEvent(String literal, int modifiers) {
		return new ActionEvent(this, literal, modifiers);
	}

	protected void processActionEvent(String eventType, String methodName, ActionEvent e) {
		dispatchEvent(eventType, methodName, e);
	}

	protected Class getActionListenerClass() {
		return IActionListener.class;
	}

	protected SelectionChangedEvent createSelectionChangedEvent() {
		return new SelectionChangedEvent(this);
	}

	protected void processSelectionChangedEvent(String eventType, String methodName, SelectionChangedEvent e) {
		dispatchEvent(eventType, methodName, e);
	}

	protected Class getSelectionChangedListenerClass() {
		return ISelectionChangedListener.class;
	}

	protected FocusEvent createFocusEvent() {
		return new FocusEvent(this);
	}

	protected void processFocusEvent(String eventType, String methodName, FocusEvent e) {
		dispatchEvent(eventType, methodName, e);
	}

	protected Class getFocusListenerClass() {
		return IFocusListener.class;
	}

	protected ValueChangedEvent createValueChangedEvent() {
		return new ValueChangedEvent(this);
	}

	protected void processValueChangedEvent(String eventType, String methodName, ValueChangedEvent e) {
		dispatchEvent(eventType, methodName, e);
	}

	protected Class getValueChangedListenerClass() {
		return IValueChangedListener.class;
	}

	protected WindowEvent createWindowEvent() {
		return new WindowEvent(this);
	}

	protected void processWindowEvent(String eventType, String methodName, WindowEvent e) {
		dispatchEvent(eventType, methodName, e);
	}

	protected Class getWindowListenerClass() {
		return IWindowListener.class;
	}

	protected WindowEvent createWindowFocusEvent() {
		return new WindowEvent(this);
	}

	protected void processWindowFocusEvent(String eventType, String methodName, WindowEvent e) {
		dispatchEvent(eventType, methodName, e);
	}

	protected Class getWindowFocusListenerClass() {
		return IWindowFocusListener.class;
	}

	protected KeyEvent createKeyEvent(char keyChar, int modifiers) {
		return new KeyEvent(this, keyChar, modifiers);
	}

	protected void processKeyEvent(String eventType, String methodName, KeyEvent e) {
		dispatchEvent(eventType, methodName, e);
	}

	protected Class getKeyListenerClass() {
		return IKeyListener.class;
	}

	protected AdjustmentEvent createAdjustmentEvent() {
		return new AdjustmentEvent(this);
	}

	protected void processAdjustmentEvent(String eventType, String methodName, AdjustmentEvent e) {
		dispatchEvent(eventType, methodName, e);
	}

	protected Class getAdjustmentListenerClass() {
		return IAdjustmentListener.class;
	}

    private EventObject createModelUpdateEvent() {
        return null;
    }

	protected PopupMenuEvent createPopupMenuEvent() {
		return new PopupMenuEvent(this);
	}

	protected void processPopupMenuEvent(String eventType, String methodName, PopupMenuEvent e) {
		dispatchEvent(eventType, methodName, e);
	}

	protected Class getPopupMenuListenerClass() {
		return IPopupMenuListener.class;
	}

	protected Class<? extends IPropertyChangeListener> getPropertyChangeListenerClass() {
		return IPropertyChangeListener.class;
	}

	protected PropertyChangeEvent createPropertyChangeEvent(String propertyName, Object oldObject, Object newObject) {
		AssertUtilities.assertNotNull(propertyName, strings[41]);
		return new PropertyChangeEvent(this, propertyName, oldObject, newObject);
	}

	protected void processPropertyChangeEvent(String eventType, String methodName, PropertyChangeEvent e) {
		dispatchEvent(eventType, methodName, e);
	}
	
	public class ULCProxyDispatcher implements IDispatcher {

		private static final long serialVersionUID = 1L;

		protected ULCProxyDispatcher() {
		}

		final public void handleEvent(String eventType, String literal, Object[] args) {
			ULCProxy.this.handleEvent(eventType, literal, args);
		}

		final public ActionEvent createActionEvent(String literal, int modifiers) {
			return ULCProxy.this.createActionEvent(literal, modifiers);
		}

		final public void processActionEvent(String eventType, String methodName, ActionEvent e) {
			ULCProxy.this.processActionEvent(eventType, methodName, e);
		}

		final public Class getActionListenerClass() {
			return ULCProxy.this.getActionListenerClass();
		}

		final public SelectionChangedEvent createSelectionChangedEvent() {
			return ULCProxy.this.createSelectionChangedEvent();
		}

		final public void processSelectionChangedEvent(String eventType, String methodName, SelectionChangedEvent e) {
			ULCProxy.this.processSelectionChangedEvent(eventType, methodName, e);
		}

		final public Class getSelectionChangedListenerClass() {
			return ULCProxy.this.getSelectionChangedListenerClass();
		}

		final public FocusEvent createFocusEvent() {
			return ULCProxy.this.createFocusEvent();
		}

		final public void processFocusEvent(String eventType, String methodName, FocusEvent e) {
			ULCProxy.this.processFocusEvent(eventType, methodName, e);
		}

		final public Class getFocusListenerClass() {
			return ULCProxy.this.getFocusListenerClass();
		}

		final public ValueChangedEvent createValueChangedEvent() {
			return ULCProxy.this.createValueChangedEvent();
		}

		final public void processValueChangedEvent(String eventType, String methodName, ValueChangedEvent e) {
			ULCProxy.this.processValueChangedEvent(eventType, methodName, e);
		}

		final public Class getValueChangedListenerClass() {
			return ULCProxy.this.getValueChangedListenerClass();
		}

		final public WindowEvent createWindowEvent() {
			return ULCProxy.this.createWindowEvent();
		}

		final public void processWindowEvent(String eventType, String methodName, WindowEvent e) {
			ULCProxy.this.processWindowEvent(eventType, methodName, e);
		}

		final public Class getWindowListenerClass() {
			return ULCProxy.this.getWindowListenerClass();
		}

		final public WindowEvent createWindowFocusEvent() {
			return ULCProxy.this.createWindowFocusEvent();
		}

		final public void processWindowFocusEvent(String eventType, String methodName, WindowEvent e) {
			ULCProxy.this.processWindowFocusEvent(eventType, methodName, e);
		}

		final public Class getWindowFocusListenerClass() {
			return ULCProxy.this.getWindowFocusListenerClass();
		}

		final public KeyEvent createKeyEvent(char keyChar, int modifiers) {
			return ULCProxy.this.createKeyEvent(keyChar, modifiers);
		}

		final public void processKeyEvent(String eventType, String methodName, KeyEvent e) {
			ULCProxy.this.processKeyEvent(eventType, methodName, e);
		}

		final public Class getKeyListenerClass() {
			return ULCProxy.this.getKeyListenerClass();
		}

		final public AdjustmentEvent createAdjustmentEvent() {
			return ULCProxy.this.createAdjustmentEvent();
		}

		final public void processAdjustmentEvent(String eventType, String methodName, AdjustmentEvent e) {
			ULCProxy.this.processAdjustmentEvent(eventType, methodName, e);
		}

		final public Class getAdjustmentListenerClass() {
			return ULCProxy.this.getAdjustmentListenerClass();
		}

        final public EventObject createModelUpdateEvent() {
            return ULCProxy.this.createModelUpdateEvent();
        }

		final public void processPopupMenuEvent(String eventType, String methodName, PopupMenuEvent e) {
			ULCProxy.this.processPopupMenuEvent(eventType, methodName, e);
		}

		final public PopupMenuEvent createPopupMenuEvent() {
			return ULCProxy.this.createPopupMenuEvent();
		}

		final public Class getPopupMenuListenerClass() {
			return ULCProxy.this.getPopupMenuListenerClass();
		}

		final public void processPropertyChangeEvent(String eventType, String methodName, PropertyChangeEvent e) {
			ULCProxy.this.processPropertyChangeEvent(eventType, methodName, e);
		}

		final public PropertyChangeEvent createPropertyChangeEvent(String propertyName, Object oldObject, Object newObject) {
			return ULCProxy.this.createPropertyChangeEvent(propertyName, oldObject, newObject);
		}

		final public Class<? extends IPropertyChangeListener> getPropertyChangeListenerClass() {
			return ULCProxy.this.getPropertyChangeListenerClass();
		}

	}

	private static char[] maskedChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x20;
		}
		return chars;
	}

	private static String unmaskString(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 20;
					break;
				case 1:
					key = 52;
					break;
				case 2:
					key = 120;
					break;
				case 3:
					key = 113;
					break;
				default:
					key = 32;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}


	public static int mode = 0;

	public static int clientAgentMode;

	public static boolean debugFlag;

	public static boolean isClient() {
		return false;
	}

	private static final String [] strings;

	static {
		strings = new String[] { unmaskString(maskedChars("")), 
				unmaskString(maskedChars("")), 
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")), 
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")), 
				unmaskString(maskedChars("")), 
				unmaskString(maskedChars("")), 
				unmaskString(maskedChars("")), 
				unmaskString(maskedChars("")), 
				unmaskString(maskedChars("")), 
				unmaskString(maskedChars("")), 
				unmaskString(maskedChars("")), 
				unmaskString(maskedChars("")), 
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")), 
				unmaskString(maskedChars("")), 
				unmaskString(maskedChars("")), 
				unmaskString(maskedChars("")), 
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")), 
				unmaskString(maskedChars("")), 
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),
				unmaskString(maskedChars("")),};
	}

}
