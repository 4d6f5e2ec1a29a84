/*
 * Keeps a list selection as a BitSet plus cached lowest and highest selected indices, mirrors each
 * change to the client side through the inherited state calls, and notifies selection listeners.
 * Every public mutator changes bits only through selectIndex and deselectIndex, which also widen a
 * pending dirty range. fireDirtyChange then turns that range into one ListSelectionEvent and
 * resets it. updateSelection, reached through the nested dispatcher, rebuilds the bits from client
 * ranges and discards the dirty range without firing. The selection mode decides whether the add,
 * set and remove calls union, replace or widen the selection.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.enabler.IEnabler;
import com.solvozo.base.application.enabler.IHasChangedSource;
import com.solvozo.base.application.event.IListSelectionListener;
import com.solvozo.base.application.event.ListSelectionEvent;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.shared.internal.Range;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class ULCListSelectionModel extends ULCProxy implements IHasChangedSource, IEnabler {

    private static final long serialVersionUID = 1L;


    public final static int SINGLE_SELECTION = 0;

    public final static int SINGLE_INTERVAL_SELECTION = 1;

    public final static int MULTIPLE_INTERVAL_SELECTION = 2;

    /**
     * Holds one of the three mode constants; setSelectionMode does not range-check the value it
     * stores.
     */
    private int selectionMode = MULTIPLE_INTERVAL_SELECTION;

    /**
     * Inclusive bounds of the selected bits; an empty selection is encoded as minSelected greater
     * than maxSelected, and every path that empties the selection restores these two sentinels.
     */
    private int minSelected = Integer.MAX_VALUE;

    private int maxSelected = -1;

    /**
     * Union of the indices changed since the last event; dirtyMax of -1 means nothing is pending.
     */
    private int dirtyMin = Integer.MAX_VALUE;

    private int dirtyMax = -1;

    private BitSet selectedBits = new BitSet(32);

    /**
     * Five-entry table of keys. Index 0 is the listener and event category, 1 the mode property, 2
     * the selection-range property, 3 the type string and 4 the listener method name.
     */
    private static final String[] strings;

    static {
        String[] tmp = new String[5];
        int n0String = 0;
        char[] data = "".toCharArray();
        char[] chars = data;
        for (int index = 0, length = chars.length; length > index; index++) {
            char c = data[index];
            char o;
            switch (index % 5) {
                case 0: {
                    o = 'f';
                    break;
                }
                case 1: {
                    o = '\35';
                    break;
                }
                case 2: {
                    o = 'c';
                    break;
                }
                case 3: {
                    o = '5';
                    break;
                }
                default: {
                    o = '\100';
                    break;
                }
            }
            data[index] = (char)(c ^ o);
        }
        tmp[n0String++] = new String(data).intern();

        data = "".toCharArray();
        chars = data;
        for (int index = 0, length = chars.length; length > index; index++) {
            char c = data[index];
            char o;
            switch (index % 5) {
                case 0: {
                    o = 'f';
                    break;
                }
                case 1: {
                    o = '\35';
                    break;
                }
                case 2: {
                    o = 'c';
                    break;
                }
                case 3: {
                    o = '5';
                    break;
                }
                default: {
                    o = '\100';
                    break;
                }
            }
            data[index] = (char)(c ^ o);
        }
        tmp[n0String++] = new String(data).intern();
        data = "".toCharArray();
        chars = data;
        for (int index = 0, length = chars.length; length > index; index++) {
            char c = data[index];
            char o;
            switch (index % 5) {
                case 0: {
                    o = 'f';
                    break;
                }
                case 1: {
                    o = '\35';
                    break;
                }
                case 2: {
                    o = 'c';
                    break;
                }
                case 3: {
                    o = '5';
                    break;
                }
                default: {
                    o = '\100';
                    break;
                }
            }
            data[index] = (char)(c ^ o);
        }
        tmp[n0String++] = new String(data).intern();
        data = "".toCharArray();
        chars = data;
        for (int index = 0, length = chars.length; length > index; index++) {
            char c = data[index];
            char o;
            switch (index % 5) {
                case 0: {
                    o = 'f';
                    break;
                }
                case 1: {
                    o = '\35';
                    break;
                }
                case 2: {
                    o = 'c';
                    break;
                }
                case 3: {
                    o = '5';
                    break;
                }
                default: {
                    o = '\100';
                    break;
                }
            }
            data[index] = (char)(c ^ o);
        }
        tmp[n0String++] = new String(data).intern();
        data = "".toCharArray();
        chars = data;
        for (int index = 0, length = chars.length; length > index; index++) {
            char c = data[index];
            char o;
            switch (index % 5) {
                case 0: {
                    o = 'f';
                    break;
                }
                case 1: {
                    o = '\35';
                    break;
                }
                case 2: {
                    o = 'c';
                    break;
                }
                case 3: {
                    o = '5';
                    break;
                }
                default: {
                    o = '\100';
                    break;
                }
            }
            data[index] = (char)(c ^ o);
        }
        tmp[n0String++] = new String(data).intern();
        strings = tmp;
    }

    /**
     * Walks minSelected..maxSelected and closes a range at each unselected index after a run. For
     * bits {2,3,5} it adds [2,3] at i=4, and then [5,5] after the loop because the run is still
     * open. An empty selection gives a zero-length array.
     */
    private Range[] getSelectedRanges() {
        List list = null;
        int first = -1;
        boolean previousSelected = false;
        if (!isSelectionEmpty()) {
            list = new ArrayList(); 
            for (int i = minSelected;  i <= maxSelected; i++) { 
                if (isSelectedIndex(i)) { 
                    if (first == -1){ 
                        first = i; 
                    } 
                    previousSelected = true; 
                }  else { 
                    if (previousSelected) { 
                        list.add(new Range(first, i - 1));
                        first = -1;
                    }
                    previousSelected = false; 
                }
            }
            if (previousSelected){ 
                list.add(new Range(first, maxSelected));
            } 
        }
        return list == null ? new Range[0] : (Range[]) list.toArray(new Range[0]);
    }

    protected String typeString() {
        return strings[3];
    }

    /**
     * Sends the mode first, with MULTIPLE_INTERVAL_SELECTION as the default value, and then one
     * range entry per contiguous run, so the client can rebuild the bits without the whole BitSet.
     */
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI(strings[1], MULTIPLE_INTERVAL_SELECTION, selectionMode);
        Range[] ranges = getSelectedRanges();
        for (int i = 0; i < ranges.length; i++) {
            Range range = ranges[i];
            addStateUI(strings[2], new Integer(range.getStart()), new Integer(range.getEnd()));
        }
    }

    /**
     * Replaces the selection with the given ranges and skips any range that isValidRange rejects.
     * The dirty range is then reset rather than fired, so no event goes out and the next real
     * change does not report these indices.
     */
    protected void updateSelection(int[][] ranges) {
        for (int i = minSelected; i <= maxSelected; i++) {
            deselectIndex(i);
        }
        for (int i = 0; i < ranges.length; i++) {
            if (!isValidRange(ranges[i])) {
                continue;
            }
            int j = ranges[i][0];
            int end = ranges[i][1];
            while (j <= end) {
                selectIndex(j);
                // Stops before incrementing so that an end of Integer.MAX_VALUE cannot wrap j to a
                // negative value and loop forever.
                if (j == end) {
                    break;
                }
                j++;
            }
        }
        dirtyMin = Integer.MAX_VALUE;
        dirtyMax = -1;
    }

    private static boolean isValidRange(int[] range) {
        return range != null && range.length >= 2 && range[0] >= 0 && range[1] >= range[0];
    }

    /**
     * Does nothing for an unselected index. When the removed bit was a bound, the bound moves
     * inward until it reaches a set bit. For example, with {2,5}, deselecting 2 moves minSelected
     * through 3 and 4 to 5.
     */
    private void deselectIndex(int index) {
        if (!selectedBits.get(index)) {
            return;
        }
        selectedBits.clear(index);
        markDirty(index);
        if (index == minSelected) {
            ++minSelected;

            while (minSelected <= maxSelected) {
                if (isSelectedIndex(minSelected)) {
                    break;
                }
                ++minSelected;
            }
        } else if (index == maxSelected) {
            --maxSelected;

            while (maxSelected >= minSelected) {
                if (isSelectedIndex(maxSelected)) {
                    break;
                }
                --maxSelected;
            }
        }
        // Deselecting the only selected index leaves min one past max; this puts back the
        // sentinels that getMinSelectionIndex and getMaxSelectionIndex rely on to return -1.
        if (isSelectionEmpty()) {
            minSelected = Integer.MAX_VALUE;
            maxSelected = -1;
        }
    }

    /**
     * Clears the dirty range before dispatching, so changes made by a listener start a fresh range
     * instead of being merged into this event.
     */
    private void fireDirtyChange() {
        if (dirtyMax == -1) {
            return;
        }
        ListSelectionEvent evt = new ListSelectionEvent(this, dirtyMin, dirtyMax);
        dirtyMin = Integer.MAX_VALUE;
        dirtyMax = -1;
        fireListSelectionChanged(evt);
    }

    public int getSelectedIndicesCount() {
        int count = 0;
        for (int i = minSelected; i <= maxSelected; i++) {
            if (isSelectedIndex(i)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sizes a scratch array to the bound span and trims it to the real count. With min 2 and max 5
     * it allocates 4 slots, and {2,3,5} fills 3 of them.
     */
    public int[] getSelectedIndices() {
        int[] candidates = new int[isSelectionEmpty() ? 0 : 1 + (maxSelected - minSelected)];
        int count = 0;
        for (int i = minSelected; i <= maxSelected; i++) {
            if (isSelectedIndex(i)) {
                candidates[count++] = i;
            }
        }

        int[] selectedIndices = new int[count];
        System.arraycopy(candidates, 0, selectedIndices, 0, count);

        return selectedIndices;
    }

    private void markDirty(int index) {
        dirtyMin = Math.min(dirtyMin, index);
        dirtyMax = Math.max(dirtyMax, index);
    }    

    private void selectIndex(int index) {
        if (selectedBits.get(index)) {
            return;
        }
        selectedBits.set(index);
        markDirty(index);
        minSelected = Math.min(minSelected, index);
        maxSelected = Math.max(maxSelected, index);
    }

    private void setIndexState(int index, boolean selected) {
        if (selected) {
            selectIndex(index);
        } else {
            deselectIndex(index);
        }
    }

    public void addListSelectionListener(IListSelectionListener listener) {
        addListener(strings[0], listener);
    }

    /**
     * A -1 end is ignored. Only the multiple-interval mode unions the range; the other modes
     * replace the selection through setSelectionInterval. The client receives anchor and lead in
     * their original order.
     */
    public void addSelectionInterval(int anchor, int lead) {
        if (anchor == -1 || lead == -1) {
            return;
        }
        if (getSelectionMode() == MULTIPLE_INTERVAL_SELECTION) {
            int min = Math.min(anchor, lead);
            int max = Math.max(anchor, lead);
            for (int i = min; i <= max; i++) {
                selectIndex(i);
            }
            addCompositeStateUI(strings[2], new Integer[] { new Integer(anchor), new Integer(lead) });
            fireDirtyChange();
        } else {
            setSelectionInterval(anchor, lead);
        }
    }

    /**
     * On an empty selection this passes (Integer.MAX_VALUE, -1), which the -1 guard in
     * removeSelectionInterval turns into a no-op.
     */
    public void clearSelection() {
        removeSelectionInterval(minSelected, maxSelected);
    }

    public IListSelectionListener[] getListSelectionListeners() {
        return (IListSelectionListener[]) getListeners(strings[0], IListSelectionListener.class);
    }

    /**
     * Returns -1 when empty because the sentinel for maxSelected is -1.
     */
    public int getMaxSelectionIndex() {
        return maxSelected;
    }

    public int getMinSelectionIndex() {
        return isSelectionEmpty() ? -1 : minSelected;
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    /**
     * Opens length slots at index, or just after it when before is false. Existing bits from
     * minInsert upward move up by length. The loop runs from the top down so each bit is read
     * before a lower one overwrites it.
     */
    public void insertIndexInterval(int index, int length, boolean before) {
        int minInsert = before ? index : index + 1;
        int maxInsert = minInsert + length - 1;
        for (int i = maxSelected; i >= minInsert; i--) {
            setIndexState(i + length, selectedBits.get(i));
        }
        // This runs after the shift, yet index still has its old state because the shift only
        // writes to indices of minInsert plus length and above. The new slots copy that state,
        // except in single-selection mode, where they stay unselected.
        boolean currentValue = getSelectionMode() != SINGLE_SELECTION && isSelectedIndex(index);
        for (int i = minInsert; i <= maxInsert; i++) {
            setIndexState(i, currentValue);
        }
        fireDirtyChange();
    }

    /**
     * The bounds test comes first, so a negative index returns false and is never passed to
     * BitSet.get, which would throw.
     */
    public boolean isSelectedIndex(int index) {
        return index >= minSelected && index <= maxSelected && selectedBits.get(index);
    }

    public boolean isSelectionEmpty() {
        return minSelected > maxSelected;
    }

    public void removeListSelectionListener(IListSelectionListener listener) {
        removeListener(strings[0], listener);
    }

    /**
     * Stores whatever setStateUI returns for the old and new mode; switching mode does not trim an
     * existing multi-range selection.
     */
    public void setSelectionMode(int mode) { 
        selectionMode = setStateUI(strings[1], selectionMode, mode);
    }

    public void setSelectionInterval(int anchor, int lead) {
        if (anchor == -1 || lead == -1) {
            return;
        }
        // In single-selection mode only lead is selected, and lead is also what the client
        // receives as the anchor.
        if (getSelectionMode() == SINGLE_SELECTION) {
            anchor = lead;
        }
        int min = Math.min(anchor, lead);
        int max = Math.max(anchor, lead);

        // The old selection is cleared before the new one is set, so the dirty range and the
        // single event cover both the dropped and the added indices.
        for (int i = minSelected; i <= maxSelected; i++) {
            deselectIndex(i);
        }
        for (int i = min; i <= max; i++) {
            selectIndex(i);
        }
        setCompositeStateUI(strings[2], new Integer[] { new Integer(anchor), new Integer(lead) });
        fireDirtyChange();
    }

    /**
     * Closes the gap by giving each index from min upward the state of the index length places
     * above it, re-reading maxSelected on every pass. With {1,4,6} and removal of 2..3, index 2
     * takes 4's bit and 4 takes 6's, then 6 is cleared, giving {1,2,4}.
     */
    public void removeIndexInterval(int index1, int index2) {
        int min = Math.min(index1, index2);
        int max = Math.max(index1, index2);
        int length = max - min + 1;
        for (int i = min; i <= maxSelected; i++) {
            setIndexState(i, selectedBits.get(i + length));
        }
        fireDirtyChange();
    }

    /**
     * A -1 end is ignored. The client receives the original index0 and index1 even when max was
     * widened below. In single-interval mode with 2..8 selected, removing 4..5 clears 4..8 and
     * leaves 2..3.
     */
    public void removeSelectionInterval(int index0, int index1) {
        if (index0 == -1 || index1 == -1) {
            return;
        }
        int min = Math.min(index0, index1);
        int max = Math.max(index0, index1);
        int mode = getSelectionMode();
        // in the interval modes a removal inside the selection also drops everything up to its end
        if (mode != MULTIPLE_INTERVAL_SELECTION && min > minSelected && max < maxSelected) {
            max = maxSelected;
        }
        for (int i = min; i <= max; i++) {
            deselectIndex(i);
        }
        removeCompositeStateUI(strings[2], new Integer[] { new Integer(index0), new Integer(index1) });
        fireDirtyChange();
    }

    /**
     * Dispatches under the same key that addListSelectionListener registers with, naming the
     * listener method to invoke.
     */
    protected void fireListSelectionChanged(ListSelectionEvent event) {
        dispatchEvent(strings[0], strings[4], event);
    }

    protected ListSelectionEvent createListSelectionEvent(int from, int to) {
        return new ListSelectionEvent(this, from, to);
    }

    protected void processListSelectionEvent(String name, String eventMethod, ListSelectionEvent ev) {
        dispatchEvent(name, eventMethod, ev);
    }

    protected Class getListSelectionListenerClass() {
        return IListSelectionListener.class;
    }

    protected IDispatcher createDispatcher() {
        return new ULCListSelectionModelDispatcher();
    }

    /**
     * Gives the dispatching layer entry points that forward straight to the enclosing model; they
     * are final so a subclass changes behaviour by overriding the model's protected methods.
     */
    protected class ULCListSelectionModelDispatcher extends ULCProxyDispatcher {

        private static final long serialVersionUID = 1L;

        protected ULCListSelectionModelDispatcher() {
            super();
        }

        /**
         * Goes to the outer updateSelection, so the selection is rebuilt without firing a
         * selection event.
         */
        public final void updateSelection(int[][] ranges) {
            ULCListSelectionModel.this.updateSelection(ranges);
        }

        public final ListSelectionEvent createListSelectionEvent(int from, int to) {
            return ULCListSelectionModel.this.createListSelectionEvent(from, to);
        }

        public final void processListSelectionEvent(String name, String eventMethod, ListSelectionEvent ev) {
            ULCListSelectionModel.this.processListSelectionEvent(name, eventMethod, ev);
        }

        public final Class getListSelectionListenerClass() {
            return ULCListSelectionModel.this.getListSelectionListenerClass();
        }

    }

}
