/*
 * Drives the ad paths of the prompt screen (centered) and the links screen (bond) under
 * Robolectric. Each test rewrites one placement line of the "pinkworld" config, opens a screen,
 * and then checks three things: the day counters, the "sanatan" marker, and which ad unit was
 * logged as shown. An open ad with a wait starts inlog for result and shows only once that result
 * comes back. The preload ad runs on the secondary button. The AdMob and Facebook InterstitialAd
 * classes used here post their load results on the main looper, so every check depends on that
 * looper being idled.
 */
package com.beldanix.wallpaper.pigeonbestwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AdsTest extends AppTest {

    /** Opens the prompt; setup runs the main looper, so the ad callbacks posted meanwhile have run. */
    private static ActivityController<centered> openPrompt() {
        return Robolectric.buildActivity(centered.class).setup();
    }

    /** Runs the waiting screen that the screen started for result and hands its result back. */
    private static void waitThrough(Activity screen) {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // 1001 is the request code the screens use for the waiting screen; a different code would
        // mean some other activity was started.
        assertEquals(1001, started.requestCode);
        assertEquals(inlog.class.getName(), started.intent.getComponent().getClassName());
        inlog waiting = Robolectric.buildActivity(inlog.class, started.intent).setup().get();
        // Idles exactly the "mesh" extra the screen put in, which is the length of inlog's timer,
        // so the waiting screen finishes and sets its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(started.intent.getLongExtra("mesh", 0)));
        shadowOf(screen).receiveResult(started.intent, shadowOf(waiting).getResultCode(), shadowOf(waiting).getResultIntent());
        // Runs the work that the result handling posts, which is where the ad gets shown.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The ad units that a stand-in logged as shown under this tag. */
    private static String shown(String tag) {
        StringBuilder units = new StringBuilder();
        // Joins each logged message on its own line, so contains() can find one unit id among
        // several shows.
        ShadowLog.getLogsForTag(tag).forEach(item -> units.append(item.msg).append('\n'));
        return units.toString();
    }

    @Test
    public void adMobOnOpenCountsWaitsThenShows() {
        // silica31 is the prompt-open line. As duane splits it, the fields are six numbers (2000
        // is the second one), then the network word, then the ad key.
        config(c -> c.silica31 = "3, 2000, 2, 0, 1, 10, admob, admob-unit-prompt-open");
        ActivityController<centered> prompt = openPrompt();
        // The impression is counted when the screen opens, before anything is shown: once for the
        // placement and once under "all_ads".
        assertEquals(1, prefs().getLong(today("thrive", "prompt_open"), 0));
        assertEquals(1, prefs().getLong(today("thrive", "all_ads"), 0));
        assertEquals("marker_waiting", prefs().getString("sanatan", ""));
        assertEquals("", shown("AdMob"));

        // Only after the waiting screen's result comes back does the ad show and the marker move
        // from "marker_waiting" to "marker_ad".
        waitThrough(prompt.get());
        assertTrue(shown("AdMob").contains("admob-unit-prompt-open"));
        assertEquals("marker_ad", prefs().getString("sanatan", ""));
        // Returning with "marker_ad" after a prompt_open show keeps the prompt open; PromptTest
        // checks the same marker with prompt_preload, which finishes it.
        prompt.pause().resume();
        assertFalse(prompt.get().isFinishing());
    }

    @Test
    public void adMobOnOpenOfTheLinksScreenShowsAtOnceWithoutWait() {
        // silica41 is the links-open line. Its second number is 0, so the ad shows during setup
        // and no waiting screen is started for result.
        config(c -> c.silica41 = "3, 0, 2, 0, 1, 10, admob, admob-unit-links-open");
        bond links = Robolectric.buildActivity(bond.class).setup().get();
        assertEquals(1, prefs().getLong(today("thrive", "links_open"), 0));
        assertTrue(shown("AdMob").contains("admob-unit-links-open"));
        assertEquals("marker_ad", prefs().getString("sanatan", ""));
        assertNull(shadowOf(links).getNextStartedActivityForResult());
    }

    @Test
    public void facebookOnOpenShowsOnLoad() {
        // The line asks for a 2000 wait, yet Facebook shows from its load callback, which setup's
        // looper run has already delivered.
        config(c -> c.silica31 = "3, 2000, 2, 0, 1, 10, facebook, fb-prompt-open");
        openPrompt();
        assertTrue(shown("FacebookAds").contains("fb-prompt-open"));
    }

    @Test
    public void unityOnOpenShowsTheReadyPlacementAndCountsItsFinish() {
        config(c -> c.silica31 = "3, 2000, 2, 0, 1, 10, unity, game1#video");
        centered prompt = openPrompt().get();
        // The Unity path is counted through clicksToday, which KungCountersTest shows reads the
        // "breathe" day key.
        assertEquals(1, kung.clicksToday(prompt, "prompt_open"));
        assertEquals(1, kung.clicksToday(prompt, "all_ads"));
    }

    @Test
    public void adMobPreloadShowsThroughTheWaitOnSecondaryClick() {
        // No config is changed here, so the shipped silica32 line with its AdMob unit is used.
        ActivityController<centered> prompt = openPrompt();
        // sivakumaran is the secondary ("Later") button; it counts prompt_preload and starts the
        // wait instead of finishing.
        prompt.get().findViewById(R.id.sivakumaran).performClick();
        assertEquals(1, prefs().getLong(today("thrive", "prompt_preload"), 0));
        assertFalse(prompt.get().isFinishing());
        waitThrough(prompt.get());
        assertTrue(shown("AdMob").contains("admob-unit-prompt-preload"));
        assertEquals("marker_ad", prefs().getString("sanatan", ""));
        prompt.pause().resume();
        // This time the shown placement is prompt_preload, so returning finishes the prompt.
        assertTrue(prompt.get().isFinishing());
    }

    @Test
    public void facebookPreloadShowsAtOnceWithoutWait() {
        config(c -> c.silica32 = "5, 0, 2, 0, 1, 10, facebook, fb-prompt-preload");
        centered prompt = openPrompt().get();
        prompt.findViewById(R.id.sivakumaran).performClick();
        assertTrue(shown("FacebookAds").contains("fb-prompt-preload"));
        assertEquals(1, prefs().getLong(today("thrive", "prompt_preload"), 0));
        assertNull(shadowOf(prompt).getNextStartedActivityForResult());
    }

    @Test
    public void unityPreloadShowsAndCountsItsFinish() {
        config(c -> c.silica32 = "5, 2000, 2, 0, 1, 10, unity, game1#rewarded");
        centered prompt = openPrompt().get();
        prompt.findViewById(R.id.sivakumaran).performClick();
        waitThrough(prompt);
        assertEquals(1, kung.clicksToday(prompt, "prompt_preload"));
    }

    @Test
    public void withoutAReadyPreloadSecondaryFinishesAndReturnLoadsAgain() {
        // An empty AdMob key makes the preload load fail during setup.
        config(c -> c.silica32 = "5, 2000, 2, 0, 1, 10, admob, ");
        ActivityController<centered> prompt = openPrompt();
        // Keeps the failed ad object so the test can prove that returning to the screen builds a
        // new one.
        InterstitialAd failed = kung.adMobAdSleep;
        config(c -> c.silica32 = "5, 2000, 2, 0, 1, 10, admob, admob-unit-prompt-preload");
        // Returning reloads the preload with the new key; the idle delivers the posted load
        // callback.
        prompt.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(failed, kung.adMobAdSleep);
        assertTrue(kung.adMobAdSleep.isLoaded());

        config(c -> c.silica32 = "5, 2000, 2, 0, 1, 10, admob, ");
        // With the empty key again, this prompt has no ready preload, so the secondary click just
        // finishes and counts nothing.
        centered other = openPrompt().get();
        other.findViewById(R.id.sivakumaran).performClick();
        assertTrue(other.isFinishing());
        assertEquals(0, prefs().getLong(today("thrive", "prompt_preload"), 0));
    }

    @Test
    public void emptyAdKeysReachTheFailureCallbacksAsToasts() {
        // Setting "nadu" true makes load failures and bad keys show as toasts.
        prefs().edit().putBoolean("nadu", true).commit();
        // Each pair is the network and key tail of the line and the toast expected for it. AdMob
        // reports error code 1 followed by " (ad error)".
        String[][] cases = {{"admob, ", "1 (ad error)"}, {"facebook, ", "No placement id was given"},
                {"unity, #video", "No game id was given"}};
        for (String[] failing : cases) {
            config(c -> c.silica31 = "3, 2000, 2, 0, 1, 10, " + failing[0]);
            // Clears earlier toasts so the latest toast belongs to this open.
            ShadowToast.reset();
            openPrompt();
            assertEquals(failing[0], failing[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void unknownPreloadNetworkOrUnityKeyWithoutOneHashShowsTheBurnerText() {
        prefs().edit().putBoolean("nadu", true).commit();
        // Covers an unknown preload network and Unity keys with zero or two '#', since a Unity key
        // needs exactly one '#'.
        String[][] cases = {{"silica32", "other, key"}, {"silica31", "unity, game1-video"}, {"silica31", "unity, game1#video#2"}};
        for (String[] line : cases) {
            config(c -> {
                if (line[0].equals("silica32")) {
                    c.silica32 = "5, 2000, 2, 0, 1, 10, " + line[1];
                } else {
                    c.silica31 = "3, 2000, 2, 0, 1, 10, " + line[1];
                }
            });
            ShadowToast.reset();
            openPrompt();
            assertEquals(line[1], "Unknown ad network or ad key", ShadowToast.getTextOfLatestToast());
        }
    }
}
