// Stand-in for the Unity Ads SDK (not the real one): no network and no ad content. initialize with
// a game id makes the placements asked about with isReady ready, each for that call's listener;
// show of a ready placement starts and completes, of any other fails. Callbacks come on the main
// looper after the call returns.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class UnityAds {

    public enum FinishState { ERROR, COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED }

    private static final Set<String> asked = new LinkedHashSet<>();
    /** Ready placements, each with the listener of the initialize that readied it. */
    private static final Map<String, IUnityAdsListener> ready = new LinkedHashMap<>();
    private static IUnityAdsListener lastListener;

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.containsKey(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        lastListener = listener;
        if (gameId == null || gameId.isEmpty()) {
            post(() -> listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id was given"));
            return;
        }
        for (String placementId : asked) {
            if (!ready.containsKey(placementId)) {
                ready.put(placementId, listener);
                post(() -> listener.onUnityAdsReady(placementId));
            }
        }
    }

    public static void show(Activity activity, String placementId) {
        IUnityAdsListener listener = ready.get(placementId);
        if (listener != null) {
            post(() -> {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            });
        } else if (lastListener != null) {
            IUnityAdsListener current = lastListener;
            post(() -> current.onUnityAdsFinish(placementId, FinishState.ERROR));
        }
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
