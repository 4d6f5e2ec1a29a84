/*
 * Keeps a list of row sorter listeners and a map from column index to SortingState that remembers
 * the order in which columns were first added. addOrUpdate merges one incoming state into the map,
 * and addSortingStates applies a whole list through it. Both report whether anything changed.
 * Events are passed to fireRowSorterChanged and go to every registered listener.
 */
package com.solvozo.base.application.table;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.application.event.IRowSorterListener;
import com.solvozo.base.application.event.RowSorterEvent;
import com.solvozo.base.shared.SortOrder;
import com.solvozo.base.shared.SortingState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the sorting state per column and fires row sorter events.
 */
public class SortingStateSupport implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<IRowSorterListener> listeners = new ArrayList<IRowSorterListener>();
	private final Map<Integer, SortingState> sortingStates = new LinkedHashMap<Integer, SortingState>();

	public void addRowSorterListener(IRowSorterListener rowSorterListener) {
		AssertUtilities.assertNotNull(rowSorterListener, ""); //$NON-NLS-1$
		listeners.add(rowSorterListener);
	}

	public void removeRowSorterListener(IRowSorterListener rowSorterListener) {
		AssertUtilities.assertNotNull(rowSorterListener, ""); //$NON-NLS-1$
		listeners.remove(rowSorterListener);
	}

	public IRowSorterListener[] getRowSorterListeners() {
		return listeners.toArray(new IRowSorterListener[listeners.size()]);
	}

	public void fireRowSorterChanged(RowSorterEvent e) {
		AssertUtilities.assertNotNull(e, ""); //$NON-NLS-1$
		// Iterating a snapshot array lets a listener add or remove listeners during dispatch
		// without a ConcurrentModificationException.
		for (IRowSorterListener rowSorterListener : getRowSorterListeners()) {
			rowSorterListener.sorterChanged(e);
		}
	}

	public void clearSortingStates() {
		sortingStates.clear();
	}

	/**
	 * Returns true only when the map changed. A column with no entry is stored as given, even when
	 * UNSORTED. For example, if column 2 holds ASCENDING and the state is DESCENDING, the stored
	 * object becomes DESCENDING and the result is true; passing ASCENDING again returns false.
	 */
	public boolean addOrUpdate(SortingState state) {
		final int column = state.getColumn();
		SortingState old = sortingStates.get(column);
		if (old == null) {
			sortingStates.put(state.getColumn(), state);
			return true;
		}
		if (state.getSortOrder() == SortOrder.UNSORTED) {
			sortingStates.remove(state.getColumn());
			return true;
		}
		if (old.getSortOrder() == state.getSortOrder()) {
			return false;
		}
		// The stored instance is changed in place and keeps its map position; the passed state
		// object is not kept.
		old.setSortOrder(state.getSortOrder());
		return true;
	}

	public boolean addSortingStates(List<SortingState> states) {
		AssertUtilities.assertNotNull(states, ""); //$NON-NLS-1$
		boolean changed = false;
		for (SortingState sortingState : states) {
			// The non-short-circuit |= applies every state, even after one has already reported a
			// change.
			changed |= addOrUpdate(sortingState);
		}
		return changed;
	}

	public Collection<SortingState> getSortingStates() {
		// Read-only live view, iterated in first-insertion order.
		return Collections.unmodifiableCollection(sortingStates.values());
	}

	public SortingState getSortingState(int column) {
		return sortingStates.get(column);
	}
}
