/*
 * Static launchers that each build an explicit Intent for one media screen, pack their arguments
 * as extras under fixed keys and start it from the given context. Most video launchers first send
 * a "fenbelix.close.pip" broadcast through UtilsBase.sendBroadcast and only then start the new
 * activity. openUnifiedVideoActivity works differently: it records the URL being played in a
 * static field on the activity's companion and refuses to relaunch for the same URL. The class
 * keeps no state of its own.
 */
package fr.fentefen.lefigarov3.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.data.model.graphql.LinkProfile;
import fr.fentefen.lefigarov3.ui.activities.DiaporamaActivity;
import fr.fentefen.lefigarov3.ui.activities.DiaporamaUrlsActivity;
import fr.fentefen.lefigarov3.ui.activities.SingleImageActivity;
import fr.fentefen.lefigarov3.ui.activities.videos.DailymotionActivity;
import fr.fentefen.lefigarov3.ui.activities.videos.MultiVideoActivity;
import fr.fentefen.lefigarov3.ui.activities.videos.UnifiedVideoActivity;
import fr.fentefen.lefigarov3.ui.activities.videos.VideoWebViewActivity;
import fr.fentefen.lefigarov3.ui.activities.videos.YouTubeActivity;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.List;

public class MediaActivityHelper {

    public static void openDailymotionActivity(Context context, String videoId) {
        // The close-pip broadcast is sent before the new player activity starts.
        UtilsBase.sendBroadcast(context, "fenbelix.close.pip");
        Intent intent = new Intent(context, DailymotionActivity.class);
        intent.putExtra("video_id", videoId);
        context.startActivity(intent);
    }

    public static void openDiaporamaActivity(Context context, String articleId, String diaporamaUrl, String diaporamaUrlAdsId, boolean showOnlyMainPicture) {
        Intent intent = new Intent(context, DiaporamaActivity.class);
        intent.putExtra("article_id", articleId);
        intent.putExtra("url", diaporamaUrl);
        intent.putExtra("diaporama_ads_id", diaporamaUrlAdsId);
        intent.putExtra("show_only_main_picture", showOnlyMainPicture);
        context.startActivity(intent);
    }

    /**
     * The three arrays are passed as string-array extras exactly as given; their lengths are not
     * checked against one another here.
     */
    public static void openDiaporamaUrlsActivity(Context context, String articleId, String[] urls, String[] credits, String[] legends) {
        Intent intent = new Intent(context, DiaporamaUrlsActivity.class);
        intent.putExtra("url", articleId);
        intent.putExtra("urls", urls);
        intent.putExtra("credits", credits);
        intent.putExtra("legends", legends);
        context.startActivity(intent);
    }

    public static void openMultiVideoActivity(final Context context, List<LinkProfile> linkProfiles, String videoUrl, boolean isHorizontal) {
        // When the list is null or empty or the context is null, nothing happens at all: no
        // broadcast and no activity.
        if (linkProfiles != null && linkProfiles.size() > 0 && context != null) {
            UtilsBase.sendBroadcast(context, "fenbelix.close.pip");

            Intent intent =new Intent(context, MultiVideoActivity.class);
            intent.putExtra("video_id", videoUrl);
            intent.putExtra("is_horizontal", isHorizontal);
            // The profile list is serialized to a single JSON string with the shared Gson
            // instance, so the receiving activity has to parse it back from that extra.
            intent.putExtra("link_profiles", CommonsLowerBase.sGson.toJson(linkProfiles));
            context.startActivity(intent);
        }
    }

    public static void openSingleImageActivity(Context context, String url, int previewImageHPixels, String legend, String copyright) {
        Intent intent = new Intent(context, SingleImageActivity.class);
        intent.putExtra("image_url", url);
        intent.putExtra("image_id", previewImageHPixels);
        intent.putExtra("image_legend", legend);
        intent.putExtra("image_copyright", copyright);
        context.startActivity(intent);
    }

    public static void openUnifiedVideoActivity(final Context context, String videoUrl, String videoId, String videoTitle, String graphqlId, String type, boolean allowSkipAd, boolean startInPipMode, boolean defaultVolumeOn, String adIuParam, String articleUrl) {
        // Skips the launch when the requested URL equals the one already recorded; for example,
        // two calls with the same URL start the activity once. A null videoUrl never matches,
        // because equals(null) is false.
        if (!TextUtils.isEmpty(UnifiedVideoActivity.Companion.getCURRENT_PLAYED_VIDEO_URL()) && UnifiedVideoActivity.Companion.getCURRENT_PLAYED_VIDEO_URL().equals(videoUrl)) {
            return;
        }
        // The URL is recorded before the activity starts, so a repeat call made in the meantime is
        // already blocked.
        UnifiedVideoActivity.Companion.setCURRENT_PLAYED_VIDEO_URL(videoUrl);
        Intent intent = new Intent(context, UnifiedVideoActivity.class);
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("article_url", articleUrl);
        intent.putExtra("video_id", videoId);
        intent.putExtra("video_title", videoTitle);
        intent.putExtra("graphql_id", graphqlId);
        intent.putExtra("type", type);
        intent.putExtra("skip_ads", allowSkipAd);
        intent.putExtra("start_in_pip_mode", startInPipMode);
        intent.putExtra("default_volume_on", defaultVolumeOn);
        intent.putExtra("ad_iu_param", adIuParam);
        context.startActivity(intent);
    }

    public static void openVideoWebViewActivity(final Context context, String url) {
        // The close-pip broadcast comes before the web view player starts, as in the other video
        // launchers.
        UtilsBase.sendBroadcast(context, "fenbelix.close.pip");

        Intent intent = new Intent(context, VideoWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void openYouTubeActivity(final Context context, String videoId) {
        // Follows the same broadcast-then-launch order, passing only the video id.
        UtilsBase.sendBroadcast(context, "fenbelix.close.pip");

        Intent intent = new Intent(context, YouTubeActivity.class);
        intent.putExtra("video_id", videoId);
        context.startActivity(intent);
    }
}
