/*
 * Event describing a list change by a type code and two indices; the constructor stores all three
 * as given, without checking the type or the index order.
 */
package com.solvozo.base.application.event;

import java.util.EventObject;

public class ListDataEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    /**
     * Type codes 0, 1 and 2 match the contentsChanged, intervalAdded and intervalRemoved callbacks
     * of IListDataListener.
     */
    public static final int CONTENTS_CHANGED = 0;

    public static final int INTERVAL_ADDED = 1;

    public static final int INTERVAL_REMOVED = 2;

    /**
     * No setters exist, so these fields keep the constructor's values.
     */
    private int type;

    private int index0;

    private int index1;

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @return the index0
     */
    public int getIndex0() {
        return index0;
    }

    /**
     * @return the index1
     */
    public int getIndex1() {
        return index1;
    }

    public ListDataEvent(Object source, int type, int index0, int index1) {
        super(source);
        this.type = type;
        this.index0 = index0;
        this.index1 = index1;
    }
}
