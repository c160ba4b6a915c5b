/*
 * Shows a screen with two labelled buttons, a close button and a rating bar that is visible only
 * while the user has not taken the primary path. onCreate reads markers and counters from
 * "lafayette" and parses the "pinkworld" JSON into newsletter. It builds two duane configs from
 * the silica31 and silica32 lines. The first config can trigger kung.loadAndShow right away, and
 * the second drives kung.preload, which SecondaryClickListener later shows. The primary button
 * opens this app's package through openLink and raises "cured", or opens marketUrl plus
 * "structural", or starts bond. onResume reads the "sanatan" marker, which bond and the click
 * paths also write, to decide whether the screen stays open after the user returns.
 */
package com.beldanix.wallpaper.pigeonbestwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.Iterator;

public class centered extends Activity {
    String unrealValue;
    Button primaryButton;
    Button secondaryButton;
    String madonnaValue;
    private InterstitialAd interstitialAd;
    String thaiValue;
    String kneesValue;
    String excludingValue;
    /**
     * Placement key for the immediate kung.loadAndShow in onCreate, also compared with
     * kung.shownPlacement in onResume.
     */
    String tongueKey;
    /**
     * Copy of the stored "cured" count. PrimaryClickListener increments it together with the
     * stored value, so this instance sees the change without reading preferences again.
     */
    long cured;
    /**
     * Copy of the stored "tarik" count. Both the rating branch in onCreate and the first
     * primary-click path require it to be below 5.
     */
    long tarikCount;
    String targetPackage;
    /**
     * Placement key whose impressionsToday count must be 0 for the rating bar and the first
     * primary-click path.
     */
    String antonyKey;
    /**
     * Placement key for the second config, used by preload in onCreate and onResume and by
     * showPreloaded in SecondaryClickListener.
     */
    String kbytesKey;
    String occupancyValue;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    String appearValue;
    String stepValue;
    String bounceToken;
    String herbsValue;
    String candyValue;
    String viewPrefix;
    String baseUrl;
    String sayedValue;
    /**
     * Start of the URL opened by the second primary-click path, read from "randall".
     */
    String marketUrl;
    String defineValue;
    String empty;
    /**
     * Parsed from "varied", or from the "candy" value when "varied" is unset. Integer.parseInt
     * throws NumberFormatException during onCreate when that string is not an integer.
     */
    int intentFlags;
    /**
     * Counts onResume calls since onCreate. The first resume, which follows creation, brings it to
     * 1, so only later resumes run the marker check.
     */
    long resumeCount;
    String gemsValue;
    String governorsValue;
    /**
     * The "dunlop" value. onCreate, onDestroy and each later onResume write it into "sanatan", and
     * onResume keeps the screen when "sanatan" still holds it.
     */
    String savedMarker;
    newsletter defaultConfig;
    /**
     * silentCount, veraCount, manonithCount, licensorsCount and simulatedCount are read once in
     * onCreate and never updated by this class.
     */
    long silentCount;
    long veraCount;
    long manonithCount;
    long licensorsCount;
    long simulatedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.resumeCount = 0L;
        this.defaultConfig = new newsletter();
        this.prefs = getSharedPreferences("lafayette", MODE_PRIVATE);
        this.savedMarker = this.prefs.getString("dunlop", "");
        this.tongueKey = this.prefs.getString("tongue", "");
        this.kbytesKey = this.prefs.getString("kbytes", "");
        this.occupancyValue = this.prefs.getString("occupancy", "");
        this.excludingValue = this.prefs.getString("excluding", "");
        this.sayedValue = this.prefs.getString("sayed", "");
        this.antonyKey = this.prefs.getString("antony", "");
        this.herbsValue = this.prefs.getString("herbs", "");
        this.madonnaValue = this.prefs.getString("madonna", "");
        this.targetPackage = this.prefs.getString("doctoral", "");
        this.empty = "";
        this.kneesValue = this.prefs.getString("knees", "");
        this.thaiValue = this.prefs.getString("thai", "");
        this.appearValue = this.prefs.getString("appear", "");
        this.stepValue = this.prefs.getString("step", "");
        this.bounceToken = this.prefs.getString("jamie", "");
        this.gemsValue = this.prefs.getString("gems", "");
        this.governorsValue = this.prefs.getString("governors", "");
        this.viewPrefix = this.prefs.getString("uptime", "");
        this.baseUrl = this.prefs.getString("seether", "");
        this.marketUrl = this.prefs.getString("randall", "");
        this.unrealValue = this.prefs.getString("unreal", "");
        this.candyValue = this.prefs.getString("candy", "");
        this.defineValue = this.prefs.getString("define", "");
        this.intentFlags = Integer.parseInt(this.prefs.getString("varied", this.candyValue));
        // Resets the shared marker to this screen's own value, so a marker left by an earlier
        // visit elsewhere does not affect this instance's first later resume.
        getSharedPreferences("lafayette", MODE_PRIVATE).edit().putString("sanatan", this.savedMarker).apply();
        // First parse of "pinkworld". Unset JSON gives null, which is replaced by a default
        // newsletter.
        newsletter adConfig = new Gson().fromJson(this.prefs.getString("pinkworld", this.empty), newsletter.class);
        if (adConfig == null)
            adConfig = new newsletter();
        this.silentCount = this.prefs.getLong("silent", 0L);
        this.veraCount = this.prefs.getLong("vera", 0L);
        this.manonithCount = this.prefs.getLong("manonith", 0L);
        this.licensorsCount = this.prefs.getLong("licensors", 0L);
        this.simulatedCount = this.prefs.getLong("simulated", 0L);
        this.cured = this.prefs.getLong("cured", 0L);
        this.tarikCount = this.prefs.getLong("tarik", 0L);
        setContentView(R.layout.todo);
        this.primaryButton = findViewById(R.id.updated);
        this.primaryButton.setText(this.prefs.getString("discounted", this.empty));
        this.secondaryButton = findViewById(R.id.sivakumaran);
        this.secondaryButton.setText(this.prefs.getString("hobbies", this.empty));
        // The PrimaryClickListener field initializer parses "pinkworld" at this point, so the
        // click paths see the config as it was during onCreate.
        this.primaryButton.setOnClickListener(new PrimaryClickListener(this));
        this.secondaryButton.setOnClickListener(new SecondaryClickListener(this));
        Button button = findViewById(R.id.accident);
        RatingBar ratingBar = findViewById(R.id.bethesda);
        // Hidden by default and made visible only in the rating branch below.
        ratingBar.setVisibility(View.GONE);
        button.setOnClickListener(new CloseClickListener(this));
        if (adConfig.silica31 == null)
            adConfig.silica31 = this.empty;

        kung.loadSettings(this);

        duane remoteConfig = new duane(adConfig.silica31);
        // Only the gate below sets this flag, and the kung call waits until after the texts are
        // filled in further down.
        boolean showInterstitial = false;
        if (kung.impressionsToday(this, this.tongueKey) < remoteConfig.firstLimit)
            if (kung.clicksToday(this, this.tongueKey) < remoteConfig.secondLimit)
                if (this.prefs.getLong("cured", 0L) < 1L)
                    if (this.prefs.getBoolean("browsing", false)) {
                        if (kung.intervalReached(this, this.tongueKey, remoteConfig.windowStart, remoteConfig
                                .windowLength, remoteConfig.thirdValue))
                            showInterstitial = true;
                    }
        // Shows the rating bar when nothing is counted yet for antonyKey, the first gate did not
        // pass, "cured" is still 0 and fewer than five hides are recorded. Otherwise the "samarth"
        // text is shown and the rating bar stays hidden.
        if (kung.impressionsToday(this, this.antonyKey) == 0L && !showInterstitial
                && this.cured < 1L && this.tarikCount < 5L) {
            TextView textView = findViewById(R.id.brass);
            textView.setText(this.prefs.getString("subash", this.empty));
            ratingBar.setVisibility(View.VISIBLE);
            // Reparses "pinkworld". Outside this branch adConfig keeps the first parse, which is
            // why its silica32 field is checked for null again further down.
            adConfig = new Gson()
                    .fromJson(this.prefs.getString("pinkworld", this.empty), newsletter.class);
            if (adConfig == null)
                adConfig = new newsletter();
            if (adConfig.silica32 == null)
                adConfig.silica32 = this.empty;
            // && binds tighter than ||, so the test is (A and B and C) or (D and E). For example,
            // manonith 10 and licensors 6 (sum 16, above 15) with silent 1 and vera 1 (sum 2,
            // above 1) hide the secondary button regardless of "browsing" or "enhancing".
            if ((!this.prefs.getBoolean("browsing", false) || kung.impressionsToday(this, this.antonyKey) == 0L)
                    && this.silentCount + this.veraCount > adConfig.looking
                    && adConfig.enhancing.equals(this.defineValue)
                    || this.manonithCount + this.licensorsCount > 15L && this.silentCount + this.veraCount > 1L) {
                findViewById(R.id.sivakumaran).setVisibility(View.GONE);
                Button button2 = findViewById(R.id.updated);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)button2.getLayoutParams();
                // 0 removes a rule and TRUE sets it, so the remaining button moves to the centre.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                button2.setLayoutParams(layoutParams);
                this.editor = this.prefs.edit();
                // Adds one to the stored count rather than the field. The field is then
                // incremented as well, so the limit of five holds both in later onCreate runs and
                // in this instance's PrimaryClickListener.
                this.editor.putLong("tarik", this.prefs.getLong("tarik", 0L) + 1L);
                this.editor.apply();
                this.prefs = getSharedPreferences("lafayette", MODE_PRIVATE);
                this.tarikCount++;
            }
        } else {
            ((TextView) findViewById(R.id.brass)).setText(this.prefs.getString("samarth", this.empty));
        }
        ((TextView) findViewById(R.id.tori)).setText(this.prefs.getString("hogtied", this.empty));
        ((TextView) findViewById(R.id.bunch)).setText(this.prefs.getString("actuarial", this.empty));
        // Runs after the layout texts are set, using the silica31 config gated above.
        if (showInterstitial) {
            kung.setAdType(remoteConfig.action);
            kung.loadAndShow(remoteConfig.target, this, remoteConfig.secondValue, this.tongueKey);
        }
        if (adConfig.silica32 == null)
            adConfig.silica32 = this.empty;
        duane remoteConfig2 = new duane(adConfig.silica32);
        // Same gate as above, but against the second config and without the intervalReached window
        // check.
        if (kung.impressionsToday(this, this.kbytesKey) < remoteConfig2.firstLimit)
            if (kung.clicksToday(this, this.kbytesKey) < remoteConfig2.secondLimit)
                if (this.prefs.getLong("cured", 0L) < 1L)
                    if (this.prefs.getBoolean("browsing", false)) {
                        // Only preloads here. Showing happens later in SecondaryClickListener, and
                        // onResume refreshes the preload when the screen is kept.
                        kung.setAdType(remoteConfig2.action);
                        kung.preload(remoteConfig2.target, this, this.kbytesKey);
                    }
    }

    @Override
    protected void onDestroy() {
        // Leaves this screen's own marker in "sanatan" when the activity is destroyed.
        getSharedPreferences("lafayette", MODE_PRIVATE).edit()
                .putString("sanatan", this.savedMarker).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumeCount++;
        // A later resume means the user came back from elsewhere. A marker equal to the
        // "occupancy" or "dunlop" value keeps the screen, and "excluding" keeps it only when
        // kung.shownPlacement equals tongueKey. Anything else finishes it.
        if (this.resumeCount > 1L) {
            boolean keepOpen = false;
            if (this.resumeCount > 1L) {
                // "sanatan" is read again for each comparison, and the order decides ties:
                // occupancy first, then excluding, then the dunlop value. PrimaryClickListener's
                // market path stores sayedValue there, so after returning from it the screen stays
                // only if sayedValue equals one of these three values.
                if (getSharedPreferences("lafayette", MODE_PRIVATE).getString("sanatan", "")
                        .equals(this.occupancyValue)) {
                    keepOpen = true;
                } else if (getSharedPreferences("lafayette", MODE_PRIVATE).getString("sanatan", "")
                        .equals(this.excludingValue)) {
                    if (kung.shownPlacement.equals(this.tongueKey)) {
                        keepOpen = true;
                    }
                } else if (getSharedPreferences("lafayette", MODE_PRIVATE).getString("sanatan", "")
                        .equals(this.savedMarker)) {
                    keepOpen = true;
                }
            }
            // A kept screen refreshes the second config's preload. A preload under another
            // placement is destroyed and replaced by one for kbytesKey, and with nothing preloaded
            // a new preload starts. A preload already for kbytesKey is left as it is.
            if (keepOpen) {
                newsletter adConfig = new Gson().fromJson(this.prefs.getString("pinkworld", this.empty), newsletter.class);
                if (adConfig == null)
                    adConfig = new newsletter();
                if (adConfig.silica32 == null)
                    adConfig.silica32 = this.empty;
                duane remoteConfig = new duane(adConfig.silica32);
                if (kung.impressionsToday(this, this.kbytesKey) < remoteConfig.firstLimit)
                    if (kung.clicksToday(this, this.kbytesKey) < remoteConfig.secondLimit)
                        if (this.prefs.getLong("cured", 0L) < 1L)
                            if (this.prefs.getBoolean("browsing", false))
                                if (kung.isPreloaded(this)) {
                                    if (!kung.preloadPlacement.equals(this.kbytesKey)) {
                                        kung.destroyAds(this);
                                        kung.setAdType(remoteConfig.action);
                                        kung.preload(remoteConfig.target, this, this.kbytesKey);
                                    }
                                } else {
                                    kung.setAdType(remoteConfig.action);
                                    kung.preload(remoteConfig.target, this, this.kbytesKey);
                                }
            }
            // Both branches restore savedMarker, so each return is judged only by a marker written
            // since the last resume.
            if (!keepOpen) {
                getSharedPreferences("lafayette", MODE_PRIVATE).edit().putString("sanatan", this.savedMarker)
                        .apply();
                finish();
            } else {
                getSharedPreferences("lafayette", MODE_PRIVATE).edit().putString("sanatan", this.savedMarker)
                        .apply();
            }
        }
    }

    /**
     * As in bond, every result goes to kung.onWaitResult without a call to the superclass method.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        kung.onWaitResult(requestCode, resultCode, data);
    }

    /**
     * Same lookup as bond.openLink: the first activity of targetPackage for viewPrefix + path, else
     * baseUrl + path. It stops after the first launch.
     */
    public void openLink(Context context, String path) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.viewPrefix + path));
        PackageManager packageManager = context.getPackageManager();
        boolean launched = false;
        Iterator<ResolveInfo> iterator =
                packageManager.queryIntentActivities(intent, 0).iterator();
        do {
            if (iterator.hasNext()) {
                ResolveInfo resolveInfo = iterator.next();
                if (resolveInfo.activityInfo.applicationInfo.packageName.equals(this.targetPackage)) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setComponent(componentName);
                    // This launch or the fallback can throw ActivityNotFoundException.
                    // PrimaryClickListener catches it and finishes the screen, and it does so
                    // before "cured" is raised.
                    context.startActivity(intent);
                    launched = true;
                }
                continue;
            }
            // no matching app found: fall back to the plain URL
            if (!launched)
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.baseUrl + path)));
            return;
        } while (!launched);
    }

    /**
     * Bound to the accident button, and always finishes the activity it was given.
     */
    class CloseClickListener implements View.OnClickListener {
        final centered activity;

        CloseClickListener(centered activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.finish();
        }
    }

    /**
     * Finishes the screen unless the second config gate passes and kung.isPreloaded is true, in
     * which case kung.showPreloaded is called instead.
     */
    class SecondaryClickListener implements View.OnClickListener {
        final centered activity;

        SecondaryClickListener(centered activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Parsed again on each click, so this path uses the current "pinkworld" value rather
            // than the one read in onCreate.
            newsletter adConfig = new Gson()
                    .fromJson(centered.this.prefs.getString("pinkworld", centered.this.empty), newsletter.class);
            if (adConfig == null)
                adConfig = new newsletter();
            if (adConfig.silica32 == null)
                adConfig.silica32 = centered.this.empty;
            duane remoteConfig = new duane(adConfig.silica32);
            boolean eligible = false;
            if (kung.impressionsToday(this.activity, centered.this.kbytesKey) < remoteConfig.firstLimit)
                if (kung.clicksToday(this.activity, centered.this.kbytesKey) < remoteConfig.secondLimit)
                    if (centered.this.prefs.getLong("cured", 0L) < 1L)
                        if (centered.this.prefs.getBoolean("browsing", false)) {
                            // Unlike the preload gate in onCreate and onResume, this gate also
                            // requires kung.intervalReached for kbytesKey.
                            if (kung.intervalReached(this.activity, centered.this.kbytesKey, remoteConfig.windowStart, remoteConfig
                                    .windowLength, remoteConfig.thirdValue))
                                eligible = true;
                        }
            if (eligible) {
                if (kung.isPreloaded(this.activity)) {
                    // The config's second value is passed along with kbytesKey, and this branch
                    // does not call finish.
                    kung.showPreloaded(this.activity, remoteConfig.secondValue, centered.this.kbytesKey);
                } else {
                    this.activity.finish();
                }
            } else {
                this.activity.finish();
            }
        }
    }

    /**
     * Chooses one of three paths on each click: opening this app's own package through openLink,
     * opening marketUrl + "structural", or starting bond.
     */
    class PrimaryClickListener implements View.OnClickListener {
        final centered activity;
        /**
         * The field initializer runs before the constructor body, so settingsSnapshot is parsed
         * once when onCreate creates the listener. The constructor then replaces a null result,
         * and a null properly, with defaults.
         */
        newsletter settingsSnapshot = new Gson()
                .fromJson(centered.this.prefs.getString("pinkworld", centered.this.empty), newsletter.class);

        PrimaryClickListener(centered activity) {
            this.activity = activity;
            if (this.settingsSnapshot == null)
                this.settingsSnapshot = new newsletter();
            if (this.settingsSnapshot.properly == null)
                this.settingsSnapshot.properly = centered.this.empty;
        }

        @Override
        public void onClick(View view) {
            // The first path opens this app's own package through openLink and then records
            // "cured". Once "cured" reaches 1, this path and every config gate in both screens stop
            // passing.
            if (kung.impressionsToday(this.activity, centered.this.antonyKey) == 0L
                    && this.activity.cured < 1L && this.activity.tarikCount < 5L) {
                try {
                    centered.this.openLink(this.activity, this.activity.getPackageName());
                    // The stored "cured" is raised from its stored value, and the field follows.
                    // On the next click the condition above fails, so later clicks go to the
                    // market path or bond.
                    this.activity.editor = this.activity.prefs.edit();
                    this.activity.editor.putLong("cured", this.activity.prefs.getLong("cured", 0L) + 1L);
                    this.activity.editor.apply();
                    centered.this.prefs = centered.this.getSharedPreferences("lafayette", MODE_PRIVATE);
                    this.activity.cured++;
                } catch (ActivityNotFoundException e) {
                    this.activity.finish();
                }
            } else if ((this.activity.silentCount + this.activity.veraCount) % 2L == 0L
                    && this.settingsSnapshot.properly.toLowerCase().equals(centered.this.herbsValue)
                    || this.settingsSnapshot.properly.toLowerCase().equals(centered.this.madonnaValue)) {
                // && binds tighter than ||, so this is (sum even and properly equals herbs) or
                // properly equals madonna, with properly lowercased first. With silent 2 and vera
                // 1 the sum is 3, which is odd, so only a madonna match takes this path.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder(centered.this.marketUrl).append(this.activity.prefs.getString("structural", centered.this.empty)).toString()));
                // Adds the flags parsed from "varied" in onCreate to the market intent.
                intent.addFlags(centered.this.intentFlags);
                try {
                    // Stores sayedValue as the marker before leaving, so the next onResume judges
                    // the return by that value.
                    centered.this.getSharedPreferences("lafayette", MODE_PRIVATE).edit()
                            .putString("sanatan", centered.this.sayedValue).apply();
                    this.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    this.activity.finish();
                }
            } else {
                // The fallback path. bond's onCreate then writes its own "expectancy" value into
                // "sanatan", and this screen's next onResume compares against that value.
                this.activity.startActivity(new Intent(this.activity, bond.class));
            }
        }
    }
}
