/*
 * Narrows the generic enabler node to disjunction by supplying only its own type key and
 * dispatcher; adding, removing, clearing and uploading child enablers all come unchanged from
 * ULCEnablerNode.
 */
package com.solvozo.base.application.enabler;

import com.solvozo.base.server.IDispatcher;

/**
 * This enabler checks whether any of the attached enablers are enabled.
 */
public class ULCOrEnabler extends ULCEnablerNode {

    protected class ULCOrEnablerDispatcher extends ULCEnablerNodeDispatcher {

    }
    
    @Override
    protected String typeString() {
        return strings;
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCOrEnablerDispatcher();
    }

    /**
     * Resolved once at class load; typeString hands out this same interned instance on every call.
     */
    private static final String strings = unmask("");

    // Strings are stored masked with a repeating five-value XOR key.
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The index modulo five picks the key, so index 8 uses the case 3 key; XOR with the
            // same key restores each character.
            switch (i % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 43;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
