/*
 * Plain stand-in for the Unity Ads SDK, which is not served here: no network and no UI.
 * initialize() makes ready every placement that isReady() was asked about, and show() reports a
 * ready placement's ad started and completed.
 */
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static final Set<String> asked = new HashSet<String>();
    private static final Set<String> ready = new HashSet<String>();
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        for (String placementId : new ArrayList<String>(asked)) {
            ready.add(placementId);
            listener.onUnityAdsReady(placementId);
        }
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null) return;
        if (!ready.contains(placementId)) {
            listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, placementId);
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
