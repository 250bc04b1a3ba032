package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Plain stand-in for Facebook's app events logger (an ad measurement service): logs each event (tag "facebook"). */
public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        // Only logged; the Facebook SDK uploads events.
        Log.i("facebook", eventName + " " + valueToSum + " " + parameters);
    }
}
