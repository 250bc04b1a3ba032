/*
 * Shared analytics entry point, created lazily on the first getInstance call; screen and event
 * calls write to the Android log, with events as Gson JSON.
 */
package com.belrito.base.util;

import android.app.Activity;
import android.util.Log;

import com.belrito.BelritoApplication;
import com.belrito.base.model.FeatureFlags;
import com.belrito.base.model.TrackingEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

public class AnalyticsManager {
    public enum Screen { PRODUCT_DETAIL }

    private static AnalyticsManager instance;
    public TrackingEvent currentEvent = new TrackingEvent();
    /**
     * Read once when the instance is built, so later changes to the facebook integration are not
     * seen.
     */
    public boolean facebookEnabled = FeatureFlags.isIntegrationActive("facebook");
    /**
     * Needs BelritoApplication.onCreate to have run first, since the application comes from its
     * getInstance.
     */
    public AppEventsLogger facebookLogger = AppEventsLogger.newLogger(BelritoApplication.getInstance());

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void logScreen(Activity activity, String screenName) {
        Log.i("analytics", "screen " + screenName + " in " + activity.getLocalClassName());
    }

    public void sendEvent(TrackingEvent event) {
        Log.i("analytics", "event " + new Gson().toJson(event));
    }
}
