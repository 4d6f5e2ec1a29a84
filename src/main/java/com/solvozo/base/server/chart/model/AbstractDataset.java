/*
 * Base for datasets that keep a list of change listeners and notify them in registration order.
 * After setValueIsAdjusting(true), fireDatasetChanged records that a notification is pending
 * instead of calling listeners. A later setValueIsAdjusting(false) then sends one ADJUSTING event
 * if anything was held back. The listener list and both flags are transient, and readObject
 * replaces the list with an empty one after deserialization.
 */
package com.solvozo.base.server.chart.model;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.server.chart.event.DatasetChangeEvent;
import com.solvozo.base.server.chart.event.DatasetChangeEventType;
import com.solvozo.base.server.chart.event.IDatasetChangeListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("serial")
public abstract class AbstractDataset implements IDataset, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A listener added twice is stored twice and notified twice, and each remove call drops only
     * the first match.
     */
    private transient List<IDatasetChangeListener> listeners = new ArrayList<IDatasetChangeListener>();
    private transient boolean valueIsAdjusting;
    private transient boolean notifyPending;
    private static final String LISTENER_MESSAGE = decode("");

    // decodes a string constant
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 122;
                    break;
                case 1:
                    mask = 31;
                    break;
                case 2:
                    mask = 90;
                    break;
                case 3:
                    mask = 5;
                    break;
                default:
                    mask = 19;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    protected boolean getValueIsAdjusting() {
        return valueIsAdjusting;
    }

    protected void fireDatasetChanged(DatasetChangeEvent event) {
        boolean disabled = notificationsDisabled;
        if (!disabled) {
            if (getValueIsAdjusting()) {
                // Only a flag is kept, so several changes made during adjustment collapse into one
                // later event, and their event objects are discarded.
                notifyPending = true;
                return;
            }
        }
        // The loop iterates the live ArrayList, so a listener must not add or remove listeners
        // inside datasetChanged, or the iterator throws ConcurrentModificationException.
        Iterator<IDatasetChangeListener> iterator = listeners.iterator();
        if (disabled && iterator.hasNext()) {
            iterator.next().datasetChanged(event);
        }
        while (iterator.hasNext()) {
            iterator.next().datasetChanged(event);
        }
    }
    
    public static boolean notificationsDisabled;
    
    protected List<IDatasetChangeListener> getDatasetListeners() {
        // Callers get a read-only view that still reflects later adds and removes.
        return Collections.unmodifiableList(listeners);
    }

    public void setValueIsAdjusting(boolean valueIsAdjusting) {
        this.valueIsAdjusting = valueIsAdjusting;
        // In the normal case, the event goes out only when adjusting ends and a change was held
        // back. For example, setting it to true, making two changes, then setting it to false
        // yields a single ADJUSTING event.
        boolean fire = notificationsDisabled ? valueIsAdjusting : !valueIsAdjusting && this.notifyPending;
        if (fire) {
            fireDatasetChanged(new DatasetChangeEvent(this, DatasetChangeEventType.ADJUSTING));
        }
    }
  
    public void addDatasetChangeListener(IDatasetChangeListener listener) {
        AssertUtilities.assertNotNull(listener, LISTENER_MESSAGE);
        listeners.add(listener);
    }

    public void removeDatasetChangeListener(IDatasetChangeListener listener) {
        AssertUtilities.assertNotNull(listener, LISTENER_MESSAGE);
        listeners.remove(listener);
    }

    // custom serialization
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Transient fields come back null, so the list is rebuilt here. A deserialized dataset
        // starts with no listeners and both flags false.
        listeners = new ArrayList<IDatasetChangeListener>();
    }
}
