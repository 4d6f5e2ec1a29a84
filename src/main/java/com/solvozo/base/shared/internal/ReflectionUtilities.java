package com.solvozo.base.shared.internal;

import com.solvozo.base.shared.CheckedExceptionTunnel;
import com.valnevo.common.ClassUtilities;
import com.valnevo.common.StringUtilities;
import com.solvozo.base.shared.ICallable;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ReflectionUtilities {
	private static final Method nullMethod;
	private static final Map<MethodCacheKey, Method> methodCache;
	private static final String[] strings = new String[] { decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
			decode(toXorChars("")) };
	private static final Map<Class<?>, Method[]> methodsCache;

	private static final class NullMethodHolder {
		NullMethodHolder() {
		}

		public void nullMethod() {
		}
	}

	private static class MethodCacheKey implements Serializable {
		private static final long serialVersionUID = 1;
		private final Class<?> owner;
		private final String name;
		private final Class<?>[] parameterTypes;
		private int hash;

		MethodCacheKey(final Class<?> owner, final String name, final Object[] arguments) {
			this.owner = owner;
			this.name = name;
			this.parameterTypes = argumentClasses(arguments);
		}

		private int computeHash() {
			int result = 17;
			result = 37 * result + this.owner.hashCode();
			result = 37 * result + this.name.hashCode();
			for (int i = 0; i < this.parameterTypes.length; i++) {
				final Class<?> parameterType = this.parameterTypes[i];
				result = 37 * result + (parameterType == null ? 0 : parameterType.hashCode());
			}

			return result;
		}

		@Override
		public boolean equals(final Object obj) {
			if (this == obj) {
				return true;
			}
			if (!(obj instanceof MethodCacheKey)) {
				return false;
			}
			final MethodCacheKey cacheKey = (MethodCacheKey) obj;

			if (this.owner == cacheKey.owner && this.name.equals(cacheKey.name) && Arrays.equals(this.parameterTypes, cacheKey.parameterTypes)) {
				return true;
			}
			else {
				return false;
			}
		}

		@Override
		public int hashCode() {
			if (this.hash == 0) {
				this.hash = computeHash();
			}
			return this.hash;
		}

		private static Class<?>[] argumentClasses(final Object[] arguments) {
			final Class<?>[] types = new Class<?>[arguments.length];
			for (int i = 0; i < arguments.length; i++) {
				Object obj = arguments[i];
				types[i] = obj == null ? null : obj.getClass();
			}
			return types;
		}
	}

	public static final class MethodNotFoundStateException extends IllegalStateException {

		private static final long serialVersionUID = 1L;
		private static final String[] notFoundTexts = new String[] { decodeNotFoundText(""), decodeNotFoundText(""), decodeNotFoundText(""), decodeNotFoundText(""),
				decodeNotFoundText("") };

		MethodNotFoundStateException(final ICallable callable, final Class<?> callableClass, final String methodName, final Object[] arguments) {
			super(buildMessage(callable, callableClass, methodName, arguments));
		}

		private static String buildMessage(final ICallable callable, final Class<?> callableClass, final String methodName, final Object[] arguments) {
			return new StringBuilder(notFoundTexts[3]).append(methodName).append(notFoundTexts[2]).append(Arrays.asList(arguments))
					.append(notFoundTexts[1]).append(ReflectionUtilities.argumentTypes(arguments)).append(notFoundTexts[0]).append(callableClass.getName()).append(notFoundTexts[4])
					.append(callable.getId()).toString();
		}

		private static String decodeNotFoundText(final String s) {
			final char[] chars = s.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int k;
				switch (i % 5) {
					case 0:
						k = 58;
						break;
					case 1:
						k = 85;
						break;
					case 2:
						k = 53;
						break;
					case 3:
						k = 68;
						break;
					default:
						k = 50;
						break;
				}
				chars[i] = (char) (chars[i] ^ k);
			}
			return new String(chars).intern();
		}
	}

	public static final class InvocationFailureStateException extends IllegalStateException {
		private static final long serialVersionUID = 1;
		private static final String[] failureTexts = new String[] { decodeFailureText(""), decodeFailureText(""), decodeFailureText(""), decodeFailureText(""),
				decodeFailureText(""), decodeFailureText(""), decodeFailureText(""), decodeFailureText("") };

		InvocationFailureStateException(final ICallable callable, final Method method, final Object callableObject, final Object[] arguments, final Throwable cause) {
			super(buildMessage(callable, method, callableObject, arguments), cause);
		}

		private static String buildMessage(final ICallable callable, final Method method, final Object callableObject, final Object[] arguments) {
			final StringBuilder sb = new StringBuilder(failureTexts[4]).append(method.toString()).append(failureTexts[7]).append(Arrays.asList(arguments))
					.append(failureTexts[6]).append(ReflectionUtilities.argumentTypes(arguments)).append(failureTexts[3]).append(callableObject);
			sb.append(failureTexts[0]);
			String callableClassMessage = "";
			if (callableObject != null) {
				callableClassMessage = new StringBuilder(failureTexts[5]).append(callableObject.getClass()).append(failureTexts[2]).toString();
			}

			return sb.append(callableClassMessage).append(failureTexts[1]).append(callable.getId()).toString();
		}

		private static String decodeFailureText(final String s) {
			final char[] chars = s.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int k;
				switch (i % 5) {
					case 0:
						k = 92;
						break;
					case 1:
						k = 53;
						break;
					case 2:
						k = 106;
						break;
					case 3:
						k = 84;
						break;
					default:
						k = 109;
						break;
				}
				chars[i] = (char) (chars[i] ^ k);
			}
			return new String(chars).intern();
		}
	}

	static {
		try {
			final Class<?> klazz = NullMethodHolder.class;
			final String name = decode(toXorChars(""));
			nullMethod = name.length() == 0 ? klazz.getDeclaredMethods()[0] : klazz.getMethod(name);
			methodsCache = new ConcurrentHashMap<Class<?>, Method[]>();
			methodCache = new ConcurrentHashMap<MethodCacheKey, Method>();
		}
		catch (final Exception e) {
			throw new CheckedExceptionTunnel(e);
		}
	}

	private ReflectionUtilities() {
	}

	/**
	 * Invoke a method on an object. If the accessible flag of the method is
	 * not set, the method is made accessible using Method.setAccessible(true).
	 */
	@SuppressWarnings("unchecked")
	public static <T> T invokeMethod(final ICallable callable, final Method method, final Object object, final Object[] arguments) {
		try {
			if (!method.isAccessible()) {
				method.setAccessible(true);
			}
			return (T) method.invoke(object, arguments);
		}
		catch (final InvocationTargetException e) {
			final Throwable targetException = e.getTargetException();
			if (targetException instanceof RuntimeException) {
				throw (RuntimeException) targetException;
			}
			else if (targetException instanceof Error) {
				throw (Error) targetException;
			}
			else {
				throw createExceptionForInvocationFailure(callable, method, object, arguments, targetException);
			}
		}
		catch (final Exception e) {
			throw createExceptionForInvocationFailure(callable, method, object, arguments, e);
		}
	}

	/**
	 * Find the Method with the given name on the class and number of arguments.
	 * <p>
	 * The first candidate whose parameter types accept the arguments is
	 * returned. Note: public methods from super classes are returned.
	 * </p>
	 * <p>
	 * If no method with the given name and number of arguments exists,
	 * <code>null</code> is returned.
	 * </p>
	 * 
	 * @param arguments
	 *            the arguments expected to be passed to the method
	 */
	public static Method findMethod(final Class<?> klazz, final String methodName, final Object[] arguments) {

		final MethodCacheKey key = new MethodCacheKey(klazz, methodName, arguments);
		Method result = methodCache.get(key);
		if (result != null) {
			return nullMethod.equals(result) ? null : result;
		}
		result = findBestMethod(klazz, methodName, arguments);

		// A method that is not found is stored as the null method, so
		// that ``not found'' is cached as well.

		methodCache.put(key, (result == null ? nullMethod : result));
		return result;
	}

	private static Method findBestMethod(final Class<?> klazz, final String methodName, final Object[] arguments) {

		// Get all public methods of the class, including inherited ones.
		final Method[] methods = ReflectionUtilities.getMethodsCached(klazz);

		// Create a list to hold all method candidates: those whose
		// names match the one we're looking for and whose number of
		// parameters matches the number of arguments to invoke the
		// method with.
		final List<Method> candidates = new ArrayList<Method>();
		for (int methodIndex = 0; methodIndex < methods.length; methodIndex++) {
			if (methods[methodIndex].getName().equals(methodName) && methods[methodIndex].getParameterTypes().length == arguments.length) {
				candidates.add(methods[methodIndex]);
			}
		}

		// Check every parameter position for ambiguous candidates.
		for (int argIndex = 0; argIndex < arguments.length; ++argIndex) {
			narrowByParameter(argIndex, candidates);
		}

		// Return the first candidate whose parameter types accept the arguments.
		for (final Method m : candidates) {
			if (argumentsMatch(m.getParameterTypes(), arguments)) {
				return m;
			}
		}

		// No matching method: return null and let the caller deal with
		// the situation.
		return null;
	}

	/**
	 * Checks that the parameter at the given index does not make the
	 * candidates ambiguous and throws an IllegalStateException otherwise.
	 * 
	 * @param index
	 *            the position of the parameter
	 * @param candidates
	 *            the list of remaining candidates
	 */
	private static void narrowByParameter(final int index, final List<Method> candidates) {
		// All wrapper types and the number of candidates whose
		// parameter accepts them.
		final Class<?>[] wrappedTypes = new Class[] { Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class, Boolean.class, Character.class };
		final boolean[] wrappedTypesContained = new boolean[wrappedTypes.length];
		final int[] numOccurencesOfSameType = new int[wrappedTypes.length];
		int paramsCount = 0;

		for (final Iterator<Method> iter = candidates.iterator(); iter.hasNext();) {
			final Class<?>[] parameterTypes = iter.next().getParameterTypes();
			final Class<?> currentArgClass = parameterTypes[index];

			for (int i = 0; i < wrappedTypes.length; i++) {
				final Class<?> wrapperType = ClassUtilities.toWrapperType(currentArgClass);

				// Does the parameter's datatype match a known
				// wrapper type ?
				if (wrapperType.isAssignableFrom(wrappedTypes[i])) {
					if (!currentArgClass.isPrimitive()) {
						++numOccurencesOfSameType[i];
					}
					// A primitive type counts only once.
					else if (!wrappedTypesContained[i]) {
						wrappedTypesContained[i] = true;
						++numOccurencesOfSameType[i];
					}
				}
			}

			// Count the candidates with a non-primitive parameter.
			if (!currentArgClass.isPrimitive()) {
				++paramsCount;
			}
		}

		for (int i = 0; i < numOccurencesOfSameType.length; i++) {
			if (numOccurencesOfSameType[i] > 1) {
				throw new IllegalStateException(buildCandidatesMessage(ReflectionUtilities.strings[4], candidates, index));
			}
		}
		if (paramsCount > 1) {
			throw new IllegalStateException(buildCandidatesMessage(ReflectionUtilities.strings[3], candidates, index));
		}
	}

	private static String buildCandidatesMessage(final String message, final List<Method> candidates, final int argumentIndex) {
		final StringBuilder sb = new StringBuilder();
		sb.append(ReflectionUtilities.strings[8]).append(message).append("");
		sb.append(ReflectionUtilities.strings[6]).append(argumentIndex).append("");
		sb.append(ReflectionUtilities.strings[7]);
		for (int i = 0; i < candidates.size(); ++i) {
			final Method method = candidates.get(i);
			if (i > 0) {
				sb.append(ReflectionUtilities.strings[5]);
			}
			sb.append(method);
		}
		return sb.toString();
	}

	private static boolean argumentsMatch(final Class<?>[] parameterTypes, final Object[] arguments) {
		assert parameterTypes != null : ReflectionUtilities.strings[11];
		assert arguments != null : ReflectionUtilities.strings[12];
		assert parameterTypes.length == arguments.length : ReflectionUtilities.strings[10];

		for (int i = 0; i < parameterTypes.length; ++i) {
			if (!isAssignable(parameterTypes[i], arguments[i])) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Will return true, if the argument can be assigned to the declared class
	 * (usual subclass rules do apply, for primitive classes like int.class the argument
	 * must be of their wrapper type). A null object argument is deemed assignable to any
	 * non-primitive class, while a null declared class is not acceptable and will break the method.
	 * 
	 * @param declaredClass The class in the method signature
	 * @param argument The object we want to see if it can be set
	 * @return whether the argument can be passed for the declared class
	 */
	private static boolean isAssignable(Class<?> declaredClass, Object argument) {
		assert declaredClass != null : ReflectionUtilities.strings[9];
		if (declaredClass.isPrimitive()) {
			if (argument != null) {
				Class<?> wrapperClass = ClassUtilities.toWrapperType(declaredClass);
				return wrapperClass.equals(argument.getClass());
			} else {
				return false;
			}
		} else {
			if (argument != null) {
				return declaredClass.isAssignableFrom(argument.getClass());
			} else {
				return true;
			}
		}
	}

	/**
	 * Prepends the prefix to the name, whose first character is turned to upper case.
	 * If the prefix is "get" and the name "name", it will return "getName".
	 * A null prefix or a blank name is rejected with an IllegalArgumentException.
	 */
	public static String addPrefix(final String prefix, final String name) {
		if (prefix == null) {
			throw new IllegalArgumentException(ReflectionUtilities.strings[1]);
		}

		if (StringUtilities.isBlank(name)) {
			throw new IllegalArgumentException(new StringBuilder(ReflectionUtilities.strings[0]).append(name).append(ReflectionUtilities.strings[2]).toString());
		}

		return new StringBuilder(prefix).append(Character.toUpperCase(name.charAt(0))).append(name.substring(1)).toString();
	}

	/**
	 * Creates an instance of an exception which will be thrown for direct or indirect call of
	 * Method#invoke(Object, Object[]).  
	 */
	public static InvocationFailureStateException createExceptionForInvocationFailure(final ICallable callable, final Method method, final Object callableObject, final Object[] arguments,
			final Throwable cause) {
		return new InvocationFailureStateException(callable, method, callableObject, arguments, cause);
	}

	/**
	 * Creates an instance of an exception which will be thrown when a method matching the signature (name, arguments)
	 * could not be found in the class.  
	 */
	public static MethodNotFoundStateException createExceptionForMethodNotFound(final ICallable callable, final Class<?> callableClass, final String methodName, final Object[] arguments) {
		return new MethodNotFoundStateException(callable, callableClass, methodName, arguments);
	}

	private static List<Class<?>> argumentTypes(final Object[] arguments) {
		final List<Class<?>> types = new LinkedList<Class<?>>();
		for (int i = 0; i < arguments.length; i++) {
			types.add(arguments[i] == null ? null : arguments[i].getClass());
		}
		return types;
	}

	private static Method[] getMethodsCached(final Class<?> klazz) {
		Method[] result = methodsCache.get(klazz);
		if (result == null) {
			result = klazz.getMethods();
			methodsCache.put(klazz, result);
		}
		return result;
	}

	private static char[] toXorChars(final String s) {
		final char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 0x55);
		}
		return chars;
	}

	private static String decode(final char[] chars) {
		for (int i = 0, len = chars.length; i < len; i++) {
			int k = 0;
			switch (i % 5) {
				case 0:
					k = 20;
					break;
				case 1:
					k = 82;
					break;
				case 2:
					k = 75;
					break;
				case 3:
					k = 112;
					break;
				default:
					k = 85;
					break;
			}
			chars[i] = (char) (chars[i] ^ k);
		}
		return new String(chars).intern();
	}

}
