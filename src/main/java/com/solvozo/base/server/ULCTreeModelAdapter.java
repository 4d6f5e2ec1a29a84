/*
 * Exposes a server-side tree model to its client counterpart, identifying nodes by index paths
 * rather than object references. A node path is encoded as an int array of child indices from the
 * root by getDescriptionForPath, and decoded back by walking the model in getPathForDescription.
 * Client requests arrive through the nested dispatcher, which forwards to updateCellValues,
 * requestData and requestStructure. Model change events go the other way through invokeUI,
 * carrying an encoded path and child indices. The model is held only weakly, so every access goes
 * through getModel, which fails once the model has been collected.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.ClientContext;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.event.ITreeModelListener;
import com.solvozo.base.application.event.TreeModelEvent;
import com.solvozo.base.application.tree.ITreeModel;
import com.solvozo.base.application.tree.TreePath;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ULCTreeModelAdapter extends ULCProxy implements ITreeModelListener {
    private static final long serialVersionUID = 1L;
    
    /**
     * Looked up by fixed index for the client method names passed to invokeUI and for exception
     * message parts; filled once by the static initializer.
     */
    private static final String[] strings;

    /**
     * Weak so the adapter does not keep the model alive; transient because writeObject and
     * readObject serialize the model itself and rebuild this reference.
     */
    private transient WeakReference<ITreeModel> modelRef;

    public ULCTreeModelAdapter(ITreeModel model) {
        modelRef = new WeakReference<ITreeModel>(model);
        // Registering here makes the four tree-event methods below fire on every model change from
        // construction on.
        getModel().addTreeModelListener(this);
    }

    public ITreeModel getModel() {
        ITreeModel model = modelRef.get();
        if (model == null) {
            // Thrown rather than returning null, so callers never operate on a collected model.
            throw new StaleReferenceException(strings[4]);
        }
        return model;
    }

    @Override
    protected int getDefaultEventDeliveryMode() {
        return ClientContext.DEFERRED_MODE;
    }
    
    @Override
    protected String typeString() {
        return strings[8];
    }

    /**
     * paths and values are parallel arrays, with values[i] belonging to paths[i]; values shorter
     * than paths ends in an ArrayIndexOutOfBoundsException.
     */
    protected void updateCellValues(int[][] paths, Object[] values) {
        for (int i = 0; i < paths.length; i++) {
            getModel().valueForPathChanged(getPathForDescription(paths[i]), values[i]);
        }
    }

    /**
     * Sends each node's toString label back together with the same paths, in the same order, so
     * the client can pair label i with path i.
     */
    protected void requestData(int[][] paths) {
        List<String> labels = new ArrayList<String>(paths.length);
        for (int[] description : paths) {
           labels.add(getPathForDescription(description).getLastPathComponent().toString());
        }        
        invokeUI(strings[5], new Object[] {paths, labels});
    }
    
    protected void requestStructure(int[][] paths) {
        // Two entries per path, the leaf flag then the child count, so path i's data sits at 2i
        // and 2i+1; two paths give a list of four.
        List<Object> info = new ArrayList<Object>(paths.length*2);
        for (int[] description : paths) {
           Object node = getPathForDescription(description).getLastPathComponent();
           info.add(getModel().isLeaf(node));
           info.add(getModel().getChildCount(node));
        }
        invokeUI(strings[9], new Object[]{paths, info});
    }

    public void treeNodesChanged(TreeModelEvent e) {
        invokeUI(strings[3], buildEventArgs(e));
    }

    public void treeNodesInserted(TreeModelEvent e) {
        invokeUI(strings[1], buildEventArgs(e));
    }

    public void treeNodesRemoved(TreeModelEvent e) {
        invokeUI(strings[0], buildEventArgs(e));
    }

    public void treeStructureChanged(TreeModelEvent e) {
        invokeUI(strings[2], buildEventArgs(e));
    }

    /**
     * A null tree path or null child indices are passed on as null instead of being encoded.
     */
    private Object[] buildEventArgs(TreeModelEvent e) {
        int[] description = e.getTreePath() == null ? null : getDescriptionForPath(e.getTreePath());
        int[] childIndices = e.getChildIndices() == null ? null : e.getChildIndices();
        return new Object[] {description, childIndices};
    }

    /**
     * The root is dropped: for root, A, B where A is child 2 of root and B is child 0 of A, the
     * result is {2, 0}. A root-only path yields an empty array.
     */
    public int[] getDescriptionForPath(TreePath path) {
        int[] description = new int[path.getPathCount() - 1];
        for (int i = 0; i < description.length; i++) {
            Object parent = path.getPathComponent(i);
            Object child = path.getPathComponent(i + 1);
            description[i] = getModel().getIndexOfChild(parent, child);
        }
        return description;
    }

    /**
     * Inverse of getDescriptionForPath: starting at the root, {2, 0} takes child 2, then that
     * node's child 0. An empty description returns the root path alone.
     */
    public TreePath getPathForDescription(int[] description) {
        Object node = getModel().getRoot();
        TreePath path = new TreePath(node);
        for (int i = 0; i < description.length; i++) {
            Object parent = node;
            int index = description[i];
            node = getModel().getChild(parent, index);
            // A null child means the index no longer matches the model, so decoding stops with an
            // IllegalStateException naming the parent and index.
            if (node != null) {
                path = path.pathByAddingChild(node);
            } else {
                throw new IllegalStateException(new StringBuilder(strings[6]).append(parent).append(strings[7]).append(index).toString());
            }
        }
        return path;
    }

    private void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
        // The model is written explicitly because the weak reference field is transient; if it has
        // been collected, null is written.
        s.writeObject(modelRef.get());
    }

    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
        s.defaultReadObject();
        ITreeModel model = (ITreeModel) s.readObject();
        modelRef = new WeakReference<ITreeModel>(model);
        // After restoring, the adapter is registered for the model with the current session's
        // adapter provider, so deserialization needs an active session.
        ULCSession.currentSession().getModelAdapterProvider().registerModelAdapter(ITreeModel.class, model, this);
    }
    
    /**
     * Order matters: upload first so the client proxy exists, then send labels, then structure for
     * the same paths.
     */
    public void preloadCells(int[][] paths) {
        upload();
        requestData(paths);
        requestStructure(paths);
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCTreeModelAdapterDispatcher();
    }
    
    /**
     * Forwards client-invoked calls to the enclosing adapter's protected methods; as an inner
     * class, each instance is tied to the adapter that created it.
     */
    protected class ULCTreeModelAdapterDispatcher extends ULCProxyDispatcher {
        private static final long serialVersionUID = 1L;
        
        protected ULCTreeModelAdapterDispatcher() {
            super();
        }

        public final void updateCellValues(int[][] paths, Object[] values) {
            ULCTreeModelAdapter.this.updateCellValues(paths, values);
        }

        public final void requestData(int[][] paths) {
            ULCTreeModelAdapter.this.requestData(paths);
        }
        
        public final void requestStructure(int[][] paths) {
            ULCTreeModelAdapter.this.requestStructure(paths);
        }
    }
    
    static {
        // Each of the ten entries is built by XORing every character of a literal with a
        // five-character key, chosen by position modulo 5, and then interned.
        String[] decrypted = new String[10];
        {
            char[] chars = "".toCharArray();
            for (int i = 0, size = chars.length; i < size; i++) {
                chars[i] = (char) (chars[i] ^ "^p}-h".charAt(i % 5));
            }
            decrypted[0] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            for (int i = 0, size = chars.length; i < size; i++) {
                chars[i] = (char) (chars[i] ^ "^p}-h".charAt(i % 5));
            }
            decrypted[1] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            for (int i = 0, size = chars.length; i < size; i++) {
                chars[i] = (char) (chars[i] ^ "^p}-h".charAt(i % 5));
            }
            decrypted[2] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            for (int i = 0, size = chars.length; i < size; i++) {
                chars[i] = (char) (chars[i] ^ "^p}-h".charAt(i % 5));
            }
            decrypted[3] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            for (int i = 0, size = chars.length; i < size; i++) {
                chars[i] = (char) (chars[i] ^ "^p}-h".charAt(i % 5));
            }
            decrypted[4] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            for (int i = 0, size = chars.length; i < size; i++) {
                chars[i] = (char) (chars[i] ^ "^p}-h".charAt(i % 5));
            }
            decrypted[5] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            for (int i = 0, size = chars.length; i < size; i++) {
                chars[i] = (char) (chars[i] ^ "^p}-h".charAt(i % 5));
            }
            decrypted[6] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            for (int i = 0, size = chars.length; i < size; i++) {
                chars[i] = (char) (chars[i] ^ "^p}-h".charAt(i % 5));
            }
            decrypted[7] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            for (int i = 0, size = chars.length; i < size; i++) {
                chars[i] = (char) (chars[i] ^ "^p}-h".charAt(i % 5));
            }
            decrypted[8] = new String(chars).intern();
        }
        {
            char[] chars = "".toCharArray();
            for (int i = 0, size = chars.length; i < size; i++) {
                chars[i] = (char) (chars[i] ^ "^p}-h".charAt(i % 5));
            }
            decrypted[9] = new String(chars).intern();
        }
        strings = decrypted;
    }

}
