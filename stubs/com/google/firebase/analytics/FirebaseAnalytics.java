// Stand-in for Firebase Analytics (the served play-services-measurement-api is too old for the
// AD_USER_DATA and AD_PERSONALIZATION consent types): events, user properties and consent are
// kept on the device and logged; nothing is uploaded.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/** Records the app's analytics events, user properties and consent on the device. */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics sInstance;

    private final Map<String, String> userProperties = new HashMap<>();
    private final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);
    private boolean collectionEnabled = true;

    /** Kinds of data use the user consents to. */
    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    /** The user's answer for one kind of data use. */
    public enum ConsentStatus { GRANTED, DENIED }

    /** Recommended event names. */
    public static class Event {
        public static final String VIEW_ITEM = "view_item";
        public static final String TUTORIAL_COMPLETE = "tutorial_complete";
    }

    /** Recommended parameter names. */
    public static class Param {
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String CURRENCY = "currency";
        public static final String ITEMS = "items";
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled && consent.get(ConsentType.ANALYTICS_STORAGE) != ConsentStatus.DENIED) {
            Log.d(TAG, "event " + name + " " + params);
        }
    }

    public void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, value);
        }
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        consent.putAll(consentSettings);
    }
}
