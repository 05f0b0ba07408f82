/*
 * Static helpers for article, game, poll, weather and paywall screens, most of them reading global
 * state held in AppConstants (appConfiguration, currentUser, flashOfferItem) and in NewsCache and
 * WeatherCache. canPlayDailyGame and incrementDailyGameCount share one per-day counter scheme in
 * SharedPreferences, so a game screen checks the first before play and calls the second after.
 * bindPollView renders a poll into two prebuilt containers and picks which one, or a login wall,
 * is shown. applyPaywallColors first applies the flash-offer palette and then lets the remote
 * dynamic-paywall colors override it field by field. updateLivePostsCache keeps the live-post map
 * pruned, persisted and announced by broadcast.
 */
package evdarix.milibrisreader;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.data.model.graphql.Poll;
import fr.fentefen.lefigarov3.data.model.graphql.PollAnswer;
import fr.fentefen.lefigarov3.data.model.graphql.Serie;
import fr.fentefen.lefigarov3.data.model.graphql.post.PostDataSimplified;
import fr.fentefen.lefigarov3.data.model.helper.DynamicPaywallColors;
import fr.fentefen.lefigarov3.data.model.helper.FlashOfferSubscriptionItem;
import fr.fentefen.lefigarov3.data.model.weather.WeatherResponse;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public abstract class ReaderHelpers extends AppUtils {
    /**
     * Puts a vertical gradient shader on the view's paint, so all of its text is drawn with it
     * until another shader replaces it. The gradient spans from y=0 to the text size in pixels,
     * and CLAMP repeats the end colors beyond that band, so taller glyph parts keep the bottom
     * color.
     */
    public static void applyTopGradient(TextView textView) {
        if (textView == null) {
            return;
        }
        float textHeight = textView.getTextSize();
        int colorTop = textView.getResources().getColor(R.color.article_serie_number_top_gradient, null);
        int colorBottom = textView.getResources().getColor(R.color.article_serie_number_bottom_gradient, null);

        LinearGradient linearGradientTop = new LinearGradient(0, 0, 0, textHeight, colorTop,
                colorBottom, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(linearGradientTop);
    }

    /**
     * Same gradient as applyTopGradient, built from the opaque color pair.
     */
    public static void applyTopGradientWithoutOpacity(TextView textView) {
        float textHeight = textView.getTextSize();
        int colorTop = textView.getResources().getColor(R.color.article_serie_number_top_gradient_without_opacity, null);
        int colorBottom = textView.getResources().getColor(R.color.article_serie_number_bottom_gradient_without_opacity, null);

        LinearGradient linearGradientTop = new LinearGradient(0, 0, 0, textHeight, colorTop,
                colorBottom, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(linearGradientTop);
    }

    /**
     * Returns true when the user has unlimited access, or when today's counter for this game type
     * is still below its configured limit. With a limit of 3 and a stored count of 3, the check 3
     * >= 3 fails the game.
     */
    public static boolean canPlayDailyGame(Context context, int type) {
        if (context == null) {
            return false;
        }
        // type 7 is solitaire, anything else uses the seven letters limit
        int maxCount = type == 7 ? AppConstants.appConfiguration.getSolitaireDailyLimit()
                : AppConstants.appConfiguration.getSevenLettersDailyLimit();
        if (!AdBlockChecker.hasUnlimitedAccess()) {
            // Key scheme must stay identical to the one in incrementDailyGameCount, or the checked
            // counter and the incremented counter diverge.
            SharedPreferences sharedPref = context.getSharedPreferences("fr.fenbelix.newgames.games_daily_limit", Context.MODE_PRIVATE);
            Calendar calendar = Calendar.getInstance();
            // The day is computed in the Europe/Paris zone, so counters roll over at midnight
            // there whatever the device zone. The key is a dd-MM-yyyy date, with "_random" added
            // for type 3 and "_solitaire" for type 7, and the bare date used for every other type.
            calendar.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE);
            sdf.setTimeZone(calendar.getTimeZone());
            String key = sdf.format(calendar.getTime());
            if (type == 3) {
                key += "_random";
            } else if (type == 7) {
                key += "_solitaire";
            }
            // A day with no stored entry reads as 0.
            int countGlb = sharedPref.getInt(key, 0);
            if (countGlb >= maxCount) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first branch yields every name wrapped in double quotes and joined by commas, ready to
     * be inserted into a list literal; the other branch yields just a pair of quotes.
     */
    public static String getCategoryNamesList() {
        return TextUtils.isEmpty("")
                ? "\"AVIS_VIN\",\"BOURSE\",\"ETUDIANT\",\"EXPLORIMMO\",\"GOLF\",\"IMMOBILIER\",\"LEFIGARO\",\"LEPARTICULIER\",\"MADAME\",\"PROPRIETES\",\"SANTE\",\"TVMAG\",\"VIDEO\",\"GUIDE_ACHAT\",\"EMPLOI\""
                : "\"\"";
    }

    /**
     * Looks up a single category row by its _id through the content resolver and builds a Category
     * from the first row. Returns null when the context is null, when no row matches, or when the
     * query throws.
     */
    public static Category getCategoryById(Context context, long id) {
        Cursor cursor = null;
        Category result = null;
        if (context == null) {
            return null;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri categoryUri = CategoryContract.CONTENT_URI;
            cursor = resolver.query(CategoryContract.CONTENT_URI, null, "_id = ?", new String[]{String.valueOf(id)}, null);
            // A cursor can come back null or already closed, so both are checked before moving to
            // the first row.
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                result = Category.newInstance(cursor);
                return result;
            }
        } catch (Exception e) {
            // Errors are only logged when the application context is an AppContextProvider; in
            // every case the method then falls through to return null.
            if (context.getApplicationContext() instanceof AppContextProvider) {
                AppUtils.logError(e);
            }
        } finally {
            // Runs on the early return as well, so the cursor is closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the serie number as decimal text, or an empty string for a null serie.
     */
    public static String getSerieNumberText(Serie serie) {
        if (serie != null) {
            Map arrayList = NewsCache.sportMap;
            return String.valueOf(serie.getNumber());
        }
        return "";
    }

    /**
     * Adds one to today's counter for this game type using the same date and suffix key as
     * canPlayDailyGame. The read and the write are two separate steps and apply() saves
     * asynchronously.
     */
    public static final void incrementDailyGameCount(Context context, int type) {
        SharedPreferences sharedPref = context.getSharedPreferences("fr.fenbelix.newgames.games_daily_limit", Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE);
        sdf.setTimeZone(calendar.getTimeZone());
        String key = sdf.format(calendar.getTime());
        if (type == 3) {
            key += "_random";
        } else if (type == 7) {
            key += "_solitaire";
        }
        sharedPref.edit().putInt(key, sharedPref.getInt(key, 0) + 1).apply();
    }

    /**
     * True when the stored weather zip code starts with any department code in
     * WeatherCache.DEPARTMENT_CODES; a missing or empty zip code is false. Matching is by prefix,
     * so a code such as "7" would match any zip code beginning with 7.
     */
    public static boolean isWeatherZipCodeInRegion(IntentService intentService) {
        String weatherZipCode = intentService.getSharedPreferences("fr.fentefen.lefigarov3.settings",
                Context.MODE_PRIVATE).getString("fr.fentefen.lefigarov3.settings.weather_zip_code", "");
        if (!TextUtils.isEmpty(weatherZipCode)) {
            String[] strArr = WeatherCache.DEPARTMENT_CODES;
            for (String departmentCode : strArr) {
                if (weatherZipCode.startsWith(departmentCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Prefers the deep link from the cached weather response. When some installed activity can
     * handle the link it is opened directly; when none can, or when there is no cached link, the
     * weather app is opened or its store page shown through openAppOrStore.
     */
    public static void openWeatherApp(Context context) {
        WeatherResponse weatherResponse = WeatherCache.weatherCache;
        String deeplink = null;
        if (weatherResponse != null) {
            deeplink = weatherResponse.getLink();
        }
        if (TextUtils.isEmpty("com.lachainemeteo.androidapp")) {
            return;
        }
        if (!TextUtils.isEmpty(deeplink)) {
            Intent weatherIntent = new Intent("android.intent.action.VIEW", Uri.parse(deeplink));
            List<ResolveInfo> rList = context.getPackageManager().queryIntentActivities(weatherIntent, 0);
            if (rList.size() > 0) {
                context.startActivity(weatherIntent);
            } else {
                AppUtils.openAppOrStore(context, "com.lachainemeteo.androidapp");
            }
            return;
        }
        AppUtils.openAppOrStore(context, "com.lachainemeteo.androidapp");
    }

    /**
     * Fills the not-answered list and the answered list with one item per answer, then shows
     * exactly one of: the answer choices, the results, or the login wall. Both containers are
     * emptied and hidden first, so calling this again, for example after a vote, rebuilds the view
     * from scratch instead of appending duplicates.
     */
    public static void bindPollView(Context context, LayoutInflater inflater, View root, Poll poll, boolean gazetteLayout, String location, boolean clickEvent) {
        if (root == null || poll == null || context == null) {
            return;
        }
        SharedPreferences prefs = root.getContext().getSharedPreferences("fr.fentefen.lefigarov3.qcm_answers", Context.MODE_PRIVATE);
        ViewGroup notAnsweredLayout = (ViewGroup) root.findViewById(R.id.quiz_not_answered);
        ViewGroup answeredLayout = (ViewGroup) root.findViewById(R.id.quiz_answered);
        ViewGroup nonLoggedWall = (ViewGroup) root.findViewById(R.id.qcm_not_logged_info_layout);
        notAnsweredLayout.removeAllViews();
        answeredLayout.removeAllViews();
        notAnsweredLayout.setVisibility(View.GONE);
        answeredLayout.setVisibility(View.GONE);
        if (nonLoggedWall != null) {
            nonLoggedWall.setVisibility(View.GONE);
            TextView nonLoggedInfo = (TextView) nonLoggedWall.findViewById(R.id.qcm_not_logged_info);
            // The wall text differs for an open and a closed poll, and the connect button gets its
            // click listener here even though the wall stays hidden until the visibility step
            // below.
            nonLoggedInfo.setText(Html.fromHtml(context.getString(poll.isActive() ? R.string.qcm_not_logged_open : R.string.qcm_not_logged_closed)));
            nonLoggedWall.findViewById(R.id.qcm_not_logged_connect).setOnClickListener(new ClickActionListener(location, poll, context));
        }
        if (poll.getAnswers() != null && poll.getAnswers().size() > 0) {
            HashMap<String, String> analyticsData = AnalyticsParams.mapOf("location", location);
            analyticsData.put("article_title", poll.getQuestion());
            analyticsData.put("url", poll.getUrl());
            analyticsData.put("graphql_id", poll.getId());
            // The stored answer for a poll is kept under the poll id and holds the chosen answer
            // id; its presence is also what marks the poll as already answered.
            String selectedAnswer = prefs.getString(poll.getId(), null);
            int totalCount = 0;
            PollAnswer maxAnswer = null;
            NumberFormat df = new DecimalFormat("#.##");
            // First pass sums all votes and finds the leading answer. The strict < comparison
            // keeps the earliest answer on a tie, so votes of 4, 4, 2 make the first answer the
            // leader.
            for (PollAnswer answer : poll.getAnswers()) {
                totalCount += answer.getVoteCount();
                if (maxAnswer == null || maxAnswer.getVoteCount() < answer.getVoteCount()) {
                    maxAnswer = answer;
                }
            }
            for (PollAnswer answer : poll.getAnswers()) {
                View answeredItem = inflater.inflate(gazetteLayout ? R.layout.view_quiz_answered_single_item_gazette : R.layout.view_quiz_answered_single_item, null);
                View notAnsweredItem = inflater.inflate(gazetteLayout ? R.layout.view_quiz_not_answered_single_item_gazette : R.layout.view_quiz_not_answered_single_item, null);
                answeredItem.setTag(answer.getId());
                ((TextView) notAnsweredItem.findViewById(R.id.text)).setText(answer.getText());
                answeredItem.findViewById(R.id.text).setSelected(answer.getId().equals(selectedAnswer));
                if (totalCount > 0) {
                    // Percent is computed in float and formatted with at most two decimals. With 1
                    // vote out of 3, 100 / 3 = 33.333 gives "33.33%", and 3 of 8 gives "37.5%".
                    float votePercentage = (float) (answer.getVoteCount() * 100) / totalCount;
                    String votedPercentageStr = df.format(votePercentage) + "%";
                    // Layouts with a separate percentage view get it there; others append it to
                    // the answer text after three spaces.
                    if (answeredItem.findViewById(R.id.percentage) != null) {
                        ((TextView) answeredItem.findViewById(R.id.text)).setText(answer.getText());
                        ((TextView) answeredItem.findViewById(R.id.percentage)).setText(votedPercentageStr);
                    } else {
                        ((TextView) answeredItem.findViewById(R.id.text)).setText(answer.getText() + "   " + votedPercentageStr);
                    }
                    ((ProgressBar) answeredItem.findViewById(R.id.progress_bar)).setMax(totalCount * 100);
                    ((ProgressBar) answeredItem.findViewById(R.id.progress_bar)).setProgress(answer.getVoteCount() * 100);
                } else if (answeredItem.findViewById(R.id.percentage) != null) {
                    ((TextView) answeredItem.findViewById(R.id.text)).setText(answer.getText());
                    ((TextView) answeredItem.findViewById(R.id.percentage)).setText("0%");
                } else {
                    ((TextView) answeredItem.findViewById(R.id.text)).setText(answer.getText() + "   0%");
                }
                // The leading answer's percentage is set in semibold and all others in regular;
                // the comparison is by object identity with maxAnswer.
                if (answeredItem.findViewById(R.id.percentage) != null) {
                    ((TextView) answeredItem.findViewById(R.id.percentage)).setTypeface(FontLoader.getFont(root.getContext(), answer != maxAnswer ? R.font.sourcesanspro_regular : R.font.sourcesanspro_semibold));
                }
                // Each choice's click listener receives both containers, the wall and the prefs,
                // so it can record the vote and switch the view.
                notAnsweredItem.findViewById(R.id.text).setOnClickListener(new QcmAnswerClickListener(analyticsData, answer, root, poll, prefs, nonLoggedWall, notAnsweredLayout, answeredLayout));
                notAnsweredLayout.addView(notAnsweredItem);
                answeredLayout.addView(answeredItem);
            }
            // Inflated with the answered container as parent only for layout params; attachToRoot
            // is false, so it is added explicitly below.
            View votesInfoLayout = inflater.inflate(R.layout.view_total_votes, answeredLayout, false);
            ((TextView) votesInfoLayout.findViewById(R.id.total_votes)).setText(root.getContext().getString(R.string.qcm_votes, totalCount));
            // -1 is the ARGB int for opaque white (Color.WHITE).
            if (gazetteLayout) {
                ((TextView) votesInfoLayout.findViewById(R.id.total_votes)).setTextColor(-1);
            }
            answeredLayout.addView(votesInfoLayout);
            // Choices are shown only while the poll is active and unanswered. Otherwise results
            // are shown when a user is logged in, in a non-production build, when results are not
            // restricted, or when the layout has no wall; failing all of these, the wall is shown.
            if (!(poll.isActive() && !prefs.contains(poll.getId()))) {
                if (AppConstants.currentUser != null || !AppConstants.isProduction || !AppConstants.appConfiguration.isQCMResultsRestricted() || nonLoggedWall == null) {
                    answeredLayout.setVisibility(View.VISIBLE);
                } else if (clickEvent) {
                    AnalyticsTracker.trackEvent(root.getContext(), 52, analyticsData);
                    nonLoggedWall.setVisibility(View.VISIBLE);
                } else {
                    nonLoggedWall.setVisibility(View.VISIBLE);
                }
            } else {
                notAnsweredLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the post under its id when both are given, then prunes and saves the whole map. A
     * null context still updates and prunes the in-memory map, but skips both saving it and the
     * broadcast.
     */
    public static void updateLivePostsCache(Context context, String postId, PostDataSimplified post) {
        if (!TextUtils.isEmpty(postId) && post != null) {
            NewsCache.stateMap.put(postId, post);
        }
        // drop missing entries and those downloaded more than three days ago
        List<String> toDelete = new ArrayList<>();
        // Keys to remove are collected first and removed in a second loop; removing inside the
        // keySet iteration would throw a ConcurrentModificationException. 259200000 ms is 3 × 24 ×
        // 3600 × 1000.
        for (String key : (Set<String>) NewsCache.stateMap.keySet()) {
            PostDataSimplified value = (PostDataSimplified) NewsCache.stateMap.get(key);
            if (value == null || System.currentTimeMillis() - value.getLastDownloadTimestamp() > 259200000) {
                toDelete.add(key);
            }
        }
        for (String key : toDelete) {
            NewsCache.stateMap.remove(key);
        }
        if (context != null) {
            // The whole map is serialized to JSON and stored in one preference, replacing the
            // previous snapshot.
            context.getSharedPreferences("fr.fentefen.lefigarov3.data",
                    Context.MODE_PRIVATE).edit().putString("fr.fentefen.lefigarov3.data.live_posts_hp", ConfigHolder.DEFAULT_CONFIG.toJson(NewsCache.stateMap)).apply();
            // Listeners receive the post id in EXTRA_TEXT; it may be null or empty when the call
            // was only meant to prune.
            BroadcastManager.getInstance(context).sendBroadcast((new Intent().setAction("fenbelix.action.LIVE_POST_DOWNLOADED")).putExtra(Intent.EXTRA_TEXT, postId));
        }
    }

    /**
     * Colors the paywall views in two layers: texts and palette from the current flash offer, then
     * the remote dynamic-paywall colors for the active light or night mode. Each remote color is
     * parsed and applied on its own, so one malformed value skips only that color and leaves the
     * flash-offer or layout default in place.
     */
    public static void applyPaywallColors(View root) {
        if (root == null) {
            return;
        }
        FlashOfferSubscriptionItem flashOfferItem = AppConstants.flashOfferItem;
        if (flashOfferItem != null) {
            // Layout ids start at 1 and map to index 0 of the parallel color and drawable arrays,
            // so layout id 2 reads entry 1 of each; every array must be at least as long as the
            // highest layout id.
            int colorIndex = flashOfferItem.getLayoutId() - 1;
            ((TextView) root.findViewById(R.id.restricted_title)).setText(AppConstants.flashOfferItem.getPaywallTitle());
            ((TextView) root.findViewById(R.id.restricted_subtitle)).setText(AppConstants.flashOfferItem.getPaywallSubtitle());
            ((TextView) root.findViewById(R.id.premium_create_account)).setText(AppConstants.flashOfferItem.getPaywallSubscribeCta());
            ((TextView) root.findViewById(R.id.login_button_connect)).setText(AppConstants.flashOfferItem.getPaywallLoginCta());
            ((TextView) root.findViewById(R.id.restricted_title)).setTextColor(root.getResources().getColor(AppConstants.articleTextColors[colorIndex], null));
            ((TextView) root.findViewById(R.id.restricted_subtitle)).setTextColor(root.getResources().getColor(AppConstants.articleMainTextColors[colorIndex], null));
            ((TextView) root.findViewById(R.id.login_button_connect)).setTextColor(root.getResources().getColor(AppConstants.articleMainTextColors[colorIndex], null));
            // The same index drives the background color and the login button drawable, keeping
            // the palette consistent.
            root.findViewById(R.id.restricted_background).setBackgroundColor(root.getResources().getColor(AppConstants.articleBackgroundColors[colorIndex], null));
            root.findViewById(R.id.login_button_connect_layout).setBackgroundResource(AppConstants.premiumLoginDrawables[colorIndex]);
            if (root.findViewById(R.id.restricted_google_play_info) != null) {
                ((TextView) root.findViewById(R.id.restricted_google_play_info)).setTextColor(root.getResources().getColor(AppConstants.articleMainTextColors[colorIndex], null));
                ((TextView) root.findViewById(R.id.restricted_google_play_info)).setLinkTextColor(root.getResources().getColor(AppConstants.articleMainTextColors[colorIndex], null));
            }
        }
        // Without dynamic paywall settings only the flash-offer styling above remains.
        if (AppConstants.appConfiguration.getDynamicPaywall() == null) {
            return;
        }
        DynamicPaywallColors colors = AppConstants.appConfiguration.getDynamicPaywall().getLightColors();
        // The night palette replaces the light one when the is_night resource is true; a missing
        // night palette then stops all remote overrides.
        if (root.getResources().getBoolean(R.bool.is_night)) {
            colors = AppConstants.appConfiguration.getDynamicPaywall().getNightColors();
        }
        if (colors == null) {
            return;
        }
        if (!TextUtils.isEmpty(colors.getActiveText())) {
            try {
                int color = Color.parseColor(colors.getActiveText());
                ((TextView) root.findViewById(R.id.restricted_title)).setTextColor(color);
                ((TextView) root.findViewById(R.id.restricted_subtitle)).setTextColor(color);
                if (root.findViewById(R.id.restricted_google_play_info) != null) {
                    ((TextView) root.findViewById(R.id.restricted_google_play_info)).setTextColor(color);
                    ((TextView) root.findViewById(R.id.restricted_google_play_info)).setLinkTextColor(color);
                }
            } catch (Exception ignored) {
            }
        }
        // Background override; an unparsable string is swallowed and the earlier background stays.
        if (!TextUtils.isEmpty(colors.getBackground())) {
            try {
                int color = Color.parseColor(colors.getBackground());
                root.findViewById(R.id.restricted_background).setBackgroundColor(color);
            } catch (Exception ignored) {
            }
        }
        if (!TextUtils.isEmpty(colors.getLoginText())) {
            try {
                int color = Color.parseColor(colors.getLoginText());
                ((TextView) root.findViewById(R.id.login_button_connect)).setTextColor(color);
                // mutate() gives this view its own drawable state, so changing the stroke does not
                // recolor other views that share the same background resource.
                Drawable bgd = root.findViewById(R.id.login_button_connect_layout).getBackground();
                if (bgd instanceof GradientDrawable) {
                    bgd = bgd.mutate();
                    ((GradientDrawable) bgd).setStroke(root.getResources().getDimensionPixelSize(R.dimen.default_stroke_size), color);
                }
            } catch (Exception ignored) {
            }
        }
        // The quick-subscribe labels are recolored only when both views exist in this layout.
        if (!TextUtils.isEmpty(colors.getCtaLabel())) {
            try {
                int color = Color.parseColor(colors.getCtaLabel());
                ((TextView) root.findViewById(R.id.premium_create_account)).setTextColor(color);
                if (root.findViewById(R.id.quick_subscribe_top) != null && root.findViewById(R.id.quick_subscribe_bottom) != null) {
                    ((TextView) root.findViewById(R.id.quick_subscribe_top)).setTextColor(color);
                    ((TextView) root.findViewById(R.id.quick_subscribe_bottom)).setTextColor(color);
                }
            } catch (Exception ignored) {
            }
        }
        // CTA background is the last override, so an empty value simply ends the method.
        if (TextUtils.isEmpty(colors.getCtaBackground())) {
            return;
        }
        try {
            int color = Color.parseColor(colors.getCtaBackground());
            // Only GradientDrawable backgrounds are tinted; any other drawable type keeps its
            // color.
            Drawable bgd = root.findViewById(R.id.premium_create_account_layout).getBackground();
            if (bgd instanceof GradientDrawable) {
                bgd = bgd.mutate();
                ((GradientDrawable) bgd).setColor(color);
            }
            if (root.findViewById(R.id.quick_subscribe_layout) != null) {
                Drawable quickBgd = root.findViewById(R.id.quick_subscribe_layout).getBackground();
                if (quickBgd instanceof GradientDrawable) {
                    quickBgd = quickBgd.mutate();
                    ((GradientDrawable) quickBgd).setColor(color);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing without a flash offer; otherwise it hides the optional graphic and fills the
     * title, subtitle and both button labels from the offer.
     */
    public static void bindSimpleSubscribePaywall(View root) {
        if (AppConstants.flashOfferItem == null) {
            return;
        }
        if (root.findViewById(R.id.restriction_block_simple_subscribe_gfx) != null) {
            root.findViewById(R.id.restriction_block_simple_subscribe_gfx).setVisibility(View.GONE);
        }
        ((TextView) ViewFinder.setVisibilityAndFind(R.id.restriction_block_simple_subscribe_promo_bottom_text, 0, R.id.restriction_block_simple_subscribe_header, root)).setText(AppConstants.flashOfferItem.getPaywallTitle());
        ((TextView) root.findViewById(R.id.restriction_block_simple_subscribe_info)).setText(AppConstants.flashOfferItem.getPaywallSubtitle());
        ((TextView) root.findViewById(R.id.premium_create_account_simple_subscribe)).setText(AppConstants.flashOfferItem.getPaywallSubscribeCta());
        ((TextView) root.findViewById(R.id.login_button_connect_simple_subscribe)).setText(AppConstants.flashOfferItem.getPaywallLoginCta());
    }

    /**
     * True only after initialization has completed, while no user is logged in and the
     * configuration enables the wall. The && order means appConfiguration is consulted only after
     * the first two checks pass.
     */
    public static boolean shouldShowFavouriteLoginWall() {
        return AppConstants.initialized2 && AppConstants.currentUser == null && AppConstants.appConfiguration.isFavouriteLoginWallActive();
    }

    /**
     * Shows the favourite login wall as a dialog, passing whether it was opened from an article
     * and the analytics location as arguments. The tag "xi2" is what findFragmentByTag must use to
     * find the dialog again.
     */
    public static void showLoginDialog(FragmentActivity activity, boolean fromArticle, String gtmLocation) {
        if (activity == null) {
            return;
        }
        fr.fentefen.lefigarov3.ui.fragments.FavouriteWallFragment loginDialog = new fr.fentefen.lefigarov3.ui.fragments.FavouriteWallFragment();
        Bundle dialogParams = new Bundle();
        dialogParams.putBoolean("is_from_article", fromArticle);
        dialogParams.putString("location", gtmLocation);
        loginDialog.setArguments(dialogParams);
        loginDialog.show(activity.getSupportFragmentManager(), "xi2");
    }
}
