/*
 * Holds list-data listeners and notifies them of changes; subclasses supply the list contents and
 * call a fire method after each change. Each fire method builds one ListDataEvent, copies the
 * listeners into an array, then calls the matching callback on each listener in the order they
 * were added.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.event.IListDataListener;
import com.solvozo.base.application.event.ListDataEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractListModel implements IListModel {
	/**
	 * Duplicates are kept, so a listener added twice is notified twice, and removeListDataListener
	 * drops only its first occurrence.
	 */
	private List listeners = new ArrayList( 1 );

	protected AbstractListModel() {
	}

	public void addListDataListener( IListDataListener l ) {
		listeners.add( l );
	}
	public void removeListDataListener( IListDataListener l ) {
		listeners.remove( l );
	}
	public IListDataListener[] getListDataListeners() {
		return (IListDataListener[])listeners.toArray( new IListDataListener[listeners.size()] );
	}
	
	public void fireContentsChanged( Object source, int index0, int index1 ) {
		// event type 0: contents changed
		ListDataEvent event = new ListDataEvent( source, ListDataEvent.CONTENTS_CHANGED, index0, index1 );
		// Notifying from a copy lets a listener add or remove listeners during the loop without
		// breaking iteration; such changes apply from the next event.
		IListDataListener[] listenersArray = (IListDataListener[])listeners.toArray( new IListDataListener[listeners.size()] );
		for( int i=0; i<listenersArray.length; i++ ) {
			listenersArray[i].contentsChanged( event );
		}
	}
	
	/**
	 * Uses the same snapshot pattern as fireContentsChanged.
	 */
	public void fireIntervalAdded( Object source, int index0, int index1 ) {
		// event type 1: interval added
		ListDataEvent event = new ListDataEvent( source, ListDataEvent.INTERVAL_ADDED, index0, index1 );
		IListDataListener[] listenersArray = (IListDataListener[])listeners.toArray( new IListDataListener[listeners.size()] );
		for( int i=0; i<listenersArray.length; i++ ) {
			listenersArray[i].intervalAdded( event );
		}
	}

	public void fireIntervalRemoved( Object source, int index0, int index1 ) {
		// event type 2: interval removed
		ListDataEvent event = new ListDataEvent( source, ListDataEvent.INTERVAL_REMOVED, index0, index1 );
		IListDataListener[] listenersArray = (IListDataListener[])listeners.toArray( new IListDataListener[listeners.size()] );
		for( int i=0; i<listenersArray.length; i++ ) {
			listenersArray[i].intervalRemoved( event );
		}
	}

}
