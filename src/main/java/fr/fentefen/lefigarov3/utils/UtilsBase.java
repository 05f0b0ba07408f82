package fr.fentefen.lefigarov3.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import fr.fentefen.lefigarov3.CommonsBase;
import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.data.ArticleDirectDatabase;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.model.Configuration;
import fr.fentefen.lefigarov3.data.model.graphql.ArticleBase;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.podcast.PodcastEpisode;
import fr.fentefen.lefigarov3.data.model.helper.PremiumSubscription;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.ui.MusicServiceViewHandler;
import fr.fentefen.lefigarov3.ui.activities.helper.SettingsContentObserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Static helpers shared by the whole app: screen and layout metrics, images, dates, sharing and
 * mail, network clients, notifications and push topics, and the saved account and subscription
 * state kept in {@link CommonsBase}.
 */
public class UtilsBase extends UtilsLowerBase {

    private static final String SETTINGS = "fr.fentefen.lefigarov3.settings";
    private static final String DATA = "fr.fentefen.lefigarov3.data";
    /** Widths the image server resizes to; requests snap down to the nearest one. */
    private static final int[] IMAGE_WIDTHS = {100, 200, 300, 400, 600, 800, 1000};
    private static final String IMAGE_SERVER = System.getProperty("fenbelix.images.server", "https://images.example/media/ext/");
    private static int sNoConnectionToastCounter;

    /* ------------------------------------------------------------ Platform versions */

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean hasJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean hasOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean hasQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean hasS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /* ------------------------------------------------------------ Screen and layout */

    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    private static DisplayMetrics getMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Diagonal of the screen in inches.
     */
    public static double getScreenSize(Context context) {
        DisplayMetrics metrics = getMetrics(context);
        return Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2) + Math.pow(metrics.heightPixels / metrics.ydpi, 2));
    }

    /**
     * Screen width, capped at tablet_maximum_width on tablets.
     */
    public static int getScreenWidthWithPossibleReductionForTablet(Context context) {
        int width = getScreenWidth(context);
        if (!CommonsBase.sIsTabletVersion) {
            return width;
        }
        return Math.min(width, context.getResources().getDimensionPixelSize(R.dimen.tablet_maximum_width));
    }

    public static boolean isLandscapeOrientation(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Returns 0 when the platform has no status_bar_height dimension.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float dpFromPx(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Side margin for wide layouts, 0 on phones. In portrait it is 8% of the width, or 10% on
     * tall screens; in landscape a tablet_maximum_width column is centred when it fits between
     * two 10% margins.
     */
    public static int getTabletMargin(Context context) {
        if (context == null || !CommonsBase.sIsTabletVersion) {
            return 0;
        }
        int width = getScreenWidth(context);
        int height = getScreenHeight(context);
        if (height > width) {
            return (int) ((height / (float) width > 1.4f ? 0.1f : 0.08f) * width);
        }
        int maximum = context.getResources().getDimensionPixelSize(R.dimen.tablet_maximum_width);
        int margin = (int) (width * 0.1f);
        return maximum < width - margin * 2 ? (width - maximum) / 2 : margin;
    }

    /**
     * Pads the tablet_layout_margin containers of the view with the tablet side margin.
     */
    public static void handleTabletMargin(View view) {
        if (view == null) {
            return;
        }
        int margin = getTabletMargin(view.getContext());
        for (int id : new int[]{R.id.tablet_layout_margin, R.id.tablet_layout_margin_2, R.id.tablet_layout_margin_3}) {
            View container = view.findViewById(id);
            if (container != null) {
                container.setPadding(margin, 0, margin, 0);
            }
        }
    }

    /**
     * Pads left and right every descendant tagged tablet_layout_margin.
     */
    public static void handleTabletMarginByTag(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        int margin = getTabletMargin(view.getContext());
        for (View tagged : getViewsByTag((ViewGroup) view, view.getResources().getString(R.string.tablet_layout_margin))) {
            tagged.setPadding(margin, tagged.getPaddingTop(), margin, tagged.getPaddingBottom());
        }
    }

    /**
     * 1 on tablets, 0 on phones, for tables indexed by device type.
     */
    public static int getTabletIndex() {
        return CommonsBase.sIsTabletVersion ? 1 : 0;
    }

    /**
     * 0 for production, 1 for the test set-up, for tables indexed by environment.
     */
    public static int getProdIndex() {
        return CommonsBase.IS_PREPROD || CommonsBase.IS_DEV ? 1 : 0;
    }

    /**
     * Estimates the pixel size of an image view before layout, from its own or its parent's
     * layout params, falling back to the screen width and a 16:9 ratio.
     */
    public static Size getImageViewSize(View view) {
        if (view == null || view.getLayoutParams() == null) {
            return new Size(0, 0);
        }
        int width = view.getLayoutParams().width;
        int height = view.getLayoutParams().height;
        if (width <= 0 && view.getParent() instanceof View && ((View) view.getParent()).getLayoutParams() != null) {
            width = ((View) view.getParent()).getLayoutParams().width;
            height = ((View) view.getParent()).getLayoutParams().height;
        }
        if (width <= 0) {
            width = getScreenWidth(view.getContext());
        }
        if (height <= 0) {
            height = (int) (width / 1.78f);
        }
        return new Size(width, height);
    }

    /**
     * Descendants (not the group itself) whose tag equals the given one, depth first.
     */
    public static List<View> getViewsByTag(ViewGroup group, Object tag) {
        List<View> views = new ArrayList<>();
        if (group == null || tag == null) {
            return views;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                views.addAll(getViewsByTag((ViewGroup) child, tag));
            }
            if (tag.equals(child.getTag())) {
                views.add(child);
            }
        }
        return views;
    }

    public static List<TextView> getAllTextViews(ViewGroup group) {
        List<TextView> views = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                views.addAll(getAllTextViews((ViewGroup) child));
            }
            if (child instanceof TextView) {
                views.add((TextView) child);
            }
        }
        return views;
    }

    /**
     * Flips every 2.5 s with fade animations; flipping is started separately.
     */
    public static void initialSetupOfFlipper(ViewFlipper flipper) {
        flipper.setFlipInterval(2500);
        flipper.setInAnimation(flipper.getContext(), R.anim.flipper_fade_in_animation);
        flipper.setOutAnimation(flipper.getContext(), R.anim.flipper_fade_out_animation);
    }

    /**
     * State 1 starts the untagged flippers of the group, 2 stops them all.
     */
    public static void handleViewFlipperLifecycle(ViewGroup group, int state) {
        if (group == null) {
            return;
        }
        for (View view : getViewsOfClass(group, ViewFlipper.class)) {
            if (state == 1 && view.getTag() == null) {
                ((ViewFlipper) view).startFlipping();
            } else if (state == 2) {
                ((ViewFlipper) view).stopFlipping();
            }
        }
    }

    /**
     * State 1 resumes, 2 pauses and 3 destroys the web views tagged "webview" in the group.
     */
    public static void handleWebviewLifecycle(ViewGroup group, int state) {
        if (group == null) {
            return;
        }
        for (View view : getViewsByTag(group, "webview")) {
            if (view instanceof WebView) {
                if (state == 1) {
                    ((WebView) view).onResume();
                } else if (state == 2) {
                    ((WebView) view).onPause();
                } else if (state == 3) {
                    ((WebView) view).destroy();
                }
            }
        }
    }

    private static List<View> getViewsOfClass(ViewGroup group, Class<?> type) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                views.addAll(getViewsOfClass((ViewGroup) child, type));
            }
            if (child.getClass() == type) {
                views.add(child);
            }
        }
        return views;
    }

    /**
     * Premium users follow the sensor when system auto-rotate is on and keep the current
     * orientation when it is off; on phones everyone else is held in portrait.
     */
    public static void defineOrientation(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            if (CommonsBase.sIsTabletVersion || isPremium()) {
                boolean autoRotate = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
                activity.setRequestedOrientation(autoRotate ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            } else {
                activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Applies the orientation now and again whenever the auto-rotate setting changes; the caller
     * hands the observer back to {@link #unRegisterListener}.
     */
    public static SettingsContentObserver defineOrientationAndSetListener(Activity activity) {
        defineOrientation(activity);
        SettingsContentObserver observer = new SettingsContentObserver(new Handler(Looper.getMainLooper()), activity);
        activity.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, observer);
        return observer;
    }

    public static void unRegisterListener(Activity activity, SettingsContentObserver observer) {
        if (activity != null && observer != null) {
            activity.getContentResolver().unregisterContentObserver(observer);
        }
    }

    /* ------------------------------------------------------------ Resources and fonts */

    public static int getColor(Resources resources, int colorId) {
        return resources.getColor(colorId, null);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /**
     * The colour with its alpha replaced: 128 gives half transparency.
     */
    public static int getAlphaColour(int alpha, int colour) {
        return Color.argb(alpha, Color.red(colour), Color.green(colour), Color.blue(colour));
    }

    /**
     * The article font size index 0 to 5; 2 while automatic size is on.
     */
    public static int getFontSizeIndex(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        if (prefs.getBoolean("fr.fentefen.lefigarov3.settings.auto_font_size", true)) {
            return 2;
        }
        return Math.max(0, Math.min(CommonsBase.FONT_SIZES.length - 1, prefs.getInt("fr.fentefen.lefigarov3.settings.new_size", 2)));
    }

    /**
     * Extra line spacing in pixels for the font size index.
     */
    public static float getLineSpacing(int index, Resources resources) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, CommonsBase.FONT_SIZES[index][1], resources.getDisplayMetrics());
    }

    /**
     * Vertical alignment of inline icons: centred from Android 10, on the baseline before.
     */
    public static int getImageSpan() {
        return hasQ() ? DynamicDrawableSpan.ALIGN_CENTER : DynamicDrawableSpan.ALIGN_BASELINE;
    }

    /**
     * Snackbar colours and fonts of the app.
     */
    public static void formatSnackBar(View snackView) {
        snackView.setBackgroundColor(getColor(snackView.getResources(), R.color.snackbar_custom_background));
        TextView text = snackView.findViewById(com.google.android.material.R.id.snackbar_text);
        TextView action = snackView.findViewById(com.google.android.material.R.id.snackbar_action);
        if (text != null) {
            text.setTextColor(getColor(snackView.getResources(), R.color.snackbar_custom_text));
        }
        if (action != null) {
            action.setTextColor(getColor(snackView.getResources(), R.color.snackbar_action_color));
        }
    }

    /** Shows an HTML message in a rounded snackbar with no action, in the custom snackbar colours. */
    public static void showNewSnack(Activity activity, View view, int anchorId, int duration, String message, boolean isMultiline) {
        showNewSnack(activity, view, anchorId, duration, message, null, null, isMultiline,
                R.color.snackbar_custom_text, R.color.snackbar_custom_background);
    }

    /**
     * Shows an HTML message in a rounded snackbar, anchored above anchorId unless it is -1.
     */
    public static void showNewSnack(Activity activity, View view, int anchorId, int duration, String message, String actionText,
                                    View.OnClickListener listener, boolean isMultiline, int textColorId, int backgroundColorId) {
        if (activity == null || view == null) {
            return;
        }
        Snackbar snackbar = Snackbar.make(view, Html.fromHtml(message), duration);
        if (actionText != null && listener != null) {
            snackbar.setAction(actionText, listener);
        }
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8f);
        background.setColor(getColor(activity.getResources(), backgroundColorId));
        snackbar.getView().setBackground(background);
        if (anchorId != -1 && activity.findViewById(anchorId) != null) {
            snackbar.setAnchorView(anchorId);
        }
        TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        text.setTextColor(getColor(activity.getResources(), textColorId));
        if (isMultiline) {
            text.setMaxLines(7);
        }
        TextView action = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action);
        action.setTextColor(getColor(activity.getResources(), R.color.snackbar_action_color));
        snackbar.show();
    }

    /**
     * Type 1: no connection (shown every other time), 2 and 4: logged in, 3: logged out,
     * 5: copied, 6: token copied, 7: test pushes.
     */
    public static void showToast(Context context, int type) {
        int message;
        switch (type) {
            case 1:
                if (++sNoConnectionToastCounter % 2 != 1) {
                    return;
                }
                message = R.string.network_no_connection;
                break;
            case 2:
            case 4:
                message = R.string.login_login;
                break;
            case 3:
                message = R.string.login_logout;
                break;
            case 5:
                message = R.string.action_copy_info;
                break;
            case 6:
                message = R.string.settings_notifications_copy_info;
                break;
            case 7:
                message = R.string.action_test_pushes;
                break;
            default:
                return;
        }
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows the stored night mode: 1 (default) follows the system, 2 is night, others day.
     */
    public static void setNightMode(Context context) {
        int mode = CommonsBase.HAS_NIGHT_MODE ? context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getInt("fr.fentefen.lefigarov3.settings.night_mode", 1) : 0;
        if (mode == 1) {
            AppCompatDelegate.setDefaultNightMode(hasQ() ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
        } else {
            AppCompatDelegate.setDefaultNightMode(mode == 2 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /* ------------------------------------------------------------ Images */

    /**
     * Resizing URL of the image server: "WxH", "_cropupscale" when asked, then the source URL
     * without its scheme. Unless exactSize, sizes snap down to a known width and keep the ratio.
     * An empty url gives "", a size of 0x0 or a negative one the url unchanged.
     */
    public static String buildImageUrl(String url, int width, int height, boolean cropUpscale, boolean exactSize) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if ((width == 0 && height == 0) || width < 0 || height < 0) {
            return url;
        }
        if (!exactSize) {
            if (width == height) {
                width = nearestWidth(width);
                height = width;
            } else if (width > 0) {
                float ratio = height > 0 ? (float) width / height : 0f;
                width = nearestWidth(width);
                if (ratio > 0f) {
                    height = (int) (width / ratio);
                    cropUpscale = true;
                } else {
                    height = 0;
                }
            } else {
                height = nearestWidth(height);
            }
        }
        StringBuilder builder = new StringBuilder(IMAGE_SERVER);
        if (width > 0) {
            builder.append(width);
        }
        builder.append('x');
        if (height > 0) {
            builder.append(height);
        }
        if (cropUpscale) {
            builder.append("_cropupscale");
        }
        return builder.append('/').append(url.replace("https://", "").replace("http://", "")).toString();
    }

    /**
     * Variant taking the context, as older callers pass it.
     */
    public static String buildImageUrl(Context context, String url, int width, int height, boolean cropUpscale, boolean exactSize) {
        return buildImageUrl(url, width, height, cropUpscale, exactSize);
    }

    private static int nearestWidth(int size) {
        int width = IMAGE_WIDTHS[0];
        for (int candidate : IMAGE_WIDTHS) {
            if (size < candidate) {
                break;
            }
            width = candidate;
        }
        return width;
    }

    /**
     * Loads the image into the view, over the placeholder when withPlaceholder.
     */
    public static void setImage(ImageView imageView, String url, boolean withPlaceholder) {
        RequestBuilder<Drawable> request = load(imageView, url);
        if (request != null) {
            (withPlaceholder ? request.placeholder(R.drawable.placeholder) : request).into(imageView);
        }
    }

    public static void setImageWithPlaceholder(ImageView imageView, String url, int placeholderId) {
        RequestBuilder<Drawable> request = load(imageView, url);
        if (request != null) {
            request.placeholder(placeholderId).into(imageView);
        }
    }

    public static void setImageRounded(ImageView imageView, String url, boolean withPlaceholder) {
        RequestBuilder<Drawable> request = load(imageView, url);
        if (request != null) {
            (withPlaceholder ? request.placeholder(R.drawable.placeholder) : request).transform(new CircleCrop()).into(imageView);
        }
    }

    /**
     * Loads the image at its own size, without fitting it to the view.
     */
    public static void setImageNoTransform(ImageView imageView, String url, boolean withPlaceholder) {
        RequestBuilder<Drawable> request = load(imageView, url);
        if (request != null) {
            (withPlaceholder ? request.placeholder(R.drawable.placeholder) : request).dontTransform().into(imageView);
        }
    }

    private static RequestBuilder<Drawable> load(ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return null;
        }
        return Glide.with(imageView.getContext()).load(url);
    }

    /**
     * Downloads the image and writes it to the file when it decodes. Returns the bitmap, or null
     * when anything fails.
     */
    public static Bitmap downloadAndSaveImage(String url, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream input = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = input.read(buffer)) > 0) {
                    bytes.write(buffer, 0, read);
                }
            } finally {
                connection.disconnect();
            }
            byte[] data = bytes.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (FileOutputStream output = new FileOutputStream(file)) {
                    output.write(data);
                }
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes the named entries of the directory.
     */
    public static void removeFiles(File dir, List<String> names) {
        if (dir != null && dir.isDirectory() && names != null) {
            for (String name : names) {
                new File(dir, name).delete();
            }
        }
    }

    public static String loadFileFromAssets(Context context, String fileName) {
        try (InputStream input = context.getAssets().open(fileName)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) > 0) {
                bytes.write(buffer, 0, read);
            }
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /* ------------------------------------------------------------ Dates and text */

    /**
     * Midnight, in the default time zone, of the day that is dayOffset days from the given time.
     */
    public static long getTimeMillisOfStartDay(long time, int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isTodayDate(long time) {
        return getTimeMillisOfStartDay(time, 0) == getTimeMillisOfStartDay(System.currentTimeMillis(), 0);
    }

    /**
     * Whole days from the day of the given time to today; 0 for today, 1 for yesterday.
     */
    public static long daysOffsetFromToday(long time) {
        long days = getTimeMillisOfStartDay(System.currentTimeMillis(), 0) - getTimeMillisOfStartDay(time, 0);
        return Math.round(days / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * "42 sec" under a minute, else minutes rounded to the nearest: "2 min". Empty for 0.
     */
    public static String getDurationString(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        return seconds < 60 ? seconds + " sec" : (seconds + 30) / 60 + " min";
    }

    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.FRANCE) + text.substring(1);
    }

    /**
     * Lower case without accents, spaces turned into underscores: "Élysée 2" gives "elysee_2".
     */
    public static String normalizeString(String text) {
        if (text == null) {
            return null;
        }
        String stripped = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return stripped.toLowerCase(Locale.FRANCE).trim().replaceAll("\\s+", "_");
    }

    /**
     * SHA-1 of the text as 40 lowercase hex characters; "" on failure.
     */
    public static String SHA1(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest(text.getBytes("iso-8859-1"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The url without its query; the url unchanged when it cannot be parsed.
     */
    public static String trimUrlFromParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            URI uri = new URI(url);
            String trimmed = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString();
            return TextUtils.isEmpty(trimmed) ? url : trimmed;
        } catch (Exception e) {
            return url;
        }
    }

    /**
     * Tracking parameters appended to shared links, e.g. "?utm_source=app&utm_medium=share...".
     */
    public static String getShareParams(String medium) {
        return "?utm_source=app&utm_medium=" + medium + "&utm_campaign=android_" + CommonsBase.ELNOVEL_APP_NAME;
    }

    /* ------------------------------------------------------------ Intents, sharing, mail */

    public static Intent buildSimpleShareIntent(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        return intent;
    }

    public static void openBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            handleException(e);
        }
    }

    /**
     * The store page of the package, in the store app or else on the web.
     */
    public static void openGooglePlay(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openBrowser(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Launches the installed app, otherwise opens its store page.
     */
    public static void openOrInstallApp(Context context, String packageName) {
        Intent launch = isAppInstalled(context, packageName) ? context.getPackageManager().getLaunchIntentForPackage(packageName) : null;
        if (launch != null) {
            context.startActivity(launch);
        } else {
            openGooglePlay(context, packageName);
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(context.getString(R.string.main_app_title), text));
    }

    public static void copyArticleLinkToClipboard(Context context, String url) {
        copyToClipboard(context, url + getShareParams("copy_link"));
        showToast(context, 5);
    }

    /**
     * Opens an email chooser; does nothing when no mail app is installed.
     */
    public static void sendMail(Context context, String[] recipients, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        if (recipients != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.contact_mail_text_chooser)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Mail to the support with device, user, subscription and push token details.
     */
    public static void sendContactMail(Context context, String subject, String statValue) {
        if (statValue != null) {
            java.util.HashMap<String, Object> params = new java.util.HashMap<>();
            params.put("value", statValue);
            StatsManager.handleStat(context, 113, params);
        }
        String body = context.getString(R.string.settings_contact_mail_body, CommonsBase.VERSION_NAME, Build.MODEL, Build.VERSION.RELEASE);
        if (AppConstants.currentUser != null) {
            body += context.getString(R.string.settings_contact_user_mail_body, AppConstants.currentUser.getId(), AppConstants.currentUser.getTextPremiumLevel());
        }
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        String token = settings.getString("fr.fentefen.lefigarov3.settings.subscription_token", "");
        String subscriptionId = settings.getString("fr.fentefen.lefigarov3.settings.subscription_id", "");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(subscriptionId)) {
            body += context.getString(R.string.settings_contact_subscription_mail_body, subscriptionId, token);
        }
        String pushToken = context.getSharedPreferences(DATA, Context.MODE_PRIVATE).getString("fr.fentefen.lefigarov3.data.token", "");
        if (!TextUtils.isEmpty(pushToken)) {
            body += "\nNotification token: " + pushToken;
        }
        if (!TextUtils.isEmpty(CommonsBase.sDeviceId)) {
            body += "\nDeviceId: " + CommonsBase.sDeviceId;
        }
        sendMail(context, new String[]{"support@mail.example"}, subject, body);
    }

    /**
     * Broadcasts the action inside the app.
     */
    public static void sendBroadcast(Context context, String action) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
        }
    }

    /**
     * Shows an info notification opening the app; replaces the previous one.
     */
    public static void makeSimpleNotification(Context context, String title, String text, boolean isDownloading) {
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            PendingIntent pending = PendingIntent.getActivity(context, 100, launch, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "info_channel_notifications")
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                    .setSmallIcon(isDownloading ? android.R.drawable.stat_sys_download : R.drawable.notification_icon)
                    .setAutoCancel(true)
                    .setContentIntent(pending)
                    .setColor(getColor(context.getResources(), R.color.notification_color));
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(13, builder.build());
        } catch (Exception e) {
            handleException(e);
        }
    }

    /* ------------------------------------------------------------ Errors and network */

    /**
     * Prints the error and reports it to the crash reporter when one is set up.
     */
    public static void handleException(Throwable e) {
        if (e == null) {
            return;
        }
        e.printStackTrace();
        try {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception ignored) {
        }
    }

    public static void addCrashlyticsLog(String message) {
        try {
            FirebaseCrashlytics.getInstance().log(message);
        } catch (Exception ignored) {
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static OkHttpClient setupClient(boolean withAppHeaders, String secret) {
        return setupClient(withAppHeaders, secret, false);
    }

    /**
     * HTTP client of the REST services: 10 s to connect, 15 s to read. With app headers each
     * request carries the user agent and app name and version, X-Auth when a secret is given, and
     * the user's bearer token when userAuth and a token is saved.
     */
    public static OkHttpClient setupClient(boolean withAppHeaders, String secret, boolean userAuth) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(CommonsBase.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        if (withAppHeaders) {
            builder.addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                if (!TextUtils.isEmpty(CommonsBase.sUserAgent)) {
                    request.header("User-Agent", CommonsBase.sUserAgent);
                }
                if (!TextUtils.isEmpty(CommonsBase.sUserAgentAppName)) {
                    request.header("X-Fenbelix-App-Name", CommonsBase.sUserAgentAppName);
                }
                if (!TextUtils.isEmpty(CommonsBase.sUserAgentAppVersion)) {
                    request.header("X-Fenbelix-App-Version", CommonsBase.sUserAgentAppVersion);
                }
                if (!TextUtils.isEmpty(secret)) {
                    request.header("X-Auth", "Basic " + Base64.encodeToString(secret.getBytes("UTF-8"), Base64.NO_WRAP));
                }
                if (userAuth && !TextUtils.isEmpty(AppConstants.currentArticleId)) {
                    request.header("Authorization", "Bearer " + AppConstants.currentArticleId);
                }
                return chain.proceed(request.build());
            });
        }
        return builder.addInterceptor(logging).build();
    }

    /**
     * JSON body for a POST.
     */
    public static RequestBody createRequestBody(String json) {
        return RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
    }

    /* ------------------------------------------------------------ Notifications and push */

    public static boolean areSystemNotificationEnabled(Context context) {
        return context == null || NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Both the system switch and the in-app setting (on by default) allow notifications.
     */
    public static boolean isSystemAndAppNotificationsEnabled(Context context) {
        return context != null && areSystemNotificationEnabled(context)
                && context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getBoolean("fr.fentefen.lefigarov3.settings.notifications", true);
    }

    /**
     * True when the system asks to explain the notification permission first, so the app shows
     * its own pop-up instead of the system request.
     */
    public static boolean shouldShowNotificationPopUp(Activity activity) {
        if (activity == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS");
    }

    /**
     * Asks for the notification permission where the system has one (Android 13), else opens the
     * app's notification settings.
     */
    public static void requestNotificationPermission(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 12810);
        } else {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                handleException(e);
            }
        }
    }

    /**
     * Wires the push information pop-up of the view: the background and cancel close it, ok
     * opens the system notification settings.
     */
    public static void handlePushPopUp(View view, Activity activity) {
        if (view == null || view.findViewById(R.id.push_info_pop_up_background) == null) {
            return;
        }
        int margin = Math.max(getTabletMargin(view.getContext()), view.getResources().getDimensionPixelSize(R.dimen.activity_margin));
        View layout = view.findViewById(R.id.push_info_pop_up_layout);
        if (layout != null && layout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layout.getLayoutParams()).setMargins(margin, 0, margin, 0);
        }
        View background = view.findViewById(R.id.push_info_pop_up_background);
        View.OnClickListener close = v -> background.setVisibility(View.GONE);
        background.setOnClickListener(close);
        view.findViewById(R.id.push_info_pop_up_cancel).setOnClickListener(close);
        view.findViewById(R.id.push_info_pop_up_ok).setOnClickListener(v -> {
            background.setVisibility(View.GONE);
            requestNotificationPermission(activity);
        });
    }

    public static void showPushPopUp(View popUpBackground) {
        if (popUpBackground != null) {
            StatsManager.handleStat(popUpBackground.getContext(), 23001, null);
            popUpBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the in-app notification setting back on when the system allows notifications, and
     * registers the pushes again.
     */
    public static void possiblyEnableAppNotifications(Context context) {
        if (context == null || !areSystemNotificationEnabled(context)) {
            return;
        }
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        if (!settings.getBoolean("fr.fentefen.lefigarov3.settings.notifications", true)) {
            settings.edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications", true).apply();
            sendBroadcast(context, "fenbelix.action.PUSH_ENABLED");
        }
    }

    /**
     * Stat name of a push level: 0 none, 1 urgent, 2 alerts and live, 3 all.
     */
    public static String getNewPushLevelStatName(int level) {
        switch (level) {
            case 1:
                return "urgent";
            case 2:
                return "alerts_and_live";
            case 3:
                return "all";
            default:
                return "none";
        }
    }

    /**
     * Saves the keyword as followed (stars) or pushed, and for pushes subscribes its topic.
     */
    public static void handleKeywordSubscription(Context context, boolean forPushes, boolean subscribe, Keyword keyword, boolean isAutomatic) {
        if (context == null || keyword == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(forPushes ? "fr.fentefen.lefigarov3.keywords_pushes" : "fr.fentefen.lefigarov3.keywords_stars", Context.MODE_PRIVATE);
        if (subscribe) {
            prefs.edit().putString(keyword.getId(), CommonsLowerBase.sGson.toJson(keyword)).apply();
        } else {
            prefs.edit().remove(keyword.getId()).apply();
        }
        if (forPushes) {
            if (subscribe) {
                possiblyEnableAppNotifications(context);
            }
            BaseDownloadService.startCategoryDownload(CommonsBase.GCM_PREFIX_KEYWORDS + keyword.getId(), context, subscribe, isAutomatic);
        }
    }

    public static boolean isKeywordSubscribed(Context context, boolean forPushes, String keywordId) {
        return context != null && !TextUtils.isEmpty(keywordId)
                && context.getSharedPreferences(forPushes ? "fr.fentefen.lefigarov3.keywords_pushes" : "fr.fentefen.lefigarov3.keywords_stars", Context.MODE_PRIVATE).contains(keywordId);
    }

    public static boolean isThereAnyKeywordSubscribed(Context context, boolean forPushes) {
        return context != null
                && !context.getSharedPreferences(forPushes ? "fr.fentefen.lefigarov3.keywords_pushes" : "fr.fentefen.lefigarov3.keywords_stars", Context.MODE_PRIVATE).getAll().isEmpty();
    }

    /**
     * True when the series push topic is subscribed.
     */
    public static boolean isSerieSubscribed(Context context, String serieId) {
        return context != null && !TextUtils.isEmpty(serieId)
                && context.getSharedPreferences("fr.fentefen.lefigarov3.series_pushes", Context.MODE_PRIVATE).contains(serieId);
    }

    /**
     * Widget category, the home page by default.
     */
    public static long getWidgetCategory(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getInt("fr.fentefen.lefigarov3.settings.notifications.widget_category", (int) CommonsBase.MAIN_HP_CATEGORY_ID);
    }

    /* ------------------------------------------------------------ Favourites and rating */

    /**
     * Adds the article to the favourites, or removes it when it is one.
     */
    public static void handleFavouriteArticle(ArticleBase article, Activity activity) {
        if (article == null || activity == null) {
            return;
        }
        boolean favourite = !ArticleDirectDatabase.isArticleFavourite(activity, article.getId());
        ArticleDatabaseService.requestFavouriteArticle(activity, article.getId(), favourite);
        if (favourite) {
            setRateMeMinimumRequirement(activity);
        }
    }

    /**
     * Counts one more action that makes the user eligible for the rating widget.
     */
    public static void setRateMeMinimumRequirement(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(DATA, Context.MODE_PRIVATE);
            prefs.edit().putInt("fr.fentefen.lefigarov3.data.rate_me_minimum_requirement_number",
                    prefs.getInt("fr.fentefen.lefigarov3.data.rate_me_minimum_requirement_number", 0) + 1).apply();
        }
    }

    /**
     * Offers the store rating at most once per version and once every 30 days; the attempt is
     * recorded before the store page opens.
     */
    public static void possiblyLaunchRateMeFlow(Activity activity) {
        if (activity == null) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (CommonsBase.VERSION_NAME.equals(prefs.getString("fr.fentefen.lefigarov3.settings.in_app_review_last_version", ""))
                || now - prefs.getLong("fr.fentefen.lefigarov3.settings.in_app_review_last_try", 0L) <= TimeUnit.DAYS.toMillis(30)
                || !RateMeUtils.INSTANCE.canShowRateMe(activity)) {
            return;
        }
        prefs.edit().putString("fr.fentefen.lefigarov3.settings.in_app_review_last_version", CommonsBase.VERSION_NAME)
                .putLong("fr.fentefen.lefigarov3.settings.in_app_review_last_try", now).apply();
        openGooglePlay(activity, activity.getPackageName());
    }

    /* ------------------------------------------------------------ Account and subscription */

    /**
     * True when any source grants access: an in-app subscription, one bought on the web with
     * Google, the account's premium level or a partner network.
     */
    public static boolean isPremium() {
        return evdarix.milibrisreader.ConsentUtils.isPremium();
    }

    /**
     * True when a companion app reported a usable premium subscription through its provider
     * (statuses collected by CheckOtherAppsSubscriptionWorker, keyed by package).
     */
    public static boolean isThereAnyUsableSubscriptionFromOtherApps() {
        for (Object status : evdarix.milibrisreader.AppConstants.bookmarkMap.values()) {
            if (status instanceof fr.fentefen.lefigarov3.data.model.SubscriptionStatus
                    && ((fr.fentefen.lefigarov3.data.model.SubscriptionStatus) status).isUsablePremium()) {
                return true;
            }
        }
        return false;
    }

    public static boolean canShowRestrictedContent() {
        return isPremium();
    }

    /**
     * True while the half-price offer for former subscribers runs and the user has no access.
     */
    public static boolean isHalfSubscriptionOfferEnable() {
        return !isPremium() && CommonsBase.sIsPreviousSubscriber && System.currentTimeMillis() < CommonsBase.sPreviousSubscribeEndTimestamp;
    }

    /**
     * Campaign of the current churn offer, null when none runs.
     */
    public static String getChurnOffer() {
        return isHalfSubscriptionOfferEnable() ? "winback-50" : null;
    }

    public static String getAnniversaryOfferChurnId() {
        Configuration configuration = CommonsBase.sConfiguration;
        if (configuration.getAnniversaryOffer() != null && !TextUtils.isEmpty(configuration.getAnniversaryOffer().getAnalytics())) {
            return configuration.getAnniversaryOffer().getAnalytics();
        }
        return "offre200ans_oct2025";
    }

    /**
     * Time left of the half-price offer as "HHh MMm SSs".
     */
    public static String getTimeRemainingOfSpecialOffer() {
        long remaining = Math.max(0L, CommonsBase.sPreviousSubscribeEndTimestamp - System.currentTimeMillis());
        return String.format(Locale.FRANCE, "%02dh %02dm %02ds", remaining / 3600000L, remaining / 60000L % 60L, remaining / 1000L % 60L);
    }

    public static void saveHalfSubscriptionData(Context context) {
        if (context != null) {
            context.getSharedPreferences(DATA, Context.MODE_PRIVATE).edit()
                    .putBoolean("fr.fentefen.lefigarov3.data.half_subscription_enable", CommonsBase.sIsPreviousSubscriber)
                    .putBoolean("fr.fentefen.lefigarov3.data.was_half_subscription_bought", CommonsBase.sWasWinBackSubscription)
                    .putLong("fr.fentefen.lefigarov3.data.half_subscription_end_time", CommonsBase.sPreviousSubscribeEndTimestamp).apply();
        }
    }

    /**
     * Saves the subscription state held in CommonsBase; once premium, the user is remembered as
     * having been premium.
     */
    public static void saveSubscriptionStatus(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit();
        editor.putBoolean("fr.fentefen.lefigarov3.settings.subscription_info", CommonsBase.sIsPremiumSubscription);
        editor.putBoolean("fr.fentefen.lefigarov3.settings.subscription_auto_renew", CommonsBase.sIsPremiumSubscriptionAutoRenew);
        editor.putInt("fr.fentefen.lefigarov3.settings.subscription_level", CommonsBase.sPremiumLevelFromSubscription);
        editor.putLong("fr.fentefen.lefigarov3.settings.subscription_start_date", CommonsBase.sPremiumSubscriptionStartDate);
        editor.putLong("fr.fentefen.lefigarov3.settings.in_app_subscription_last_active_date", CommonsBase.sInAppPremiumSubscriptionLastActiveDate);
        editor.putBoolean("fr.fentefen.lefigarov3.settings.subscription_with_google_info", CommonsBase.sIsPremiumSubscriptionWithGoogle);
        editor.putBoolean("fr.fentefen.lefigarov3.settings.subscription_was_at_any_moment", CommonsBase.sWasAtAnyMomentSubscriber);
        editor.putInt("fr.fentefen.lefigarov3.settings.subscription_with_google_level", CommonsBase.sPremiumSubscriptionWithGoogleLevel);
        if (isPremium()) {
            editor.putBoolean("fr.fentefen.lefigarov3.settings.was_premium_at_any_moment", true);
        }
        editor.apply();
    }

    /**
     * Name of the subscription tier with this premium level, null below the first tier.
     */
    public static String getPremiumSubscriptionName(int premiumLevel) {
        for (PremiumSubscription subscription : PremiumSubscription.values()) {
            if (subscription.getPremiumLevel() == premiumLevel) {
                return subscription.getFbName();
            }
        }
        return null;
    }

    /**
     * "yearly" or "monthly" for the product of the last in-app purchase, null without one.
     */
    public static String getSubscriptionPeriod() {
        if (TextUtils.isEmpty(CommonsBase.sPremiumSubscriptionJson)) {
            return null;
        }
        try {
            String productId = new org.json.JSONObject(CommonsBase.sPremiumSubscriptionJson).optString("productId");
            for (PremiumSubscription subscription : PremiumSubscription.values()) {
                if (subscription.getYearlySubscription().equals(productId) || subscription.getSubscriptionsWithoutTrial().contains(productId)) {
                    return "yearly";
                }
            }
            return productId.contains("yearly") || productId.contains("_y") ? "yearly" : "monthly";
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Cancel-anytime notice under a Google Play offer; the link opens the store subscriptions.
     */
    public static void handleCancelInfoInSubscription(Activity activity, TextView textView, boolean fromArticle) {
        if (activity == null || textView == null) {
            return;
        }
        String text = activity.getString(R.string.new_premium_cancel_info_1);
        String link = activity.getString(R.string.new_premium_cancel_info_2);
        SpannableString spannable = new SpannableString(text + link);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                java.util.HashMap<String, Object> params = new java.util.HashMap<>();
                params.put("location", fromArticle ? "article" : "settings");
                StatsManager.handleStat(activity, 113, params);
                openBrowser(activity, CommonsBase.URL_MANAGE_SUBSCRIPTION);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                paint.setUnderlineText(true);
            }
        }, text.length(), text.length() + link.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Drawer login icon: the premium badge for subscribers, else the app logo. The view is hidden
     * instead when hideWhenNotPremium and the user has no access.
     */
    public static void setLoginButton(Context context, ImageView imageView, boolean hideWhenNotPremium) {
        if (imageView == null) {
            return;
        }
        boolean premium = isPremium();
        imageView.setImageResource(premium ? R.drawable.fenbelix_premium : R.drawable.logo);
        imageView.setVisibility(premium || !hideWhenNotPremium ? View.VISIBLE : View.GONE);
    }

    /**
     * Device id for the kiosk: the partner's when the network grants access, else the app's.
     */
    public static String getKioskDeviceId() {
        if (evdarix.milibrisreader.AppConstants.ipCheckData != null && !TextUtils.isEmpty(evdarix.milibrisreader.AppConstants.ipCheckData.getKioskDeviceId())) {
            return evdarix.milibrisreader.AppConstants.ipCheckData.getKioskDeviceId();
        }
        return CommonsBase.sDeviceId;
    }

    public static void saveAgoraToken(Context context) {
        evdarix.milibrisreader.AppHelper.saveAgoraToken(context);
    }

    public static void saveUser(Context context) {
        if (context != null && AppConstants.currentUser != null) {
            context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit()
                    .putString("fr.fentefen.lefigarov3.settings.user_logged_new", CommonsLowerBase.sGson.toJson(AppConstants.currentUser)).apply();
        }
    }

    /**
     * Forgets the user and its tokens, tells the screens, and refreshes the premium state.
     */
    public static void fullLogout(Context context) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit()
                .remove("fr.fentefen.lefigarov3.settings.user_logged_new")
                .remove("fr.fentefen.lefigarov3.settings.agora_token")
                .remove("fr.fentefen.lefigarov3.settings.agora_refresh_token")
                .remove("fr.fentefen.lefigarov3.settings.agora_expiration_timestamp").apply();
        AppConstants.currentUser = null;
        AppConstants.currentArticleId = null;
        AppConstants.currentProgramId = null;
        AppConstants.sessionStartTime = 0L;
        Intent intent = new Intent("fenbelix.action.LOGIN");
        intent.putExtra(Intent.EXTRA_TEXT, 6);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        sendBroadcast(context, "fenbelix.action.PREMIUM");
        StatsManager.setGlobalProperties(context);
    }

    /**
     * Saves the ad id of every category.
     */
    public static void saveAdsInfo(Context context) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit()
                .putString("fr.fentefen.lefigarov3.settings.ads_categories", CommonsLowerBase.sGson.toJson(CommonsBase.sAdsCategories)).apply();
    }

    public static void saveDefaultRankingTypes(Context context) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit()
                .putString("fr.fentefen.lefigarov3.settings.section_default_ranking_type", CommonsBase.SECTION_DEFAULT_RANKING_TYPE)
                .putString("fr.fentefen.lefigarov3.settings.topic_default_ranking_type", CommonsBase.TOPIC_DEFAULT_RANKING_TYPE).apply();
    }

    /**
     * Shows the consent notice when the configuration forces it and no consent was given.
     */
    public static void possiblyShowForcedConsent() {
        if (CommonsBase.sConfiguration.isHardCMPOn() && TextUtils.isEmpty(CommonsBase.sConsentString) && CommonsBase.sAppConsent != null) {
            CommonsBase.sAppConsent.presentNoticeActivity(false);
        }
    }

    /**
     * Page URL given to the audience partner when the screen has none.
     */
    public static String getOnePlusXDefaultUrl() {
        return CommonsBase.IS_MADAME_BUILD ? "https://magazine.news.example/" : "https://www.news.example/";
    }

    /* ------------------------------------------------------------ Media */

    /**
     * Id of the paused podcast episode, from the playback extras of the controller.
     */
    public static String getExtraPausedEpisodeId(MediaControllerCompat controller) {
        if (controller == null || controller.getPlaybackState() == null || controller.getPlaybackState().getExtras() == null) {
            return null;
        }
        return controller.getPlaybackState().getExtras().getString("paused_episode_id");
    }

    /**
     * Opens the options menu of a podcast episode.
     */
    public static void showPopupMenuDots(MusicServiceViewHandler viewHandler, PodcastEpisode episode, View anchor, List<PodcastEpisode> episodes, boolean isFromOngoingSection) {
        if (viewHandler != null) {
            viewHandler.openDotsMenu(episode, episodes, isFromOngoingSection);
        }
    }

    /**
     * Description of the video being cast or shown on the lock screen.
     */
    public static void setMediaDescription(String title, String subtitle, String url) {
        CommonsBase.sMediaDescription = new android.support.v4.media.MediaDescriptionCompat.Builder()
                .setTitle(title).setSubtitle(subtitle).setMediaUri(TextUtils.isEmpty(url) ? null : Uri.parse(url)).build();
    }
}
