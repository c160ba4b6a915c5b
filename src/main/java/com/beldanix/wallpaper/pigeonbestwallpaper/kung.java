package com.beldanix.wallpaper.pigeonbestwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static helper that loads and shows interstitials through AdMob, Facebook Audience Network or
 * Unity Ads, chosen by adType. It keeps per-day impression and click counters in the "lafayette"
 * preferences. All state is static, so only one load of each kind is tracked at a time, and each
 * new call replaces the activity and context that pending listeners use.
 */
public class kung {


    /**
     * Only showPreloaded sets appContext. Each load call sets adContext and currentActivity.
     */
    private static Context appContext, adContext;
    private static Activity resultActivity, currentActivity;
    public static String preloadPlacement, loadPlacement;//placement names used in the click tracking keys
    public static String currentPlacement;//current ad placement
    /**
     * requestCode must match the code onWaitResult receives, or the waiting-screen result does
     * not trigger a show. loadCount only grows, and isPreloaded reports nothing loaded while it is
     * 0.
     */
    private static int requestCode, loadCount;

    private static SharedPreferences prefs;
    private static String defaultValue, adType, adTypeUnity, adTypeAdMob, adTypeFacebook, dateSeparator, definedDefault, logSuffix;
    private static AdRequest adRequest;
    /**
     * True when the last show came from showLoaded, the load-then-show path. showAd uses it to
     * pick the loadAndShow instances instead of the preloaded ones.
     */
    private static boolean showAfterLoad;

    //ads shown as soon as they are loaded

    public static String unityGameId = "";//Unity game id
    public static String unityPlacementId = "";//Unity placement id
    private static InterstitialAd adMobAd;
    private static com.facebook.ads.InterstitialAd facebookAd;

    public static String shownPlacement;

    //preloaded ads

    public static String unityGameIdSleep = "";//Unity game id
    public static String unityPlacementIdSleep = "";//Unity placement id
    public static InterstitialAd adMobAdSleep;
    private static com.facebook.ads.InterstitialAd facebookAdSleep;


    //perform general settings like ad type
    public static void setAdType(String type){
        // The type is lowercased, but the stored type names are compared with equals, so they must
        // already be lowercase to match. Call this before any load or show; otherwise
        // adType.equals throws and only the catch blocks run.
        adType = type.toLowerCase();
    }

    //load settings from shared preferences
    public static void loadSettings(Activity act){
        // adTypeFacebook doubles as the loaded flag, so settings are read once per process and
        // later preference changes are not picked up.
        if(adTypeFacebook == null){
            prefs = act.getSharedPreferences("lafayette", Context.MODE_PRIVATE);
            defaultValue = "";
            loadCount = 0;

            //get strings
            logSuffix = prefs.getString("knees", defaultValue);
            definedDefault = prefs.getString("defined", defaultValue);
            adTypeFacebook = prefs.getString("watts", defaultValue);
            adTypeAdMob = prefs.getString("leaders", defaultValue);
            adTypeUnity = prefs.getString("tunisia", defaultValue);
            // Falls back to the "defined" string. If neither holds an integer, parseInt throws
            // NumberFormatException out of this method.
            requestCode = Integer.parseInt(prefs.getString("christmas", definedDefault));
            dateSeparator = "-";
        }

    }

    //ads shown today for the given key
    public static long impressionsToday(Activity act, String key){

        // Returns today's impression count for key, as written by showPreloaded and showLoaded, or
        // 0 if there is none. loadSettings must have run first, since dateSeparator and
        // defaultValue are null before that and replace would throw.
        String date = new Date(System.currentTimeMillis()).toString();
        // java.sql.Date prints yyyy-mm-dd in the default time zone. Removing the dashes gives keys
        // like "thrive" + yyyymmdd + key, so counts restart each local day.
        key = "thrive" + date.replace(dateSeparator, defaultValue) + key;

        prefs = act.getSharedPreferences("lafayette", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    //ad clicks recorded today for the given key
    public static long clicksToday(Activity act, String key){

        // Same as impressionsToday, but for the click counters under the "breathe" prefix, which
        // the ad listeners write.
        String date = new Date(System.currentTimeMillis()).toString();
        key = "breathe" + date.replace(dateSeparator, defaultValue) + key;

        prefs = act.getSharedPreferences("lafayette", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    //sometimes ads need intervals
    public static Boolean intervalReached(Activity act, String placement, Long offset, Long interval, Long max){
        // Frequency check. It counts one more visit to placement and returns true when this visit
        // is past offset, falls on the interval grid, and the "pachai" count for the placement is
        // below max. With offset 2 and interval 3, visits 3, 6 and 9 return true, and visits 1, 2,
        // 4 and 5 return false.
        String generalKey, placementKey;
        prefs = act.getSharedPreferences("lafayette", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        //general ad visitors
        generalKey = "general" + placement;
        // The counter is incremented and saved on every call, whether or not the check passes. The
        // key has no date, so the count runs across days.
        Long generalCounter = prefs.getLong(generalKey, 0) + 1;
        editor.putLong(generalKey, generalCounter);
        editor.apply();


        //visitors in a particular placement
        prefs = act.getSharedPreferences("lafayette", Context.MODE_PRIVATE);
        placementKey = "pachai" + placement;
        // Only read here; the check passes only while this stored value stays below max.
        Long placementCounter = prefs.getLong(placementKey, 0);

        //check offset & interval
        Long generalCounterTemp = generalCounter - offset - 1;
        // An interval of 0 throws ArithmeticException on the modulo, and a null argument throws on
        // unboxing.
        if(generalCounter > offset && (generalCounterTemp % interval) == 0 && placementCounter < max) {
            return true;
        }
        return false;
    }


    /**
     * Loads an interstitial and shows it as soon as it loads. timeout becomes the waiting-screen
     * time before the show. For Unity, key must be "gameId#placementId".
     */
    public static void loadAndShow(String key, final Activity act, final Long timeout, final String placement){

        prefs = act.getSharedPreferences("lafayette", Context.MODE_PRIVATE);

        //load ad
        try {
            // The listeners read these static fields later, so a newer call redirects an earlier
            // load's callbacks to its own activity and placement.
            currentActivity = act;
            adContext = act;
            loadPlacement = placement;
            currentPlacement = placement;//store value
            loadCount +=1;

            if(adType.equals(adTypeAdMob)) {
                adMobAd = new InterstitialAd(act);
                adMobAd.setAdUnitId(key);
                adRequest = new AdRequest.Builder().build();

                adMobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading
                        if(adMobAd != null) {
                            // Goes through showLoaded so the impression is counted and the
                            // optional waiting screen runs before the show.
                            showLoaded(currentActivity, timeout, placement);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails

                        System.out.println(errorCode + logSuffix);

                        // The "nadu" flag turns errors into toasts; otherwise they only go to
                        // standard output.
                        if(prefs.getBoolean("nadu", false)) {
                            Toast.makeText(adContext, errorCode + logSuffix, Toast.LENGTH_LONG).show();
                        }

                    }


                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.

                        //record tracking and keep current activity
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();

                        //date placement
                        String placementKey = "breathe" + date.replace(dateSeparator, defaultValue) + loadPlacement;
                        editor.putLong(placementKey, prefs.getLong(placementKey, 0) + 1);

                        //date general
                        String generalKey = "breathe" + date.replace(dateSeparator, defaultValue) + prefs.getString("antony", defaultValue);
                        editor.putLong(generalKey, prefs.getLong(generalKey, 0) + 1);

                        editor.apply();
                        // Re-read so the static field belongs to the activity that is current now,
                        // not the one captured at load time.
                        prefs = currentActivity.getSharedPreferences("lafayette", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when when the interstitial ad is closed.
                    }
                });

                adMobAd.loadAd(adRequest);

            }else if(adType.equals(adTypeFacebook)) {

                facebookAd = new com.facebook.ads.InterstitialAd(act, key);
                // Set a listener to get notified on changes or when the user interact with the ad.
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("nadu", false)) {
                            Toast.makeText(adContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        // Show the ad
                        if(facebookAd != null) {
                            // Shown directly on load, without the waiting screen or the impression
                            // counting of the AdMob path.
                            facebookAd.show();
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback

                        //record tracking and keep current activity
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();

                        //date placement
                        String placementKey = "breathe" + date.replace(dateSeparator, defaultValue) + loadPlacement;
                        editor.putLong(placementKey, prefs.getLong(placementKey, 0) + 1);

                        //date general
                        String generalKey = "breathe" + date.replace(dateSeparator, defaultValue) + prefs.getString("antony", defaultValue);
                        editor.putLong(generalKey, prefs.getLong(generalKey, 0) + 1);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("lafayette", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                });

                facebookAd.loadAd();

            }else if(adType.equals(adTypeUnity)){

                // Exactly one '#' gives two parts. Any other shape leaves the ids empty and only
                // shows the "burner" toast.
                String[] ids = key.split("#");

                unityGameId = "";
                unityPlacementId = "";
                if(ids.length == 2) {

                    unityGameId = ids[0];
                    unityPlacementId = ids[1];

                    // If the placement is already ready, nothing is initialized or shown here.
                    if(!UnityAds.isReady(unityPlacementId)) {
                        // The last argument of initialize is Unity's test-mode flag, so "nadu"
                        // also turns on test ads.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // Only the requested placement is shown; readiness of other
                                // placements is ignored.
                                if (placementId.equals(unityPlacementId)) {
                                    UnityAds.show(currentActivity, unityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                                // Unity Ad has started returned placement id here.
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState state) {

                                //record tracking and keep current activity
                                if(state == UnityAds.FinishState.COMPLETED){

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();

                                    //date placement
                                    String placementKey = "breathe" + date.replace(dateSeparator, defaultValue) + loadPlacement;
                                    editor.putLong(placementKey, prefs.getLong(placementKey, 0) + 1);

                                    //date general
                                    String generalKey = "breathe" + date.replace(dateSeparator, defaultValue) + prefs.getString("antony", defaultValue);
                                    editor.putLong(generalKey, prefs.getLong(generalKey, 0) + 1);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("lafayette", Context.MODE_PRIVATE);

                                }else if (state == UnityAds.FinishState.ERROR){

                                    //record tracking and keep current activity
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();

                                    //date placement
                                    String placementKey = "breathe" + date.replace(dateSeparator, defaultValue) + loadPlacement;
                                    editor.putLong(placementKey, prefs.getLong(placementKey, 0) + 1);

                                    //date general
                                    String generalKey = "breathe" + date.replace(dateSeparator, defaultValue) + prefs.getString("antony", defaultValue);
                                    editor.putLong(generalKey, prefs.getLong(generalKey, 0) + 1);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("lafayette", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                                System.out.println(message);

                                if(prefs.getBoolean("nadu", false)) {
                                    Toast.makeText(adContext, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("nadu", false));
                    }

                }else{

                    if(prefs.getBoolean("nadu", false)) {
                        Toast.makeText(adContext, prefs.getString("burner", defaultValue), Toast.LENGTH_LONG).show();
                    }

                }

            }

        } catch (Exception e) {

            System.out.println(e.getMessage());

            if(prefs.getBoolean("nadu", false)) {
                Toast.makeText(adContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Preloads an interstitial without showing it; showPreloaded shows it later through showAd.
     * Click counters here use preloadPlacement as the placement name.
     */
    public static void preload(String key, final Activity act, String placement) {

        prefs = act.getSharedPreferences("lafayette", Context.MODE_PRIVATE);

        try {
            currentActivity = act;
            adContext = act;
            preloadPlacement = placement;
            currentPlacement = placement;
            loadCount +=1;

            if (adType.equals(adTypeAdMob)) {

                adMobAdSleep = new InterstitialAd(act);
                adMobAdSleep.setAdUnitId(key);
                adRequest = new AdRequest.Builder().build();
                

                adMobAdSleep.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails

                        Log.e("flag", errorCode + logSuffix);

                        if (prefs.getBoolean("nadu", false)) {
                            Toast.makeText(adContext, errorCode + logSuffix, Toast.LENGTH_LONG).show();
                        }

                    }


                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.

                        //record tracking and keep current activity
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();

                        //date placement
                        String placementKey = "breathe" + date.replace(dateSeparator, defaultValue) + preloadPlacement;
                        editor.putLong(placementKey, prefs.getLong(placementKey, 0) + 1);

                        //date general
                        String generalKey = "breathe" + date.replace(dateSeparator, defaultValue) + prefs.getString("antony", defaultValue);
                        editor.putLong(generalKey, prefs.getLong(generalKey, 0) + 1);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences("lafayette", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when when the interstitial ad is closed.

                    }
                });

                adMobAdSleep.loadAd(adRequest);

            } else if (adType.equals(adTypeFacebook)) {

                facebookAdSleep = new com.facebook.ads.InterstitialAd(act, key);

                // Set a listener to get notified on changes or when the user interact with the ad.
                facebookAdSleep.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e("flag", adError.getErrorMessage() + logSuffix);

                        if (prefs.getBoolean("nadu", false)) {
                            Toast.makeText(adContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback

                        //record tracking and keep current activity
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = new Date(System.currentTimeMillis()).toString();

                        //date placement
                        String placementKey = "breathe" + date.replace(dateSeparator, defaultValue) + preloadPlacement;
                        editor.putLong(placementKey, prefs.getLong(placementKey, 0) + 1);

                        //date general
                        String generalKey = "breathe" + date.replace(dateSeparator, defaultValue) + prefs.getString("antony", defaultValue);
                        editor.putLong(generalKey, prefs.getLong(generalKey, 0) + 1);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("lafayette", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                });

                facebookAdSleep.loadAd();

            }else if(adType.equals(adTypeUnity)){

                // Same "gameId#placementId" format as in loadAndShow, but a malformed key here
                // leaves unityGameIdSleep and unityPlacementIdSleep empty with no message.
                String[] ids = key.split("#");

                unityGameIdSleep = "";
                unityPlacementIdSleep = "";
                if(ids.length == 2) {

                    unityGameIdSleep = ids[0];
                    unityPlacementIdSleep = ids[1];

                    if(!UnityAds.isReady(unityPlacementIdSleep)) {
                        UnityAds.initialize(currentActivity, unityGameIdSleep, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {}

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState state) {

                                //record tracking and keep current activity
                                if(state == UnityAds.FinishState.COMPLETED){

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();

                                    //date placement
                                    String placementKey = "breathe" + date.replace(dateSeparator, defaultValue) + preloadPlacement;
                                    editor.putLong(placementKey, prefs.getLong(placementKey, 0) + 1);

                                    //date general
                                    String generalKey = "breathe" + date.replace(dateSeparator, defaultValue) + prefs.getString("antony", defaultValue);
                                    editor.putLong(generalKey, prefs.getLong(generalKey, 0) + 1);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("lafayette", Context.MODE_PRIVATE);

                                }else if (state == UnityAds.FinishState.ERROR){

                                    //record tracking and keep current activity
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = new Date(System.currentTimeMillis()).toString();

                                    //date placement
                                    String placementKey = "breathe" + date.replace(dateSeparator, defaultValue) + preloadPlacement;
                                    editor.putLong(placementKey, prefs.getLong(placementKey, 0) + 1);

                                    //date general
                                    String generalKey = "breathe" + date.replace(dateSeparator, defaultValue) + prefs.getString("antony", defaultValue);
                                    editor.putLong(generalKey, prefs.getLong(generalKey, 0) + 1);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("lafayette", Context.MODE_PRIVATE);

                                }

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                                System.out.println(message);

                                if(prefs.getBoolean("nadu", false)) {
                                    Toast.makeText(adContext, message, Toast.LENGTH_LONG).show();
                                }

                            }
                        }, prefs.getBoolean("nadu", false));
                    }
                }

            } else {

                if (prefs.getBoolean("nadu", false)) {
                    Toast.makeText(adContext, adContext.getSharedPreferences("lafayette", Context.MODE_PRIVATE).getString("burner", defaultValue), Toast.LENGTH_LONG).show();
                }

            }

        } catch (Exception e) {

            System.out.println(e.getMessage());

            Log.e("flag", e.getMessage() + logSuffix);


            if (prefs.getBoolean("nadu", false)) {
                Toast.makeText(adContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Returns true only when an ad preloaded by preload is ready and act has the same activity
     * class as the last load caller. Classes are compared by name, so another instance of the same
     * activity also passes.
     */
    public static boolean isPreloaded(Activity act){

        if(currentActivity == null){
            return false;
        }

        if(act == null){
            return false;
        }

        prefs = act.getSharedPreferences("lafayette", Context.MODE_PRIVATE);

        //make sure that call is from current activity
        if(!currentActivity.getLocalClassName().equals(act.getLocalClassName())){
            return false;
        }

        boolean adLoaded = false;

        try {
            // No load has been requested in this process yet.
            if(loadCount == 0){return adLoaded;}

            if (adType.equals(adTypeAdMob)){

                if (adMobAdSleep == null) {
                    return adLoaded;
                }else {
                    adLoaded = adMobAdSleep.isLoaded();
                }

            } else if (adType.equals(adTypeFacebook)){

                if (facebookAdSleep == null) {
                    return adLoaded;
                }else {
                    adLoaded = facebookAdSleep.isAdLoaded();
                }

            } else if (adType.equals(adTypeUnity)){

                // Clears the ids of the load-then-show path; only unityPlacementIdSleep is checked
                // here.
                unityGameId = "";
                unityPlacementId = "";

                adLoaded = UnityAds.isReady(unityPlacementIdSleep);

            }else{

                if (prefs.getBoolean("nadu", false)){
                    Toast.makeText(appContext, prefs.getString("burner", defaultValue), Toast.LENGTH_LONG).show();
                }

            }


        } catch (Exception e) {

            Log.e("flag", e.getMessage() + logSuffix);

            if (prefs.getBoolean("nadu", false)){
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        return adLoaded;
    }

    /**
     * Shows the ad preloaded by preload. It counts an impression first, then either shows now or,
     * when time is nonzero, opens the waiting screen for time milliseconds and shows when
     * onWaitResult gets its OK result.
     */
    public static void showPreloaded(Activity act, long time, String placement){

        prefs = act.getSharedPreferences("lafayette", Context.MODE_PRIVATE);
        showAfterLoad = false;

        try {

            resultActivity = act;
            appContext = act.getApplicationContext();

            //make sure that call is from current activity
            if(!currentActivity.getLocalClassName().equals(resultActivity.getLocalClassName())){
                if (prefs.getBoolean("nadu", false)){
                    Toast.makeText(appContext, prefs.getString("wished", defaultValue), Toast.LENGTH_LONG).show();
                }
                return;
            }

            shownPlacement = placement;

            //record tracking and keep current activity
            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();

            //date placement
            String placementKey = "thrive" + date.replace(dateSeparator, defaultValue) + placement;
            // Impressions count under "thrive" + yyyymmdd, once for this placement and once for
            // the general name stored under "antony". impressionsToday reads them back.
            editor.putLong(placementKey, prefs.getLong(placementKey, 0) + 1);

            //date general
            String generalKey = "thrive" + date.replace(dateSeparator, defaultValue) + prefs.getString("antony", defaultValue);
            editor.putLong(generalKey, prefs.getLong(generalKey, 0) + 1);

            editor.apply();
            prefs = act.getSharedPreferences("lafayette", Context.MODE_PRIVATE);

            //if time is set, show the waiting screen for that many milliseconds before the ad
            if(time != 0) {

                Intent intent1 = new Intent(appContext, inlog.class);
                intent1.putExtra("mesh", time);
                intent1.putExtra("stew", prefs.getString("stew", defaultValue));
                // The result goes to resultActivity, and the ad appears only if that result
                // reaches onWaitResult.
                resultActivity.startActivityForResult(intent1, requestCode);

            }else{

                //show now
                showAd();
            }

        }catch (Exception e){

            Log.e("flag", e.getMessage() + logSuffix);

            if (prefs.getBoolean("nadu", false)){
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }



    /**
     * Load-then-show counterpart of showPreloaded, called when a loadAndShow AdMob ad finishes
     * loading. It skips the activity check and starts the waiting screen from currentActivity, not
     * act.
     */
    public static void showLoaded(Activity act, long time, String placement) {

        prefs = act.getSharedPreferences("lafayette", Context.MODE_PRIVATE);
        showAfterLoad = true;

        try {

            shownPlacement = placement;

            //record tracking and keep current activity
            SharedPreferences.Editor editor = prefs.edit();
            String date = new Date(System.currentTimeMillis()).toString();

            //date placement
            String placementKey = "thrive" + date.replace(dateSeparator, defaultValue) + placement;
            editor.putLong(placementKey, prefs.getLong(placementKey, 0) + 1);

            //date general
            String generalKey = "thrive" + date.replace(dateSeparator, defaultValue) + prefs.getString("antony", defaultValue);
            editor.putLong(generalKey, prefs.getLong(generalKey, 0) + 1);

            editor.apply();
            prefs = act.getSharedPreferences("lafayette", Context.MODE_PRIVATE);

            //if time is set, show the waiting screen for that many milliseconds before the ad
            if (time != 0) {

                // Copies "occupancy" into "sanatan" before the waiting screen; inlog makes the
                // same copy in onCreate.
                prefs.edit().putString("sanatan", prefs.getString("occupancy", defaultValue)).apply();
                Intent intent1 = new Intent(adContext, inlog.class);
                intent1.putExtra("mesh", time);
                intent1.putExtra("stew", prefs.getString("stew", defaultValue));
                currentActivity.startActivityForResult(intent1, requestCode);

            } else {
                //show now
                showAd();
            }

        }catch (Exception e){

            if (prefs.getBoolean("nadu", false)){
                Toast.makeText(adContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Releases the ad objects for the current type. AdMob instances are only dropped, Facebook
     * ones are destroyed, and Unity needs nothing. A null adType makes this a no-op.
     */
    public static void destroyAds(Activity act) {

        try {

            if (adType != null) {
                if (adType.equals(adTypeAdMob)) {

                    if (adMobAdSleep != null) {
                        adMobAdSleep = null;
                    }

                    if (adMobAd != null) {
                        adMobAd = null;
                    }

                } else if (adType.equals(adTypeFacebook)) {

                    if (facebookAdSleep != null) {
                        facebookAdSleep.destroy();
                    }

                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }

                } else if (adType.equals(adTypeUnity)) {

                    // Unity ads are not destroyed

                } else {

                    if (prefs.getBoolean("nadu", false)){
                        Toast.makeText(act, prefs.getString("burner", defaultValue), Toast.LENGTH_LONG).show();
                    }
                }
            }

        } catch (Exception e) {

            Log.e("flag", e.getMessage());

            if (prefs.getBoolean("nadu", false)){
                Toast.makeText(act, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Only a result with the stored requestCode and RESULT_OK triggers a show. inlog sets
     * RESULT_OK only when its timer finishes, so leaving the waiting screen early shows nothing.
     */
    static void onWaitResult(int requestCodeINT, int resultCode, Intent data){

        if (requestCodeINT == requestCode && resultCode == Activity.RESULT_OK) {
            showAd();
        }

    }


    /**
     * Shows the ad chosen by showAfterLoad: the loadAndShow instance when true, the preloaded one
     * when false. A null instance shows nothing. It uses the static prefs, so an earlier call must
     * have set it.
     */
    static void showAd(){

        try{

            // Each branch writes this "excluding" value into "sanatan" just before showing.
            String adMarker = prefs.getString("excluding", defaultValue);

            if(adType.equals(adTypeAdMob)) {
                if(showAfterLoad){
                    if(adMobAd != null){

                        prefs.edit().putString("sanatan", adMarker).apply();
                        adMobAd.show();
                    }

                }else{
                    if(adMobAdSleep != null){

                        prefs.edit().putString("sanatan", adMarker).apply();
                        adMobAdSleep.show();
                    }
                }
            }else if(adType.equals(adTypeFacebook)) {
                if(showAfterLoad){
                    if(facebookAd != null){

                        prefs.edit().putString("sanatan", adMarker).apply();
                        facebookAd.show();
                    }
                }else{
                    if(facebookAdSleep != null){

                        prefs.edit().putString("sanatan", adMarker).apply();
                        facebookAdSleep.show();
                    }
                }
            }else if(adType.equals(adTypeUnity)) {
                if(showAfterLoad){

                    prefs.edit().putString("sanatan", adMarker).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                }else{
                    prefs.edit().putString("sanatan", adMarker).apply();
                    UnityAds.show(currentActivity, unityPlacementIdSleep);
                }
            }else{
                if (prefs.getBoolean("nadu", false)){
                    Toast.makeText(appContext, prefs.getString("burner", defaultValue), Toast.LENGTH_LONG).show();
                }
            }
        }catch (Exception e){

            Log.e("flag", e.getMessage());
            if (prefs.getBoolean("nadu", false)){
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
