/*
 * Tests the helpers in com.valnevo.common, which mirror those of the internal package but take a
 * line filter and add joining, whitespace removal, hashing and array equality. Each test feeds
 * literal input and checks the exact output.
 */
package com.valnevo.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.base.shared.internal.Line;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class CommonHelpersTest {

    private static ByteArrayInputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void readsTheLinesOfAStreamThroughALineFilter() throws IOException {
        // DefaultLineFilter drops the blank line and the comment-only line, and strips the comment
        // and outer spaces from the rest; numbering counts every raw line from 0, so b keeps
        // number 3.
        List<Line> lines = IOUtilities.toLineList(stream("a # note\n\n  # only a comment\n b\n"), "UTF-8",
                new DefaultLineFilter());
        assertEquals(2, lines.size());
        assertEquals("a", lines.get(0).getText());
        assertEquals(3, lines.get(1).getNumber());
        assertEquals("b", lines.get(1).getText());
        // loadToString ends every line with a line feed, adding one after the final y.
        assertEquals("x\ny\n", IOUtilities.loadToString(stream("x\ny"), "UTF-8"));
        assertArrayEquals(new byte[] { 'x', 'y' }, IOUtilities.toByteArray(stream("xy")));
    }

    @Test
    void splitsJoinsAndEditsStrings() {
        assertEquals("a, b, c", StringUtilities.join(new String[] { "a", "b", "c" }, ", "));
        // An empty array joins to the empty string, with no separator.
        assertEquals("", StringUtilities.join(new String[0], ", "));
        // The dot is taken literally, not as a pattern.
        assertEquals("x-y-z", StringUtilities.replaceAll("x.y.z", ".", "-"));
        assertEquals("abc", StringUtilities.deleteWhitespace(" a\tb\nc "));
        assertEquals("Name", StringUtilities.capitalize("name"));
        // Only whitespace counts as blank; any other character makes the text not blank.
        assertTrue(StringUtilities.isBlank(" \t") && !StringUtilities.isBlank(" x"));
    }

    @Test
    void givesAThrowableAsTextAndItsMessageOrClassName() {
        IllegalStateException e = new IllegalStateException("broken");
        String text = ThrowableUtilities.toString(e);
        assertTrue(text.startsWith(IllegalStateException.class.getName() + ": broken"));
        assertTrue(text.contains("at " + CommonHelpersTest.class.getName()));
        // A message of only whitespace counts as none, so the full class name is returned, unlike
        // the internal helper, which answered the simple name.
        assertEquals(IllegalStateException.class.getName(), ThrowableUtilities.getMessage(new IllegalStateException(" ")));
    }

    @Test
    void hashesAndComparesArraysByTheirElements() {
        // Nested primitive arrays are hashed by content, so equal contents hash alike and
        // reversing the order changes the result.
        int a = HashCodeUtilities.hash(HashCodeUtilities.SEED, new Object[] { "x", new int[] { 1, 2 } });
        int b = HashCodeUtilities.hash(HashCodeUtilities.SEED, new Object[] { "x", new int[] { 1, 2 } });
        assertEquals(a, b);
        assertNotEquals(a, HashCodeUtilities.hash(HashCodeUtilities.SEED, new Object[] { "x", new int[] { 2, 1 } }));
        assertTrue(ObjectUtilities.equals(new int[] { 1, 2 }, new int[] { 1, 2 }));
    }
}
