/*
 * Checks how duane splits a comma-separated line into six numbers, an action and a target, and
 * that a malformed line gives zeros and empty strings.
 */
package com.beldanix.wallpaper.pigeonbestwallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DuaneTest {

    @Test
    public void fullLineIsParsedAndItsIntervalClamped() {
        // The spaces are trimmed and "Foo" is lower-cased to "foo". The fifth number, 0, comes
        // back as a windowLength of 1, while the target keeps its '#'.
        duane line = new duane(" 3, 60, 2, 4, 0, 1, Foo , bar#1");
        assertEquals(3, line.firstLimit);
        assertEquals(60, line.secondValue);
        assertEquals(2, line.secondLimit);
        assertEquals(4, line.windowStart);
        assertEquals(1, line.windowLength);
        assertEquals(1, line.thirdValue);
        assertEquals("foo", line.action);
        assertEquals("bar#1", line.target);
    }

    @Test
    public void shortLinesAndNonNumbersGiveZeros() {
        // The four cases are: only seven fields, a non-number in the second place, a non-number in
        // the sixth place, and an empty line. Each one zeroes every field, not only the bad one.
        for (String text : new String[] {"3, 60, 2, 0, 1, 1, admob", "3, x, 2, 0, 1, 1, admob, key",
                "3, 60, 2, 0, 1, y, admob, key", ""}) {
            duane line = new duane(text);
            assertEquals(text, 0, line.firstLimit + line.secondValue + line.secondLimit
                    + line.windowStart + line.windowLength + line.thirdValue);
            assertEquals(text, "", line.action + line.target);
        }
    }
}
