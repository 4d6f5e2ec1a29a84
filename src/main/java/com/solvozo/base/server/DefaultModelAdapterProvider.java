package com.solvozo.base.server;

import com.solvozo.base.application.ApplicationContext;
import com.solvozo.base.application.IComboBoxModel;
import com.solvozo.base.application.IListModel;
import com.solvozo.base.application.table.ITableModel;
import com.solvozo.base.application.tabletree.ITableTreeModel;
import com.solvozo.base.application.tree.ITreeModel;
import com.valnevo.common.AssertUtilities;
import com.valnevo.common.ClassUtilities;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DefaultModelAdapterProvider implements IModelAdapterProvider
{    
    private static final Set modelTypes = createModelTypes();
    
    /**
     * Override this method if you want to supply another
     * kind of list model adapter than can be provided by the
     * default implementation.
     * @param model
     * @return the adapter for the given model
     */
    protected ULCListModelAdapter createListModelAdapter(IListModel model){
        return new ULCListModelAdapter(model);
    }
        
    /**
     * Override this method if you want to supply a combo box model adapter
     * other than the one provided by default.
     * @param model model of the combo box
     * @return adapter for the given model
     */
    protected ULCComboBoxModelAdapter createComboBoxModelAdapter(IComboBoxModel model){
        return new ULCComboBoxModelAdapter(model);
    }
    
    /**
     * Override this method if you want to supply another
     * kind of table model adapter than can be provided by the
     * default implementation.
     * @param model
     * @return the adapter for the given model
     */
    protected ULCTableModelAdapter createTableModelAdapter(ITableModel model) {
        return new ULCTableModelAdapter(model);
    }

    /**
     * Override this method if you want to supply another
     * kind of tree model adapter than can be provided by the
     * default implementation.
     * @param model
     * @return the modelAdapter for the given model
     */
    protected ULCTreeModelAdapter createTreeModelAdapter(ITreeModel model) {
        return new ULCTreeModelAdapter(model);
    }
    
    /**
     * Override this method if you want to supply another
     * kind of tabletree model adapter than can be provided by the
     * default implementation.
     * @param model model of the table tree
     * @return the modelAdapter for the given model
     */
    protected ULCTableTreeModelAdapter createTableTreeModelAdapter(ITableTreeModel model){
        return new ULCTableTreeModelAdapter(model);
    }
    
    /**
     * Override this method if you want to support models
     * of types other than the default implementation.
     * <ul>
     * <li> {@link IListModel}
     * <li> {@link IComboBoxModel}
     * <li> {@link ITableModel}
     * <li> {@link ITreeModel}
     * <li> {@link ITableTreeModel}
     * </ul>
     * Hint: You can use <code>RoundTripWeakHashMap</code> if you want
     * to store models (or model adapters) on the session.
     * @param modelClass the given model type
     * @param model the model
     * @return the modelAdapter for the given model
     */
    protected Object createUnknownModelAdapter(Class modelClass, Object model) throws IllegalArgumentException {
        throw new IllegalArgumentException(DefaultModelAdapterProvider.strings[1] + modelClass);
    }
    
    /**
     * {@inheritDoc}
     */
    public int modelAdapterCount(Class modelClass) {
        return sessionAdapterMap(modelClass).size();
    }

    
    /**
     * {@inheritDoc}
     */
    public Object getModelAdapter(Class modelClass, Object model) {
        Map map = this.sessionAdapterMap(modelClass);
        Object adapter = map.get(model);
        if (adapter == null){
            if(IListModel.class.equals(modelClass)){
                adapter = createListModelAdapter((IListModel)model);
            } else if(IComboBoxModel.class.equals(modelClass)){
                adapter = createComboBoxModelAdapter((IComboBoxModel)model);
            } else if(ITableModel.class.equals(modelClass)){
                adapter = createTableModelAdapter((ITableModel)model);
            } else if (ITreeModel.class.equals(modelClass)){
                adapter = createTreeModelAdapter((ITreeModel)model);
            } else if(ITableTreeModel.class.equals(modelClass)){
                adapter = createTableTreeModelAdapter((ITableTreeModel)model);
            } else {
                adapter = createUnknownModelAdapter(modelClass, model);
            }
            map.put(model, adapter);
        }
        return adapter;
    }  
    
    /**
     * {@inheritDoc}
     */
    public void registerModelAdapter(Class modelClass, Object model, Object adapter){
        AssertUtilities.assertNotNull(modelClass, DefaultModelAdapterProvider.strings[7]);
        
        this.checkModelType(modelClass);
        if(!modelClass.isInstance(model)){
            throw new IllegalArgumentException(DefaultModelAdapterProvider.strings[4] + model + DefaultModelAdapterProvider.strings[5] + modelClass + DefaultModelAdapterProvider.strings[6]);
        }
        Map map = this.sessionAdapterMap(modelClass);
        map.put(model, adapter);
    }
    
    private static Set createModelTypes(){
        Set set = new HashSet();
        set.add(IComboBoxModel.class);
        set.add(IListModel.class);
        set.add(ITableModel.class);
        set.add(ITableTreeModel.class);
        set.add(ITreeModel.class);
        return set;
    }
    
    private void checkModelType(Class modelClass){
        if (!modelTypes.contains(modelClass)){
            throw new IllegalArgumentException(DefaultModelAdapterProvider.strings[3] + ClassUtilities.getShortClassName(modelClass) + DefaultModelAdapterProvider.strings[2]);
        }
        
    }
    
    // Adapters are kept per model type in a weak map stored as an
    // application context attribute.
    private Map sessionAdapterMap(Class modelClass){
        String key = DefaultModelAdapterProvider.class.getName()+DefaultModelAdapterProvider.strings[0]+modelClass.getName()+"";
        Map map = (Map) ApplicationContext.getAttribute(key);
        if (map == null){
            map = new RoundTripWeakHashMap();
            ApplicationContext.setAttribute(key, map, true);
        }
        return map;
    }
    
    private final static String[] strings;
    static
    {
        String[] result = new String[8];
        char[] chars0 = ""
                .toCharArray();
        for(int i = 0, len = chars0.length; i < len; i++)
        {
            char c = chars0[i];
            switch (i % 5)
            {
                case 0:
                    c ^= 62;
                    break;
                case 1:
                    c ^= 77;
                    break;
                case 2:
                    c ^= 65;
                    break;
                case 3:
                    c ^= 91;
                    break;
                default:
                    c ^= 97;
                    break;
            }
            chars0[i] = c;
        }
        result[0] = new String(chars0).intern();

        char[] chars1 = ""
                .toCharArray();
        for(int i = 0, len = chars1.length; i < len; i++)
        {
            char c = chars1[i];
            switch (i % 5)
            {
                case 0:
                    c ^= 62;
                    break;
                case 1:
                    c ^= 77;
                    break;
                case 2:
                    c ^= 65;
                    break;
                case 3:
                    c ^= 91;
                    break;
                default:
                    c ^= 97;
                    break;
            }
            chars1[i] = c;
        }
        result[1] = new String(chars1).intern();

        char[] chars2 = ""
                .toCharArray();
        for(int i = 0, len = chars2.length; i < len; i++)
        {
            char c = chars2[i];
            switch (i % 5)
            {
                case 0:
                    c ^= 62;
                    break;
                case 1:
                    c ^= 77;
                    break;
                case 2:
                    c ^= 65;
                    break;
                case 3:
                    c ^= 91;
                    break;
                default:
                    c ^= 97;
                    break;
            }
            chars2[i] = c;
        }
        result[2] = new String(chars2).intern();

        char[] chars3 = ""
                .toCharArray();
        for(int i = 0, len = chars3.length; i < len; i++)
        {
            char c = chars3[i];
            switch (i % 5)
            {
                case 0:
                    c ^= 62;
                    break;
                case 1:
                    c ^= 77;
                    break;
                case 2:
                    c ^= 65;
                    break;
                case 3:
                    c ^= 91;
                    break;
                default:
                    c ^= 97;
                    break;
            }
            chars3[i] = c;
        }
        result[3] = new String(chars3).intern();

        char[] chars4 = ""
                .toCharArray();
        for(int i = 0, len = chars4.length; i < len; i++)
        {
            char c = chars4[i];
            switch (i % 5)
            {
                case 0:
                    c ^= 62;
                    break;
                case 1:
                    c ^= 77;
                    break;
                case 2:
                    c ^= 65;
                    break;
                case 3:
                    c ^= 91;
                    break;
                default:
                    c ^= 97;
                    break;
            }
            chars4[i] = c;
        }
        result[4] = new String(chars4).intern();

        char[] chars5 = ""
                .toCharArray();
        for(int i = 0, len = chars5.length; i < len; i++)
        {
            char c = chars5[i];
            switch (i % 5)
            {
                case 0:
                    c ^= 62;
                    break;
                case 1:
                    c ^= 77;
                    break;
                case 2:
                    c ^= 65;
                    break;
                case 3:
                    c ^= 91;
                    break;
                default:
                    c ^= 97;
                    break;
            }
            chars5[i] = c;
        }
        result[5] = new String(chars5).intern();

        char[] chars6 = ""
                .toCharArray();
        for(int i = 0, len = chars6.length; i < len; i++)
        {
            char c = chars6[i];
            switch (i % 5)
            {
                case 0:
                    c ^= 62;
                    break;
                case 1:
                    c ^= 77;
                    break;
                case 2:
                    c ^= 65;
                    break;
                case 3:
                    c ^= 91;
                    break;
                default:
                    c ^= 97;
                    break;
            }
            chars6[i] = c;
        }
        result[6] = new String(chars6).intern();

        char[] chars7 = ""
                .toCharArray();
        for(int i = 0, len = chars7.length; i < len; i++)
        {
            char c = chars7[i];
            switch (i % 5)
            {
                case 0:
                    c ^= 62;
                    break;
                case 1:
                    c ^= 77;
                    break;
                case 2:
                    c ^= 65;
                    break;
                case 3:
                    c ^= 91;
                    break;
                default:
                    c ^= 97;
                    break;
            }
            chars7[i] = c;
        }
        result[7] = new String(chars7).intern();
        strings = result;
    }
}
