/*
 * Checks the links screen bond: its header and eight titles and labels, the store-app or web
 * target of each picture, sharing the app link, closing, and opening when there is no ad config.
 */
package com.beldanix.wallpaper.pigeonbestwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LinksTest extends AppTest {

    private static bond open() {
        return Robolectric.buildActivity(bond.class).setup().get();
    }

    @Test
    public void showsHeaderTitlesAndLabelsAndSetsItsMarker() {
        bond links = open();
        // titles, expected and labels are read by the same index, so their orders must stay in
        // step.
        int[] titles = {R.id.socks, R.id.bottle, R.id.arithmetic, R.id.reliable, R.id.unnamed, R.id.powerbook, R.id.olympus, R.id.merlin};
        String[] expected = {"Doves", "City pigeons", "Racing pigeons", "White pigeons", "Pigeons in flight", "Wood pigeons", "Crowned pigeons", "Pigeon lofts"};
        int[] labels = {R.id.milf, R.id.liver, R.id.mainly, R.id.avoiding, R.id.chaitan, R.id.pyramid, R.id.readiness, R.id.dolby};
        assertEquals("More wallpapers", ((TextView) links.findViewById(R.id.timetable)).getText().toString());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(expected[i], ((TextView) links.findViewById(titles[i])).getText().toString());
            assertEquals("Tap the picture to open", ((TextView) links.findViewById(labels[i])).getText().toString());
        }
        assertEquals("marker_links", prefs().getString("sanatan", ""));
    }

    @Test
    public void eachImageOpensItsOwnPathInTheStoreAppElseTheWeb() {
        bond links = open();
        // Only the doves link is made resolvable by the store app, so the other pictures fall back
        // to the web address.
        storeAppOpens(links, "market://details?id=org.example.wallpaper.doves");
        links.findViewById(R.id.entries).performClick();
        Intent started = shadowOf(links).getNextStartedActivity();
        assertEquals("com.android.vending", started.getComponent().getPackageName());
        assertEquals("market://details?id=org.example.wallpaper.doves", started.getDataString());

        int[] images = {R.id.sendhil, R.id.ronak, R.id.receiver, R.id.rifles, R.id.wheel, R.id.preferable, R.id.tools};
        String[] paths = {"city", "racing", "white", "flight", "wood", "crowned", "lofts"};
        for (int i = 0; i < images.length; i++) {
            links.findViewById(images[i]).performClick();
            // Each picture opens the Play web page for its own path, taken by index from the paths
            // array.
            assertEquals("https://play.google.com/store/apps/details?id=org.example.wallpaper." + paths[i],
                    shadowOf(links).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void shareSendsThisAppsLink() {
        bond links = open();
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(links).clickMenuItem(R.id.action_share));
        Intent sent = shadowOf(links).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + links.getPackageName(),
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void closeFinishes() {
        bond links = open();
        links.findViewById(R.id.swayambhu).performClick();
        assertTrue(links.isFinishing());
    }

    @Test
    public void opensWithoutAdConfig() {
        // With no "pinkworld" JSON stored, the screen still builds and shows its header.
        prefs().edit().remove("pinkworld").commit();
        assertEquals("More wallpapers", ((TextView) open().findViewById(R.id.timetable)).getText().toString());
    }
}
