/*
 * Reflection helpers used to load classes by name, create instances through no-argument
 * constructors, map primitive types to their wrappers, walk type hierarchies and find resources.
 * Loading by name goes through the thread context class loader when one is set, so forName and
 * createInstance(String, Class) see the same classes. Failures to load or instantiate become
 * IllegalArgumentException carrying the class name. Exceptions thrown by a constructor itself, and
 * IOExceptions from resource lookup, are passed to CheckedExceptionTunnel.wrapIfNecessary, and its
 * result is thrown.
 */
package com.valnevo.common;

import com.solvozo.base.shared.CheckedExceptionTunnel;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Static helper methods for classes: loading, instantiating and inspecting them.
 */
public final class ClassUtilities {

    /**
     * Map.of builds an immutable map that includes void, so a void return type maps to Void. Its
     * get throws NullPointerException for a null key.
     */
    private static final Map<Class<?>, Class<?>> WRAPPER_TYPES = Map.of(boolean.class, Boolean.class, byte.class,
            Byte.class, char.class, Character.class, short.class, Short.class, int.class, Integer.class, long.class,
            Long.class, float.class, Float.class, double.class, Double.class, void.class, Void.class);

    private ClassUtilities() {
    }

    /**
     * Returns the context class loader of the current thread, or the loader of this class where there is none.
     */
    public static ClassLoader getDefaultClassLoader() {
        // The context loader is preferred so that code running with a thread-specific loader finds
        // its classes. This class's own loader is used only when the thread has none.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : ClassUtilities.class.getClassLoader();
    }

    /**
     * Loads the named class through the default class loader.
     *
     * @throws IllegalArgumentException if there is no such class
     */
    public static Class<?> forName(String className) {
        return forName(className, getDefaultClassLoader());
    }

    /**
     * Loads the named class through the given class loader.
     *
     * @throws IllegalArgumentException if there is no such class
     */
    public static Class<?> forName(String className, ClassLoader loader) {
        try {
            // Passing true runs static initializers on loading. A failing initializer raises
            // ExceptionInInitializerError, which is a LinkageError, so it too becomes an
            // IllegalArgumentException.
            return Class.forName(className, true, loader);
        } catch (ClassNotFoundException | LinkageError e) {
            throw new IllegalArgumentException(className, e);
        }
    }

    /**
     * Creates an instance of the given class through its no-argument constructor.
     *
     * @throws IllegalArgumentException if the class cannot be instantiated
     */
    public static <T> T createInstance(Class<T> type) {
        try {
            // getDeclaredConstructor also finds private constructors. A non-static inner class has
            // no constructor without arguments, so it ends in the NoSuchMethodException branch.
            return invokeConstructor(type.getDeclaredConstructor());
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }

    /**
     * Creates an instance of the named class and checks that it is of the given type.
     *
     * @throws IllegalArgumentException if the class does not exist, cannot be instantiated or is not of the type
     */
    public static <T> T createInstance(String className, Class<T> type) {
        Class<?> clazz = forName(className);
        // The type is checked before instantiation, so no constructor runs for a class of the
        // wrong type. For example, java.util.ArrayList requested as java.util.Map fails with the
        // message "java.util.ArrayList / java.util.Map".
        if (!type.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException(className + " / " + type.getName());
        }
        // createInstance(clazz) yields a wildcard-typed object, and type.cast turns it into the
        // caller's T without an unchecked conversion.
        return type.cast(createInstance(clazz));
    }

    /**
     * Invokes the given constructor without arguments.
     */
    public static <T> T invokeConstructor(Constructor<T> constructor) {
        try {
            // setAccessible lets private constructors run. Any runtime exception it raises
            // propagates as is.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (InvocationTargetException e) {
            // The constructor's own exception is unwrapped from InvocationTargetException, so
            // callers see the real cause rather than the reflection wrapper.
            throw CheckedExceptionTunnel.wrapIfNecessary(e.getTargetException());
        } catch (InstantiationException | IllegalAccessException e) {
            // An abstract class gives InstantiationException and an inaccessible constructor gives
            // IllegalAccessException. Both become an IllegalArgumentException whose message is the
            // declaring class name from Constructor.getName.
            throw new IllegalArgumentException(constructor.getName(), e);
        }
    }

    /**
     * Returns the name of the class without its package.
     */
    public static String getShortClassName(Class<?> clazz) {
        String name = clazz.getName();
        // For a class in the default package, lastIndexOf returns -1, so +1 gives 0 and the whole
        // name is returned. Nested classes keep their outer part, so java.util.Map$Entry gives
        // Map$Entry.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Returns the wrapper type of a primitive type, or the type itself.
     */
    public static Class<?> toWrapperType(Class<?> type) {
        // For example, int.class gives Integer.class, while String.class is not a key and comes
        // back unchanged.
        Class<?> wrapper = WRAPPER_TYPES.get(type);
        return wrapper != null ? wrapper : type;
    }

    /**
     * Returns the class, its superclasses and all interfaces they implement, nearest first.
     */
    public static Set<Class<?>> getAllClassesAndInterfaces(Class<?> clazz) {
        // LinkedHashSet keeps insertion order and ignores duplicates, which is what produces the
        // nearest-first order. A null class yields an empty set.
        Set<Class<?>> result = new LinkedHashSet<Class<?>>();
        // The first pass adds only the chain of classes, so every superclass comes before any
        // interface.
        for (Class<?> current = clazz; current != null; current = current.getSuperclass()) {
            result.add(current);
        }
        for (Class<?> current = clazz; current != null; current = current.getSuperclass()) {
            addInterfaces(current, result);
        }
        return result;
    }

    private static void addInterfaces(Class<?> clazz, Set<Class<?>> result) {
        // The walk is depth-first: the superinterfaces of each newly added interface follow right
        // after it.
        for (Class<?> each : clazz.getInterfaces()) {
            // add returns false for an interface that is already present, so an interface shared
            // through several paths is walked only once.
            if (result.add(each)) {
                addInterfaces(each, result);
            }
        }
    }

    /**
     * Finds all resources of the given name through the class loader, or through the loader of the given class
     * where the first finds none.
     */
    public static Enumeration<URL> getResources(String name, ClassLoader loader, Class<?> fallback) {
        try {
            // A null loader is skipped, and an empty enumeration stands in for its result, which
            // then triggers the fallback check.
            Enumeration<URL> result = loader != null ? loader.getResources(name) : Collections.emptyEnumeration();
            // The fallback is used only when nothing was found, the fallback class has a non-null
            // class loader, and that loader differs from the one already tried. A null fallback
            // class throws NullPointerException once this check is reached.
            if (!result.hasMoreElements() && fallback.getClassLoader() != null && fallback.getClassLoader() != loader) {
                result = fallback.getClassLoader().getResources(name);
            }
            return result;
        } catch (IOException e) {
            // Wrapping the IOException lets the method declare no checked exception.
            throw CheckedExceptionTunnel.wrapIfNecessary(e);
        }
    }
}
