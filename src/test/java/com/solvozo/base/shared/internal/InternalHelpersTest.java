/*
 * Tests the internal helper classes: IOUtilities reading lines, StringUtilities and
 * ThrowableUtilities formatting, and ReflectionUtilities finding a method from runtime arguments
 * and invoking it. Target has one int and one Integer parameter to check that boxed arguments
 * match either form. The fixed ICallable with id 7 is what the helpers name in their errors.
 */
package com.solvozo.base.shared.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.base.shared.ICallable;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class InternalHelpersTest {

    public static class Target {
        public int add(int a, Integer b) {
            return a + b;
        }

        public String fail(String message) {
            throw new UnsupportedOperationException(message);
        }
    }

    /**
     * Its id 7 is what the not-found message ends with.
     */
    private static final ICallable CALLABLE = new ICallable() {
        public int getId() {
            return 7;
        }

        public void handleRequest(String methodName, Anything args) {
        }
    };

    @Test
    void readsLinesAndEditsStringsAndThrowables() {
        // With no line filter both lines are kept; numbering starts at 0, so the second line is
        // number 1.
        List<Line> lines = IOUtilities.toLineList(new ByteArrayInputStream("one\ntwo\n".getBytes(StandardCharsets.UTF_8)),
                "UTF-8", null);
        assertEquals(2, lines.size());
        assertEquals(1, lines.get(1).getNumber());
        assertEquals("two", lines.get(1).getText());
        assertEquals("a+b+c", StringUtilities.replaceAll("a b c", " ", "+"));
        assertEquals("Value", StringUtilities.capitalize("value"));
        // Without a message, getMessage falls back to the simple class name.
        assertEquals("IllegalStateException", ThrowableUtilities.getMessage(new IllegalStateException()));
        assertTrue(ThrowableUtilities.toString(new IllegalStateException("gone")).contains("gone"));
    }

    @Test
    void findsAndInvokesAMethodByNameAndArguments() {
        Object[] args = { 2, 3 };
        // Arguments 2 and 3 are boxed Integers, and the lookup accepts them for both int a and
        // Integer b.
        Method add = ReflectionUtilities.findMethod(Target.class, "add", args);
        // The sum comes back boxed, as Integer 5.
        assertEquals(Integer.valueOf(5), ReflectionUtilities.invokeMethod(CALLABLE, add, new Target(), args));
        assertEquals(add, ReflectionUtilities.findMethod(Target.class, "add", args));
        Method fail = ReflectionUtilities.findMethod(Target.class, "fail", new Object[] { "no" });
        // The target's own exception reaches the caller unwrapped, not inside an
        // InvocationTargetException.
        assertThrows(UnsupportedOperationException.class,
                () -> ReflectionUtilities.invokeMethod(CALLABLE, fail, new Target(), new Object[] { "no" }));
    }

    @Test
    void reportsAMissingMethod() {
        Object[] args = { "not an int", 3 };
        // A String cannot fill the int parameter, so the lookup returns null instead of throwing.
        assertNull(ReflectionUtilities.findMethod(Target.class, "add", args));
        // the second look-up is answered from the cache
        assertNull(ReflectionUtilities.findMethod(Target.class, "add", args));
        IllegalStateException e = ReflectionUtilities.createExceptionForMethodNotFound(CALLABLE, Target.class, "add", args);
        // The message names the class searched and ends with the callable's id.
        assertTrue(e.getMessage().contains(Target.class.getName()) && e.getMessage().endsWith("7"));
    }
}
