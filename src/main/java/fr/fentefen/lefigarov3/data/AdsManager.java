package fr.fentefen.lefigarov3.data;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

import fr.fentefen.lefigarov3.data.model.graphql.Article;

/**
 * Banner slots of the list screens, loaded through the Ad Manager: a slot whose load fails runs
 * the fallback it was set up with (the premium backfill).
 */
public final class AdsManager {
    private static final Map<View, Runnable> FALLBACKS = new WeakHashMap<>();

    private AdsManager() {
    }

    /** Prepares a newly inflated slot: its holder starts empty and onNoAd runs when no ad fills it. */
    public static void initializeAd(View view, ViewGroup holder, Runnable onNoAd) {
        holder.removeAllViews();
        FALLBACKS.put(view, onNoAd);
    }

    /** Loads the banner of adUnitId into the slot; layout picks the sizes (0 interstitial, 1 small, else big). */
    public static void loadAd(View view, ViewGroup holder, String adUnitId, int slotWidth, int layout, Article article, String webUrl) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        GAMAdsManager.initializeAndLoadAd(context instanceof Activity ? (Activity) context : null, view, adUnitId, layout,
                article, webUrl, () -> {
                    Runnable onNoAd = FALLBACKS.get(view);
                    if (onNoAd != null) {
                        onNoAd.run();
                    }
                }, null, null, slotWidth, 2);
    }
}
