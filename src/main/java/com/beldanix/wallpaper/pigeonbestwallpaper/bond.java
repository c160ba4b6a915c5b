/*
 * Shows a black screen of eight images, each with a title and a caption, and reads all of its text
 * and link paths from the "lafayette" preferences. Tapping an image sends that image's stored path
 * to openLink. openLink launches the first activity of targetPackage that can view viewPrefix +
 * path, or else opens baseUrl + path. onCreate also copies the "expectancy" value into "sanatan",
 * which centered.onResume later compares against its own markers. It can make one kung.loadAndShow
 * call when the silica41 line from the "pinkworld" JSON passes the counter gates. The share menu
 * item sends baseUrl followed by the package name.
 */
package com.beldanix.wallpaper.pigeonbestwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Iterator;

public class bond extends Activity {
    /**
     * Holds the "expectancy" value, which onCreate copies into "sanatan".
     */
    String savedMarker;
    /**
     * Fallback prefix in openLink and the start of the shared text in onOptionsItemSelected.
     */
    String baseUrl;
    String randallValue;
    /**
     * openLink launches a resolved activity directly only when it belongs to this package.
     */
    String targetPackage;
    String vishweshValue;
    String empty;
    /**
     * Prefix of the first-choice link that openLink resolves against installed activities.
     */
    String viewPrefix;
    /**
     * Placement key given to every kung call in onCreate, so its counts and window are separate
     * from those of centered's keys.
     */
    String remedialValue;
    /**
     * MIME type of the share intent, read from "medicine".
     */
    String shareType;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    String unrealValue;

    /**
     * Same effect as the swayambhu click listener. Its public void signature with a View parameter
     * is the form that a layout onClick attribute can call.
     */
    public void exits(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pushes);
        findViewById(R.id.swayambhu).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { finish(); }
        });

        // getString falls back to the empty string for each missing key, so a missing label stays
        // blank and a missing path leaves only the prefix in openLink.
        this.prefs = getSharedPreferences("lafayette", MODE_PRIVATE);
        this.empty = "";
        this.savedMarker = this.prefs.getString("expectancy", this.empty);
        this.remedialValue = this.prefs.getString("remedial", this.empty);
        this.viewPrefix = this.prefs.getString("uptime", this.empty);
        this.baseUrl = this.prefs.getString("seether", this.empty);
        this.randallValue = this.prefs.getString("randall", this.empty);
        this.unrealValue = this.prefs.getString("unreal", this.empty);
        this.targetPackage = this.prefs.getString("doctoral", this.empty);
        this.shareType = this.prefs.getString("medicine", this.empty);
        this.vishweshValue = this.prefs.getString("vishwesh", this.empty);
        // Written with apply, which is asynchronous. When the user returns to centered, its
        // onResume reads "sanatan" to decide whether that screen stays open, so opening bond
        // replaces whatever marker a click path stored there.
        getSharedPreferences("lafayette", MODE_PRIVATE).edit()
                .putString("sanatan", this.savedMarker).apply();
        ((TextView) findViewById(R.id.timetable)).setText(this.prefs.getString("gandharaj", this.empty));
        ((TextView) findViewById(R.id.socks)).setText(this.prefs.getString("ekansh", this.empty));
        ImageView imageView1 = findViewById(R.id.entries);
        ((TextView) findViewById(R.id.milf)).setText(this.prefs.getString("funeral", this.empty));
        // Each image passes a path stored under its own key to openLink. The label under every
        // image reuses the "funeral" text.
        imageView1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLink(bond.this, bond.this.prefs.getString("cameroon", bond.this.empty));
            }
        });
        ((TextView) findViewById(R.id.bottle)).setText(this.prefs.getString("credits", this.empty));
        ImageView imageView2 = findViewById(R.id.sendhil);
        ((TextView) findViewById(R.id.liver)).setText(this.prefs.getString("funeral", this.empty));
        imageView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLink(bond.this, bond.this.prefs.getString("rusty", bond.this.empty));
            }
        });
        ((TextView) findViewById(R.id.arithmetic)).setText(this.prefs.getString("bryce", this.empty));
        ImageView imageView3 = findViewById(R.id.ronak);
        ((TextView) findViewById(R.id.mainly)).setText(this.prefs.getString("funeral", this.empty));
        imageView3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLink(bond.this, bond.this.prefs.getString("haani", bond.this.empty));
            }
        });
        ((TextView) findViewById(R.id.reliable)).setText(this.prefs.getString("savior", this.empty));
        ImageView imageView4 = findViewById(R.id.receiver);
        ((TextView) findViewById(R.id.avoiding)).setText(this.prefs.getString("funeral", this.empty));
        imageView4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLink(bond.this, bond.this.prefs.getString("accessing", bond.this.empty));
            }
        });
        ((TextView) findViewById(R.id.unnamed)).setText(this.prefs.getString("daaruk", this.empty));
        ImageView imageView5 = findViewById(R.id.rifles);
        ((TextView) findViewById(R.id.chaitan)).setText(this.prefs.getString("funeral", this.empty));
        imageView5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLink(bond.this, bond.this.prefs.getString("provision", bond.this.empty));
            }
        });
        ((TextView) findViewById(R.id.powerbook)).setText(this.prefs.getString("calgary", this.empty));
        ImageView imageView6 = findViewById(R.id.wheel);
        ((TextView) findViewById(R.id.pyramid)).setText(this.prefs.getString("funeral", this.empty));
        imageView6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLink(bond.this, bond.this.prefs.getString("namit", bond.this.empty));
            }
        });
        ((TextView) findViewById(R.id.olympus)).setText(this.prefs.getString("secs", this.empty));
        ImageView imageView7 = findViewById(R.id.preferable);
        ((TextView) findViewById(R.id.readiness)).setText(this.prefs.getString("funeral", this.empty));
        imageView7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLink(bond.this, bond.this.prefs.getString("usually", bond.this.empty));
            }
        });
        ((TextView) findViewById(R.id.merlin)).setText(this.prefs.getString("pururava", this.empty));
        ImageView imageView8 = findViewById(R.id.tools);
        ((TextView) findViewById(R.id.dolby)).setText(this.prefs.getString("funeral", this.empty));
        imageView8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openLink(bond.this, bond.this.prefs.getString("sought", bond.this.empty));
            }
        });
        // Sets black in code, so it replaces any background the layout gives mainLL.
        findViewById(R.id.mainLL).setBackgroundColor(Color.rgb(0, 0, 0));
        // "pinkworld" holds JSON for newsletter, and an unset one parses to null, read as an empty
        // newsletter. A null silica41 is replaced so duane always gets a string to split, and a
        // value with fewer than eight fields gives its all-zero config.
        newsletter adConfig = new Gson()
                .fromJson(this.prefs.getString("pinkworld", this.empty), newsletter.class);
        if (adConfig == null)
            adConfig = new newsletter();
        if (adConfig.silica41 == null)
            adConfig.silica41 = this.empty;
        // Runs before the impressionsToday, clicksToday and intervalReached checks below, so those
        // queries follow kung.loadSettings.
        kung.loadSettings(this);
        duane remoteConfig =
                new duane(adConfig.silica41);
        // All five checks must pass, outermost first: two kung counts below the config limits, no
        // stored "cured" count, "browsing" set, then kung.intervalReached over the configured
        // window.
        // "cured" is read from preferences rather than a field, so a primary click in centered
        // that raised it also blocks this path.
        if (kung.impressionsToday(this, this.remedialValue) < remoteConfig.firstLimit)
            if (kung.clicksToday(this, this.remedialValue) < remoteConfig.secondLimit)
                if (this.prefs.getLong("cured", 0L) < 1L)
                    if (this.prefs.getBoolean("browsing", false))
                        if (kung.intervalReached(this, this.remedialValue, remoteConfig.windowStart, remoteConfig
                                .windowLength, remoteConfig.thirdValue)) {
                            // setAdType receives the lowercased action field, and loadAndShow
                            // receives the target and second value from the same config line.
                            kung.setAdType(remoteConfig.action);
                            kung.loadAndShow(remoteConfig.target, this, remoteConfig.secondValue, this.remedialValue);
                        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item in this menu is handled in onOptionsItemSelected, and every other item
        // goes to the superclass.
        getMenuInflater().inflate(R.menu.citing, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            // No separator is added: the text is baseUrl immediately followed by the package name,
            // so baseUrl has to end where a package id belongs.
            intent.putExtra("android.intent.extra.TEXT", this.baseUrl + getPackageName());
            intent.setType(this.shareType);
            // Started without a chooser, so the system picks or asks as usual for SEND with this
            // type.
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * With viewPrefix "a:" and path "p", the candidate list comes from queryIntentActivities for
     * "a:p". Only a candidate whose package equals targetPackage is started, and at most one is
     * started. When none matches, including when the list is empty, the VIEW intent goes to
     * baseUrl + "p" with no component set.
     */
    public void openLink(Context context, String path) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.viewPrefix + path));
        PackageManager packageManager = context.getPackageManager();
        boolean launched = false;
        Iterator<ResolveInfo> iterator =
                packageManager.queryIntentActivities(intent, 0).iterator();
        // Inside a do-while, continue jumps to the loop condition. After a launch, !launched is
        // false, so the loop ends without reaching the fallback. Without a launch, the next
        // candidate is checked.
        do {
            if (iterator.hasNext()) {
                ResolveInfo resolveInfo = iterator.next();
                // Matches on the package only, so the first activity of targetPackage in
                // resolution order is launched, whatever its name.
                if (resolveInfo.activityInfo.applicationInfo.packageName.equals(this.targetPackage)) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                    // NEW_TASK is needed because context is not required to be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // With NEW_TASK, this restores an existing task of the target app if needed,
                    // and CLEAR_TOP drops activities above an existing instance of the chosen
                    // component.
                    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // An explicit component makes the system skip the chooser and start exactly
                    // this activity.
                    intent.setComponent(componentName);
                    context.startActivity(intent);
                    launched = true;
                }
                continue;
            }
            // no matching app found: fall back to the plain URL
            if (!launched)
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.baseUrl + path)));
            // Reached only after the iterator is exhausted, so the fallback runs at most once per
            // call.
            return;
        } while (!launched);
    }

    /**
     * Passes every result to kung.onWaitResult and does not call the superclass method.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        kung.onWaitResult(requestCode, resultCode, data);
    }
}
