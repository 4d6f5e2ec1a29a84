/*
 * Spinner-model base class that registers, removes and lists value-changed listeners under one key
 * and supplies its own dispatcher type. The key is computed once in the static initializer, so
 * every instance passes the same interned string to addListener, removeListener and getListeners.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.event.IValueChangedListener;
import com.solvozo.base.server.IDispatcher;

/**
 *         Base class for {@link com.solvozo.base.application.ISpinnerModel
 *         ISpinnerModel} implementations.
 */
public abstract class ULCAbstractSpinnerModel extends ULCProxy implements ISpinnerModel {

    /**
     * Listener key shared by all instances, assigned once in the static block before any instance
     * can use it.
     */
    private static final String valueChangedListenerKey;

    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The XOR key is chosen by i % 5, so it repeats every five characters; for example,
            // index 7 gives 7 % 5 = 2 and uses 91.
            switch (i % 5) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 2;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        valueChangedListenerKey = new String(chars).intern();
    }

    public void addValueChangedListener(IValueChangedListener listener) {
        this.addListener(valueChangedListenerKey, listener);
    }

    public void removeValueChangedListener(IValueChangedListener listener) {
        this.removeListener(valueChangedListenerKey, listener);    
    }

    public IValueChangedListener[] getValueChangedListeners() {
        return (IValueChangedListener[]) this.getListeners(valueChangedListenerKey, IValueChangedListener.class);
    }
    
    @Override
    protected IDispatcher createDispatcher() {
        // Returns the nested dispatcher, which currently adds nothing beyond ULCProxyDispatcher.
        return new ULCAbstractSpinnerModelDispatcher();
    }
    
    protected class ULCAbstractSpinnerModelDispatcher extends ULCProxyDispatcher {
     
        protected ULCAbstractSpinnerModelDispatcher() {
            super();
        }
        
    }

}
