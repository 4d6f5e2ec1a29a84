package com.solvozo.base.server;

import com.valnevo.common.ClassUtilities;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Oid;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

class ValueConverter {

    /**
     * Converts a value recursively:
     *  - {@link IProxy} instances are replaced by their converted reference.
     *  - Arrays are copied into arrays of the converted component type with all the contents converted.
     *  - {@link Collection}s and {@link Map}s are recreated via a new instance and all the contents are converted.
     *  - {@link Anything}s are rebuilt from their converted object unless it is an {@link Oid}.
     * @param value a user specified value.
     * @return the converted value
     */
    static Object convert(Object value) {
        if (value instanceof IProxy) {
            return convertProxy((IProxy)value);
        } else if (value instanceof Object[]) {
            return convertArray((Object[])value);
        } else if (value instanceof Collection) {
            return convertCollection(asCollection(value));
        } else if (value instanceof Map) {
            return convertMap(asMap(value));
        } else if (value instanceof Anything) {
            return convertAnything((Anything) value);
        } else {
            return value;
        }
    }

    private static Object convertAnything(Anything value) {
        final Object obj = value.toObject();
        if (obj instanceof Oid) {
            return value;
        } else {
            return new Anything(convert(obj));
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<Object, Object> asMap(Object value) {
        return (Map<Object, Object>) value;
    }

    private static final String classPrefix;

    static {
        char[] chars = "".toCharArray();
        for (int i = 0, size = chars.length; i < size; i++) {
            chars[i] = (char) (chars[i] ^ "F\u0017<<k".charAt(i % 5));
        }
        classPrefix = new String(chars).intern();
    }

    private static Object convertMap(Map<Object, Object> map) {
        Class<? extends Map> mapType = map.getClass();
        if (map instanceof Properties || (map.size() == 0 && mapType.getName().startsWith(classPrefix))) {
            // Properties and empty maps whose class name has the prefix are kept as they are
            return map;
        }
        Map<Object, Object> result;
        if (map instanceof EnumMap) {
            @SuppressWarnings("unchecked")
            final EnumMap<?, Object> enumMap = (EnumMap<?, Object>) map;
            @SuppressWarnings({ "rawtypes", "unchecked" })
            final EnumMap rawEnumMap = (EnumMap) toEnumMap(enumMap);
            result = rawEnumMap;
            for (final Map.Entry<?, Object> entry : map.entrySet()) {
                result.put(entry.getKey(), convert(entry.getValue()));
            }
            return result;
        } else {
            result = (Map) ClassUtilities.createInstance(mapType);
        }
        for (Map.Entry<Object, Object> entry : map.entrySet()) {
            result.put(convert(entry.getKey()), convert(entry.getValue()));
        }
        return result;
    }

    private static Object convertProxy(IProxy proxy) {
        if (proxy instanceof ULCProxy) {
            ((ULCProxy) proxy).assertCorrectSession();
        }
        return convert(proxy.getRef());
    }

    private static Object convertArray(Object[] array) {
        final Object[] objects = (Object[]) Array.newInstance(convertClass(array.getClass().getComponentType()), array.length);
        for (int i = 0; i < array.length; i++) {
            objects[i] = convert(array[i]);
        }
        return objects;
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> asCollection(Object value) {
        return (Collection<Object>) value;
    }

    @SuppressWarnings("rawtypes")
    private static Object convertCollection(Collection<Object> col) {
        Class<? extends Collection> type = col.getClass();
        if (col instanceof EnumSet || (col.size() == 0 && type.getName().startsWith(classPrefix))) {
            // EnumSets and empty collections whose class name has the prefix are kept as they are
            return col;
        }
        Collection result = (Collection) ClassUtilities.createInstance(type);
        for (Object o : col) {
            result.add(convert(o));
        }
        return result;
    }

    @SuppressWarnings("rawtypes")
    private static Class convertClass(Class clazz) {
        final Class result;
        if (clazz.isArray()) {
             result = Array.newInstance(convertClass(clazz.getComponentType()), 0).getClass();
        } else if(IProxy.class.isAssignableFrom(clazz)){
            result = Object.class;
        } else {
            result = clazz;
        }
        return result;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
	protected static Map<Object, Object> toEnumMap(Map map) {
		return new EnumMap(map);
	}
}
