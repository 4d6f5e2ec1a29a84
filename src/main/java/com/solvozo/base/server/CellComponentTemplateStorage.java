/*
 * Caches one template cell component per distinct attribute set, keyed by the attribute-based
 * equality and hash each component supplies. getTemplate builds a lookup key from the caller's
 * component; on a miss, createTemplate makes a new instance through the nearest zero-argument
 * constructor up the class hierarchy, copies the attributes onto it and stores it. A miss while no
 * cleanup is pending also queues a CacheCleanupTask through UlcUtilities.invokeLater, which later
 * drops INonCachingCellComponent templates and clears the flag. Message strings are built when the
 * class loads by XOR-ing character arrays with fixed five-value key cycles.
 */
package com.solvozo.base.server;

import com.valnevo.common.AssertUtilities;
import com.solvozo.base.shared.CheckedExceptionTunnel;
import com.valnevo.common.ClassUtilities;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.application.UlcUtilities;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.Logger;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CellComponentTemplateStorage implements Serializable {
    /**
     * Each stored key wraps the template itself, not the caller's component, so later lookups
     * compare attributes against stored templates.
     */
    private final Map<ComponentKey, ICellComponent> templates = new HashMap<ComponentKey, ICellComponent>();

    /**
     * Set on a miss and reset only by the cleanup task, so misses on one thread before the task
     * runs queue just one task.
     */
    private volatile boolean cleanupScheduled = false;

    private static final String RESERVED_TEXT = decode(prepare(""));

    /**
     * Entries 0 to 10 serve as assertion and exception message fragments below, each decoded once
     * at class load.
     */
    private static final String[] STRINGS = {
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare(""))
    };

    /**
     * Decoded with a separate key cycle; entry 1 is logged before a cleanup pass and entry 0 after
     * it.
     */
    private static final String[] CLEANUP_MESSAGES = {
            decodeCleanupMessage("".toCharArray()),
            decodeCleanupMessage("".toCharArray())
    };

    private static final Logger logger = Logger.getLogger(CellComponentTemplateStorage.class);

    public CellComponentTemplateStorage() {
    }

    public void clear() {
        templates.clear();
    }

    public ICellComponent getTemplate(final ICellComponent component) {
        AssertUtilities.assertNotNull(component, STRINGS[0]);

        // Used only for lookup; its hash comes from the component's attributesHashCode.
        final ComponentKey key = new ComponentKey(component);

        if (!templates.containsKey(key)) {
            final ICellComponent template = createTemplate(component);
            // The template's key equals the lookup key because createTemplate copied the
            // attributes and asserts they are equal, so the get below finds this entry.
            templates.put(new ComponentKey(template), template);

            if (!cleanupScheduled) {
                cleanupScheduled = true;
                UlcUtilities.invokeLater(new CacheCleanupTask());
            }
        }
        // Hit or miss, the stored template is returned, never the argument itself.
        return templates.get(key);
    }

    /**
     * Creates a cell component template instance which is only used internally.
     */
    public static final ICellComponent createTemplate(final ICellComponent component) {
        AssertUtilities.assertNotNull(component, STRINGS[0]);

        ICellComponent template = null;
        boolean found = false;
        // Starts at the runtime class, so the template has the same class when that class has a
        // zero-argument constructor.
        Class< ? > clazz = component.getClass();
        // walk up the hierarchy until a class with a default constructor is found
        while (!found) {
            // Declared constructors include private ones, which the setAccessible call below makes
            // callable.
            final Constructor< ? >[] constructors = clazz.getDeclaredConstructors();
            for (int i = 0; !found && i < constructors.length; i++) {
                final Constructor< ? > constructor = constructors[i];
                if (constructor.getParameterTypes().length == 0) {
                    if (!constructor.isAccessible()) {
                        constructor.setAccessible(true);
                    }
                    template = newInstance(constructor);
                    found = true;
                }
            }

            if (!found) {
                // A class that redefines a contract method may not be skipped, since a superclass
                // instance would lack that redefinition.
                if (overridesCellComponentContract(clazz)) {
                    throw new IllegalArgumentException(STRINGS[5]
                            + ClassUtilities.getShortClassName(clazz)
                            + STRINGS[7]
                            + ClassUtilities.getShortClassName(ICellComponent.class) + STRINGS[8]);
                }
                // Example: if B has only a String constructor, declares no contract method and
                // extends A, which implements ICellComponent with a no-argument constructor, the
                // next pass builds an A, so the template's class is A.
                clazz = clazz.getSuperclass();
                // The walk ends with an exception once the superclass is no longer a cell
                // component.
                if (!ICellComponent.class.isAssignableFrom(clazz)) {
                    throw new IllegalArgumentException(STRINGS[3] + ClassUtilities.getShortClassName(clazz)
                            + STRINGS[1] + ClassUtilities.getShortClassName(ICellComponent.class)
                            + STRINGS[6]);
                }
            }
        }

        // Copying makes the template's attributes match the caller's, which the cache key relies
        // on.
        template.copyAttributes(component);

        assert template.areAttributesEqual(component) : STRINGS[2];

        logger.log(Level.FINEST, STRINGS[4], template);

        return template;
    }

    private static ICellComponent newInstance(final Constructor< ? > constructor) {
        // The constructor comes from a class checked to be a cell component, so the cast holds.
        return (ICellComponent) ClassUtilities.invokeConstructor(constructor);
    }

    // defines which methods belong to the contract methods of a cell component
    private static final Method[] contractMethods = ICellComponent.class.getDeclaredMethods();

    // a ULCProxy method whose redefinition also counts as overriding the contract
    private static final Method proxyMethod = getProxyMethod();

    private static Method getProxyMethod() {
        // Decoded with the same cycle as the message strings.
        final String name = decode(prepare(""));
        // With an empty name no proxy method is considered in the contract check.
        if (name.length() == 0) {
            return null;
        }
        try {
            // Looks only for a parameterless method declared directly on ULCProxy; a failure here
            // is rethrown unchecked from a static initializer and so stops the class from loading.
            return ULCProxy.class.getDeclaredMethod(name);
        } catch (Exception e) {
            throw new CheckedExceptionTunnel(e);
        }
    }

    /**
     * Returns true only if the given method has the same method signature (name and parameter types) as the second method.
     */
    private static boolean methodsMatch(final Method method, final Method method2) {
        // Name and parameter types decide a match; return type and declaring class are ignored, so
        // a subclass method matches an interface method of the same signature.
        assert method != null : STRINGS[10];
        assert method2 != null : STRINGS[9];

        // method name
        boolean nameMatches = method.getName().equals(method2.getName());

        // method parameters
        if (nameMatches) {
            // An overload with the same name but other parameter types does not match.
            boolean parametersMatch = Arrays.equals(method.getParameterTypes(), method2.getParameterTypes());
            if (parametersMatch) {
                return true;
            }
        }
        return false;
    }

    public static final boolean overridesCellComponentContract(final Class< ? > subClass) {
        // Only methods declared in this exact class are checked, so each class on the walk is
        // judged on its own.
        Method[] methods = subClass.getDeclaredMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];

            // does the method belong to the contract (or proxy) methods?
            boolean contractMethod = false;
            if (proxyMethod != null && methodsMatch(proxyMethod, method)) {
                contractMethod = true;
            } else {
                for (int j = 0; !contractMethod && j < contractMethods.length; j++) {
                    contractMethod = methodsMatch(contractMethods[j], method);
                }
            }
            if (contractMethod) {
                return true;
            }
        }
        return false;
    }

    // single-character strings get an extra XOR before decoding
    private static char[] prepare(final String s) {
        final char[] chars = s.toCharArray();
        // A one-character array is XOR-ed twice, here with 0x6d and then in decode with 5, a net
        // XOR of 0x68.
        if (chars.length == 1) {
            chars[0] ^= 0x6d;
        }
        return chars;
    }

    /**
     * XORs the array in place, choosing the key by index modulo 5; index 7 gives 7 % 5 = 2 and key
     * 67; the result is interned.
     */
    private static String decode(final char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 120;
                    break;
                default:
                    key = 109;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static String decodeCleanupMessage(final char[] chars) {
        // Same scheme as decode with the cycle 99, 38, 113, 99, 91.
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 38;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 91;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final class ComponentKey implements Serializable {
        private static final String NULL_COMPONENT_MESSAGE = decode("".toCharArray());

        private ICellComponent component;

        /**
         * Zero means not yet computed, so a component whose attribute hash is zero recomputes it
         * on every call; the value is kept, so a keyed template's attributes must not change while
         * stored.
         */
        private int cachedHash;

        ComponentKey(final ICellComponent component) {
            assert component != null : NULL_COMPONENT_MESSAGE;

            this.component = component;
        }

        private static String decode(final char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                final int key;
                switch (i % 5) {
                    case 0:
                        key = 83;
                        break;
                    case 1:
                        key = 122;
                        break;
                    case 2:
                        key = 10;
                        break;
                    case 3:
                        key = 21;
                        break;
                    default:
                        key = 11;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }

        ICellComponent getComponent() {
            return component;
        }

        @Override
        public int hashCode() {
            if (cachedHash == 0) {
                cachedHash = component.attributesHashCode();
            }
            return cachedHash;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof ComponentKey)) {
                return false;
            } else {
                final ComponentKey k = (ComponentKey) o;

                // Equality delegates to this key's component, comparing attributes rather than
                // identity.
                return component.areAttributesEqual(k.component);
            }
        }
    }

    /**
     * Removes non-caching components from the template storage; scheduled via UlcUtilities.invokeLater.
     */
    private class CacheCleanupTask implements Runnable, Serializable {
        public void run() {
            logger.log(Level.FINE, CLEANUP_MESSAGES[1], new Integer(templates.size()));

            // Removing through the iterator avoids a ConcurrentModificationException during the
            // pass.
            for (Iterator<ComponentKey> it = templates.keySet().iterator(); it.hasNext(); ) {
                final ComponentKey key = it.next();
                // The stored template is tested, and its class may be a superclass of the original
                // component's class.
                if (key.getComponent() instanceof INonCachingCellComponent) {
                    it.remove();
                }
            }

            // Reset only after removal so the next miss can queue a new pass.
            cleanupScheduled = false;

            logger.log(Level.FINE, CLEANUP_MESSAGES[0], new Integer(templates.size()));
        }
    }
}
