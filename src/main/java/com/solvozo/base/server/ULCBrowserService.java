/*
 * Asks the client to open a document reference, optionally into a named target. The proxy is
 * marked uncollectable and uploaded while it is being constructed, so showDocument can send its UI
 * call at any point afterwards. Each call forwards url and target together as one invokeUI
 * request. The dispatcher adds nothing to the one it extends.
 */
package com.solvozo.base.server;

import com.solvozo.base.application.ULCProxy;

public class ULCBrowserService extends ULCProxy {
	
    public ULCBrowserService() {
    	// make uncollectable and upload immediately
        this.markUncollectable();
        this.upload();
    }


     protected String typeString() {
        return strings[1];
    }

     /**
      * Sends null as the target.
      */
     public void showDocument(final String url) {
        showDocument(url, null);
    }

     public void showDocument(final String url, final String target) {
        invokeUI(strings[0], new Object [] { url, target });
    }

     protected IDispatcher createDispatcher() {
        return new ULCBrowserServiceDispatcher();
    }


    protected class ULCBrowserServiceDispatcher extends ULCProxyDispatcher {
    	 protected ULCBrowserServiceDispatcher() {}

    }

    /**
     * Names by index: entry 1 is the type reported by typeString, and entry 0 is the UI method
     * invoked by showDocument. Both are set once in the static initializer.
     */
    private static final String[] strings;
    static {
        String[]result = new String[2];
        char[] decoded;
        decoded = "".toCharArray();
        for (int i = 0, mask = 63; i < decoded.length; i++) {
            decoded[i] = (char)(decoded[i] ^ mask);
            switch (i % 5) {
                case 0:
                    mask = 85;
                    break;
                case 1:
                    mask = 110;
                    break;
                case 2:
                    mask = 61;
                    break;
                case 3:
                    mask = 35;
                    break;
                default:
                    mask = 63;
                    break;
            }
        }
        result[0] = new String(decoded).intern();

        decoded = "".toCharArray();
        for (int i = 0, mask = 63; i < decoded.length; i++) {
            decoded[i] = (char)(decoded[i] ^ mask);
            switch (i % 5) {
                case 0:
                    mask = 85;
                    break;
                case 1:
                    mask = 110;
                    break;
                case 2:
                    mask = 61;
                    break;
                case 3:
                    mask = 35;
                    break;
                default:
                    mask = 63;
                    break;
            }
        }
        result[1] = new String(decoded).intern();

        strings = result;
    }
}
