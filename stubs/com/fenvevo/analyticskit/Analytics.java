package com.fenvevo.analyticskit;

/** Stand-in for the analytics service: logs each event. */
public class Analytics {
    public void trackEvent(String event, String data) {
        android.util.Log.i("Analytics", event + ": " + data);
    }
}
