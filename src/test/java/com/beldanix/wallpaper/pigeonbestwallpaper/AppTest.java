/*
 * Base class for the tests that run the app under Robolectric. The tests share the "lafayette"
 * preferences that the Application fills from the shipped settings. Before each test, static
 * fields of kung and UnityAds are wiped so that values from one test cannot reach the next. The
 * helpers read and rewrite those preferences, with the "pinkworld" JSON going through Gson as
 * newsletter, register a store app for a link, and build today's counter keys.
 */
package com.beldanix.wallpaper.pigeonbestwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Date;
import java.util.Collection;
import java.util.Map;
import java.util.function.Consumer;

/** Base of the tests that run the app: the shipped settings, and kung's static state reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetStaticState() throws Exception {
        // The clearing runs first, so the four Unity id strings below, which it leaves null, are
        // then set back to "".
        clearStatics(kung.class);
        clearStatics(UnityAds.class);
        for (String unityId : new String[] {
                "unityGameId", "unityPlacementId", "unityGameIdSleep", "unityPlacementIdSleep"}) {
            // getField only finds public fields, so these four must stay public for the reset to
            // work.
            kung.class.getField(unityId).set(null, "");
        }
    }

    private static void clearStatics(Class<?> type) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Synthetic fields and enum constants are not app state, so they are left alone.
            if (!Modifier.isStatic(modifiers) || field.isSynthetic() || field.isEnumConstant()) {
                continue;
            }
            field.setAccessible(true);
            Object value = field.get(null);
            // Collections and maps are emptied in place, which also works for final fields whose
            // reference can't be replaced.
            if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            } else if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else if (!Modifier.isFinal(modifiers)) {
                // int becomes 0, boolean becomes false, and any other non-final field becomes
                // null; final fields that hold no collection keep their value.
                field.set(null, field.getType() == int.class ? (Object) 0
                        : field.getType() == boolean.class ? (Object) false : null);
            }
        }
    }

    static SharedPreferences prefs() {
        // This is the same file the Application writes its default values into, so tests see the
        // shipped settings.
        return RuntimeEnvironment.getApplication().getSharedPreferences("lafayette", Context.MODE_PRIVATE);
    }

    /** Rewrites the "pinkworld" JSON of the shipped settings. */
    static void config(Consumer<newsletter> change) {
        // Parses the stored JSON, lets the test edit the object, then writes it back. commit() is
        // synchronous, so a screen opened next reads the change.
        newsletter config = new Gson().fromJson(prefs().getString("pinkworld", ""), newsletter.class);
        change.accept(config);
        prefs().edit().putString("pinkworld", new Gson().toJson(config)).commit();
    }

    /** Makes the "doctoral" store app resolve a VIEW of this link. */
    static void storeAppOpens(Context context, String link) {
        // Registers a resolver for a VIEW of exactly this link; without it the screens fall back
        // to the web link, as PromptTest and LinksTest show.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(context.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
    }

    /** Today's counter key as kung writes it: prefix + yyyymmdd + placement. */
    static String today(String prefix, String placement) {
        // java.sql.Date prints yyyy-mm-dd in the default time zone. With the dashes removed,
        // "thrive" and "prompt_open" give "thrive", then eight digits, then "prompt_open".
        return prefix + new Date(System.currentTimeMillis()).toString().replace("-", "") + placement;
    }
}
