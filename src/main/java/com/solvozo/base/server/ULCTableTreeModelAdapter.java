/*
 * Keeps the model only through a weak reference and registers itself as the model's listener. Its
 * dispatcher routes three kinds of client call here: cell updates, cell data requests and
 * structure requests. Every node the client names is resolved from the root by child indices
 * through getPathForDescription, and every model event is turned back into such a description
 * before it is sent. On serialization the model is written strongly; on reading it is wrapped
 * again and registered with the current session's model adapter provider.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.ClientContext;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.event.ITableTreeModelListener;
import com.solvozo.base.application.event.TableTreeModelEvent;
import com.solvozo.base.application.tabletree.ITableTreeModel;
import com.solvozo.base.application.tree.TreePath;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Feeds the nodes of an {@link ITableTreeModel} to the client. The client
 * names a node by its description, the child indices along the path from
 * the root, and asks for the structure (leaf flag and child count) and the
 * cell values of the nodes it shows; changes of the model are passed on.
 */
public class ULCTableTreeModelAdapter extends ULCProxy implements ITableTreeModelListener {
    private static final long serialVersionUID = 1L;

    /**
     * Weak, so the adapter alone does not keep the model alive; transient, because writeObject and
     * readObject handle it themselves.
     */
    private transient WeakReference<ITableTreeModel> modelRef;

    public ULCTableTreeModelAdapter(ITableTreeModel model) {
        modelRef = new WeakReference<ITableTreeModel>(model);
        getModel().addTableTreeModelListener(this);
    }

    /**
     * Every model access goes through here, so using the adapter after the model has been
     * collected throws StaleReferenceException.
     */
    public ITableTreeModel getModel() {
        ITableTreeModel model = modelRef.get();
        if (model == null) {
            throw new StaleReferenceException();
        }
        return model;
    }

    @Override
    protected int getDefaultEventDeliveryMode() {
        return ClientContext.DEFERRED_MODE;
    }

    @Override
    protected String typeString() {
        return "UITableTreeModelAdapter"; //$NON-NLS-1$
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        setStateUI("columnCount", getModel().getColumnCount()); //$NON-NLS-1$
        setStateUI("treeColumn", getModel().getTreeColumn()); //$NON-NLS-1$
    }

    /**
     * The three arrays are indexed together: cell i is at node paths[i] and column columns[i], and
     * it receives values[i].
     */
    protected void updateCellValues(int[][] paths, int[] columns, Object[] values) {
        for (int i = 0; i < paths.length; i++) {
            getModel().setValueAt(values[i], getPathForDescription(paths[i]).getLastPathComponent(), columns[i]);
        }
    }

    protected void requestData(int[][] paths, int[] columns) {
        // Results are flattened node by node, each node giving one entry per column. With 2 paths
        // and 3 columns both lists hold 6 entries, and the cell for path p and column c sits at p
        // * 3 + c.
        List<Object> cellValues = new ArrayList<Object>(paths.length * columns.length);
        List<Boolean> cellEditableFlags = new ArrayList<Boolean>(paths.length * columns.length);
        for (int[] description : paths) {
            Object node = getPathForDescription(description).getLastPathComponent();
            for (int i = 0; i < columns.length; i++) {
                cellValues.add(getModel().getValueAt(node, columns[i]));
                cellEditableFlags.add(getModel().isCellEditable(node, columns[i]) ? Boolean.TRUE : Boolean.FALSE);
            }
        }
        invokeUI("setData", new Object[] { paths, columns, cellValues, cellEditableFlags }); //$NON-NLS-1$
    }

    protected void requestStructure(int[][] paths) {
        // Each node adds two entries in a row, its leaf flag and then its child count, so node k's
        // flag is at 2k and its count at 2k + 1.
        List<Object> info = new ArrayList<Object>(paths.length * 2);
        for (int[] description : paths) {
            Object node = getPathForDescription(description).getLastPathComponent();
            info.add(getModel().isLeaf(node));
            info.add(getModel().getChildCount(node));
        }
        invokeUI("setStructure", new Object[] { paths, info }); //$NON-NLS-1$
    }

    public void tableTreeStructureChanged(TableTreeModelEvent e) {
        invokeUI("structureChanged", buildEventArgs(e)); //$NON-NLS-1$
    }

    public void tableTreeNodeStructureChanged(TableTreeModelEvent e) {
        invokeUI("nodeStructureChanged", buildEventArgs(e)); //$NON-NLS-1$
    }

    public void tableTreeNodesInserted(TableTreeModelEvent e) {
        invokeUI("nodesInserted", buildEventArgs(e)); //$NON-NLS-1$
    }

    public void tableTreeNodesRemoved(TableTreeModelEvent e) {
        invokeUI("nodesRemoved", buildEventArgs(e)); //$NON-NLS-1$
    }

    public void tableTreeNodesChanged(TableTreeModelEvent e) {
        invokeUI("nodesChanged", buildEventArgs(e)); //$NON-NLS-1$
    }

    private Object[] buildEventArgs(TableTreeModelEvent e) {
        // An event without a tree path is sent with a null description.
        int[] description = e.getTreePath() == null ? null : getDescriptionForPath(e.getTreePath());
        return new Object[] { description, e.getChildIndices(), Integer.valueOf(e.getColumn()) };
    }

    public int[] getDescriptionForPath(TreePath path) {
        // The root takes no index, so the description is one shorter than the path. For the path
        // root, A, B, where A is child 2 of the root and B is child 0 of A, the description is [2,
        // 0].
        int[] description = new int[path.getPathCount() - 1];
        for (int i = 0; i < description.length; i++) {
            description[i] = getModel().getIndexOfChild(path.getPathComponent(i), path.getPathComponent(i + 1));
        }
        return description;
    }

    public TreePath getPathForDescription(int[] description) {
        // An empty description yields the path of the root alone, and each index steps one level
        // down. A step where the model returns no child throws IllegalStateException naming the
        // parent and the index.
        Object node = getModel().getRoot();
        TreePath path = new TreePath(node);
        for (int i = 0; i < description.length; i++) {
            Object parent = node;
            node = getModel().getChild(parent, description[i]);
            if (node == null) {
                throw new IllegalStateException(parent + ": " + description[i]); //$NON-NLS-1$
            }
            path = path.pathByAddingChild(node);
        }
        return path;
    }

    private void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
        // The model is written as a strong reference, so it is serialized along with the adapter.
        s.writeObject(modelRef.get());
    }

    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
        s.defaultReadObject();
        ITableTreeModel model = (ITableTreeModel) s.readObject();
        modelRef = new WeakReference<ITableTreeModel>(model);
        // Reading needs a current session, because the restored model is registered with that
        // session's provider under ITableTreeModel.class together with this adapter.
        ULCSession.currentSession().getModelAdapterProvider().registerModelAdapter(ITableTreeModel.class, model, this);
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCTableTreeModelAdapterDispatcher();
    }

    protected class ULCTableTreeModelAdapterDispatcher extends ULCProxyDispatcher {
        private static final long serialVersionUID = 1L;

        protected ULCTableTreeModelAdapterDispatcher() {
            super();
        }

        public final void updateCellValues(int[][] paths, int[] columns, Object[] values) {
            ULCTableTreeModelAdapter.this.updateCellValues(paths, columns, values);
        }

        public final void requestData(int[][] paths, int[] columns) {
            ULCTableTreeModelAdapter.this.requestData(paths, columns);
        }

        public final void requestStructure(int[][] paths) {
            ULCTableTreeModelAdapter.this.requestStructure(paths);
        }
    }
}
