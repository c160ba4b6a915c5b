package com.beldanix.wallpaper.pigeonbestwallpaper;

import android.app.Application;
import android.preference.PreferenceManager;

/**
 * The app's Application: at start it writes the shipped settings (res/xml/lafayette.xml) into the
 * "lafayette" preferences that every screen and kung read.
 */
public class lafayette extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceManager.setDefaultValues(this, "lafayette", MODE_PRIVATE, R.xml.lafayette, false);
    }
}
