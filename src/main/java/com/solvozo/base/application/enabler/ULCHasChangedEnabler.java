/*
 * Keeps a list of change sources, exposes the UI proxies behind them to the UI side, and holds an
 * enabling flag kept in step with that side. add and remove resolve a source to its proxies
 * through proxiesOf at call time, using the current session's model adapters, and register or
 * unregister them under one state key. uploadStateUI resends every source's proxies through
 * collectProxies, together with the flag. The flag changes locally through setEnabling and reset,
 * and from the UI side through the dispatcher's updateEnabling.
 */
package com.solvozo.base.application.enabler;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.application.IComboBoxModel;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.table.ITableModel;
import com.solvozo.base.application.tabletree.ITableTreeModel;
import com.solvozo.base.application.tree.ITreeModel;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.IModelAdapterProvider;
import com.solvozo.base.server.ULCSession;
import com.solvozo.license.base.runtimecheck.RuntimeCheckFlag;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * Enabler that tracks the changes of the added {@link IHasChangedSource}s through their model
 * adapters.
 * </p>
 */

public class ULCHasChangedEnabler extends ULCProxy implements IEnabler {

    /**
     * Sources are kept rather than their proxies, so an upload resolves adapters again; duplicates
     * are allowed, and remove drops only the first match.
     */
    private final List<IHasChangedSource> sources = new ArrayList<IHasChangedSource>();
    /**
     * False until set locally or reported through the dispatcher.
     */
    private boolean enabling = false;

    /**
     * Adds a {@link IHasChangedSource} to this enabler. A <code>IHasChangedSource</code> is either:
     * <ul>
     * <li>{@link ITableModel},</li>
     * <li>{@link ITreeModel},</li>
     * <li>{@link ITableTreeModel},</li>
     * <li>{@link IComboBoxModel},</li>
     * <li>or a {@link ULCProxy} itself.</li>
     * </ul>
     * 
     * @param source
     *            source
     */
    public void add(IHasChangedSource source) {
        AssertUtilities.assertNotNull(source, strings[0]);
        sources.add(source);
        // Adapters are looked up in the session current at this call, not when the source was
        // created.
        ULCProxy[] proxies = proxiesOf(source);
        for (int i = 0; i < proxies.length; i++) {
            addStateUI(strings[1], proxies[i]);
        }
    }

    /**
     * Removes a {@link IHasChangedSource} from this enabler.
     * 
     * @param source
     *            source
     */
    public void remove(IHasChangedSource source) {
        // Read before any work so that, while the runtime check is active, flipFlag ends as the
        // negation of its value on entry.
        boolean flag = ULCEnablerNode.flipFlag;
        AssertUtilities.assertNotNull(source, strings[0]);
        sources.remove(source);
        ULCProxy[] proxies = proxiesOf(source);
        for (int i = 0; i < proxies.length; i++) {
            removeStateUI(strings[1], proxies[i]);
        }
        if (RuntimeCheckFlag.active) {
            ULCEnablerNode.flipFlag = !flag;
        }
    }

    @Override
    protected String typeString() {
        return strings[3];
    }

    /**
     * Unlike setEnabling, this only assigns the field and makes no setStateUI call.
     */
    protected void updateEnabling(boolean enabling) {
        this.enabling = enabling;
    }

    @Override
    protected void uploadStateUI() {
        super.uploadStateUI();
        // The full proxy list is rebuilt from the sources, so the upload matches the adapters the
        // session holds now.
        addStatesUI(strings[1], collectProxies());
        setStateUI(strings[2], false, enabling);
    }

    /**
     * Flattens in source order; for example, a table model with two adapters followed by a combo
     * box model gives three entries.
     */
    private List collectProxies() {
        List proxies = new ArrayList();
        for (IHasChangedSource source : sources) {
            ULCProxy[] sourceProxies = proxiesOf(source);
            for (int i = 0, max = sourceProxies.length; i < max; i++) {
                proxies.add(sourceProxies[i]);
            }
        }
        return proxies;
    }

    /**
     * Table models can have several adapters, taken as a set from the session, while table-tree,
     * tree and combo box models map to one adapter each. Anything else is cast straight to
     * ULCProxy, so any other source type fails with ClassCastException. Because table-tree is
     * tested first, a source implementing both table-tree and tree interfaces is treated as a
     * table tree.
     */
    private ULCProxy[] proxiesOf(IHasChangedSource source) {
        IModelAdapterProvider adapters = ULCSession.currentSession().getModelAdapterProvider();
        if (source instanceof ITableModel) {
            Set adaps = ULCSession.currentSession().getModelAdapters((ITableModel) source);
            return (ULCProxy[]) adaps.toArray(new ULCProxy[adaps.size()]);
        }
        if (source instanceof ITableTreeModel) {
            return new ULCProxy[] { (ULCProxy) adapters.getModelAdapter(ITableTreeModel.class, source) };
        }
        if (source instanceof ITreeModel) {
            return new ULCProxy[] { (ULCProxy) adapters.getModelAdapter(ITreeModel.class, source) };
        }
        if (source instanceof IComboBoxModel) {
            return new ULCProxy[] { (ULCProxy) adapters.getModelAdapter(IComboBoxModel.class, source) };
        }
        return new ULCProxy[] { (ULCProxy) source };
    }

    protected class ULCHasChangedEnablerDispatcher extends ULCProxyDispatcher {

        /**
         * Final, so subclass dispatchers cannot change how UI reports reach the enclosing enabler.
         */
        public final void updateEnabling(boolean enabling) {
            ULCHasChangedEnabler.this.updateEnabling(enabling);
        }
    }

    public void setEnabling(boolean enabling) {
        // The field takes whatever setStateUI returns rather than the argument itself.
        this.enabling = setStateUI(strings[2], enabling);
    }
    
    /**
     * Resets this enabler by switching enabling off.
     */
    public void reset() {
        // Goes through setEnabling, so a reset is also sent through setStateUI.
        setEnabling(false);
    }
    
    public boolean isEnabling() {
        return enabling;
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCHasChangedEnablerDispatcher();
    }

    /**
     * By use: index 0 is the null-check message, 1 the proxy key, 2 the enabling key, 3 the type
     * key.
     */
    private static final String[] strings = { 
        unmask(""), 
        unmask(""), 
        unmask(""), 
        unmask("") };

    // Strings are stored masked with a repeating five-value XOR key.
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The index modulo five picks the key, so index 6 uses the case 1 key; XOR with the
            // same key restores each character.
            switch (i % 5) {
                case 0:
                    key = 118;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
