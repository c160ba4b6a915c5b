/*
 * Checks the waiting screen inlog. It shows the "stew" text, sets the "marker_waiting" marker, and
 * after "mesh" milliseconds finishes with RESULT_OK and a "waited" extra. Without those extras it
 * neither finishes nor sets a result.
 */
package com.beldanix.wallpaper.pigeonbestwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class WaitingTest extends AppTest {

    @Test
    public void showsItsTextAndReturnsOkAfterTheWait() {
        // A 2000 ms wait and the text that the screen should show as the first child of its
        // layout.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), inlog.class)
                .putExtra("mesh", 2000L).putExtra("stew", "Loading an ad");
        inlog waiting = Robolectric.buildActivity(inlog.class, intent).setup().get();
        // The content frame holds one layout, and the text view is that layout's first child.
        ViewGroup layout = (ViewGroup) ((ViewGroup) waiting.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Loading an ad", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("marker_waiting", prefs().getString("sanatan", ""));

        // Halfway through the wait the screen is still open; the second 1000 ms completes the 2000
        // and finishes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(waiting.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(waiting.isFinishing());
        // The result is RESULT_OK with a "waited" extra; the callers receive this same result.
        assertEquals(Activity.RESULT_OK, shadowOf(waiting).getResultCode());
        assertTrue(shadowOf(waiting).getResultIntent().hasExtra("waited"));
    }

    @Test
    public void withoutExtrasSetsNoResult() {
        inlog waiting = Robolectric.buildActivity(inlog.class).setup().get();
        // With no "mesh" extra, even 60 seconds of idling neither finishes the screen nor sets a
        // result, so it stays RESULT_CANCELED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(waiting.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(waiting).getResultCode());
    }
}
