package com.solvozo.base.shared;

import com.valnevo.common.AssertUtilities;
import com.valnevo.common.ClassUtilities;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An instance of this class is responsible for providing {@link IStreamCoder}s for
 * certain class names.
 */
public class CoderRegistry implements Serializable {

    private static final long serialVersionUID = 1L;
    private final Map<String, IStreamCoder<?>> coders = new HashMap<String, IStreamCoder<?>>();
    private final Map<String, String> coderClassNames = new HashMap<String, String>();
    private final boolean strict;

    private static final Logger logger = Logger.getLogger(CoderRegistry.class);

    public CoderRegistry(boolean strict) {
        this.strict = strict;
    }

    public CoderRegistry() {
        this(true);
    }
    
    public <T> IStreamCoder<T> getCoder(String className) {
        if (className == null) {
            return null;
        }
        IStreamCoder<?> streamCoder = findCoder(className);
        if (streamCoder == null) {
            Class<?> clazz = null;
            try {
                clazz = ClassUtilities.forName(className);
            } catch (IllegalArgumentException e) {
                logger.log(Level.WARNING, String.format(strings[4], className), e);
                return null;
            }
            assert clazz != null;
            final boolean isCallable = ICallable.class.isAssignableFrom(clazz);
            if (isCallable) {
                // any ICallable implementation, including anonymous subclasses, uses the ICallable coder
                streamCoder = findCoder(ICallable.class.getName());
            } else {
                streamCoder = isStrict() ? null : findCoderInHierarchy(clazz);
            }
            if (streamCoder != null) {
                registerCoder(className, streamCoder);
                logger.info(String.format(strings[3], streamCoder.getClass().getName(), className));
            }
        }
        return castCoder(streamCoder);
    }

    @SuppressWarnings("unchecked")
    private <T> IStreamCoder<T> castCoder(IStreamCoder<?> streamCoder) {
        return (IStreamCoder<T>) streamCoder;
    }

    /**
     * Returns an {@link IStreamCoder} instance capable of encoding/decoding objects of the
     * provided {@link Class}.
     * 
     * If the provided {@link Class} matches a {@link Class} previously registered using
     * {@link #registerCoder(Class, IStreamCoder)} the associated coder is returned.
     *
     * @param clazz
     *            The {@link Class} which will be encoded or decoded by the returned
     *            {@link IStreamCoder}.
     * @param <T>
     *            the type which to encode
     * @return An {@link IStreamCoder} suitable to encode the provided {@link Class}, or
     *         <code>null</code> if no coder was found.
     */
    public <T> IStreamCoder<T> getCoder(Class<? extends T> clazz) {
        if (clazz == null) {
            return null;
        }
        return getCoder(clazz.getName());
    }

    /**
     * Register the {@link IStreamCoder} class of the provided name under the provided
     * {@link Class#getName() class name}.
     * 
     * @param className
     *            The name of the class for which to register the provided
     *            {@link IStreamCoder} class name.
     * @param coderClassName
     *            the class name of the coder, which may be <code>null</code> to unregister
     *            <code>className</code>.
     */
    public void registerCoder(String className, String coderClassName) {
        AssertUtilities.assertNotNull(className, strings[1]);
        if (coderClassName == null) {
            coderClassNames.remove(className);
            return;
        }
        coderClassNames.put(className, coderClassName);
    }

    /**
     * Register the provided {@link IStreamCoder} instance under the provided
     * {@link Class#getName() class name}.
     * 
     * @param className The name of the class for which to register the provided {@link IStreamCoder}
     * @param streamCoder the coder, which may be <code>null</code> to unregister <code>className</code>
     * @param <T>
     *            the type which coder is able to handle
     */
    public <T> void registerCoder(String className, IStreamCoder<T> streamCoder) {
        AssertUtilities.assertNotNull(className, strings[1]);
        if (streamCoder == null) {
            coders.remove(className);
            return;
        }
        coders.put(className, streamCoder);
    }

    @SuppressWarnings("unchecked")
    public <T> void registerCoder(Class<? extends T> clazz, IStreamCoder<T> streamCoder) {
        AssertUtilities.assertNotNull(clazz, strings[5]);
        registerCoder(clazz.getName(), streamCoder);
    }

    public boolean isStrict() {
        return strict;
    }

    private IStreamCoder<?> findCoder(String className) {
        assert className != null : strings[0];
        IStreamCoder<?> result = coders.get(className);
        if (result == null) {
            String coderClassName = coderClassNames.get(className);
            if (coderClassName != null) {
                result = ClassUtilities.createInstance(coderClassName, IStreamCoder.class);
                coders.put(className, result);
            }
        }
        return result;
    }

    private IStreamCoder<?> findCoderInHierarchy(Class<?> clazz) {
        assert clazz != null : strings[2];
        for (Class<?> current : ClassUtilities.getAllClassesAndInterfaces(clazz)) {
            IStreamCoder<?> result = findCoder(current.getName());
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    private static final int[] STRING_KEY = {77, 116, 127, 123, 46};

    static {
        strings = new String[] {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
        }
        ;
    }

    private static final String[] strings;

    // XORs each character with the repeating key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ STRING_KEY[i % STRING_KEY.length]);
        }
        return new String(chars).intern();
    }
}
