/*
 * Shows a full-screen, title-less screen with one centered white text from the "stew" extra, waits
 * "mesh" milliseconds, then finishes with RESULT_OK. onCreate reads the extras and preferences,
 * builds the layout in code and starts the timer. onDestroy cancels the timer if the screen closes
 * first.
 */
package com.beldanix.wallpaper.pigeonbestwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class inlog extends Activity {

    Bundle extras;
    long meshValue;
    String stewVal, resultKey;
    SharedPreferences prefs;
    CountDownTimer timer;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //get params from intent
        extras = getIntent().getExtras();
        // Without extras the wait is 0, so no timer starts and the empty screen stays until closed
        // some other way.
        if(extras == null) {
            meshValue = 0;
            stewVal = "";
        } else {
            meshValue = extras.getLong("mesh");
            stewVal = extras.getString("stew");
        }

        prefs = getSharedPreferences("lafayette", MODE_PRIVATE);
        resultKey = prefs.getString("lounge", "");
        // Copies the "occupancy" preference into "sanatan" each time this screen is created.
        prefs.edit().putString("sanatan", prefs.getString("occupancy", "")).apply();

        // Must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        TextView tv = new TextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );

        layout.setLayoutParams(params);

        tv.setText(stewVal);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(tv, params2);
        setContentView(layout);

        if(meshValue > 0) {
            // The tick interval equals the whole duration, so onFinish fires once; for example,
            // 3000 keeps the text up for about three seconds.
            timer = new CountDownTimer(meshValue, meshValue) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    Intent result = new Intent();
                    // The extra key comes from the "lounge" preference, and its value is empty;
                    // kung.onWaitResult checks only the request and result codes.
                    result.putExtra(resultKey, "");
                    setResult(Activity.RESULT_OK, result);
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a wait that is still running, so it sets no result on a screen that is gone.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
