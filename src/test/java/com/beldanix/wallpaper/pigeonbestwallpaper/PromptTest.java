/*
 * Checks the prompt screen centered. One group covers its texts. Another covers when the rating
 * block and the secondary button show. Another covers where the primary button leads. The last
 * covers whether returning to the screen keeps it or finishes it. The primary button first rates
 * the app, which sets "cured". After that it opens either the store search or bond, decided by the
 * "properly" config value and the "silent" count.
 */
package com.beldanix.wallpaper.pigeonbestwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PromptTest extends AppTest {

    /**
     * This is the web page the rate path opens when no store app resolves the market link.
     */
    private static final String WEB = "https://play.google.com/store/apps/details?id=";

    private static centered open() {
        return Robolectric.buildActivity(centered.class).setup().get();
    }

    private static String text(centered prompt, int id) {
        return ((TextView) prompt.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithRatingAndHidesSecondaryWhenTheRuleHolds() {
        // With "browsing" false and no counts, the rating block bethesda and the secondary button
        // both show, and "tarik" stays 0.
        prefs().edit().putBoolean("browsing", false).commit();
        centered prompt = open();
        assertEquals("Pigeon Wallpapers", text(prompt, R.id.tori));
        assertEquals("Thank you for using the app", text(prompt, R.id.bunch));
        assertEquals("Rate us", text(prompt, R.id.updated));
        assertEquals("Later", text(prompt, R.id.sivakumaran));
        assertEquals("Do you like these pigeon wallpapers? Rate us!", text(prompt, R.id.brass));
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.bethesda).getVisibility());
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.sivakumaran).getVisibility());
        assertEquals(0, prefs().getLong("tarik", 0));

        // Once "silent" and "vera" are both 1, the secondary button is gone and "tarik" rises to
        // 1.
        prefs().edit().putLong("silent", 1).putLong("vera", 1).commit();
        prompt = open();
        assertEquals(View.GONE, prompt.findViewById(R.id.sivakumaran).getVisibility());
        // 0 in the rules array means the rule is unset, so the primary button is moved from the
        // right edge to the centre.
        int[] rules = ((RelativeLayout.LayoutParams) prompt.findViewById(R.id.updated).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("tarik", 0));
    }

    @Test
    public void otherTextWithoutRatingOnceAnAdCountedOrAfterFiveHides() {
        // Once an ad has been counted today, the other text shows and the rating block is hidden.
        prefs().edit().putBoolean("browsing", false).putLong(today("thrive", "all_ads"), 1).commit();
        centered prompt = open();
        assertEquals("Find more wallpapers", text(prompt, R.id.brass));
        assertEquals(View.GONE, prompt.findViewById(R.id.bethesda).getVisibility());

        // A "tarik" of 5 gives the other text too, even with no ad counted.
        prefs().edit().remove(today("thrive", "all_ads")).putLong("tarik", 5).commit();
        assertEquals("Find more wallpapers", text(open(), R.id.brass));
    }

    @Test
    public void closeFinishes() {
        centered prompt = open();
        prompt.findViewById(R.id.accident).performClick();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void worksWithoutAdConfig() {
        prefs().edit().remove("pinkworld").commit();
        // This first click takes the rate path and sets "cured", so the next prompt's primary
        // button opens bond.
        open().findViewById(R.id.updated).performClick();
        centered prompt = open();
        prompt.findViewById(R.id.updated).performClick();
        assertEquals(bond.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
        prompt.findViewById(R.id.sivakumaran).performClick();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void ratePathOpensThisAppInTheStoreApp() {
        centered prompt = open();
        storeAppOpens(prompt, "market://details?id=" + prompt.getPackageName());
        prompt.findViewById(R.id.updated).performClick();
        Intent started = shadowOf(prompt).getNextStartedActivity();
        assertEquals("com.android.vending", started.getComponent().getPackageName());
        assertEquals("market://details?id=" + prompt.getPackageName(), started.getDataString());
        assertEquals(1, prefs().getLong("cured", 0));
    }

    @Test
    public void ratePathFallsBackToTheWeb() {
        centered prompt = open();
        prompt.findViewById(R.id.updated).performClick();
        Intent started = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(WEB + prompt.getPackageName(), started.getDataString());
        assertEquals(1, prefs().getLong("cured", 0));
    }

    /** Clicks the primary button once rated, with this "properly" and silent + vera count. */
    private static Intent primaryAfterRating(String properly, long silent) {
        // Marks the app as rated and sets the "silent" count that the primary button's choice uses
        // together with "properly".
        prefs().edit().putLong("cured", 1).putLong("silent", silent).commit();
        config(c -> c.properly = properly);
        centered prompt = open();
        prompt.findViewById(R.id.updated).performClick();
        return shadowOf(prompt).getNextStartedActivity();
    }

    @Test
    public void marketPathOpensTheStoreSearchWithItsFlags() {
        // "Store" with silent 0 and "developer" with silent 1 both lead to the store search. The
        // only flag is NEW_TASK, and the marker is "marker_market".
        for (Intent started : new Intent[] {primaryAfterRating("Store", 0), primaryAfterRating("developer", 1)}) {
            assertEquals("market://search?q=pigeon+wallpaper", started.getDataString());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
            assertEquals("marker_market", prefs().getString("sanatan", ""));
        }
    }

    @Test
    public void otherPathOpensTheLinksScreen() {
        // "links" with silent 0 and "store" with silent 1 both open bond.
        for (Intent started : new Intent[] {primaryAfterRating("links", 0), primaryAfterRating("store", 1)}) {
            assertEquals(bond.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void returnKeepsThePromptOnlyForItsMarkers() {
        // Each case gives the marker, the shown placement and the expected outcome on return. Only
        // the waiting, prompt and prompt_open ad markers keep the screen.
        String[][] cases = {{"marker_waiting", "", "keep"}, {"marker_prompt", "", "keep"},
                {"marker_ad", "prompt_open", "keep"}, {"marker_ad", "prompt_preload", "finish"},
                {"marker_links", "", "finish"}, {"marker_market", "", "finish"}};
        for (String[] marker : cases) {
            ActivityController<centered> prompt = Robolectric.buildActivity(centered.class).setup();
            prefs().edit().putString("sanatan", marker[0]).commit();
            // Sets the static shown placement directly, because the "marker_ad" decision reads it.
            kung.shownPlacement = marker[1];
            prompt.pause().resume();
            assertEquals(marker[0], marker[2].equals("finish"), prompt.get().isFinishing());
            // Whatever the outcome, the return resets the marker to "marker_prompt".
            assertEquals("marker_prompt", prefs().getString("sanatan", ""));
        }
    }
}
