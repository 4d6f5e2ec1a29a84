/*
 * Keeps a server-side tree selection as a map from each selected TreePath to the row number that
 * the row mapper reports for it, and keeps that selection within the single, contiguous or
 * discontiguous mode. Every public change follows the same path: snapshot the old path set, edit
 * the map, trim it to the mode, then send the path descriptions to the UI side and fire one
 * TreeSelectionEvent listing the added and removed paths. Selections coming from the UI side
 * arrive through the inner dispatcher as int descriptors. They replace the map without firing, and
 * the snapshot is kept in previousSelection so a later createTreeSelectionEvent call can build the
 * difference.
 */
package com.solvozo.base.application.tree;

import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.enabler.IEnabler;
import com.solvozo.base.application.enabler.IHasChangedSource;
import com.solvozo.base.application.event.ITreeSelectionListener;
import com.solvozo.base.application.event.TreeSelectionEvent;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.IPathConverter;
import com.solvozo.base.server.IRowMapper;
import com.solvozo.base.server.TreePathSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ULCTreeSelectionModel extends ULCProxy implements IHasChangedSource, IEnabler {

    public final static int SINGLE_TREE_SELECTION = 1;

    public final static int CONTIGUOUS_TREE_SELECTION = 2;

    public final static int DISCONTIGUOUS_TREE_SELECTION = 4;

    private IRowMapper rowMapper;

    private IPathConverter pathConverter;

    /**
     * Rows are cached when a path is put and only refreshed by resetRowSelection. Mode trimming
     * works on these row values, so paths that share a row are kept or dropped together.
     */
    private Map selectedPathRows;

    private int selectionMode;

    /**
     * Snapshot taken by updateSelection and read later by createTreeSelectionEvent. The two calls
     * must come in that order for the event to describe the UI-side change.
     */
    private Set previousSelection;

    private static final String[] TEXTS = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    /*
     * The texts are stored XOR-encoded with a five character key and decoded at class load.
     */
    private static String decode(String p_encoded) {
        char[] l_chars = p_encoded.toCharArray();
        for (int i = 0; i < l_chars.length; i++) {
            int l_key;
            switch (i % 5) {
            case 0:
                l_key = 78;
                break;
            case 1:
                l_key = 84;
                break;
            case 2:
                l_key = 110;
                break;
            case 3:
                l_key = 40;
                break;
            default:
                l_key = 23;
                break;
            }
            l_chars[i] = (char) (l_chars[i] ^ l_key);
        }
        return new String(l_chars).intern();
    }

    public ULCTreeSelectionModel(IRowMapper rowMapper, IPathConverter pathConverter) {
        this.rowMapper = rowMapper;
        this.pathConverter = pathConverter;
        selectedPathRows = new HashMap();
        // A new model allows any selection until setSelectionMode narrows it.
        selectionMode = DISCONTIGUOUS_TREE_SELECTION;
        previousSelection = new HashSet();
    }

    public void addSelectionPath(TreePath p_path) {
        addSelectionPaths(new TreePath[] { p_path });
    }

    public void addSelectionPaths(TreePath[] m_paths) {
        if (m_paths == null) {
            return;
        }
        // The copy is needed because keySet is a live view that the edits below would change.
        Set l_oldSelection = new HashSet(selectedPathRows.keySet());
        for (int i = 0; i < m_paths.length; i++) {
            if (m_paths[i] == null) {
                continue;
            }
            // A path that is already selected keeps its cached row and is not looked up again.
            if (!(selectedPathRows.containsKey(m_paths[i]))) {
                selectedPathRows.put(m_paths[i], new Integer(rowMapper.getRowForPath(m_paths[i])));
            }
        }
        // The passed paths decide which part survives trimming, so newly added paths win over
        // older ones.
        enforceModeForPaths(m_paths);
        fireSelectionChanges(l_oldSelection);
    }

    public void addTreeSelectionListener(ITreeSelectionListener p_tsl) {
        addListener(TEXTS[0], p_tsl);
    }

    public void clearSelection() {
        Set l_oldSelection = new HashSet(selectedPathRows.keySet());
        selectedPathRows.clear();
        fireSelectionChanges(l_oldSelection);
    }

    public int getSelectionCount() {
        return selectedPathRows.size();
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public TreePath getSelectionPath() {
        TreePath[] l_selection;
        if ((l_selection = getSelectionPaths()) == null) {
            return null;
        }
        // This is the first path in HashMap iteration order, not necessarily the lowest row.
        return l_selection[0];
    }

    public TreePath[] getSelectionPaths() {
        // An empty selection gives null rather than an empty array, and isSelectionEmpty and
        // getSelectionPath rely on that.
        if (!(selectedPathRows.size() > 0)) {
            return null;
        }
        return (TreePath[]) selectedPathRows.keySet().toArray(
                new TreePath[selectedPathRows.size()]);
    }
    
    public ITreeSelectionListener[] getTreeSelectionListeners() {
        return (ITreeSelectionListener[]) getListeners(TEXTS[0], ITreeSelectionListener.class);
    }

    public boolean isPathSelected(TreePath p_path) {
        return selectedPathRows.containsKey(p_path);
    }

    public boolean isSelectionEmpty() {
        return getSelectionPaths() == null;
    }

    public void removeSelectionPath(TreePath p_path) {
        removeSelectionPaths(new TreePath[] { p_path });
    }

    public void removeSelectionPaths(TreePath[] m_paths) {
        if (m_paths == null) {
            return;
        }
        Set l_oldSelection = new HashSet(selectedPathRows.keySet());
        // Removing keys from the keySet view also drops their cached rows.
        selectedPathRows.keySet().removeAll(Arrays.asList(m_paths));
        // A removal can split a contiguous run, so the whole mode is checked again without
        // preferring any path.
        enforceSelectionMode();
        fireSelectionChanges(l_oldSelection);
    }

    public void removeTreeSelectionListener(ITreeSelectionListener p_tsl) {
        removeListener(TEXTS[0], p_tsl);
    }

    public void resetRowSelection() {
        // Every selected path is put back with a fresh row from the row mapper, for use after the
        // tree's rows have shifted.
        Set l_selectedPathes = new HashSet(selectedPathRows.keySet());
        selectedPathRows.clear();
        for (Iterator it_paths = l_selectedPathes.iterator(); it_paths.hasNext();) {
            TreePath l_path = (TreePath) it_paths.next();
            selectedPathRows.put(l_path, new Integer(rowMapper.getRowForPath(l_path)));
        }
        uploadSelectionState();
        // The snapshot is taken after the refresh, so the fired event lists only paths dropped by
        // the mode check, not the refresh itself.
        Set l_oldSelection = new HashSet(selectedPathRows.keySet());
        enforceSelectionMode();
        fireSelectionChanges(l_oldSelection);
    }

    public void setSelectionMode(int p_mode) {
        Set l_oldSelection = new HashSet(selectedPathRows.keySet());
        // The stored mode is whatever setStateUI returns for the old and new values, and the
        // current selection is then trimmed to it.
        this.selectionMode = setStateUI(TEXTS[2], selectionMode, p_mode);
        enforceSelectionMode();
        fireSelectionChanges(l_oldSelection);
    }

    public void setSelectionPath(TreePath p_path) {
        setSelectionPaths(new TreePath[] { p_path });
    }

    public void setSelectionPaths(TreePath[] m_paths) {
        if (m_paths == null) {
            return;
        }
        Set l_oldSelection = new HashSet(selectedPathRows.keySet());
        // Clearing first replaces the selection instead of merging into it, and null entries are
        // skipped.
        selectedPathRows.clear();
        for (int i = 0; i < m_paths.length; i++) {
            if (m_paths[i] == null) {
                continue;
            }
            selectedPathRows.put(m_paths[i], new Integer(rowMapper.getRowForPath(m_paths[i])));
        }
        enforceModeForPaths(m_paths);
        fireSelectionChanges(l_oldSelection);
    }

    public int getMaxSelectionRow() {
        // Starting at -1 makes an empty selection report -1.
        int maxRow = -1;
        for (Iterator iter = selectedPathRows.values().iterator(); iter.hasNext();) {
            int current = ((Integer) iter.next()).intValue();
            if (current >= maxRow) {
                maxRow = current;
            }
        }
        return maxRow;
    }

    public int getMinSelectionRow() {
        int minRow = Integer.MAX_VALUE;
        for (Iterator iter = selectedPathRows.values().iterator(); iter.hasNext();) {
            int current = ((Integer) iter.next()).intValue();
            if (current <= minRow) {
                minRow = current;
            }
        }
        // Without this check an empty selection would return Integer.MAX_VALUE instead of -1.
        return isSelectionEmpty() ? -1 : minRow;
    }

    /**
     * Dispatcher exposed to the UI side; each method only forwards to the outer model's method of
     * the same name.
     */
    protected class ULCTreeSelectionModelDispatcher extends ULCProxyDispatcher {

        public final void updateSelection(int[][] receivedDescriptors) {
            ULCTreeSelectionModel.this.updateSelection(receivedDescriptors);
        }

        public final TreeSelectionEvent createTreeSelectionEvent() {
            return ULCTreeSelectionModel.this.createTreeSelectionEvent();
        }

        public final void processTreeSelectionEvent(String eventType, String id,
                TreeSelectionEvent event) {
            ULCTreeSelectionModel.this.processTreeSelectionEvent(eventType, id, event);
        }

        public final Class getTreeSelectionListenerClass() {
            return ULCTreeSelectionModel.this.getTreeSelectionListenerClass();
        }

    }

    /**
     * Descriptors that the path converter cannot resolve to a path are dropped. No mode check,
     * upload or event happens here.
     */
    protected void updateSelection(int[][] receivedDescriptors) {
        previousSelection = new HashSet(selectedPathRows.keySet());
        selectedPathRows.clear();
        for (int i = 0; i < receivedDescriptors.length; i++) {
            TreePath l_path = pathConverter.getPathForDescription(receivedDescriptors[i]);
            if (l_path != null) {
                selectedPathRows.put(l_path, new Integer(rowMapper.getRowForPath(l_path)));
            }
        }
    }

    protected void fireTreeSelectionChanged(TreeSelectionEvent p_evt) {
        // Uses the same listener key TEXTS[0] as addTreeSelectionListener, so registered listeners
        // receive the event.
        dispatchEvent(TEXTS[0], TEXTS[4], p_evt);
    }

    protected TreeSelectionEvent createTreeSelectionEvent() {
        return buildSelectionEvent(previousSelection);
    }

    protected void processTreeSelectionEvent(String eventType, String id, TreeSelectionEvent event) {
        dispatchEvent(eventType, id, event);
    }

    /*
     * end of Dispatcher methods
     */

    private void enforceSelectionMode() {
        // Zero or one selected path fits every mode.
        if (selectedPathRows.size() <= 1) {
            return;
        }
        switch (selectionMode) {
        case SINGLE_TREE_SELECTION: {
            // In single mode the path with the lowest row is kept.
            Integer l_minRow = (Integer) Collections.min(selectedPathRows.values());
            selectedPathRows.values().retainAll(Collections.singleton(l_minRow));
            break;
        }
        case CONTIGUOUS_TREE_SELECTION: {
            List l_selectedRows = new ArrayList(selectedPathRows.values());
            Collections.sort(l_selectedRows);
            int l_start = 0;
            // Rows are sorted, so the first run is the lowest one. For rows [3,4,5,8,9]
            // findContiguousEnd returns 3 and [3,4,5] is kept.
            List l_firstContiguousBlock = l_selectedRows.subList(l_start, findContiguousEnd(
                    l_selectedRows, l_start));
            selectedPathRows.values().retainAll(l_firstContiguousBlock);
            break;
        }
        case DISCONTIGUOUS_TREE_SELECTION: {
            break;
        }
        default:
            // Only the three mode constants 1, 2 and 4 are accepted here.
            throw new IllegalStateException(TEXTS[5]);
        }
    }

    private void enforceModeForPaths(TreePath[] m_paths) {
        if (selectedPathRows.size() <= 1) {
            return;
        }
        switch (selectionMode) {
        case SINGLE_TREE_SELECTION:
            // The kept row is looked up again for the first passed path, not read from the cache.
            Integer l_selRow = new Integer(rowMapper.getRowForPath(m_paths[0]));
            selectedPathRows.values().retainAll(Collections.singleton(l_selRow));
            break;
        case CONTIGUOUS_TREE_SELECTION:
            List l_allSelectedRows = new ArrayList(selectedPathRows.values());
            Collections.sort(l_allSelectedRows);
            int l_start = 0;
            // Runs are tried from the lowest row upward. For rows [1,2,5,6,7] and a passed path on
            // row 6, [1,2] fails, l_start becomes 2, and [5,6,7] is kept.
            while (true) {
                int l_end = findContiguousEnd(l_allSelectedRows, l_start);
                List l_contiguousBlock = l_allSelectedRows.subList(l_start, l_end);
                if (containsAnyPath(l_contiguousBlock, m_paths)) {
                    selectedPathRows.values().retainAll(l_contiguousBlock);
                    break;
                }
                l_start = l_end;
            }
            break;
        case DISCONTIGUOUS_TREE_SELECTION:
            break;
        default:
            throw new IllegalStateException(TEXTS[5]);
        }
    }

    /**
     * Needs a sorted list and returns the exclusive end of the run of consecutive rows that begins
     * at p_start. The result is at least p_start + 1, so a run always holds one row or more.
     */
    private int findContiguousEnd(List p_list, int p_start) {
        int j = p_start + 1;
        while (true) {
            if (j < p_list.size()
                    && ((Integer) p_list.get(j - 1)).intValue() + 1 == ((Integer) p_list.get(j))
                            .intValue()) {
                j++;
            } else {
                return j;
            }
        }
    }

    private boolean containsAnyPath(List p_list, TreePath[] m_paths) {
        for (int _k = 0; _k < m_paths.length; _k++) {
            // Rows come fresh from the row mapper, so they are compared with the cached rows of
            // the sorted list.
            if (p_list.contains(new Integer(rowMapper.getRowForPath(m_paths[_k])))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return selectedPathRows.toString();
    }

    private TreeSelectionEvent buildSelectionEvent(Set p_oldSelectedPaths) {
        Set addedPaths = getAddedPaths(p_oldSelectedPaths);
        Set removedPaths = getRemovedPaths(p_oldSelectedPaths);

        /*
         * one event has to be fired for all changed TreePaths
         */
        List l_changedPaths = new ArrayList(addedPaths.size() + removedPaths.size());
        l_changedPaths.addAll(addedPaths);
        l_changedPaths.addAll(removedPaths);

        // Nothing changed, so no event is built and callers fire nothing.
        if (l_changedPaths.size() <= 0) {
            return null;
        }
        boolean addedFlags[] = new boolean[l_changedPaths.size()];
        // Added paths are listed before removed ones, so the first addedPaths.size() flags are
        // true. Going from old {A,B} to {B,C} gives paths [C,A] with flags [true,false].
        Arrays.fill(addedFlags, 0, addedPaths.size(), true);
        Arrays.fill(addedFlags, addedPaths.size(), addedFlags.length, false);
        return new TreeSelectionEvent(this, (TreePath[]) l_changedPaths
                .toArray(new TreePath[l_changedPaths.size()]), addedFlags);
    }

    private void fireSelectionChanges(Set p_previousSelection) {
        // The state is sent to the UI side even when nothing changed. The event is only fired if
        // there is a difference.
        uploadSelectionState();
        TreeSelectionEvent evt;
        if ((evt = buildSelectionEvent(p_previousSelection)) != null) {
            fireTreeSelectionChanged(evt);
        }
    }

    private Set getRemovedPaths(Set p_oldSelectedPaths) {
        Set removedPaths = new HashSet(p_oldSelectedPaths);
        removedPaths.removeAll(selectedPathRows.keySet());
        return removedPaths;
    }

    private Set getAddedPaths(Set p_oldSelectedPaths) {
        Set addedPaths = new HashSet(selectedPathRows.keySet());
        addedPaths.removeAll(p_oldSelectedPaths);
        return addedPaths;
    }

    private void uploadSelectionState() {
        setStateUI(TEXTS[3], getSelectionDescriptions());
    }

    private int[][] getSelectionDescriptions() {
        // The descriptor order follows keySet iteration, and i moves forward in the loop header.
        int[][] descriptions = new int[selectedPathRows.keySet().size()][];
        int i = 0;
        for (Iterator iter = selectedPathRows.keySet().iterator(); iter.hasNext(); i++) {
            TreePath path = (TreePath) iter.next();
            descriptions[i] = pathConverter.getDescriptionForPath(path);
        }
        return descriptions;
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        // Sends the current mode together with the default mode DISCONTIGUOUS_TREE_SELECTION, then
        // the full selection.
        setStateUI(TEXTS[2], DISCONTIGUOUS_TREE_SELECTION, selectionMode);
        setStateUI(TEXTS[3], getSelectionDescriptions());
    }

    protected Class getTreeSelectionListenerClass() {
        return ITreeSelectionListener.class;
    }

    /**
     * Deselects the descendants of p_child. If p_deselectIfAlreadySelected is set and any
     * descendants were deselected, p_child gets selected instead.
     */
    public void removeDescendantsFrom(TreePath p_child, boolean p_deselectIfAlreadySelected) {
        TreePathSet descendants = new TreePathSet(selectedPathRows.keySet());
        descendants.removeDescendantsFrom(p_child);
        // A smaller remaining set than the current count means at least one descendant was
        // actually deselected.
        if (p_deselectIfAlreadySelected && this.getSelectionCount() > descendants.size()) {
            descendants.add(p_child);
        }
        // The result goes through setSelectionPaths, so mode trimming, upload and the event all
        // apply.
        this.setSelectionPaths(descendants.toArray(new TreePath[descendants.size()]));
    }

    public void removeDescendantsFrom(TreePath p_child, Object[] p_toLeave) {
        TreePathSet descendants = new TreePathSet(selectedPathRows.keySet());
        // Paths in p_toLeave are passed to the TreePathSet along with p_child, and the remaining
        // set replaces the selection.
        descendants.removeDescendants(p_child, p_toLeave);
        this.setSelectionPaths(descendants.toArray(new TreePath[descendants.size()]));
    }

    @Override
    protected String typeString() {
        return TEXTS[1];
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCTreeSelectionModelDispatcher();
    }

}
