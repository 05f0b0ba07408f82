/*
 * Static helpers that call platform APIs, most of them guarded by Build.VERSION.SDK_INT. They
 * cover media and DRM log-session tagging, job stop reasons, font weight scaling, the exact-alarm
 * permission, APK checksums, network request fields, telephony callbacks, EDID audio descriptor
 * parsing, window-inset padding and a podcast sleep timer. Each method stands alone except the
 * sleep timer, which reads and writes the static SleepTimer fields (mode, endTime, queue,
 * episodeId) and schedules a broadcast to PodcastBackgroundUpdateReceiver through AlarmManager.
 */
package evdarix.milibrisreader;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioDescriptor;
import android.media.MediaDrm;
import android.media.MediaFormat;
import android.media.metrics.LogSessionId;
import android.net.NetworkRequest;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.RoundedCorner;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.data.PodcastBackgroundUpdateReceiver;
import fr.fentefen.lefigarov3.data.model.graphql.helper.PodcastEpisodeDisplayHelper;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public abstract class ApiHelper {
    public static boolean isSecureDecoderRequired(MediaDrm mediaDrm, String mimeType, int securityLevel) {
        return mediaDrm.requiresSecureDecoder(mimeType, securityLevel);
    }

    /**
     * Skips tagging when the provider reports LOG_SESSION_ID_NONE. Otherwise it stores the id's
     * string form under the "log-session-id" key of the MediaFormat held in the builder's name
     * field.
     */
    public static void setMediaFormatLogSessionId(FutureChainBuilder futureChainBuilder, LogSessionProvider logSessionProvider) {
        LogSessionId sessionId = logSessionProvider.getSessionId();
        if (!sessionId.equals(LogSessionId.LOG_SESSION_ID_NONE)) {
            ((MediaFormat) futureChainBuilder.name).setString("log-session-id", sessionId.getStringId());
        }
    }

    public static void setAuthenticationNotRequired(Notification.Action.Builder builder) {
        builder.setAuthenticationRequired(false);
    }

    /**
     * Stop reasons 0 through 15 pass through unchanged, so 16 or any negative reason comes back as
     * -512.
     */
    public static int sanitizeStopReason(JobParameters jobParameters) {
        int stopReason = jobParameters.getStopReason();
        String tag = androidx.work.Logger.tagWithPrefix("SystemJobService");
        // Known stop reasons are passed through, anything else is reported as -512
        switch (stopReason) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                break;
            default:
                stopReason = -512;
                break;
        }
        return stopReason;
    }

    /**
     * Returns null unless all of these hold: API 31 or later, a non-null typeface, and an
     * adjustment that is neither zero nor Integer.MAX_VALUE. The new weight is the typeface's own
     * weight plus the adjustment, clamped to 1..1000, with italic kept. For example, 400 plus 300
     * gives 700, while 800 plus 300 is capped at 1000.
     */
    public static Typeface createScaledTypeface(Configuration configuration, Typeface typeface) {
        int fontWeightAdjustment;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (fontWeightAdjustment = BundleRestorer.getFontWeightAdjustment(configuration)) != Integer.MAX_VALUE && fontWeightAdjustment != 0 && typeface != null) {
            return Typeface.create(typeface, Math.min(Math.max(BundleRestorer.getFontWeightAdjustment(configuration) + typeface.getWeight(), 1), 1000), typeface.isItalic());
        }
        return null;
    }

    /**
     * Below API 31 this always reports true. From API 31 it returns true only when the alarm
     * service grants exact alarms. Otherwise it opens the system screen that requests the
     * permission and returns false. With a null activity it returns false without opening
     * anything.
     */
    public static boolean canScheduleExactAlarms(FragmentActivity activity) {
        Object service;
        if (activity != null) {
            service = activity.getSystemService("alarm");
        } else {
            service = null;
        }
        AlarmManager alarmManager = (AlarmManager) service;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                return true;
            }
            Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            if (activity != null) {
                activity.startActivity(intent);
            }
            return false;
        }
        return true;
    }

    /**
     * Attaches the log session to the playback component of the given DRM session, unless the
     * provider reports LOG_SESSION_ID_NONE.
     */
    public static void setDrmLogSessionId(MediaDrm mediaDrm, byte[] drmSessionId, LogSessionProvider logSessionProvider) {
        LogSessionId sessionId = logSessionProvider.getSessionId();
        if (!sessionId.equals(LogSessionId.LOG_SESSION_ID_NONE)) {
            MediaDrm.PlaybackComponent playbackComponent = mediaDrm.getPlaybackComponent(drmSessionId);
            playbackComponent.setLogSessionId(sessionId);
        }
    }

    /**
     * Asks PackageManager for checksums of the named package, with required type 8 and the given
     * trusted installers. It then waits on the future that ChecksumResultListener completes, so
     * the call blocks until the listener delivers, and it returns the string the future yields.
     */
    public static String getApkChecksum(Context context, String packageName, ArrayList trustedInstallers) throws PackageManager.NameNotFoundException, InterruptedException, CertificateEncodingException, ExecutionException {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R && !Build.VERSION.CODENAME.equals("")) {
            return null;
        }
        ChecksumFuture checksumFuture = new ChecksumFuture();
        context.getPackageManager().requestChecksums(packageName, false, 8, trustedInstallers, new ChecksumResultListener(checksumFuture));
        return (String) checksumFuture.get();
    }

    public static int[] getTransportTypes(NetworkRequest networkRequest) {
        int[] transportTypes = networkRequest.getTransportTypes();
        return transportTypes;
    }

    public static int[] getNetworkCapabilities(NetworkRequest networkRequest) {
        int[] capabilities = networkRequest.getCapabilities();
        return capabilities;
    }

    public static void registerTelephonyCallback(Context context, TelephonyStateObserver observer) {
        // Any RuntimeException thrown while getting the service or handling the callback is
        // reported to the observer as error code 5 and does not propagate.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            TelephonyStateCallback telephonyCallback = new TelephonyStateCallback(observer, 0);
            telephonyManager.registerTelephonyCallback(context.getMainExecutor(), telephonyCallback);
            telephonyManager.unregisterTelephonyCallback(telephonyCallback);
        } catch (RuntimeException e) {
            observer.reportError(5);
        }
    }

    /**
     * Works like registerTelephonyCallback, but the callback runs on the tracker's own executor
     * and is built with second argument 1 instead of 0.
     */
    public static void registerTelephonyCallbackAlt(Context context, TelephonyStateTracker tracker) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            TelephonyStateCallback telephonyCallback = new TelephonyStateCallback(tracker, 1);
            telephonyManager.registerTelephonyCallback((Executor) tracker.executor, telephonyCallback);
            telephonyManager.unregisterTelephonyCallback(telephonyCallback);
        } catch (RuntimeException e) {
            tracker.reportError(5);
        }
    }

    /**
     * Keeps only descriptors whose standard is 1 and whose 3-byte descriptor has format code 1 in
     * bits 3 to 6 of the first byte. For each one it collects the channel configuration for the
     * channel count, which is the low three bits plus one. For example, a first byte of 0x0F gives
     * format 1 and 8 channels.
     */
    public static ImmutableListBase parseAudioDescriptors(List list) {
        // Before API 31, or with a null list, an empty list is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || list == null) {
            ImmutableListBaseIterator emptyIterator = ImmutableListBase.EMPTY_ITERATOR;
            return ImmutableListBase.of();
        }
        // The TreeSet orders entries by the BIT_COUNT key in descending order. It drops any entry
        // whose key equals one already present, so a repeated channel count appears once.
        TreeSet treeSet = new TreeSet(Comparator.comparing(SelectorFunction.BIT_COUNT).reversed());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AudioDescriptor audioDescriptor = (AudioDescriptor) it.next();
            if (audioDescriptor.getStandard() == 1) {
                byte[] descriptor = audioDescriptor.getDescriptor();
                int length = descriptor.length;
                // A descriptor of any other length is logged and skipped instead of failing the
                // whole parse.
                if (length != 3) {
                    StringBuilder sb = new StringBuilder(String.valueOf(length).length() + 20);
                    AudioLog.logWarning("AudioDescriptorUtil", sb.append("Invalid SAD length: ").append(length).toString());
                } else {
                    int header = descriptor[0];
                    if (((header >> 3) & 15) == 1) {
                        treeSet.add(androidx.media3.common.util.Util.getAudioTrackChannelConfig((header & 7) + 1));
                    }
                }
            }
        }
        return ImmutableListBase.copyOf(treeSet);
    }

    /**
     * Decodes descriptors exactly as parseAudioDescriptors does. Only the ordering key
     * (DescriptorKeyFunction) and the returned list type differ.
     */
    public static ImmutableList2 getSupportedAudioFormats(List list) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || list == null) {
            ImmutableList2Iterator emptyIterator = ImmutableList2.EMPTY_ITERATOR;
            return ImmutableList2.of();
        }
        TreeSet treeSet = new TreeSet(Comparator.comparing(new DescriptorKeyFunction()).reversed());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            AudioDescriptor audioDescriptor = (AudioDescriptor) it.next();
            if (audioDescriptor.getStandard() == 1) {
                byte[] descriptor = audioDescriptor.getDescriptor();
                if (descriptor.length != 3) {
                    AudioLog.logWarning("AudioDescriptorUtil", "Invalid SAD length: " + descriptor.length);
                } else {
                    int header = descriptor[0];
                    if (((header >> 3) & 15) == 1) {
                        treeSet.add(androidx.media3.common.util.Util.getAudioTrackChannelConfig((header & 7) + 1));
                    }
                }
            }
        }
        return ImmutableList2.copyOf(treeSet);
    }

    public static void applyWindowInsetsListener(View view, PaddingSide paddingSide, VoidCallback2 isEnabled) {
        // Installs a TaskDispatcher2 that carries the enable callback and the side as the view's
        // window-insets listener, through ViewInsetsSupport.
        TaskDispatcher2 listener = new TaskDispatcher2(14, isEnabled, paddingSide);
        WeakHashMap tags = ViewTagStore.tags;
        ViewInsetsSupport.setOnApplyWindowInsetsListener(view, listener);
    }

    /**
     * Padding is recomputed from scratch on each call. When the callback returns false, all four
     * paddings are set to zero. Otherwise the chosen sides get inset-derived values and the other
     * sides keep their current padding.
     */
    public static final void applyWindowInsetsPadding(VoidCallback2 isEnabled, PaddingSide paddingSide, View view, WindowInsetsWrapper insets) {
        boolean enabled = (Boolean) isEnabled.invoke();
        if (enabled) {
            WindowInsetsImpl impl = insets.impl;
            EdgeInsets cutout = impl.getInsets(128);
            EdgeInsets bars = impl.getInsets(519);
            int sdkInt = Build.VERSION.SDK_INT;
            RoundedCorner corner = null;
            boolean landscape;
            // From API 30, landscape means a display rotation of 90 or 270 degrees, and a view
            // with no display counts as portrait. Earlier releases use the configuration
            // orientation instead.
            if (sdkInt >= Build.VERSION_CODES.R) {
                Display display = view.getDisplay();
                Integer rotation;
                if (display != null) {
                    rotation = display.getRotation();
                } else {
                    rotation = null;
                }
                landscape = rotation != null && (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270);
            } else {
                landscape = view.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            }
            // On API 31+ the bottom-right rounded corner radius is kept clear as well
            int horizontalRadius;
            int verticalRadius;
            if (sdkInt >= Build.VERSION_CODES.S) {
                WindowInsets rootWindowInsets = view.getRootWindowInsets();
                if (rootWindowInsets != null) {
                    corner = rootWindowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
                }
                // The corner radius applies to left and right in landscape and to top and bottom
                // in portrait, never to both.
                if (landscape) {
                    horizontalRadius = corner != null ? corner.getRadius() : 0;
                    verticalRadius = 0;
                } else {
                    verticalRadius = corner != null ? corner.getRadius() : 0;
                    horizontalRadius = 0;
                }
            } else {
                horizontalRadius = 0;
                verticalRadius = 0;
            }
            // Left, top and right add the bar insets only in landscape, while bottom always adds
            // them. Each side is then raised to at least the corner radius. For example, in
            // portrait with cutout bottom 0, bar bottom 48 and radius 60, the bottom padding is
            // 60.
            int left = Math.max(cutout.left + (landscape ? bars.left : 0), horizontalRadius);
            int top = Math.max(cutout.top + (landscape ? bars.top : 0), verticalRadius);
            int right = Math.max(cutout.right + (landscape ? bars.right : 0), horizontalRadius);
            int bottom = Math.max(cutout.bottom + bars.bottom, verticalRadius);
            // The side's ordinal picks which edges change: 0 top; 1 left and top; 2 top and right;
            // 3 left, right and bottom; 4 right and bottom; 5 all four. Any other ordinal throws.
            switch (paddingSide.ordinal()) {
                case 0:
                    view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
                    return;
                case 1:
                    view.setPadding(left, top, view.getPaddingRight(), view.getPaddingBottom());
                    return;
                case 2:
                    view.setPadding(view.getPaddingLeft(), top, right, view.getPaddingBottom());
                    return;
                case 3:
                    view.setPadding(left, view.getPaddingTop(), right, bottom);
                    return;
                case 4:
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), right, bottom);
                    return;
                case 5:
                    view.setPadding(left, top, right, bottom);
                    return;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }
        view.setPadding(0, 0, 0, 0);
    }

    /**
     * Choosing the mode that is already active cancels the timer. Choosing another mode computes
     * SleepTimer.endTime in wall-clock milliseconds and, if that time lies in the future, makes
     * the new mode active.
     */
    public static void scheduleSleepTimer(FragmentActivity activity, int mode, PodcastEpisodeDisplayHelper helper) {
        int currentMode = SleepTimer.mode;
        String episodeId = null;
        if (mode != currentMode) {
            TimeUnit unit = TimeUnit.SECONDS;
            if (mode == 0) {
                // Stop at the end of the current episode
                if (helper != null) {
                    // Remaining time is in seconds, so duration 1800 and position 600 put the end
                    // 1,200,000 ms from now. With no helper, or nothing left to play, endTime
                    // keeps its previous value.
                    int remaining = helper.getDuration() - helper.getPosition();
                    if (remaining > 0) {
                        long currentTimeMillis = System.currentTimeMillis();
                        SleepTimer.endTime = unit.toMillis(remaining) + currentTimeMillis;
                    }
                }
            } else if (mode == 1) {
                // Stop at the end of the queue: add the durations of the episodes after the current one
                int remaining = (helper != null ? helper.getDuration() : 0) - (helper != null ? helper.getPosition() : 0);
                // Entries up to and including the one whose MEDIA_ID matches the current episode
                // are skipped. Each later entry adds its duration, converted from milliseconds to
                // whole seconds. If no entry matches, only the current episode's remaining time
                // counts.
                Iterator iterator = SleepTimer.queue.iterator();
                boolean currentFound = false;
                while (iterator.hasNext()) {
                    MediaMetadataCompat metadata = (MediaMetadataCompat) iterator.next();
                    if (currentFound) {
                        remaining += (int) (metadata.getLong("android.media.metadata.DURATION") / 1000L);
                        continue;
                    }
                    if (ObjectUtils.equal(metadata.getString("android.media.metadata.MEDIA_ID"), helper != null ? helper.getId() : null)) {
                        currentFound = true;
                    }
                }
                if (remaining > 0) {
                    String tag = SleepTimer.TAG;
                    long currentTimeMillis = System.currentTimeMillis();
                    SleepTimer.endTime = unit.toMillis(remaining) + currentTimeMillis;
                }
            } else if (2 <= mode && mode < 6) {
                // Fixed delays of 60, 45, 30 or 15 minutes
                long currentTimeMillis = System.currentTimeMillis();
                // Mode 2 gives 60 minutes, 3 gives 45, 4 gives 30 and 5 gives 15.
                SleepTimer.endTime = TimeUnit.MINUTES.toMillis((6 - mode) * 15L) + currentTimeMillis;
            }
            // When the end is not in the future, the active mode and any scheduled alarm stay as
            // they were.
            if (SleepTimer.endTime > System.currentTimeMillis()) {
                SleepTimer.mode = mode;
                // The intent and request code match those in the cancel branch below, so both
                // refer to the same pending broadcast. Any earlier alarm is cancelled before a new
                // one is set.
                Intent intent = new Intent(activity, PodcastBackgroundUpdateReceiver.class);
                intent.putExtra("android.intent.extra.TEXT", 176831);
                PendingIntent broadcast = PendingIntent.getBroadcast(activity, 176831, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager manager = (AlarmManager) (activity != null ? activity.getSystemService("alarm") : null);
                if (manager != null) {
                    manager.cancel(broadcast);
                }
                int newMode = SleepTimer.mode;
                if (newMode > 0) {
                    if (manager != null) {
                        // Type 0 is RTC_WAKEUP, so the broadcast fires at the wall-clock end time
                        // even while the device sleeps.
                        manager.setExact(0, SleepTimer.endTime, broadcast);
                        return;
                    }
                } else if (newMode == 0) {
                    if (helper != null) {
                        episodeId = helper.getId();
                    }
                    SleepTimer.episodeId = episodeId;
                }
            }
            return;
        }
        // Selecting the active mode again cancels the timer
        Intent intent = new Intent(activity, PodcastBackgroundUpdateReceiver.class);
        intent.putExtra("android.intent.extra.TEXT", 176831);
        PendingIntent broadcast = PendingIntent.getBroadcast(activity, 176831, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager manager = (AlarmManager) (activity != null ? activity.getSystemService("alarm") : null);
        if (manager != null) {
            manager.cancel(broadcast);
        }
        // A value of -1 in both fields marks that no timer is active.
        SleepTimer.mode = -1;
        SleepTimer.endTime = -1L;
    }
}
