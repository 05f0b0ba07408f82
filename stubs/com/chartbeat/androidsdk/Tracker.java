// Stand-in for the Chartbeat Android SDK (com.chartbeat:sdk, not served by the registry): the tracked view and its
// metadata are kept on the device and logged; nothing is sent.
package com.chartbeat.androidsdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Tracks which view the user is reading, with its sections, authors and referrer. */
public final class Tracker {
    private static final String TAG = "Chartbeat";

    private static String accountId;
    private static String domain;
    private static String viewId;
    private static String viewTitle;
    private static String referrer;
    private static List<String> sections = new ArrayList<>();
    private static String authors;
    private static long lastInteraction;

    private Tracker() {
    }

    public static synchronized void setupTracker(String accountId, String domain, Context context) {
        Tracker.accountId = accountId;
        Tracker.domain = domain;
    }

    public static void startTrackerWithAccountId(String accountId, String domain, Context context) {
        setupTracker(accountId, domain, context);
    }

    /** Referrer of the next tracked view. */
    public static synchronized void setAppReferrer(String appReferrer) {
        referrer = appReferrer;
    }

    /** Starts a view; its sections and authors are set after this call. */
    public static synchronized void trackView(Context context, String id, String title) {
        viewId = id;
        viewTitle = title;
        sections = new ArrayList<>();
        authors = null;
        Log.d(TAG, "view " + id + " \"" + title + "\" on " + domain + " from " + referrer + " for " + accountId);
        referrer = null;
    }

    public static synchronized void setSections(String sectionList) {
        sections = new ArrayList<>();
        sections.add(sectionList);
    }

    public static synchronized void setSections(Collection<String> sectionList) {
        sections = new ArrayList<>(sectionList);
    }

    public static synchronized void setAuthors(String authorList) {
        authors = authorList;
    }

    /** Ends the view when it is the one being tracked. */
    public static synchronized void userLeftView(String id) {
        if (id != null && id.equals(viewId)) {
            Log.d(TAG, "left view " + id + " \"" + viewTitle + "\" sections " + sections + " authors " + authors);
            viewId = null;
        }
    }

    public static synchronized void userInteracted() {
        lastInteraction = System.currentTimeMillis();
    }
}
