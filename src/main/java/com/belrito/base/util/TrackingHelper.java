package com.belrito.base.util;

/** Holds the app's tracking state; the detail screen only makes sure it exists. */
public class TrackingHelper {
    private static TrackingHelper instance;

    public static TrackingHelper getInstance() {
        if (instance == null) {
            instance = new TrackingHelper();
        }
        return instance;
    }
}
