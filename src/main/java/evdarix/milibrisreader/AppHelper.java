/*
 * Gathers the static helpers the rest of the app calls for preferences, view sizing, image URLs,
 * downloads, permissions, notifications, consent and account state. Most methods read or write
 * static fields of AppConstants and CommonsBase and the settings and data SharedPreferences files,
 * and those fields are the state the methods share: the save methods copy fields into preferences,
 * and the load methods copy them back. The favourite-synchronization methods keep three in-memory
 * maps in step with three per-user preference files; loadFavouritesForUser fills the maps, and the
 * update methods then edit maps and files together. logout removes what saveLoggedUser and
 * saveAgoraToken stored, then runs a chain of WorkManager steps.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.BaseDownloadService;
import fr.fentefen.lefigarov3.data.OtherDownloadService;
import fr.fentefen.lefigarov3.data.model.Alignment;
import fr.fentefen.lefigarov3.data.model.CheckIpData;
import fr.fentefen.lefigarov3.data.model.SubscriptionStatus;
import fr.fentefen.lefigarov3.data.model.graphql.Keyword;
import fr.fentefen.lefigarov3.data.model.graphql.User;
import fr.fentefen.lefigarov3.data.model.graphql.helper.FavouriteSynchronizationItem;
import fr.fentefen.lefigarov3.data.model.helper.DynamicSplashProcessed;
import fr.fentefen.lefigarov3.data.workers.NewPushOpenWorker;
import fr.fentefen.lefigarov3.data.workers.UpdateFCMWorker;
import fr.fentefen.lefigarov3.data.workers.UserCappingHelloWorker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import kotlin.jvm.functions.Function0;

/**
 * Abstract holder whose members are all static, so callers use it through the class name and never
 * create an instance.
 */
public abstract class AppHelper {
    /**
     * Literal 0, passed where the code needs a zero: preference mode, array index, flag set,
     * padding, toast length and view visibility.
     */
    public static final int ZERO = 0;

    /**
     * Returns size step 2 whenever automatic font size is on, which is also the default when
     * nothing is stored. Only when the user has turned automatic sizing off does the saved
     * new_size value count, and that value also defaults to 2.
     */
    public static int getNewFontSize(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
        boolean autoFontSize = sharedPreferences.getBoolean("fr.fentefen.lefigarov3.settings.auto_font_size", true);
        if (autoFontSize) {
            return 2;
        }
        return sharedPreferences.getInt("fr.fentefen.lefigarov3.settings.new_size", 2);
    }

    public static void clearDirectory(File file) {
        // Deletes only the direct children. A child that is a non-empty directory is not removed,
        // because File.delete refuses non-empty directories, and the final delete of the directory
        // then fails as well. A plain file or a missing path is left alone.
        if (file.isDirectory() && file.listFiles() != null) {
            File[] files = file.listFiles();
            for (File child : files) {
                child.delete();
            }
            file.delete();
        }
    }

    /**
     * Copies the cursor's current row into a map from column name to string value. The cursor must
     * already sit on a row. A closed cursor gives an empty map, and any exception during the reads
     * gives back the columns gathered so far.
     */
    public static Hashtable cursorToMap(Cursor cursor) {
        Hashtable hashtable = new Hashtable<>();
        try {
            if (!cursor.isClosed()) {
                for (String column : cursor.getColumnNames()) {
                    int columnIndex = cursor.getColumnIndex(column);
                    // Guards against getColumnIndex returning -1 or an index out of range, either
                    // of which would make getString throw.
                    if (columnIndex >= 0 && columnIndex < cursor.getColumnCount()) {
                        String string = cursor.getString(columnIndex);
                        // Hashtable rejects null values with a NullPointerException, so SQL NULL
                        // columns are left out of the map instead of stored.
                        if (string != null) {
                            hashtable.put(column, string);
                        }
                    }
                }
            }
            return hashtable;
        }
        catch (Exception ignored) {
            return hashtable;
        }
    }

    /**
     * Estimates a view's size in pixels before it is measured, using layout params, the parent's
     * params and then screen metrics. A null view or one with no layout params gives 0 x 0.
     * Negative params values such as match_parent (-1) and wrap_content (-2) count as unknown and
     * go through the fallbacks below.
     */
    public static Size getViewSize(View view) {
        int width;
        int height;
        if (view != null && view.getLayoutParams() != null) {
            width = view.getLayoutParams().width;
            height = view.getLayoutParams().height;
            // An unknown width takes the parent's declared width and, with it, the parent's
            // declared height, which replaces the view's own height even when that height was
            // positive. If the width is still unknown, the full screen width is used.
            if (width <= 0) {
                if (view.getParent() != null && view.getParent() instanceof View
                        && ((View) view.getParent()).getLayoutParams() != null) {
                    width = ((View) view.getParent()).getLayoutParams().width;
                    height = ((View) view.getParent()).getLayoutParams().height;
                }
                if (width <= 0) {
                    width = getScreenWidth(view.getContext());
                }
            }
            // An unknown height is derived from the width through a percent-layout aspect ratio,
            // checked first on the view's own params and then on the parent's. For example, width
            // 1080 with aspect ratio 1.5 gives height 720.
            if (height <= 0 && view.getLayoutParams() != null) {
                if (view.getLayoutParams() instanceof FramePercentLayoutParams
                        && ((FramePercentLayoutParams) view.getLayoutParams()).getPercentLayoutInfo() != null
                        && ((FramePercentLayoutParams) view.getLayoutParams()).getPercentLayoutInfo().aspectRatio > 0.0F) {
                    height = (int) (width / ((FramePercentLayoutParams) view.getLayoutParams()).getPercentLayoutInfo().aspectRatio);
                }
                if (view.getLayoutParams() instanceof RelativePercentLayoutParams
                        && ((RelativePercentLayoutParams) view.getLayoutParams()).getPercentLayoutInfo() != null
                        && ((RelativePercentLayoutParams) view.getLayoutParams()).getPercentLayoutInfo().aspectRatio > 0.0F) {
                    height = (int) (width / ((RelativePercentLayoutParams) view.getLayoutParams()).getPercentLayoutInfo().aspectRatio);
                }
                // The parent's ratio is consulted only when neither percent-layout type on the
                // view itself produced a positive height.
                if (height <= 0 && view.getParent() != null && view.getParent() instanceof View
                        && ((View) view.getParent()).getLayoutParams() != null) {
                    ViewGroup.LayoutParams layoutParams = ((View) view.getParent()).getLayoutParams();
                    if (layoutParams instanceof FramePercentLayoutParams) {
                        FramePercentLayoutParams frameParams = (FramePercentLayoutParams) layoutParams;
                        if (frameParams.getPercentLayoutInfo() != null && frameParams.getPercentLayoutInfo().aspectRatio > 0.0F) {
                            height = (int) (width / frameParams.getPercentLayoutInfo().aspectRatio);
                        }
                    }
                    if (layoutParams instanceof RelativePercentLayoutParams) {
                        RelativePercentLayoutParams relativeParams = (RelativePercentLayoutParams) layoutParams;
                        if (relativeParams.getPercentLayoutInfo() != null && relativeParams.getPercentLayoutInfo().aspectRatio > 0.0F) {
                            height = (int) (width / relativeParams.getPercentLayoutInfo().aspectRatio);
                        }
                    }
                }
                // fall back to a 16:9 ratio
                if (height <= 0) {
                    // Example: a width of 1080 gives (int) (1080 / 1.78) = 606.
                    height = (int) (width / 1.78F);
                }
            }
        } else {
            width = 0;
            height = 0;
        }
        return new Size(width, height);
    }

    /**
     * Builds the callback objects the consent manager needs and asks it to run ReaderLaunchAction
     * once it can connect. The two getClass calls throw NullPointerException when either argument
     * is null; the catch then sends that exception, and any other one, to logError instead of
     * letting it reach the caller.
     */
    public static void initializeConsentManager(Context context, ConsentManagerImpl consentManagerImpl) {
        try {
            BooleanConsumer booleanConsumer = new BooleanConsumer(7);
            MultiFunction multiFunction = new MultiFunction(28);
            ContextHolder contextHolder = new ContextHolder(context, 4);
            consentManagerImpl.getClass();
            context.getClass();
            SystemBarColors systemBarColors = new SystemBarColors(multiFunction, 23);
            consentManagerImpl.connectWhenOnline((Function0) new ReaderLaunchAction(consentManagerImpl, context, booleanConsumer, multiFunction, contextHolder, ZERO), systemBarColors);
        }
        catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Prefers the kiosk device id from the latest IP-check result when it is present and
     * non-empty; otherwise returns AppConstants.accessToken, which loadDeviceId fills from
     * preferences or the system's android_id.
     */
    public static String getDeviceId() {
        CheckIpData checkIpData = AppConstants.ipCheckData;
        if (checkIpData != null && !TextUtils.isEmpty(checkIpData.getKioskDeviceId())) {
            return AppConstants.ipCheckData.getKioskDeviceId();
        }
        return AppConstants.accessToken;
    }

    /**
     * Converts column 1 of row index in AppConstants.deeplinkRanges from sp to pixels. index must
     * be a valid row.
     */
    public static float getScaledTextSize(int index, Resources resources) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, AppConstants.deeplinkRanges[index][1], resources.getDisplayMetrics());
    }

    /**
     * From API 33, Context.RECEIVER_EXPORTED is passed so the receiver also gets broadcasts from
     * other apps. Earlier releases get no flags.
     */
    public static void registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The null permission means any sender may deliver, and the null scheduler handler
            // makes onReceive run on the main thread.
            context.registerReceiver(broadcastReceiver, intentFilter, null, null, Context.RECEIVER_EXPORTED);
        }
        else {
            context.registerReceiver(broadcastReceiver, intentFilter, null, null, ZERO);
        }
    }

    /**
     * Walks AppConstants.imageWidths, which must be in ascending order, and returns the largest
     * width that is not above size. A size below the first entry still gets the first entry. For
     * example, if the array held 320, 640 and 1024, a size of 700 gives 640, 100 gives 320 and
     * 5000 gives 1024.
     */
    public static int getNearestBreakpoint(int size) {
        int breakpoint = AppConstants.imageWidths[ZERO];
        for (int index = 1; index < AppConstants.imageWidths.length; index++) {
            int[] widths = AppConstants.imageWidths;
            if (size < widths[index]) {
                return breakpoint;
            }
            breakpoint = widths[index];
        }
        return breakpoint;
    }

    /**
     * Turns an image URL into a resize-server URL of the form server + "WxH" + optional
     * "_cropupscale" + "/" + the URL without its scheme. Null or empty input gives "". Both sizes
     * zero, or either one negative, returns the URL unchanged. The server prefix comes from the
     * system property fenbelix.images.server when it is set.
     */
    public static String buildResizedImageUrl(String url, int width, int height, boolean cropUpscale, boolean exactSize) {
        if (url != null && !url.isEmpty()) {
            if ((width != 0 || height != 0) && width >= 0 && height >= 0) {
                float ratio;
                if (width > 0 && height > 0) {
                    // A ratio is kept only when both sizes are positive, so the height can later
                    // be rebuilt from a snapped width.
                    ratio = (float) width / height;
                } else {
                    ratio = 0.0F;
                }
                // Unless exactSize is set, sizes are snapped to the breakpoints so the server sees
                // a small set of sizes. Trace with breakpoints 320, 640 and 1024: 700 x 350 gives
                // ratio 2, width 640, height 320, and crop-upscale is forced on, so the path
                // becomes 640x320_cropupscale.
                if (!exactSize) {
                    if (width != height) {
                        if (width > 0) {
                            width = getNearestBreakpoint(width);
                            if (ratio > 0.0F) {
                                height = (int) (width / ratio);
                                cropUpscale = true;
                            } else {
                                // Width without height: the height part stays empty, giving a path
                                // like 640x.
                                height = 0;
                            }
                        } else {
                            // Height only (width 0): the height is snapped and the width part
                            // stays empty, giving a path like x320.
                            height = getNearestBreakpoint(height);
                        }
                    } else {
                        // Equal sizes are snapped one by one, so a square request stays square.
                        width = getNearestBreakpoint(width);
                        height = getNearestBreakpoint(height);
                    }
                }
                StringBuilder builder = new StringBuilder(System.getProperty("fenbelix.images.server", "https://images.example/media/ext/"));
                if (width > 0) {
                    builder.append(width);
                }
                builder.append("x");
                if (height > 0) {
                    builder.append(height);
                }
                if (cropUpscale) {
                    builder.append("_cropupscale");
                }
                url = builder.append("/").append(url.replace("https://", "").replace("http://", "")).toString();
            }
            return url;
        }
        return "";
    }

    /**
     * Validates the list, drops the notification permission on releases before API 33, where it is
     * not a runtime permission, and then asks the activity. An empty or null entry is handed to
     * BundleRestorer.throwIllegalArgument and nothing is requested.
     */
    public static void requestPermissionsCompat(Activity activity, String[] permissions, int requestCode) {
        HashSet removedIndices = new HashSet<>();
        for (int index = ZERO; index < permissions.length; index++) {
            if (TextUtils.isEmpty(permissions[index])) {
                BundleRestorer.throwIllegalArgument(StringUtils.concat(new StringBuilder("Permission request for permissions "), Arrays.toString(permissions), " must not contain null or empty values"));
                return;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(permissions[index], "android.permission.POST_NOTIFICATIONS")) {
                removedIndices.add(index);
            }
        }
        int removedCount = removedIndices.size();
        String[] filteredPermissions = removedCount > 0 ? new String[permissions.length - removedCount] : permissions;
        // When every entry was dropped, the method returns without any request, so
        // onRequestPermissionsResult is never called for this request code.
        if (removedCount > 0) {
            if (removedCount == permissions.length) {
                return;
            }
            int target = ZERO;
            // Copies the kept entries in their original order into the shorter array.
            for (int index = ZERO; index < permissions.length; index++) {
                if (!removedIndices.contains(index)) {
                    filteredPermissions[target] = permissions[index];
                    target++;
                }
            }
        }
        // Lets the fragment host check the request code before the platform call.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).validateRequestPermissionsRequestCode(requestCode);
        }
        activity.requestPermissions(filteredPermissions, requestCode);
    }

    /**
     * Deletes the named files inside the directory. The list must be non-null even when the
     * directory is missing, because its size is read first, and failed deletes are ignored.
     */
    public static void deleteFiles(File file, List list) {
        if (file != null && file.isDirectory() && list.size() > 0) {
            for (String name : (List<String>) list) {
                new File(file, name).delete();
            }
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Flag 1 is PackageManager.GET_ACTIVITIES. Only the lookup's success matters; the
            // returned info is thrown away.
            context.getPackageManager().getPackageInfo(packageName, 1);
            return true;
        }
        catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    /**
     * Returns the SHA-1 of the text as 40 lowercase hex characters. The text is encoded as
     * ISO-8859-1, so characters above U+00FF are encoded as '?'. Any exception gives "".
     */
    public static String sha1Hex(String text) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = text.getBytes("iso-8859-1");
            messageDigest.update(bytes, ZERO, bytes.length);
            StringBuilder sb = new StringBuilder();
            for (byte b : messageDigest.digest()) {
                // Each byte yields two characters, high nibble first. Values 0 to 9 add 48 to
                // reach '0' to '9', and 10 to 15 add 87 to reach 'a' to 'f'. For byte 0x3F, 3 + 48
                // is '3', then 15 + 87 = 102 is 'f'.
                int nibble = (b >>> 4) & 15;
                // high nibble first, then low nibble, as lowercase hex
                for (int half = 0; half < 2; half++) {
                    if (nibble >= 0 && nibble <= 9) {
                        nibble += 48;
                    } else {
                        nibble += 87;
                    }
                    sb.append((char) nibble);
                    // The loop runs twice per byte; this line gives the second pass the low
                    // nibble.
                    nibble = b & 15;
                }
            }
            return sb.toString();
        }
        catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Returns the MD5 of the bytes as 32 lowercase hex characters, or null when the platform lacks
     * MD5.
     */
    public static String md5Hex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            String hex = new BigInteger(1, digest).toString(16);
            // BigInteger.toString drops leading zero digits. A digest starting with byte 0x0a
            // prints as 31 characters, so one '0' is put back in front.
            while (hex.length() < 32) {
                hex = "0" + hex;
            }
            return hex;
        }
        catch (NoSuchAlgorithmException ignored) {
            return null;
        }
    }

    /**
     * Downloads the URL fully into memory and writes it to file only if BitmapFactory can decode
     * it, then returns the MD5 of the bytes. A body that does not decode returns null and leaves
     * the file untouched. Network or file errors also return null, including HTTP error statuses,
     * for which getInputStream throws. Connect timeout is 10 s and read timeout 15 s.
     */
    public static String downloadImageIfValid(File file, String url) {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (true) {
                int read = inputStream.read(buffer);
                // InputStream.read returns -1 at end of stream, which ends the loop.
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, ZERO, read);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            inputStream.close();
            httpURLConnection.disconnect();
            String hash = null;
            // The full decode is done only to check validity; the decoded bitmap is dropped at
            // once.
            if (BitmapFactory.decodeByteArray(byteArray, ZERO, byteArray.length) != null) {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(byteArray);
                fileOutputStream.flush();
                fileOutputStream.close();
                hash = md5Hex(byteArray);
            }
            return hash;
        }
        catch (Exception ignored) {
            return null;
        }
        finally {
            // Runs on every exit path, so stream and connection are released even when an
            // exception skipped the explicit close calls.
            ExecutorHolder2.closeQuietly(inputStream, null, httpURLConnection);
        }
    }

    /**
     * Same download as downloadImageIfValid but without the image check. It creates missing parent
     * directories, overwrites the file and returns the MD5 of what was written, or null on any
     * failure.
     */
    public static String downloadFileWithHash(File file, String url) {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, ZERO, read);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            inputStream.close();
            httpURLConnection.disconnect();
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(byteArray);
            fileOutputStream.flush();
            fileOutputStream.close();
            return md5Hex(byteArray);
        }
        catch (Exception ignored) {
            return null;
        }
        finally {
            ExecutorHolder2.closeQuietly(inputStream, null, httpURLConnection);
        }
    }

    public static void openUrl(Context context, String url) {
        // No catch here: without an app able to view the URI, ActivityNotFoundException reaches
        // the caller.
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }

    /**
     * Tries the store app's market: URI first. If nothing handles it, the same details page opens
     * as a web URL; a failure of that second start reaches the caller.
     */
    public static void openPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        }
        catch (ActivityNotFoundException ignored) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Launches the installed app through its launcher intent, or opens its store page when
     * isPackageInstalled reports it missing.
     */
    public static void openAppOrStore(Context context, String packageName) {
        if (isPackageInstalled(context, packageName)) {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        }
        else {
            openPlayStore(context, packageName);
        }
    }

    /**
     * Sets the allowed orientation: premium users get free rotation (4, SCREEN_ORIENTATION_SENSOR)
     * when the system auto-rotate setting is on and the current orientation locked (14,
     * SCREEN_ORIENTATION_LOCKED) when it is off. Everyone else is held in portrait (1). A null
     * activity or any exception leaves the orientation unchanged.
     */
    public static void applyOrientationLock(Activity activity) {
        if (activity != null) {
            try {
                if (AppConstants.isPremium) {
                    if (Settings.System.getInt(activity.getContentResolver(), "accelerometer_rotation", ZERO) == 1) {
                        activity.setRequestedOrientation(4);
                    }
                    else {
                        activity.setRequestedOrientation(14);
                    }
                }
                else {
                    activity.setRequestedOrientation(1);
                }
            }
            catch (Exception ignored) {
            }
        }
    }

    /**
     * Applies the orientation rule once now, then watches the system auto-rotate setting. The
     * observer gets the activity through a WeakReference, so a registered observer does not keep
     * the activity from being collected. The caller must keep the returned observer and pass it to
     * unregisterRotationObserver, or it stays registered with the content resolver.
     */
    public static SwitchingContentObserver registerRotationObserver(Activity activity) {
        applyOrientationLock(activity);
        SwitchingContentObserver switchingContentObserver = new SwitchingContentObserver((Handler) null);
        switchingContentObserver.target = new WeakReference<>(activity);
        activity.getContentResolver().registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), true, switchingContentObserver);
        return switchingContentObserver;
    }

    public static void unregisterRotationObserver(Activity activity, SwitchingContentObserver switchingContentObserver) {
        // A null observer, such as one never registered, is skipped.
        if (switchingContentObserver != null) {
            activity.getContentResolver().unregisterContentObserver(switchingContentObserver);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimension; getIdentifier returns 0 when the
        // resource does not exist, and the method then returns 0.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return ZERO;
    }

    public static int getScreenHeight(Context context) {
        // Display.getMetrics reports the size available to the app, which can leave out system
        // bars; getRealScreenDiagonal uses the full physical size instead.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * The smaller of the screen width and the tablet_maximum_width dimension; a 1200 px screen
     * with a 900 px limit gives 900.
     */
    public static int getMaxContentWidth(Context context) {
        int screenWidth = getScreenWidth(context);
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.tablet_maximum_width);
        return screenWidth > dimensionPixelSize ? dimensionPixelSize : screenWidth;
    }

    /**
     * Diagonal in inches from pixel counts divided by the per-axis dpi. Example: 1080 x 1920 at
     * 420 dpi on both axes gives 2.571 and 4.571 inches, and sqrt(6.61 + 20.90) is about 5.25.
     */
    public static double getScreenDiagonal(ContextWrapper contextWrapper) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) contextWrapper.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        return Math.sqrt(Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2.0d) + Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2.0d));
    }

    /**
     * Same formula as getScreenDiagonal, but getRealMetrics counts the whole display, system bars
     * included.
     */
    public static double getRealScreenDiagonal(ContextWrapper contextWrapper) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) contextWrapper.getSystemService("window")).getDefaultDisplay().getRealMetrics(displayMetrics);
        return Math.sqrt(Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2.0d) + Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2.0d));
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 16 dp at density 2.625 is 42.0, so 42.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Parses with the shared AppConstants.utcFormatMillis format; a null or unparsable string
     * gives 0 instead of an exception.
     */
    public static long parseDateMillis(String date) {
        try {
            return AppConstants.utcFormatMillis.parse(date).getTime();
        }
        catch (Exception ignored) {
            return 0L;
        }
    }

    /**
     * Moves by days in the device's time zone and then truncates to local midnight. For example,
     * days = 1 from Tuesday 15:30 gives Wednesday 00:00; a negative count goes back, and the year
     * rolls over as needed.
     */
    public static long addDaysAtMidnight(int days, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        calendar.add(Calendar.DAY_OF_YEAR, days);
        calendar.set(Calendar.HOUR_OF_DAY, ZERO);
        calendar.set(Calendar.MINUTE, ZERO);
        calendar.set(Calendar.SECOND, ZERO);
        calendar.set(Calendar.MILLISECOND, ZERO);
        return calendar.getTimeInMillis();
    }

    /**
     * Compares both day of year and year, so the same date in different years is not a match; both
     * sides use the local time zone.
     */
    public static boolean isSameDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(new Date(time));
        return calendar.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR) && calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }

    /**
     * Under a minute prints seconds; otherwise minutes rounded to the nearest whole: 89 s gives
     * (89 + 30) / 60 = 1 min, 90 s gives 2 min. Zero or negative gives "".
     */
    public static String formatDuration(int seconds) {
        if (seconds > 0) {
            if (seconds < 60) {
                return seconds + " sec";
            }
            return (seconds + 30) / 60 + " min";
        }
        return "";
    }

    /**
     * Finds every descendant tagged with the tablet_layout_margin string and sets its left and
     * right padding to the tablet margin, keeping its top and bottom padding. A view that is not a
     * ViewGroup is ignored.
     */
    public static void applyTabletPaddingToViews(View view) {
        if (view != null && (view instanceof ViewGroup)) {
            ArrayList taggedViews = findViewsByTag((ViewGroup) view, view.getResources().getString(R.string.tablet_layout_margin));
            int tabletSideMargin = getTabletSideMargin(view.getContext());
            for (Object item : taggedViews) {
                View taggedView = (View) item;
                taggedView.setPadding(tabletSideMargin, taggedView.getPaddingTop(), tabletSideMargin, taggedView.getPaddingBottom());
            }
        }
    }

    public static void applyTabletMargins(View view) {
        // Nothing happens unless the first marker id is present; the second and third are each
        // padded only when found. Unlike applyTabletPaddingToViews, top and bottom padding are set
        // to zero.
        if (view != null && view.findViewById(R.id.tablet_layout_margin) != null) {
            int tabletSideMargin = getTabletSideMargin(view.getContext());
            view.findViewById(R.id.tablet_layout_margin).setPadding(tabletSideMargin, ZERO, tabletSideMargin, ZERO);
            if (view.findViewById(R.id.tablet_layout_margin_2) != null) {
                view.findViewById(R.id.tablet_layout_margin_2).setPadding(tabletSideMargin, ZERO, tabletSideMargin, ZERO);
            }
            if (view.findViewById(R.id.tablet_layout_margin_3) != null) {
                view.findViewById(R.id.tablet_layout_margin_3).setPadding(tabletSideMargin, ZERO, tabletSideMargin, ZERO);
            }
        }
    }

    /**
     * Side margin in pixels, computed only while AppConstants.debugEnabled is set and otherwise 0.
     * In portrait it is 8% of the width, or 10% when height / width is above 1.4: 1200 x 1920 has
     * ratio 1.6, giving 120. In landscape it centres content of width tablet_maximum_width when
     * that fits inside 80% of the screen, else 10%: width 1920 with limit 1200 gives (1920 - 1200)
     * / 2 = 360.
     */
    public static int getTabletSideMargin(Context context) {
        if (context != null && AppConstants.debugEnabled) {
            int screenWidth = getScreenWidth(context);
            int screenHeight = getScreenHeight(context);
            if (screenHeight > screenWidth) {
                float f = 0.08f;
                if (screenHeight / (float) screenWidth > 1.4f) {
                    f = 0.1f;
                }
                return (int) (f * screenWidth);
            }
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.tablet_maximum_width);
            int margin = (int) (screenWidth * 0.1f);
            return dimensionPixelSize < screenWidth - (margin * 2) ? (screenWidth - dimensionPixelSize) / 2 : margin;
        }
        return ZERO;
    }

    /**
     * Depth-first search of the descendants whose tag equals the string. A child's own matches are
     * listed before the child itself, and the root is never checked. A null group or null tag
     * gives an empty list.
     */
    public static ArrayList findViewsByTag(ViewGroup viewGroup, String tag) {
        ArrayList arrayList = new ArrayList<>();
        if (viewGroup != null && tag != null) {
            int childCount = viewGroup.getChildCount();
            for (int i = ZERO; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt instanceof ViewGroup) {
                    arrayList.addAll(findViewsByTag((ViewGroup) childAt, tag));
                }
                Object childTag = childAt.getTag();
                if (childTag != null && childTag.equals(tag)) {
                    arrayList.add(childAt);
                }
            }
        }
        return arrayList;
    }

    /**
     * Collects every TextView below the group, subclasses such as Button and EditText included, in
     * the same depth-first order as findViewsByTag. The group must not be null.
     */
    public static ArrayList findTextViews(ViewGroup viewGroup) {
        ArrayList arrayList = new ArrayList<>();
        int childCount = viewGroup.getChildCount();
        for (int i = ZERO; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                arrayList.addAll(findTextViews((ViewGroup) childAt));
            }
            if (childAt instanceof TextView) {
                arrayList.add((TextView) childAt);
            }
        }
        return arrayList;
    }

    public static ArrayList findViewFlippers(ViewGroup viewGroup) {
        ArrayList arrayList = new ArrayList<>();
        int childCount = viewGroup.getChildCount();
        for (int i = ZERO; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                arrayList.addAll(findViewFlippers((ViewGroup) childAt));
            }
            // Matches the exact class, so subclasses of ViewFlipper are not collected.
            if (childAt.getClass() == ViewFlipper.class) {
                arrayList.add(childAt);
            }
        }
        return arrayList;
    }

    // action 1 starts untagged flippers, action 2 stops them
    public static void controlViewFlippers(ViewGroup viewGroup, int action) {
        // A flipper with any tag set is never started here, but stop applies to every flipper
        // found. Other action values do nothing, and any exception during the walk is swallowed.
        if (viewGroup != null) {
            try {
                ArrayList flippers = findViewFlippers(viewGroup);
                for (Object item : flippers) {
                    View view = (View) item;
                    if (view instanceof ViewFlipper) {
                        if (action == 1) {
                            if (view.getTag() == null) {
                                ((ViewFlipper) view).startFlipping();
                            }
                        }
                        else if (action == 2) {
                            ((ViewFlipper) view).stopFlipping();
                        }
                    }
                }
            }
            catch (Exception ignored) {
            }
        }
    }

    // action 1 resumes, 2 pauses, 3 destroys the tagged web views
    public static void controlWebViews(ViewGroup viewGroup, int action) {
        // Only WebViews tagged "webview" are reached. A destroyed WebView must not be used again,
        // so action 3 belongs at the end of the hosting screen's life, after which 1 and 2 should
        // no longer be sent.
        if (viewGroup != null) {
            try {
                ArrayList webViews = findViewsByTag(viewGroup, "webview");
                for (Object item : webViews) {
                    View view = (View) item;
                    if (view instanceof WebView) {
                        if (action == 1) {
                            ((WebView) view).onResume();
                        }
                        else if (action == 2) {
                            ((WebView) view).onPause();
                        }
                        else if (action == 3) {
                            ((WebView) view).destroy();
                        }
                    }
                }
            }
            catch (Exception ignored) {
            }
        }
    }

    /**
     * Sets a 2.5 s interval and fade animations; flipping starts only when startFlipping is
     * called, for example by controlViewFlippers with action 1.
     */
    public static void configureFlipper(ViewFlipper viewFlipper) {
        viewFlipper.setFlipInterval(2500);
        viewFlipper.setInAnimation(viewFlipper.getContext(), R.anim.flipper_fade_in_animation);
        viewFlipper.setOutAnimation(viewFlipper.getContext(), R.anim.flipper_fade_out_animation);
    }

    /**
     * Reads the whole asset in a single read call into a buffer sized by available() and decodes
     * it as UTF-8. An IOException prints its trace and gives null.
     */
    public static String readAssetText(Context context, String fileName) {
        try {
            InputStream open = context.getAssets().open(fileName);
            byte[] buffer = new byte[open.available()];
            open.read(buffer);
            open.close();
            return new String(buffer, "UTF-8");
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds one to the stored counter. apply() writes asynchronously, so the new value is in memory
     * at once but on disk later. A null activity is ignored.
     */
    public static void incrementRateMeCounter(FragmentActivity activity) {
        if (activity != null) {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("fr.fentefen.lefigarov3.data", ZERO);
            int count = sharedPreferences.getInt("fr.fentefen.lefigarov3.data.rate_me_minimum_requirement_number", ZERO) + 1;
            sharedPreferences.edit().putInt("fr.fentefen.lefigarov3.data.rate_me_minimum_requirement_number", count).apply();
        }
    }

    /**
     * Sets the popup's side margins to the larger of activity_margin and the tablet margin, then
     * wires background, cancel and ok clicks to PopupClickListener instances. It must run before
     * showPushInfoPopup, which only shows the view and does not attach listeners.
     */
    public static void setupPushInfoPopup(View view, FragmentActivity activity) {
        int dimensionPixelSize = view.getResources().getDimensionPixelSize(R.dimen.activity_margin);
        int tabletSideMargin = getTabletSideMargin(view.getContext());
        if (tabletSideMargin <= dimensionPixelSize) {
            tabletSideMargin = dimensionPixelSize;
        }
        ((ViewGroup.MarginLayoutParams) view.findViewById(R.id.push_info_pop_up_layout).getLayoutParams()).setMargins(tabletSideMargin, ZERO, tabletSideMargin, ZERO);
        view.findViewById(R.id.push_info_pop_up_background).setOnClickListener(new PopupClickListener(view, activity));
        view.findViewById(R.id.push_info_pop_up_cancel).setOnClickListener(new PopupClickListener(view, activity, 1));
        view.findViewById(R.id.push_info_pop_up_ok).setOnClickListener(new PopupClickListener(view, activity, 2));
    }

    public static void showPushInfoPopup(View view, String location) {
        if (view != null && view.findViewById(R.id.push_info_pop_up_background) != null) {
            // The location is kept as a keyed tag on the background view, under the ok button's id
            // as key, for the click listeners to read later.
            view.findViewById(R.id.push_info_pop_up_background).setTag(R.id.push_info_pop_up_ok, location);
            Analytics2.trackEvent(view.getContext(), 23001, null);
            // 0 is View.VISIBLE. Showing also sends analytics event 23001 first; without the
            // background view in the hierarchy, nothing happens.
            view.findViewById(R.id.push_info_pop_up_background).setVisibility(ZERO);
        }
    }

    /**
     * Restyles a snackbar's root view: background, fonts from AppConstants.sourceSansFontId, and
     * text and action colours. Both ids must resolve to TextViews, or the casts throw.
     */
    public static void styleSnackbar(View snackbarView) {
        snackbarView.setBackgroundColor(snackbarView.getResources().getColor(R.color.snackbar_custom_background, null));
        View textView = snackbarView.findViewById(R.id.snackbar_text);
        Context context = snackbarView.getContext();
        int fontId = AppConstants.sourceSansFontId;
        TextViewHelper.setTypeface(textView, FontLoader.getFont(context, fontId));
        TextViewHelper.setTypeface(snackbarView.findViewById(R.id.snackbar_action), FontLoader.getFont(snackbarView.getContext(), fontId));
        ((TextView) snackbarView.findViewById(R.id.snackbar_action)).setTextColor(snackbarView.getResources().getColor(R.color.snackbar_action_color, null));
        ((TextView) snackbarView.findViewById(R.id.snackbar_text)).setTextColor(snackbarView.getResources().getColor(R.color.snackbar_custom_text, null));
    }

    /**
     * Resolves a ColorStateList resource with caching per Resources and Theme pair. The cache is a
     * WeakHashMap of SparseArrays guarded by FontLoader.colorStateCacheLock. Only lists inflated
     * here are cached. Plain colour values and failed inflations go to resources.getColorStateList
     * each time.
     */
    public static ColorStateList getColorStateListCompat(Context context, int resId) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourcesKey resourcesKey = new ResourcesKey(resources, theme);
        ColorStateList colorStateList = null;
        ColorStateList cached = null;
        synchronized (FontLoader.colorStateCacheLock) {
            SparseArray entries = (SparseArray) FontLoader.colorStateCache.get(resourcesKey);
            if (entries != null && entries.size() > 0) {
                CachedColorStateList entry = (CachedColorStateList) entries.get(resId);
                if (entry != null) {
                    // a cached entry is only valid for the same configuration and theme
                    if (entry.configuration.equals(resources.getConfiguration())
                            && (theme == null && entry.themeHash == 0 || theme != null && entry.themeHash == theme.hashCode())) {
                        cached = entry.value;
                    } else {
                        // A mismatched entry is dropped, so the code below inflates it again for
                        // the current configuration and theme.
                        entries.remove(resId);
                    }
                }
            }
        }
        if (cached != null) {
            return cached;
        }
        // Reuses one TypedValue per thread so each lookup does not allocate a new one.
        ThreadLocal typedValueHolder = FontLoader.typedValueHolder;
        TypedValue value = (TypedValue) typedValueHolder.get();
        if (value == null) {
            value = new TypedValue();
            typedValueHolder.set(value);
        }
        resources.getValue(resId, value, true);
        int type = value.type;
        // plain color values are left to the framework
        if (type < 28 || type > 31) {
            XmlResourceParser xml = resources.getXml(resId);
            try {
                colorStateList = ColorStateListInflater.createFromXml(resources, xml, theme);
            }
            catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        // Inflation happens outside the lock, so two threads may inflate the same id; the later
        // append stores its result under the same key.
        if (colorStateList != null) {
            synchronized (FontLoader.colorStateCacheLock) {
                WeakHashMap cache = FontLoader.colorStateCache;
                SparseArray entries = (SparseArray) cache.get(resourcesKey);
                if (entries == null) {
                    entries = new SparseArray<>();
                    cache.put(resourcesKey, entries);
                }
                // The entry records the configuration and theme it was built for, which the check
                // above compares on the next lookup.
                entries.append(resId, new CachedColorStateList(colorStateList, resourcesKey.resources.getConfiguration(), theme));
            }
        } else {
            colorStateList = resources.getColorStateList(resId, theme);
        }
        return colorStateList;
    }

    /**
     * Registers the scroll listener through an attach-state wrapper. When the view is already
     * attached, the attach callback will not fire for the current attachment, so the wrapper is
     * called by hand.
     */
    public static void observeScrollChanges(View view, ViewTreeObserver.OnScrollChangedListener onScrollChangedListener) {
        ScrollListenerWrapper scrollListenerWrapper = new ScrollListenerWrapper(onScrollChangedListener);
        view.addOnAttachStateChangeListener(scrollListenerWrapper);
        if (view.isAttachedToWindow()) {
            scrollListenerWrapper.onViewAttachedToWindow(view);
        }
    }

    /**
     * Opens an email chooser with a support message. The body starts from a string template with
     * the bundle suffix, device model and OS release. It appends the logged user's id and premium
     * level, the subscription id and token when both are stored, the notification token,
     * AppConstants.accessToken as DeviceId, and the toString of each non-null bookmarkMap entry.
     * It also lowers AppConstants.articleCount by one and, when trackingValue is non-null, sends
     * analytics event 113 with it.
     */
    public static void sendSupportEmail(Context context, String subject, String trackingValue) {
        AppConstants.articleCount--;
        if (trackingValue != null) {
            HashMap hashMap = new HashMap<>();
            hashMap.put("value", trackingValue);
            Analytics2.trackEvent(context, 113, hashMap);
        }
        String body = context.getString(R.string.settings_contact_mail_body, AppConstants.bundleSuffix, Build.MODEL, Build.VERSION.RELEASE);
        SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0);
        String subscriptionToken = sharedPreferences.getString("fr.fentefen.lefigarov3.settings.subscription_token", "");
        String subscriptionId = sharedPreferences.getString("fr.fentefen.lefigarov3.settings.subscription_id", "fr.fentefen.lefigarov3.abo_hebdo");
        if (AppConstants.currentUser != null) {
            body = AnalyticsParams.builderOf(body).append(context.getString(R.string.settings_contact_user_mail_body, AppConstants.currentUser.getId(), AppConstants.currentUser.getTextPremiumLevel())).toString();
        }
        // The subscription id defaults to a non-empty value, so in practice the stored token
        // decides whether this block is added.
        if (!TextUtils.isEmpty(subscriptionToken) && !TextUtils.isEmpty(subscriptionId)) {
            body = AnalyticsParams.builderOf(body).append(context.getString(R.string.settings_contact_subscription_mail_body, subscriptionId, subscriptionToken)).toString();
        }
        String notificationToken = context.getSharedPreferences("fr.fentefen.lefigarov3.data", ZERO).getString("fr.fentefen.lefigarov3.data.token", "");
        if (!TextUtils.isEmpty(notificationToken)) {
            body = BooleanToStringHelper.concat(body, "\nNotification token: ", notificationToken);
        }
        if (!TextUtils.isEmpty(AppConstants.accessToken)) {
            body = body + "\nDeviceId: " + AppConstants.accessToken;
        }
        for (String key : (Set<String>) AppConstants.bookmarkMap.keySet()) {
            SubscriptionStatus subscriptionStatus = (SubscriptionStatus) AppConstants.bookmarkMap.get(key);
            if (subscriptionStatus != null) {
                body = body + "\n\n" + key + "\n" + subscriptionStatus.toString();
            }
        }
        sendEmailIntent(context, new String[]{"support@mail.example"}, subject, body);
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the chooser to mail apps. Recipients go in only
     * when non-null, and when no app can send mail the failure is silently dropped.
     */
    public static void sendEmailIntent(Context context, String[] recipients, String subject, String body) {
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:"));
        if (recipients != null) {
            intent.putExtra("android.intent.extra.EMAIL", recipients);
        }
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", (CharSequence) body);
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.contact_mail_text_chooser)));
        }
        catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent without starting it; the caller decides whether to
     * wrap it in a chooser.
     */
    public static Intent createShareIntent(String subject, String text) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", text);
        intent.setType("text/plain");
        return intent;
    }

    /**
     * Maps a toast type to a message and shows it with length 0 (Toast.LENGTH_SHORT). Types 2 and
     * 4 share a message. An unknown type is logged and shows nothing, and a null context skips
     * only the toast itself.
     */
    public static void showToast(Context context, int type) {
        int messageRes;
        switch (type) {
            case 1:
                // only every other no-connection toast is shown
                AppConstants.listPosition++;
                if (AppConstants.listPosition % 2 != 1) {
                    return;
                }
                messageRes = R.string.network_no_connection;
                break;
            case 2:
            case 4:
                messageRes = R.string.login_login;
                break;
            case 3:
                messageRes = R.string.login_logout;
                break;
            case 5:
                messageRes = R.string.action_copy_info;
                break;
            case 6:
                messageRes = R.string.settings_notifications_copy_info;
                break;
            case 7:
                messageRes = R.string.action_test_pushes;
                break;
            default:
                Analytics.log(NumberText.prefixed(type, "Unknown toast: "));
                return;
        }
        if (context != null) {
            Toast.makeText(context, messageRes, ZERO).show();
        }
    }

    /**
     * Prints the trace locally and hands the exception to the crash reporter's common worker, so
     * recording happens asynchronously and this call does not wait for it.
     */
    public static void logError(Exception exc) {
        exc.printStackTrace();
        CrashReporterCore core = CrashReporter.getInstance().core;
        Map map = Collections.EMPTY_MAP;
        core.workers.commonWorker.submit(new RecordExceptionTask(core, exc));
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            // True only when an active network exists and reports itself connected; a null context
            // gives false.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null context gives true, so callers that cannot check treat notifications as allowed.
     */
    public static boolean areNotificationsEnabled(Context context) {
        if (context != null) {
            return new NotificationChecker(context).notificationManager.areNotificationsEnabled();
        }
        return true;
    }

    /** A mistake report goes to the API at once, so the option stands only while the network is up. */
    public static boolean isReportMistakeEnabled(Context context) {
        return context != null && isNetworkAvailable(context);
    }

    public static boolean isPushNotificationEnabled(Context context) {
        // Both the system-level notification permission and the app's own switch must be on; the
        // switch counts as on when it was never stored.
        return context != null && areNotificationsEnabled(context) && context.getSharedPreferences("fr.fentefen.lefigarov3.settings", ZERO).getBoolean("fr.fentefen.lefigarov3.settings.notifications", true);
    }

    /**
     * Turns the app's notification switch back on only when the system allows notifications and
     * the switch is currently off. Only in that case, and only when the application object is an
     * AppApplication, is push registration started again.
     */
    public static void enableNotificationSettings(Context context) {
        if (context != null && areNotificationsEnabled(context)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", ZERO);
            if (!sharedPreferences.getBoolean("fr.fentefen.lefigarov3.settings.notifications", true)) {
                sharedPreferences.edit().putBoolean("fr.fentefen.lefigarov3.settings.notifications", true).apply();
                if (context.getApplicationContext() instanceof AppApplication) {
                    LeFenbelixApplication application = (LeFenbelixApplication) (AppApplication) context.getApplicationContext();
                    OtherDownloadService.startPushRegistration(application);
                }
            }
        }
    }

    /**
     * Subscribes exactly one push category and unsubscribes the other two. Index 1 is urgent, 2 is
     * alerts_and_live and 3 is all, each prefixed with AppConstants.segmentCachePrefix. With
     * stored level 2 and notifications on, alerts_and_live is subscribed and the other two are
     * not. With notifications off, all three are unsubscribed. The stored level defaults to 3.
     */
    public static void refreshNotificationSubscriptions(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", ZERO);
            int level = sharedPreferences.getInt("fr.fentefen.lefigarov3.settings.notifications.new_level", 3);
            boolean enabled = sharedPreferences.getBoolean("fr.fentefen.lefigarov3.settings.notifications", true) && areNotificationsEnabled(context);
            for (int current = 1; current <= 3; current++) {
                BaseDownloadService.subscribeCategory(AppConstants.segmentCachePrefix + (current != 1 ? current != 2 ? current != 3 ? "" : "all" : "alerts_and_live" : "urgent"), context, current == level && enabled, true);
            }
        }
    }

    /**
     * Stores AppConstants.currentSplash as JSON for loadDynamicSplash; when no splash is set, the
     * previously stored one stays.
     */
    public static void saveDynamicSplash(Context context) {
        if (context != null && AppConstants.currentSplash != null) {
            String json = ConfigHolder.DEFAULT_CONFIG.toJson(AppConstants.currentSplash);
            context.getSharedPreferences("fr.fentefen.lefigarov3.data", ZERO).edit().putString("fr.fentefen.lefigarov3.data.dynamic_splash_screen", json).apply();
        }
    }

    /**
     * Persists the half-subscription state. AppConstants.isAudioPaused is saved as the enabled
     * flag and AppConstants.audioPositionMs as the end time; isHalfSubscriptionActive and
     * getCountdownText read those same two fields.
     */
    public static void saveHalfSubscription(Context context) {
        if (context != null) {
            context.getSharedPreferences("fr.fentefen.lefigarov3.data", ZERO).edit()
                    .putBoolean("fr.fentefen.lefigarov3.data.half_subscription_enable", AppConstants.isAudioPaused)
                    .putBoolean("fr.fentefen.lefigarov3.data.was_half_subscription_bought", AppConstants.wasHalfSubscriptionBought)
                    .putLong("fr.fentefen.lefigarov3.data.half_subscription_end_time", AppConstants.audioPositionMs).apply();
        }
    }

    public static void saveAgoraToken(Context context) {
        // Saves currentArticleId as the token, currentProgramId as the refresh token and
        // sessionStartTime as the expiry; logout removes these three keys and resets the same
        // fields.
        context.getSharedPreferences("fr.fentefen.lefigarov3.settings", ZERO).edit().putString("fr.fentefen.lefigarov3.settings.agora_token", AppConstants.currentArticleId).putString("fr.fentefen.lefigarov3.settings.agora_refresh_token", AppConstants.currentProgramId).putLong("fr.fentefen.lefigarov3.settings.agora_expiration_timestamp", AppConstants.sessionStartTime).apply();
    }

    /**
     * With a logged user, enqueues a one-time UserCappingHelloWorker and stores the user as JSON.
     * Both happen only when a WorkManager instance exists; otherwise only a warning is logged and
     * the user is not stored. No user means nothing happens.
     */
    public static void saveLoggedUser(Context context) {
        if (AppConstants.currentUser != null) {
            WorkItem workItem = BooleanToStringHelper.oneTimeRequest(UserCappingHelloWorker.class);
            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
            if (workManager != null) {
                workManager.enqueue(workItem);
                context.getSharedPreferences("fr.fentefen.lefigarov3.settings", ZERO).edit()
                        .putString("fr.fentefen.lefigarov3.settings.user_logged_new", ConfigHolder.DEFAULT_CONFIG.toJson(AppConstants.currentUser)).apply();
                return;
            }
            Logger2.warn("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
        }
    }

    /**
     * Forgets the logged user and the token fields, tells the app through a broadcast and a
     * content-URI change, then resets background work. The WorkManager steps form a chain: each
     * later step runs only if the earlier lookup found an instance, and a missing instance logs a
     * warning and ends the method with the remaining steps skipped.
     */
    public static void logout(Context context) {
        if (context != null) {
            context.getSharedPreferences("fr.fentefen.lefigarov3.settings", ZERO).edit()
                    .remove("fr.fentefen.lefigarov3.settings.user_logged_new").apply();
            context.getSharedPreferences("fr.fentefen.lefigarov3.settings", ZERO).edit()
                    .remove("fr.fentefen.lefigarov3.settings.agora_token")
                    .remove("fr.fentefen.lefigarov3.settings.agora_refresh_token")
                    .remove("fr.fentefen.lefigarov3.settings.agora_expiration_timestamp").apply();
            if (AppConstants.currentUser != null) {
                context.getSharedPreferences("fr.fentefen.lefigarov3.settings", ZERO).edit()
                        .remove("fr.fentefen.lefigarov3.settings.user_logged_new").apply();
            }
            AppConstants.currentUser = null;
            AppConstants.currentProgramId = null;
            AppConstants.currentArticleId = null;
            AppConstants.sessionStartTime = 0L;
            BroadcastHelper broadcastHelper = BroadcastHelper.getInstance(context);
            Intent intent = new Intent();
            intent.setAction("fenbelix.action.LOGIN");
            // Receivers of the LOGIN action read the code 6 from EXTRA_TEXT as an int.
            intent.putExtra("android.intent.extra.TEXT", 6);
            broadcastHelper.sendBroadcast(intent);
            context.getContentResolver().notifyChange(UserContract.CONTENT_URI, null);
            // Marks the capping hello as pending, so it is sent again when a user logs in next.
            UserCappingHelloWorker.helloPending = true;
            WorkManagerHolder workManager = WorkManagerHolder.getInstance();
            if (workManager != null) {
                workManager.cancelAllWorkByTag("UserCappingPingWorker");
                AppConstants.userCappingActive = false;
                sendBroadcastAction(context, "fenbelix.action.USER_CAPPING_CHANGED");
                Analytics2.onUserLoggedOut(context);
                WorkManagerHolder workManager2 = WorkManagerHolder.getInstance();
                if (workManager2 != null) {
                    workManager2.cancelAllWorkByTag("GraphQLFavouriteSynchronizationMainWorker");
                    AppConstants.favouriteSyncRunning = false;
                    // Switches the favourite caches to the files of the not_logged_user key, so
                    // later favourite edits go to the anonymous files.
                    loadFavouritesForUser(context, "not_logged_user");
                    WorkManagerHolder workManager3 = WorkManagerHolder.getInstance();
                    if (workManager3 != null) {
                        workManager3.cancelAllWorkByTag("UpdateFCMWorker");
                        OneTimeWorkBuilder workBuilder = new OneTimeWorkBuilder(UpdateFCMWorker.class);
                        // The 5 s delay and the tag let a later logout cancel this job with
                        // cancelAllWorkByTag before it runs.
                        workBuilder.setInitialDelay(5L, TimeUnit.SECONDS);
                        ((Set) workBuilder.tags).add("UpdateFCMWorker");
                        WorkItem workItem = workBuilder.build();
                        WorkManagerHolder workManager4 = WorkManagerHolder.getInstance();
                        if (workManager4 != null) {
                            workManager4.enqueue(workItem);
                            return;
                        }
                        Logger2.warn("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                        return;
                    }
                    Logger2.warn("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                    return;
                }
                Logger2.warn("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
                return;
            }
            Logger2.warn("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
        }
    }

    /**
     * Restores the stored splash into AppConstants.currentSplash. A missing value keeps the
     * current splash, and a parse failure is logged without changing it.
     */
    public static void loadDynamicSplash(Context context) {
        if (context != null) {
            String string = context.getSharedPreferences("fr.fentefen.lefigarov3.data", ZERO).getString("fr.fentefen.lefigarov3.data.dynamic_splash_screen", null);
            if (!TextUtils.isEmpty(string)) {
                try {
                    DynamicSplashProcessed dynamicSplashProcessed = ConfigHolder.DEFAULT_CONFIG.fromJson(DynamicSplashProcessed.class, string);
                    if (dynamicSplashProcessed != null) {
                        AppConstants.currentSplash = dynamicSplashProcessed;
                    }
                }
                catch (Exception e) {
                    logError(e);
                }
            }
        }
    }

    /**
     * Stores or removes the keyword as JSON under its id, in the pushes file or the stars file.
     * Only push keywords reach the server: subscribing first turns the app's notification switch
     * back on, then startCategoryDownload is called with AppConstants.keywordCachePrefix plus the
     * id.
     */
    public static void updateKeywordSubscription(Context context, boolean forPushes, boolean subscribe, Keyword keyword, boolean notifyServer) {
        if (context != null && keyword != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(forPushes ? "fr.fentefen.lefigarov3.keywords_pushes" : "fr.fentefen.lefigarov3.keywords_stars", ZERO);
            if (subscribe) {
                sharedPreferences.edit().putString(keyword.getId(), ConfigHolder.DEFAULT_CONFIG.toJson(keyword)).apply();
            }
            else {
                sharedPreferences.edit().remove(keyword.getId()).apply();
            }
            if (forPushes) {
                if (forPushes && subscribe) {
                    enableNotificationSettings(context);
                }
                BaseDownloadService.startCategoryDownload(AppConstants.keywordCachePrefix + keyword.getId(), context, subscribe, notifyServer);
            }
        }
    }

    /**
     * Mirror of saveSubscriptionSettings: same keys, with defaults false, 0 or null when a key is
     * missing. The subscription_id_to_stat value lands in AppConstants.pendingArticleId.
     */
    public static void loadSubscriptionSettings(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", ZERO);
        CommonsBase.sIsPremiumSubscription = sharedPreferences.getBoolean("fr.fentefen.lefigarov3.settings.subscription_info", false);
        CommonsBase.sIsPremiumSubscriptionAutoRenew = sharedPreferences.getBoolean("fr.fentefen.lefigarov3.settings.subscription_auto_renew", false);
        CommonsBase.sPremiumLevelFromSubscription = sharedPreferences.getInt("fr.fentefen.lefigarov3.settings.subscription_level", ZERO);
        CommonsBase.sPremiumSubscriptionStartDate = sharedPreferences.getLong("fr.fentefen.lefigarov3.settings.subscription_start_date", 0L);
        CommonsBase.sInAppPremiumSubscriptionLastActiveDate = sharedPreferences.getLong("fr.fentefen.lefigarov3.settings.in_app_subscription_last_active_date", 0L);
        AppConstants.pendingArticleId = sharedPreferences.getString("fr.fentefen.lefigarov3.settings.subscription_id_to_stat", null);
        CommonsBase.sIsPremiumSubscriptionWithGoogle = sharedPreferences.getBoolean("fr.fentefen.lefigarov3.settings.subscription_with_google_info", false);
        CommonsBase.sWasAtAnyMomentSubscriber = sharedPreferences.getBoolean("fr.fentefen.lefigarov3.settings.subscription_was_at_any_moment", false);
        CommonsBase.sPremiumSubscriptionWithGoogleLevel = sharedPreferences.getInt("fr.fentefen.lefigarov3.settings.subscription_with_google_level", ZERO);
    }

    /**
     * Writes the same nine values loadSubscriptionSettings reads, in one apply. While
     * ConsentUtils.isPremium() is true it also sets was_premium_at_any_moment, which nothing in
     * this class clears and which wasPremiumAtAnyMoment reads.
     */
    public static void saveSubscriptionSettings(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("fr.fentefen.lefigarov3.settings", ZERO).edit();
        edit.putBoolean("fr.fentefen.lefigarov3.settings.subscription_info", CommonsBase.sIsPremiumSubscription);
        edit.putBoolean("fr.fentefen.lefigarov3.settings.subscription_auto_renew", CommonsBase.sIsPremiumSubscriptionAutoRenew);
        edit.putInt("fr.fentefen.lefigarov3.settings.subscription_level", CommonsBase.sPremiumLevelFromSubscription);
        edit.putLong("fr.fentefen.lefigarov3.settings.subscription_start_date", CommonsBase.sPremiumSubscriptionStartDate);
        edit.putLong("fr.fentefen.lefigarov3.settings.in_app_subscription_last_active_date", CommonsBase.sInAppPremiumSubscriptionLastActiveDate);
        edit.putString("fr.fentefen.lefigarov3.settings.subscription_id_to_stat", AppConstants.pendingArticleId);
        edit.putBoolean("fr.fentefen.lefigarov3.settings.subscription_with_google_info", CommonsBase.sIsPremiumSubscriptionWithGoogle);
        edit.putBoolean("fr.fentefen.lefigarov3.settings.subscription_was_at_any_moment", CommonsBase.sWasAtAnyMomentSubscriber);
        edit.putInt("fr.fentefen.lefigarov3.settings.subscription_with_google_level", CommonsBase.sPremiumSubscriptionWithGoogleLevel);
        edit.apply();
        if (ConsentUtils.isPremium()) {
            context.getSharedPreferences("fr.fentefen.lefigarov3.settings", ZERO).edit().putBoolean("fr.fentefen.lefigarov3.settings.was_premium_at_any_moment", true).apply();
        }
    }

    /**
     * Returns 0 (PackageManager.PERMISSION_GRANTED) or -1 (PERMISSION_DENIED). Below API 33 the
     * notification permission has no runtime grant, so the system notification toggle stands in
     * for it. A null permission is handed to CueBundler.throwNullPointer.
     */
    public static int checkPermissionStatus(Context context, String permission) {
        if (permission != null) {
            return (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) ? new NotificationChecker(context).notificationManager.areNotificationsEnabled() ? ZERO : -1 : context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        }
        CueBundler.throwNullPointer("permission must be non-null");
        return ZERO;
    }

    /**
     * Asks at most once per activity intent, using intent extras as the memory.
     * permissionRequested blocks a second request, and the location extra makes
     * AttemptRegisterPush tracked only once. Already-enabled notifications report success. On API
     * 33 and later a missing grant leads to a request under code 12810. Below 33, or when the
     * permission is granted but notifications are off, failure is reported, since there is nothing
     * to ask for.
     */
    public static void requestPushPermissionIfNeeded(FragmentActivity activity, String location) {
        if (activity != null && !activity.getIntent().getBooleanExtra("pushRegistrationAnalytics.permissionRequested", false)) {
            if (areNotificationsEnabled(activity)) {
                PushRegistrationHelper.reportRegistrationResult(activity, true);
                return;
            }
            if (!activity.getIntent().hasExtra("pushRegistrationAnalytics.location")) {
                activity.getIntent().putExtra("pushRegistrationAnalytics.location", location);
                Bundle bundle = new Bundle();
                bundle.putString("location", location);
                AnalyticsTracker.trackEvent(bundle, "AttemptRegisterPush");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && checkPermissionStatus(activity, "android.permission.POST_NOTIFICATIONS") != ZERO) {
                if (checkPermissionStatus(activity, "android.permission.POST_NOTIFICATIONS") == -1) {
                    // Set before requesting, so a repeat call while the dialog is up does nothing.
                    activity.getIntent().putExtra("pushRegistrationAnalytics.permissionRequested", true);
                    try {
                        requestPermissionsCompat(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 12810);
                        return;
                    }
                    catch (RuntimeException e) {
                        PushRegistrationHelper.reportRegistrationResult(activity, false);
                        throw e;
                    }
                }
                return;
            }
            PushRegistrationHelper.reportRegistrationResult(activity, false);
        }
    }

    /**
     * Handles only intents marked is_from_push that have a non-empty push_title. It sends
     * analytics event 2 with the push fields and enqueues a one-time NewPushOpenWorker whose input
     * holds the push_id. Without a WorkManager instance only a warning is logged.
     */
    public static void trackPushOpen(ComponentHost componentHost, Intent intent) {
        if (intent != null && intent.getBooleanExtra("is_from_push", false)) {
            String pushTitle = intent.getStringExtra("push_title");
            if (!TextUtils.isEmpty(pushTitle)) {
                HashMap params = AnalyticsParams.mapOf("push_title_new", pushTitle);
                params.put("push_channel", intent.getStringExtra("push_channel_name"));
                params.put("push_source", intent.getStringExtra("push_source"));
                params.put("push_format", intent.getStringExtra("push_format"));
                params.put("push_id", intent.getStringExtra("push_id"));
                params.put("push_date", intent.getStringExtra("push_date"));
                params.put("push_hour", intent.getStringExtra("push_hour"));
                params.put("url", intent.getStringExtra("url"));
                Analytics2.trackEvent(componentHost, 2, params);
                String pushId = intent.getStringExtra("push_id");
                LinkedHashMap inputValues = new LinkedHashMap<>();
                inputValues.put("push_id", pushId);
                WorkData inputData = new WorkData(inputValues);
                WorkDataHelper.validate(inputData);
                OneTimeWorkBuilder workBuilder = new OneTimeWorkBuilder(NewPushOpenWorker.class);
                workBuilder.workSpec.input = inputData;
                WorkItem workItem = workBuilder.build();
                WorkManagerHolder workManager = WorkManagerHolder.getInstance();
                if (workManager != null) {
                    workManager.enqueue(workItem);
                    return;
                }
                Logger2.warn("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            }
        }
    }

    /**
     * Shows a single info notification that opens the app's launch activity. It always uses id 13,
     * so each call replaces the previous one. The pending intent is PendingIntent.FLAG_IMMUTABLE, one
     * of the mutability flags required when targeting API 31 and later.
     */
    public static void showNotification(Context context, String title, String text, boolean downloading) {
        try {
            // Request code 100 and this launch intent identify the pending intent, so each call
            // can reuse the same one.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 100, context.getPackageManager().getLaunchIntentForPackage("fr.fentefen.lefigarov3"), PendingIntent.FLAG_IMMUTABLE);
            NotificationBuilder notificationBuilder = new NotificationBuilder(context, "info_channel_notifications");
            Notification notification = notificationBuilder.notification;
            notificationBuilder.contentTitle = NotificationBuilder.toCharSequence(title);
            BigTextStyle bigTextStyle = new BigTextStyle();
            bigTextStyle.bigText = NotificationBuilder.toCharSequence(text);
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.contentText = NotificationBuilder.toCharSequence(text);
            notification.icon = R.drawable.notification_icon;
            notificationBuilder.setFlag(16, true);
            notificationBuilder.contentIntent = contentIntent;
            notificationBuilder.color = context.getResources().getColor(R.color.notification_color, null);
            // Set after the default icon, so the system download icon replaces the app icon during
            // downloads.
            if (downloading) {
                notification.icon = android.R.drawable.stat_sys_download;
            }
            ((NotificationManager) context.getSystemService("notification")).notify(13, notificationBuilder.build());
        }
        catch (Exception e) {
            // Failures are reported only when the application object is an AppApplication;
            // otherwise they are dropped silently.
            if (context != null && (context.getApplicationContext() instanceof AppApplication)) {
                logError(e);
            }
        }
    }

    /**
     * Shows the two cancel-info strings joined, with only the second part clickable through
     * CancelInfoSpan. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. With a 20-character first part
     * and a 10-character link, the span covers 20 to 30. LinkMovementMethod is what makes the span
     * receive taps.
     */
    public static void setCancelInfoLink(FragmentActivity activity, TextView textView, boolean fromSettings) {
        if (activity != null && textView != null) {
            String firstPart = activity.getString(R.string.new_premium_cancel_info_1);
            String linkPart = activity.getString(R.string.new_premium_cancel_info_2);
            SpannableString spannableString = new SpannableString(BooleanToStringHelper.concat(firstPart, linkPart));
            spannableString.setSpan(new CancelInfoSpan(activity, fromSettings), firstPart.length(), linkPart.length() + firstPart.length(), 33);
            textView.setText(spannableString);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Returns only a query string starting with '?', for callers to append to a URL. The campaign
     * suffix is the app's display name from PackageDisplayNames. For medium "share" the result is
     * ?utm_source=app&utm_medium=share&utm_campaign=android_ followed by that name. A missing name
     * makes the getClass call throw NullPointerException.
     */
    public static String appendUtmParams(String medium) {
        StringBuilder concatToBuilder = StringUtils.builderOf("?utm_source=app&utm_medium=", medium, "&utm_campaign=android_");
        HashMap displayNames = PackageDisplayNames.displayNameByPackage;
        String campaign = (String) displayNames.get("fr.fentefen.lefigarov3");
        if (campaign == null) {
            campaign = (String) displayNames.get("fr.fentefen.lefigarov3");
        }
        campaign.getClass();
        return concatToBuilder.append(campaign).toString();
    }

    /**
     * Maps the stored night_mode preference (default 1) to a NightModeHelper mode, only while
     * AppConstants.hasPushSupport is set. Stored 1 gives -1 on API 29 and later and 3 before;
     * stored 2 gives 2; any other value, or the flag being off, gives 1.
     */
    public static void applyNightMode(ContextWrapper contextWrapper) {
        if (AppConstants.hasPushSupport) {
            int mode = contextWrapper.getSharedPreferences("fr.fentefen.lefigarov3.settings", ZERO).getInt("fr.fentefen.lefigarov3.settings.night_mode", 1);
            if (mode != 1) {
                if (mode != 2) {
                    NightModeHelper.setMode(1);
                    return;
                } else {
                    NightModeHelper.setMode(2);
                    return;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NightModeHelper.setMode(-1);
                return;
            } else {
                NightModeHelper.setMode(3);
                return;
            }
        }
        NightModeHelper.setMode(1);
    }

    /**
     * Builds and shows a styled snackbar from HTML text. Tinting and the rounded background run in
     * a try block, so a missing child view or an unexpected layout type is logged and the snackbar
     * still shows. An anchorId of -1 means no anchor.
     */
    public static void showSnackbar(Activity activity, View view, int anchorId, int duration, String html, boolean multiline, int textColorRes, int backgroundColorRes) {
        if (activity != null && view != null) {
            Spanned fromHtml = Html.fromHtml(html);
            int color = activity.getResources().getColor(backgroundColorRes, null);
            int textColor = activity.getResources().getColor(textColorRes, null);
            CustomSnackbar make = CustomSnackbar.make(view, fromHtml, duration);
            View snackbarView = make.view;
            try {
                SnackbarStyler.tint(snackbarView, textColor);
                SnackbarStyler.attach(make);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(ZERO);
                // The radius is 8 raw pixels, not dp, so corners look smaller on dense screens.
                gradientDrawable.setCornerRadius(8.0f);
                gradientDrawable.setColor(color);
                snackbarView.setBackground(gradientDrawable);
            }
            catch (NullPointerException | ClassCastException e) {
                Log.e("SnackBar", "Exception" + e.getMessage());
            }
            // Anchoring needs CoordinatorLayout params. The layout behavior is dropped, and both
            // gravities are set to 48 (Gravity.TOP), so the snackbar sits at the top of the anchor
            // view.
            if (anchorId != -1 && snackbarView != null && (snackbarView.getLayoutParams() instanceof CoordinatorLayout.LayoutParams)) {
                CoordinatorLayout.LayoutParams snackbarLayoutParams = (CoordinatorLayout.LayoutParams) snackbarView.getLayoutParams();
                snackbarLayoutParams.setBehavior(null);
                // Also clears the anchor view, so the anchor is looked up again by id.
                snackbarLayoutParams.setAnchorId(anchorId);
                snackbarLayoutParams.gravity = 48;
                snackbarLayoutParams.anchorGravity = 48;
                snackbarView.setLayoutParams(snackbarLayoutParams);
            }
            TextViewHelper.setTypeface(snackbarView.findViewById(R.id.snackbar_text), FontLoader.getFont(activity, AppConstants.sourceSansFontId));
            ((TextView) snackbarView.findViewById(R.id.snackbar_text)).setTextColor(activity.getResources().getColor(textColorRes, null));
            ((TextView) snackbarView.findViewById(R.id.snackbar_text)).setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 4.0f, activity.getResources().getDisplayMetrics()), 1.0f);
            ((TextView) snackbarView.findViewById(R.id.snackbar_action)).setTextColor(activity.getResources().getColor(R.color.snackbar_action_color, null));
            ((TextView) snackbarView.findViewById(R.id.snackbar_text)).setCompoundDrawablesRelativeWithIntrinsicBounds(ZERO, ZERO, ZERO, ZERO);
            TextUtils.isEmpty(null);
            // Multiline messages may wrap to 7 lines instead of the snackbar default.
            if (multiline) {
                ((TextView) snackbarView.findViewById(R.id.snackbar_text)).setMaxLines(7);
            }
            make.show();
        }
    }

    /**
     * Time left until AppConstants.audioPositionMs, never negative. 3,723,000 ms gives "01h 02m
     * 03s". Hours are not capped, so 100 hours prints as 100h.
     */
    public static String getCountdownText() {
        long remaining = AppConstants.audioPositionMs - System.currentTimeMillis();
        if (remaining < 0L) {
            remaining = 0L;
        }
        return String.format("%02dh %02dm %02ds", Long.valueOf(remaining / 3600000L), Long.valueOf(remaining / 60000L % 60L), Long.valueOf(remaining / 1000L % 60L));
    }

    /**
     * True only while ConsentUtils.isPremium() is false, the flag is set and the end time is
     * still ahead.
     */
    public static boolean isHalfSubscriptionActive() {
        return !ConsentUtils.isPremium() && AppConstants.isAudioPaused && System.currentTimeMillis() < AppConstants.audioPositionMs;
    }

    /**
     * The campaign label applies only while isHalfSubscriptionActive is true; otherwise null.
     */
    public static String getWinbackCampaign() {
        if (isHalfSubscriptionActive()) {
            return "winback-50";
        }
        return null;
    }

    /**
     * Same flow as showConsent, with the shared AppConstants.sessionManager, started only when
     * shouldShowCmp returns true.
     */
    public static void showCmpConsentIfNeeded(Context context) {
        if (shouldShowCmp()) {
            ConsentManagerImpl consentManagerImpl = AppConstants.sessionManager;
            ContextTask contextTask = new ContextTask(context, 6);
            CallbackHolder callbackHolder = new CallbackHolder(2);
            consentManagerImpl.getClass();
            ResultHandler resultHandler = new ResultHandler(ZERO, callbackHolder);
            consentManagerImpl.connectWhenOnline(new ConsentConnectTask(2, consentManagerImpl, contextTask, callbackHolder), resultHandler);
        }
    }

    /** Opens the consent notice once the device is online. */
    public static void showConsent(Context context, ConsentManagerImpl consentManagerImpl) {
        ContextTask contextTask = new ContextTask(context, 6);
        CallbackHolder callbackHolder = new CallbackHolder(2);
        consentManagerImpl.connectWhenOnline(new ConsentConnectTask(2, consentManagerImpl, contextTask, callbackHolder), new ResultHandler(ZERO, callbackHolder));
    }

    /**
     * True only when hard CMP is configured on, AppConstants.isLiveTextEnabled is set, the user is
     * not premium, a session manager exists and it reports no consent. hasConsent is called even
     * when the first check already failed. With a null manager that call throws, the exception is
     * logged, and the result is still false.
     */
    public static boolean shouldShowCmp() {
        boolean enabled = AppConstants.isLiveTextEnabled && AppConstants.appConfiguration.isHardCMPOn() && !ConsentUtils.isPremium() && AppConstants.sessionManager != null;
        boolean missingConsent;
        try {
            missingConsent = !AppConstants.sessionManager.hasConsent();
        }
        catch (Exception e) {
            logError(e);
            missingConsent = true;
        }
        return enabled && missingConsent;
    }

    /**
     * Uses the configured anniversary offer's analytics label when present and non-empty;
     * otherwise a fixed label.
     */
    public static String getAnniversaryAnalytics() {
        if (AppConstants.appConfiguration.getAnniversaryOffer() != null && !TextUtils.isEmpty(AppConstants.appConfiguration.getAnniversaryOffer().getAnalytics())) {
            return AppConstants.appConfiguration.getAnniversaryOffer().getAnalytics();
        }
        return "offre200ans_oct2025";
    }

    /**
     * True for premium users, and for anyone while AppConstants.hasSeenOnboarding is false.
     */
    public static boolean isAdsAllowed() {
        return ConsentUtils.isPremium() || !AppConstants.hasSeenOnboarding;
    }

    /**
     * A null activity gives true.
     */
    public static boolean shouldShowNotificationRationale(FragmentActivity activity) {
        if (activity != null) {
            return shouldShowPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS");
        }
        return true;
    }

    public static boolean shouldShowPermissionRationale(FragmentActivity activity, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            return false;
        }
        // Only API 31 exactly goes through the PackageManager method below; API 32 and later, and
        // releases before 31, ask the activity directly. Below API 33 the notification permission
        // never needs a rationale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.S) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        // API 31 asks the package manager directly
        try {
            return (Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class}).invoke(activity.getApplication().getPackageManager(), permission);
        }
        catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ignored) {
            // If the reflective call is unavailable or fails, the activity's own answer is used.
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }

    /**
     * Stored widget category, or 74088 when none was saved.
     */
    public static int getWidgetCategory(Context context) {
        return context.getSharedPreferences("fr.fentefen.lefigarov3.settings", 0)
                .getInt("fr.fentefen.lefigarov3.settings.notifications.widget_category", 74088);
    }

    public static void addLayoutListener(ComponentHost componentHost, ReaderCallback readerCallback) {
        // Listens on the window's content root; nothing here removes the listener, so it lives as
        // long as that view.
        componentHost.findViewById(android.R.id.content).addOnLayoutChangeListener(new ReaderLayoutListener(componentHost, readerCallback));
    }

    /**
     * Rebuilds the URL from scheme, authority, path and fragment, so only the query is dropped. A
     * path /news with query x=1 and fragment top comes back as /news#top. Empty, null or
     * unparsable input is returned unchanged.
     */
    public static String stripQueryFromUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                URI uri = new URI(url);
                String stripped = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString();
                if (!TextUtils.isEmpty(stripped)) {
                    return stripped;
                }
            }
            catch (Exception ignored) {
            }
            return url;
        }
        return url;
    }

    /**
     * Sends an intent carrying only the action through BroadcastHelper; receivers registered there
     * with a filter for that action get it. A null context is ignored.
     */
    public static void sendBroadcastAction(Context context, String action) {
        if (context != null) {
            BroadcastHelper broadcastHelper = BroadcastHelper.getInstance(context);
            Intent intent = new Intent();
            intent.setAction(action);
            broadcastHelper.sendBroadcast(intent);
        }
    }

    /**
     * A null context gives false.
     */
    public static boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Keeps AppConstants.articleCache and the current user's not-downloaded file in step, keyed by
     * GraphQL id. An add for an id already cached neither replaces nor rewrites it. Nothing runs
     * until AppConstants.initialized2 is set.
     */
    public static void updateDownloadedFavourite(Context context, FavouriteSynchronizationItem favouriteSynchronizationItem, boolean remove) {
        if (context != null && AppConstants.initialized2) {
            User user = AppConstants.currentUser;
            SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.favourite_synchronization_not_downloaded_" + (user != null ? user.getId() : "not_logged_user"), ZERO);
            if (remove) {
                AppConstants.articleCache.remove(favouriteSynchronizationItem.getGraphQlId());
                sharedPreferences.edit().remove(favouriteSynchronizationItem.getGraphQlId()).apply();
            } else if (!AppConstants.articleCache.containsKey(favouriteSynchronizationItem.getGraphQlId())) {
                AppConstants.articleCache.put(favouriteSynchronizationItem.getGraphQlId(), favouriteSynchronizationItem);
                sharedPreferences.edit().putString(favouriteSynchronizationItem.getGraphQlId(), ConfigHolder.DEFAULT_CONFIG.toJson(favouriteSynchronizationItem)).apply();
            }
        }
    }

    /**
     * Queues a favourite addition with its timestamp in sectionCache and the user's not_send_add
     * file. If the same id is waiting in the remove queue, the two cancel out: the pending removal
     * is dropped and no addition is stored. remove = true just drops the id from this queue.
     */
    public static void updateFavouriteAdd(Context context, String id, long timestamp, boolean remove) {
        if (context != null && !TextUtils.isEmpty(id) && AppConstants.initialized2) {
            User user = AppConstants.currentUser;
            SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.favourite_synchronization_not_send_add_" + (user != null ? user.getId() : "not_logged_user"), ZERO);
            if (remove) {
                AppConstants.sectionCache.remove(id);
                sharedPreferences.edit().remove(id).apply();
            } else if (AppConstants.imageCache.containsKey(id)) {
                // a pending removal cancels out this addition
                updateFavouriteRemove(context, id, null, true);
            } else {
                AppConstants.sectionCache.put(id, timestamp);
                sharedPreferences.edit().putLong(id, timestamp).apply();
            }
        }
    }

    /**
     * Queues a favourite removal in imageCache and the user's not_send_remove file. If the id is
     * waiting in the add queue, that addition is dropped instead and nothing is queued. A removal
     * with an empty value is not stored. remove = true just drops the id from this queue.
     */
    public static void updateFavouriteRemove(Context context, String id, String value, boolean remove) {
        if (context != null && !TextUtils.isEmpty(id) && AppConstants.initialized2) {
            User user = AppConstants.currentUser;
            SharedPreferences sharedPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.favourite_synchronization_not_send_remove_" + (user != null ? user.getId() : "not_logged_user"), ZERO);
            if (remove) {
                AppConstants.imageCache.remove(id);
                sharedPreferences.edit().remove(id).apply();
            } else if (AppConstants.sectionCache.containsKey(id)) {
                // a pending addition cancels out this removal
                updateFavouriteAdd(context, id, 0L, true);
            } else if (!TextUtils.isEmpty(value)) {
                AppConstants.imageCache.put(id, value);
                sharedPreferences.edit().putString(id, value).apply();
            }
        }
    }

    /**
     * Reads a field declared on the object's own runtime class, private ones included; inherited
     * fields are not found. A missing field, a null object or any other failure gives null.
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        try {
            Field declaredField = obj.getClass().getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            return declaredField.get(obj);
        }
        catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Only the exact string "1" counts as true; "true" and null do not.
     */
    public static boolean isTrueFlag(String value) {
        return value != null && value.equals(String.valueOf(1));
    }

    public static boolean wasPremiumAtAnyMoment(Context context) {
        if (context != null) {
            return context.getSharedPreferences("fr.fentefen.lefigarov3.settings", ZERO).getBoolean("fr.fentefen.lefigarov3.settings.was_premium_at_any_moment", false);
        }
        return false;
    }

    /**
     * Switches the three favourite caches to the given user. Each cache is cleared and refilled
     * from that user's add, remove and not-downloaded files, so earlier entries do not carry over.
     * The id is kept in AppConstants.pendingDeeplink. A not-downloaded entry whose JSON fails to
     * parse is logged and skipped.
     */
    public static void loadFavouritesForUser(Context context, String userId) {
        if (context != null && AppConstants.initialized2) {
            AppConstants.pendingDeeplink = userId;
            SharedPreferences addPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.favourite_synchronization_not_send_add_" + userId, ZERO);
            AppConstants.sectionCache.clear();
            for (String key : addPreferences.getAll().keySet()) {
                AppConstants.sectionCache.put(key, addPreferences.getLong(key, 0L));
            }
            SharedPreferences removePreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.favourite_synchronization_not_send_remove_" + userId, ZERO);
            AppConstants.imageCache.clear();
            for (String key : removePreferences.getAll().keySet()) {
                AppConstants.imageCache.put(key, removePreferences.getString(key, ""));
            }
            SharedPreferences downloadPreferences = context.getSharedPreferences("fr.fentefen.lefigarov3.favourite_synchronization_not_downloaded_" + userId, ZERO);
            AppConstants.articleCache.clear();
            for (String key : downloadPreferences.getAll().keySet()) {
                try {
                    AppConstants.articleCache.put(key, ConfigHolder.DEFAULT_CONFIG.fromJson(FavouriteSynchronizationItem.class, downloadPreferences.getString(key, "")));
                }
                catch (Exception e) {
                    logError(e);
                }
            }
        }
    }

    /**
     * 1 while AppConstants.debugEnabled is set, else 0; the same flag gates getTabletSideMargin.
     */
    public static int getTabletFlag() {
        return AppConstants.debugEnabled ? 1 : ZERO;
    }

    /**
     * Loads the URL into the view through the shared image loader. A placeholder is set only when
     * the resource id is positive. An empty URL or a null view does nothing.
     */
    public static void loadImage(ImageView imageView, String url, int placeholder) {
        if (!TextUtils.isEmpty(url) && imageView != null) {
            ImageRequest imageRequest = ImageLoader.getInstance().load(url);
            if (placeholder > 0) {
                if (placeholder != 0) {
                    imageRequest.placeholder = placeholder;
                } else {
                    BundleRestorer.throwIllegalArgument("Placeholder image resource invalid.");
                    return;
                }
            }
            imageRequest.into(imageView);
        }
    }

    /**
     * Serializes the object to JSON and wraps it with a UTF-8 JSON content type. If the type fails
     * to parse, the body is created with a null type.
     */
    public static ApiRequest toJsonRequestBody(Object obj) {
        Pattern pattern = ContentType.TYPE_PATTERN;
        ContentType contentType = null;
        try {
            contentType = MediaTypes.parse("application/json; charset=utf-8");
        }
        catch (IllegalArgumentException ignored) {
        }
        return RequestBodies.create(ConfigHolder.DEFAULT_CONFIG.toJson(obj), contentType);
    }

    /**
     * Same as toJsonRequestBody for text that is already JSON, so nothing is serialized.
     */
    public static ApiRequest stringToJsonRequestBody(String json) {
        Pattern pattern = ContentType.TYPE_PATTERN;
        ContentType contentType = null;
        try {
            contentType = MediaTypes.parse("application/json; charset=utf-8");
        }
        catch (IllegalArgumentException ignored) {
        }
        return RequestBodies.create(json, contentType);
    }

    /**
     * True as soon as one entry reports usable premium; an empty map gives false.
     */
    public static boolean hasUsablePremium() {
        for (String key : (Set<String>) AppConstants.bookmarkMap.keySet()) {
            if (((SubscriptionStatus) AppConstants.bookmarkMap.get(key)).isUsablePremium()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a client with a 10 s connect and 15 s read timeout. Each call creates its own
     * single-thread executor, so every client owns a separate thread. When addInterceptor is set,
     * a HeaderInterceptor built from value and option goes in before the logging interceptor,
     * which is always added last.
     */
    public static ApiClient createApiClient(String value, boolean addInterceptor, boolean option) {
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
        boolean debug = AppConstants.adsEnabled;
        loggingInterceptor.level = 1;
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.getClass();
        ExecutorHolder executorHolder = new ExecutorHolder(12);
        executorHolder.executor = executorService;
        ApiClientBuilder builder = new ApiClientBuilder();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.connectTimeout(10000L, unit);
        builder.readTimeoutMillis = TimeUtils.checkDuration(15000L, unit);
        builder.executorHolder = executorHolder;
        if (addInterceptor) {
            HeaderInterceptor headerInterceptor = new HeaderInterceptor(value, option);
            builder.interceptors.add(headerInterceptor);
        }
        builder.interceptors.add(loggingInterceptor);
        return new ApiClient(builder);
    }

    /**
     * Splits on '|' and ORs together the values of the Alignment entries whose names match. Two
     * known names give the OR of their two values, and an unknown name adds nothing. Null or empty
     * input gives 0.
     */
    public static int parseAlignmentFlags(String value) {
        if (!TextUtils.isEmpty(value)) {
            StringTokenizer stringTokenizer = new StringTokenizer(value, "|");
            int flags = 0;
            while (stringTokenizer.hasMoreTokens()) {
                String nextToken = stringTokenizer.nextToken();
                for (Alignment alignment : Alignment.values()) {
                    if (alignment.getName().equals(nextToken)) {
                        flags |= alignment.getValue();
                        break;
                    }
                }
            }
            return flags;
        }
        return ZERO;
    }

    /**
     * Returns the stored device id, or on first use the system android_id, which is then stored so
     * later calls reuse it. The id also becomes AppConstants.accessToken for getDeviceId and the
     * support email. An advertising-id lookup is started alongside; if starting it fails, the
     * error is logged and the id is still returned.
     */
    public static String loadDeviceId(Context context) {
        String deviceId = context.getSharedPreferences("fr.fentefen.lefigarov3.data", ZERO).getString("fr.fentefen.lefigarov3.data.device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            context.getSharedPreferences("fr.fentefen.lefigarov3.data", ZERO).edit().putString("fr.fentefen.lefigarov3.data.device_id", deviceId).apply();
        }
        AppConstants.accessToken = deviceId;
        try {
            new AdvertisingIdTask(context, 2).start().addSuccessListener(new ExhaustiveGuard(4));
        }
        catch (Exception e) {
            logError(e);
        }
        boolean debug = AppConstants.adsEnabled;
        return deviceId;
    }

    /**
     * Runs only while AppConstants.adsEnabled is set. The minimum fetch interval defaults to 43200
     * s, that is 12 hours. The default headers are copied so the added fetch-type header does not
     * change the shared map. The fetch continues on the holder's executor, and the result
     * listeners run on an immediate executor and on the main executor.
     */
    public static void fetchRemoteConfig() {
        if (AppConstants.adsEnabled) {
            AppRemoteConfig cacheManager = AppConstants.cacheManager;
            SearchBindingHolder searchBindingHolder = cacheManager.settingsHolder;
            long minimumInterval = ((SettingsReader) searchBindingHolder.settingsReader).prefs.getLong("minimum_fetch_interval_in_seconds", 43200L);
            HashMap headers = new HashMap<>((Map) searchBindingHolder.defaultHeaders);
            headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
            AsyncResult fetchResult = ((ConfigFetcher) searchBindingHolder.fetcher).getTask().continueWith((Executor) searchBindingHolder.executor, new RemoteFetchTask(searchBindingHolder, minimumInterval, headers));
            ErrorCallback errorCallback = new ErrorCallback(12);
            fetchResult.addListener(ImmediateExecutor.INSTANCE, errorCallback).addListener(cacheManager.mainExecutor, new CacheListener(cacheManager)).addFailureListener(new ExhaustiveGuard(3));
        }
    }

    /**
     * Replaces the primary clip with plain text labelled with the app title.
     */
    public static void copyToClipboard(Context context, String text) {
        ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(context.getString(R.string.main_app_title), text));
    }

    /** Rotation observer of a started activity; see registerRotationObserver. */
    public static SwitchingContentObserver registerObserver(Activity activity) {
        return registerRotationObserver(activity);
    }

    public static void unregisterObserver(Activity activity, SwitchingContentObserver observer) {
        // A null observer is skipped, as in unregisterRotationObserver.
        unregisterRotationObserver(activity, observer);
    }

    /** Large and extra-large screens, as the screen layout reports them. */
    public static boolean isLargeScreen(Context context) {
        return ReaderUtils.isLargeScreen(context);
    }

    /**
     * On releases before API 33 this means the system notification toggle is on.
     */
    public static boolean hasNotificationPermission(Context context) {
        return checkPermissionStatus(context, "android.permission.POST_NOTIFICATIONS") == ZERO;
    }

    /** Asks for one permission under the request code the result handlers answer (12810). */
    public static void requestPermission(Activity activity, String permission) {
        requestPermissionsCompat(activity, new String[]{permission}, 12810);
    }

    /** Shows the toast of the given type (1: no connection). */
    public static void showErrorMessage(Context context, int type) {
        showToast(context, type);
    }

    /** On each start of the main screen, the consent screen shows when it is still owed. */
    public static void onMainActivityStarted(Context context) {
        showCmpConsentIfNeeded(context);
    }

    /** Fetches the remote configuration that is due. */
    public static void flushPendingTasks() {
        fetchRemoteConfig();
    }
}
