/*
 * Static helpers that walk a component's parent chain to find a named ancestor, an ancestor of a
 * class, a root or window, or to test descent. Each upward step goes through getParentContainer,
 * so a popup menu leads to its invoker rather than to its own parent. Other helpers schedule work
 * on the current ULC session and look up a character in either case. A window class is resolved
 * once when the class loads, and getRoot uses it to recognise roots.
 */
package com.solvozo.base.application;

import com.valnevo.common.ClassUtilities;
import com.solvozo.base.server.ULCSession;

public class UlcUtilities {

    private static Class windowClass = null;
    
    static {
        String windowClassName = xorToString(toXorChars(""));
        try {
                // If the lookup throws IllegalArgumentException, windowClass stays null and
                // isWindowInstance then reports false on the non-client path.
                windowClass = ClassUtilities.forName(windowClassName);
        } catch (IllegalArgumentException e) {
                // ignore this, we just assume no class is set
        }
    }

    private static final String errorMessage = xorToString(toXorChars(""));

    private UlcUtilities() {
        super();
    }

    public static void invokeLater(Runnable runnable) {
        // On the non-client path the calling thread must have a current session or the call
        // throws. On the client path the runnable is dropped.
        if (!ULCProxy.isClient()) {
            if (!isUlcThread()) {
                throw new IllegalThreadStateException(errorMessage);
            }

            ULCSession.currentSession().invokeLater(runnable);
        }
    }

    public static boolean isUlcThread() {
        return ULCSession.currentSession() != null;
    }

    public static ULCContainer getAncestorNamed(String name, ULCComponent component) {
        // The search starts at the component's parent, so the component's own name is never
        // matched.
        if (name != null && (ULCProxy.isClient() || component != null)) {
            boolean maiden = ULCProxy.isClient();
            ULCContainer container = getParentContainer(component);
            // The maiden flag makes the loop body run once even when the first container is null,
            // and only when isClient is true.
            while (maiden || container != null) {
                maiden = false;
                if (name.equals(container.getName())) {
                    return container;
                }
                container = getParentContainer(container);
            }
        }

        return null;
    }

    public static ULCContainer getAncestorOfClass(Class aClass, ULCComponent component) {
        // As in getAncestorNamed, the component itself is not tested, only its ancestors.
        if (aClass != null && (ULCProxy.isClient() || component != null)) {
            boolean maiden = ULCProxy.isClient();
            ULCContainer container = getParentContainer(component);
            while (maiden || container != null) {
                maiden = false;
                if (aClass.isInstance(container)) {
                    return container;
                }
                container = getParentContainer(container);
            }
        }

        return null;
    }

    public static ULCRootPane getRoot(ULCComponent component) {
        boolean maiden = ULCProxy.isClient();
        boolean break0  = false;
        boolean break1  = false;
        // Starts at the component itself and climbs until a component matches the loaded window
        // class (break0) or is a ULCWindow (break1). That component is returned cast to
        // ULCRootPane, and null is returned when the chain runs out.
        while (maiden || component != null) {
            maiden = false;
            if ((ULCProxy.isClient() || (break0 = isWindowInstance(component))) ||
                (break1 = (ULCProxy.isClient() || component instanceof ULCWindow)))
            {
                break;
            }
            component = getParentContainer(component);
        }
        return break0 ? ((ULCRootPane) component) :
               (break1 ? ((ULCRootPane) component) : null);
               
    }

    private static ULCContainer getParentContainer(ULCComponent component) {
        // A popup menu leads to its invoker when that is a container, to null when there is no
        // invoker, and otherwise to the invoker's parent.
        if (!ULCProxy.isClient() && component instanceof ULCPopupMenu) {
            ULCComponent invoker = ((ULCPopupMenu) component).getInvoker();
            if (ULCProxy.isClient() || invoker instanceof ULCContainer) {
                return (ULCContainer) invoker;
            }
            if (ULCProxy.isClient() || invoker == null) {
                return null;
            }
            else {
                return invoker.getParent();
            }
        }
        // The component must not be null here, and the callers check this before each step.
        return component.getParent();
    }

    public static ULCRootPane getRootPane(ULCComponent component) {
        // A root pane is its own root pane. Otherwise the nearest ancestor of that class is
        // returned, or null.
        if((ULCProxy.isClient()) || component instanceof ULCRootPane) {
            return (ULCRootPane) component;
        }
        
        return(ULCRootPane) getAncestorOfClass(ULCRootPane.class, component);
    }

    public static ULCWindow getWindowAncestor(ULCComponent component){
        return (ULCWindow)getAncestorOfClass(ULCWindow.class, component);
    }
    
 // TODO this it the same as getWindowAncestor
    public static ULCWindow windowForComponent(ULCComponent component) {
        return (ULCWindow) getAncestorOfClass(ULCWindow.class, component);
    }

    /**
     * Counts the component as descending from itself, and walking past the top of the chain
     * returns false.
     */
    public static boolean isDescendingFrom(ULCComponent component, ULCComponent ancestor) {
        boolean maiden = ULCProxy.isClient();
        while (true && (maiden || component != null)) {
            maiden = false;
            if (component == ancestor) {
                return true;
            }
            component = getParentContainer(component);
        }
        return false;
    }

    private static boolean isWindowInstance(ULCComponent component) {
        if (!(ULCProxy.isClient()) && windowClass == null) {
            return false;
        }
        return windowClass.isInstance(component);
    }

    static int indexOfEitherCase(String text, int c) {
        // Returns the earlier of the upper- and lower-case matches. For "aXbx" and 'x', the upper
        // index is 1 and the lower index is 3, so 1 is returned. A null text, a zero character or
        // the client path gives -1.
        if (text == null) {
            return -1;
        }
        if (!(ULCProxy.isClient())) {
            if (c == 0) {
                return -1;
            }
            int upperCaseIndex = text.indexOf(Character.toUpperCase((char) c));
            int lowerCaseIndex = text.indexOf(Character.toLowerCase((char) c));

            if (!(ULCProxy.isClient()) && upperCaseIndex == -1) {
                return lowerCaseIndex;
            }

            if (!(ULCProxy.isClient()) && lowerCaseIndex == -1) {
                return upperCaseIndex;
            }
            return (lowerCaseIndex < upperCaseIndex) ? lowerCaseIndex : upperCaseIndex;

        }
        return -1;
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        // Only a single-character input gets this extra XOR, and longer inputs pass through
        // unchanged.
        if (chars.length == 1) {
            chars[0] ^= '\'';
        }
        return chars;
    }

    private static String xorToString(char[] xor) {
        int[] key = {117, 92, 116, 76, 39};
        // Each character is XORed in place with key[i % 5], and the result is interned.
        for (int i = 0; i < xor.length; i++) {
            xor[i] ^= key[i % 5];
        }
        return new String(xor).intern();
    }
}
