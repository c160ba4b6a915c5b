/*
 * Checks kung's day counters and its interval rule against the "lafayette" preferences, using a
 * bare activity on which kung.loadSettings has been called.
 */
package com.beldanix.wallpaper.pigeonbestwallpaper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KungCountersTest extends AppTest {

    private Activity activity() {
        // The activity is only built, not created; it serves as the Context from which kung loads
        // its settings.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        kung.loadSettings(activity);
        return activity;
    }

    @Test
    public void dayCountersReadTodaysKeys() {
        Activity activity = activity();
        // "thrive" keys feed impressionsToday and "breathe" keys feed clicksToday. A key for
        // another day is not read.
        prefs().edit().putLong(today("thrive", "prompt_open"), 2).putLong(today("breathe", "prompt_open"), 1)
                .putLong("thrive19990101prompt_open", 7).commit();
        assertEquals(2, kung.impressionsToday(activity, "prompt_open"));
        assertEquals(1, kung.clicksToday(activity, "prompt_open"));
        assertEquals(0, kung.impressionsToday(activity, "links_open"));
    }

    @Test
    public void windowPassesPastOffsetOnIntervalBelowMax() {
        Activity activity = activity();
        List<Boolean> visits = new ArrayList<>();
        for (int visit = 1; visit <= 6; visit++) {
            // With the arguments 2, 3 and 1, the result is true on calls 3 and 6, so it passes
            // once in every three calls.
            visits.add(kung.intervalReached(activity, "links_open", 2L, 3L, 1L));
        }
        assertEquals(Arrays.asList(false, false, true, false, false, true), visits);
        // Putting 1 under "pachai" plus the placement changes the outcome: the third call after
        // it, which would otherwise pass, returns false.
        prefs().edit().putLong("pachailinks_open", 1).commit();
        kung.intervalReached(activity, "links_open", 2L, 3L, 1L);
        kung.intervalReached(activity, "links_open", 2L, 3L, 1L);
        assertEquals(false, kung.intervalReached(activity, "links_open", 2L, 3L, 1L));
    }
}
