/*
 * Serves as the base proxy class for animation timing targets, supplying a type string and a
 * dispatcher that subclasses extend. It also holds the public static stateFlag.
 * ULCAnimationPropertySetter and ULCAnimationTrigger read this flag, and the
 * ULCAnimationPropertySetter constructor flips it when RuntimeCheckFlag.enabled is set.
 */
package com.solvozo.base.server.animation;

import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.server.IDispatcher;

public abstract class ULCAbstractAnimationTimingTarget extends ULCProxy {

    private final static long serialVersionUID = 1L;

    public ULCAbstractAnimationTimingTarget() {
    }

    @Override
    protected String typeString() {
        return messages;
    }

    /**
     * An empty dispatcher that gives target subclasses, such as
     * ULCAnimationPropertySetterDispatcher, a common parent to extend.
     */
    protected class ULCAbstractAnimationTimingTargetDispatcher extends ULCProxyDispatcher {

        private final static long serialVersionUID = 1L;

        protected ULCAbstractAnimationTimingTargetDispatcher() {
        }

    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCAbstractAnimationTimingTargetDispatcher();
    }

    private final static String messages;

    static {
        // Decodes the type string with the same per-character XOR scheme, with the keys repeating
        // every five positions.
        final String encoded_string = "".intern();
        final StringBuilder sb = new StringBuilder(encoded_string);
        for (int i = 0; i < sb.length(); ++i) {
            final char c = sb.charAt(i);
            final int offset;
            switch (i % 5) {
            case 0:
                offset = 83;
                break;
            case 1:
                offset = 34;
                break;
            case 2:
                offset = 58;
                break;
            case 3:
                offset = 58;
                break;
            default:
                offset = 28;
            }
            sb.setCharAt(i, (char) (c ^ offset));
        }
        messages = sb.toString().intern();
    }
    public static boolean stateFlag;
}
