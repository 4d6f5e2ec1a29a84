/*
 * Acts as the common base for border proxies. It supplies the type string that typeString returns
 * and builds a dispatcher of the nested type, and subclasses override both methods. The static
 * guardEnabled switch is shared by every subclass, which reads it in equals, hashCode and color
 * lookups.
 */
package com.solvozo.base.application.border;

import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.server.IDispatcher;

public abstract class ULCAbstractBorder extends ULCProxy {

    /**
     * This is a single mutable static shared by all border classes, so setting it switches their
     * behaviour at once.
     */
    public static boolean guardEnabled = false;

    private static final String typeName;
    static {
        // Each char is XORed with a key picked by index mod 5; for example, index 3 uses key 39.
        char[] _tmp = "".toCharArray();
        int i = 0, k = _tmp.length;
        for (; k > i; k = k) {
            char c = _tmp[i];
            int key;
            switch (i % 5) {
                case 0 : {
                    key = 25;
                    break;
                }
                case 1 : {
                    key = 86;
                    break;
                }
                case 2 : {
                    key = 104;
                    break;
                }
                case 3 : {
                    key = 39;
                    break;
                }
                default : {
                    key = 79;
                    break;
                }
            }
            _tmp[i] = (char) (c ^ key);
            i += 1;
        }
        typeName = new String(_tmp).intern();
    }
    
    @Override
    protected String typeString() {
        return typeName;
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCAbstractBorderDispatcher();
    }

    /**
     * As an inner, non-static class, each dispatcher is tied to the border instance that created
     * it.
     */
    public class ULCAbstractBorderDispatcher extends ULCProxyDispatcher {

        protected ULCAbstractBorderDispatcher() {
        }
    }
}
