/*
 * Pairs a coder class name with the names of the object classes it should handle, and installs
 * coder instances for them into a CoderRegistry. register loads the coder class and tries its
 * no-argument constructor; when that fails with InstantiationException, it builds one coder per
 * object class through a constructor taking a Class. Otherwise the single instance is registered
 * under every object class name. Any exception during loading, construction or registration is
 * wrapped into CoderRegistrationFailedException, and registerCoders applies register to each
 * configuration in an array.
 */
package com.solvozo.base.shared.streamcoder;

import com.valnevo.common.ClassUtilities;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.IStreamCoder;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.Arrays;

public class CoderConfiguration implements Serializable {


    /**
     * Stored as given and not copied; the names are resolved to classes only inside register.
     */
    private final String[] objectClassNames;
    private final String coderClassName;

    /**
     * Message fragments used by toString and by the failure message in register, each produced by
     * decode when the class is initialised.
     */
    private static final String[] STRINGS = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };


    public CoderConfiguration(String[] objectClassNames, String coderClassName) {
        this.objectClassNames = objectClassNames;
        this.coderClassName = coderClassName;
    }


    public String[] getObjectClassNames() {
        return objectClassNames;
    }


    public String getCoderClassName() {
        return coderClassName;
    }


    /**
     * Gives the coder class name, then STRINGS[0], then the object class names as a list; a null
     * objectClassNames array would make Arrays.asList throw NullPointerException.
     */
    public String toString() {
        return getCoderClassName() + STRINGS[0] + Arrays.asList(getObjectClassNames());

    }


    public void register(CoderRegistry registry) throws CoderRegistrationFailedException {
        try {
            final Class<?> coderClass = ClassUtilities.forName(getCoderClassName());
            Object coder = null;
            Constructor<?> constructor = null;
            try {
                // newInstance calls the no-argument constructor; a class without one, or an
                // abstract class, raises InstantiationException, which switches to the
                // Class-argument constructor.
                coder = coderClass.newInstance();
            } catch (InstantiationException e) {
                // If no public constructor taking a Class exists, NoSuchMethodException goes to
                // the outer catch and nothing is registered.
                constructor = coderClass.getConstructor(Class.class);
            }

            for (String objectClassName : getObjectClassNames()) {
                // Only in the fallback case is a fresh coder built for each object class and given
                // that class; otherwise the one instance from newInstance is reused for every
                // name.
                if (constructor != null) {
                    final Class<?> objectClass = ClassUtilities.forName(objectClassName);
                    coder = constructor.newInstance(objectClass);
                }
                // The cast fails with ClassCastException, wrapped below, if the coder does not
                // implement IStreamCoder; names already registered earlier in the loop stay
                // registered.
                registry.registerCoder(objectClassName, (IStreamCoder) coder);

            }

        } catch (Exception e) {
            // The message is STRINGS[4], STRINGS[1], the coder class name, STRINGS[2], the object
            // class names, STRINGS[3] and the exception class name, and the original exception is
            // kept as the cause.
            StringBuilder sb = new StringBuilder(STRINGS[4]);
            sb.append(STRINGS[1]).append(getCoderClassName()).append(STRINGS[2]).append(Arrays.toString(getObjectClassNames()));
            sb.append(STRINGS[3]).append(e.getClass().getName());
            throw new CoderRegistrationFailedException(sb.toString(), e);
        }
    }


    public static void registerCoders(CoderRegistry registry, CoderConfiguration[] coderConfigurations) throws CoderRegistrationFailedException {
        // A null array registers nothing; a null element throws NullPointerException, and the
        // first failing configuration stops the loop while earlier ones stay registered.
        if (coderConfigurations != null) {
            for (CoderConfiguration coderConfiguration : coderConfigurations) {
                coderConfiguration.register(registry);
            }
        }
    }

    // Decodes an XOR-encoded string constant.
    private static String decode(String encoded) {
        // Each char is XORed with a key picked by its index modulo 5, so for example index 7 gives
        // 7 % 5 = 2 and key 48; the interned result is shared with equal strings.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 77;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }


    /**
     * Unchecked, so callers of register and registerCoders need not catch or declare it, even
     * though both methods list it.
     */
    public static class CoderRegistrationFailedException extends RuntimeException {


        public CoderRegistrationFailedException(String msg, Throwable t) {
            super(msg, t);
        }

    }

}
