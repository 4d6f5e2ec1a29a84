package com.solvozo.base.application.enabler;

import com.solvozo.base.server.IDispatcher;

public class ULCXorEnabler extends ULCEnablerNode {

    private static final String strings;

    static {
        String string = "";
        char[] arrc = string.toCharArray();
        int n2 = arrc.length;
        int n3 = 0;
        arrc = arrc;
        n2 = arrc.length;
        while (n3 < n2) {
            int n4;
            char c;
            char[] arrc2 = arrc;
            int n5 = n3;
            char c2 = arrc2[n5];
            switch (n3 % 5) {
                case 0: {
                    c = ' ';
                    break;
                }
                case 1: {
                    c = 'N';
                    break;
                }
                case 2: {
                    c = ')';
                    break;
                }
                case 3: {
                    c = '\u0004';
                    break;
                }
                default: {
                    c = 'q';
                }
            }
            n4 = c;
            arrc2[n5] = (char)(c2 ^ n4);
            ++n3;
        }
        String string2 = new String(arrc).intern();
        n2 = n3;
        String string3 = string2;
        strings = string3;
    }

    @Override
    protected String typeString() {
        return strings;
    }

    protected class ULCXorEnablerDispatcher extends ULCEnablerNodeDispatcher {

        protected ULCXorEnablerDispatcher() {
        }
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCXorEnablerDispatcher();
    }
}
