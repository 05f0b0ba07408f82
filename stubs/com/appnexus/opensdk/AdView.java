// Stand-in for the AppNexus (Xandr) Mobile SDK (appnexus-sdk, not served by the registry); no ad server is
// reached.
package com.appnexus.opensdk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;

import java.util.ArrayList;

/** Base view of an AppNexus placement (inventory code) with its custom keywords; no ad is ever served here. */
public abstract class AdView extends FrameLayout {
    private final ArrayList<Pair<String, String>> customKeywords = new ArrayList<>();
    private String inventoryCode;

    protected AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInventoryCode(String inventoryCode) {
        this.inventoryCode = inventoryCode;
    }

    public String getInventoryCode() {
        return inventoryCode;
    }

    public void addCustomKeywords(String key, String value) {
        customKeywords.add(new Pair<>(key, value));
    }

    public void clearCustomKeywords() {
        customKeywords.clear();
    }

    public ArrayList<Pair<String, String>> getCustomKeywords() {
        return customKeywords;
    }

    /** Details of the served ad: none, since no ad is served. */
    public ANAdResponseInfo getAdResponseInfo() {
        return null;
    }
}
