package fr.fentefen.lefigarov3.data;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import fr.fentefen.lefigarov3.data.model.BannerAdModel;

/**
 * What a screen does with the events of its ad slots: a clicked banner opens its address, loads
 * and failures are logged with the slot's extra values.
 */
public final class ArticleAdSlotHandler {

    private static final String TAG = "ArticleAdSlotHandler";

    private ArticleAdSlotHandler() {
    }

    public static void onBannerClicked(BannerAdModel bannerAdModel, Activity activity, Map<String, Object> extras) {
        if (activity != null && bannerAdModel != null && !TextUtils.isEmpty(bannerAdModel.getClickUrl())) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bannerAdModel.getClickUrl())));
        }
    }

    public static void onBannerLoadSucceeded(BannerAdModel bannerAdModel, Activity activity, Map<String, Object> extras) {
        Log.d(TAG, "banner loaded: " + (bannerAdModel != null ? bannerAdModel.getAdUnitId() : null) + " " + extras);
    }

    public static void onBannerLoadFailed(String errorCode, Activity activity, Map<String, Object> extras) {
        Log.d(TAG, "banner failed: " + errorCode + " " + extras);
    }
}
