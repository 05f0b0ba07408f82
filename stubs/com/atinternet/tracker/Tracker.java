// Stand-in for the AT Internet tracker (com.atinternet:Tracker, not served by the registry): hits are built and
// logged on the device, nothing is sent.
package com.atinternet.tracker;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds analytics hits for one site (its configuration map: "site", "log", "domain" ...). Custom
 * variables, visitor, search and campaign set before a screen or gesture is sent go with that hit.
 */
public class Tracker {
    private static final String TAG = "ATInternet";

    private final Map<String, Object> configuration;
    private final List<CustomVar> customVars = new ArrayList<>();
    private final Settings settings = new Settings();
    private String visitor;
    private String search;
    private String campaign;

    public Tracker(Context context, HashMap<String, Object> configuration) {
        this.configuration = new HashMap<>(configuration);
    }

    public Settings Context() {
        return settings;
    }

    public CustomVars CustomVars() {
        return new CustomVars();
    }

    public IdentifiedVisitor IdentifiedVisitor() {
        return new IdentifiedVisitor();
    }

    public InternalSearches InternalSearches() {
        return new InternalSearches();
    }

    public Campaigns Campaigns() {
        return new Campaigns();
    }

    public Screens Screens() {
        return new Screens();
    }

    public Gestures Gestures() {
        return new Gestures();
    }

    /** Builds the hit with the pending parameters, logs it and clears them. */
    private synchronized void send(String type, String name, String action) {
        StringBuilder hit = new StringBuilder("s=").append(configuration.get("site"))
                .append("&s2=").append(settings.level2)
                .append("&type=").append(type)
                .append("&p=").append(name);
        if (action != null) {
            hit.append("&action=").append(action);
        }
        for (CustomVar var : customVars) {
            hit.append("&x").append(var.id).append('=').append(var.value);
        }
        if (visitor != null) {
            hit.append("&an=").append(visitor);
        }
        if (search != null) {
            hit.append("&mc=").append(search);
        }
        if (campaign != null) {
            hit.append("&xto=").append(campaign);
        }
        Log.d(TAG, hit.toString());
        customVars.clear();
        search = null;
        campaign = null;
    }

    /** Site-wide context: the level 2 (site section) of every hit. */
    public class Settings {
        private int level2;

        public void setLevel2(int level2) {
            this.level2 = level2;
        }
    }

    /** Custom variables of the next hit. */
    public class CustomVars {
        public CustomVar add(int id, String value, CustomVar.CustomVarType type) {
            CustomVar var = new CustomVar(id, value, type);
            synchronized (Tracker.this) {
                customVars.add(var);
            }
            return var;
        }
    }

    /** The signed-in visitor, kept for every later hit. */
    public class IdentifiedVisitor {
        public Tracker set(String visitorId, int category) {
            synchronized (Tracker.this) {
                visitor = visitorId + "-" + category;
            }
            return Tracker.this;
        }
    }

    /** An in-app search with its number of results, sent with the next hit. */
    public class InternalSearches {
        public void add(String keyword, int resultPage) {
            synchronized (Tracker.this) {
                search = keyword + ":" + resultPage;
            }
        }
    }

    /** A marketing campaign code, sent with the next hit. */
    public class Campaigns {
        public void add(String campaignId) {
            synchronized (Tracker.this) {
                campaign = campaignId;
            }
        }
    }

    /** Screen views. */
    public class Screens {
        public Screen add(String name) {
            return new Screen(name);
        }
    }

    /** A screen, sent as a view. */
    public class Screen {
        private final String name;

        Screen(String name) {
            this.name = name;
        }

        public void sendView() {
            send("screen", name, null);
        }
    }

    /** Touch gestures. */
    public class Gestures {
        public Gesture add(String name) {
            return new Gesture(name);
        }
    }

    /** A gesture, sent as navigation, download or touch. */
    public class Gesture {
        private final String name;

        Gesture(String name) {
            this.name = name;
        }

        public void sendNavigation() {
            send("click", name, "N");
        }

        public void sendDownload() {
            send("click", name, "T");
        }

        public void sendTouch() {
            send("click", name, "A");
        }
    }
}
