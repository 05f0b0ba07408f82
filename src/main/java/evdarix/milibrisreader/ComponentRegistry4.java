/*
 * Runs several unrelated jobs over one set of untyped fields that each method casts to what it
 * needs. For the dependency checks, first to fifth are declared-key sets and sixth is a delegate
 * RepositoryAdapter. For the tint lookup they are int arrays of drawable ids. For the ad callbacks
 * sixth is an AtomicBoolean gate and the others are session collaborators. For the event queue
 * they are settings, an executor, a LinkedHashMap, a Gson holder and a directory. An instance
 * works only for the group its fields were filled for; any other group throws ClassCastException.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;

import fr.fentefen.lefigarov3.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ComponentRegistry4 implements RepositoryAdapter, AdEventListener {
    public Object fifth;
    public Object sixth;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object directDependencies, providerDependencies, deferredDependencies, setDependencies, tintResourceIds, dependencyContainer;
    // No file sets the event cache's periodic scheduler.
    public Object scheduler;

    // No file gives the event cache's start-up work.
    public void start() {
    }

    /**
     * Linear scan that returns false for an empty array; a null array throws NullPointerException
     * when the loop starts.
     */
    public static boolean containsInt(int[] values, int element) {
        for (int it : values) {
            if (it == element)
                return true;
        }
        return false;
    }

    /**
     * Appends a '\n' after every string the line sequence yields, so any non-empty result ends
     * with a newline.
     */
    public static String readFileToString(FileInputStream stream) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        try {
            LineSequence lines = new LineSequence(reader, 2);
            for (Iterator iterator = new OnceSequence(lines).iterator(); iterator.hasNext();) {
                String it = (String) iterator.next();
                builder.append(it);
                builder.append('\n');
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                kotlin.io.CloseableKt.closeFinally(reader, e);
            }
        }
        // Reached only when reading succeeded, because the failure path rethrows after closing.
        reader.close();
        return builder.toString();
    }

    public static void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
        // mutate() keeps the filter off other drawables that share this one's constant state; a
        // null mode falls back to SRC_IN.
        drawable.mutate().setColorFilter(new android.graphics.PorterDuffColorFilter(color, mode != null ? mode : PorterDuff.Mode.SRC_IN));
    }

    /**
     * Sends an analytics bundle with action no_ads_fallback and the caller's flow name, under the
     * app id from the shared ServiceHolder's config and through its logger.
     */
    public static void logNoAdsFallback(Context context, String flow) {
        Bundle params = new Bundle();
        params.putString("action", "no_ads_fallback");
        params.putString("flow", flow);
        ServiceHolder holder = (ServiceHolder) ServiceHolder.INSTANCE.getValue();
        AnalyticsLogger logger = holder.logger;
        String appId = holder.config.appId;
        AnalyticsLogger.send(context, appId, params, new PayloadBuffer(15, logger, context));
    }

    /**
     * Each request kind has its own declared-key set: first for instances, second for Provider,
     * third for Deferred, fourth for Set and fifth for Provider<Set>. A match goes to the delegate
     * in sixth, and anything else goes to Failures.fail.
     */
    @Override
    public Object getInstance(Class type) {
        if (((Set) first).contains(TypeKey.of(type))) {
            Object instance = ((RepositoryAdapter) sixth).getInstance(type);
            // For EventPublisher the delegate's object is fetched but the caller receives a new
            // RestrictedEventPublisher in its place.
            if (!type.equals(EventPublisher.class)) {
                return instance;
            }
            EventPublisher publisher = (EventPublisher) instance;
            return new RestrictedEventPublisher();
        }
        Failures.fail("Attempting to request an undeclared dependency ", type, ".");
        // null is the result whenever Failures.fail returns normally instead of throwing.
        return null;
    }

    @Override
    public DependencyProvider getSetProvider(TypeKey key) {
        if (((Set) fifth).contains(key)) {
            return ((RepositoryAdapter) sixth).getSetProvider(key);
        }
        Failures.fail("Attempting to request an undeclared dependency Provider<Set<", key, ">>.");
        return null;
    }

    @Override
    public DependencyProvider getProvider(Class type) {
        // Routed through findProvider, so the class is checked against the Provider set (second),
        // not the instance set.
        return findProvider(TypeKey.of(type));
    }

    @Override
    public LazyValue findFactory(TypeKey key) {
        if (((Set) third).contains(key)) {
            return ((RepositoryAdapter) sixth).findFactory(key);
        }
        Failures.fail("Attempting to request an undeclared dependency Deferred<", key, ">.");
        return null;
    }

    @Override
    public DependencyProvider findProvider(TypeKey key) {
        if (((Set) second).contains(key)) {
            return ((RepositoryAdapter) sixth).findProvider(key);
        }
        Failures.fail("Attempting to request an undeclared dependency Provider<", key, ">.");
        return null;
    }

    @Override
    public Object getObject(TypeKey key) {
        if (((Set) first).contains(key)) {
            return ((RepositoryAdapter) sixth).getObject(key);
        }
        Failures.fail("Attempting to request an undeclared dependency ", key, ".");
        return null;
    }

    @Override
    public Set getSet(TypeKey key) {
        if (((Set) fourth).contains(key)) {
            return ((RepositoryAdapter) sixth).getSet(key);
        }
        Failures.fail("Attempting to request an undeclared dependency Set<", key, ">.");
        return null;
    }

    public LazyValue getFactory(Class type) {
        // Routed through findFactory, so the class is checked against the Deferred set (third).
        return findFactory(TypeKey.of(type));
    }

    /**
     * Maps a drawable resource id to the ColorStateList used to tint it and returns null for ids
     * that have no tint.
     */
    public ColorStateList getTintList(Context context, int resId) {
        int normalColor;
        if (resId == R.drawable.abc_edit_text_material) {
            return AppUtils.getColorStateListCompat(context, R.color.abc_tint_edittext);
        } else if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            return AppUtils.getColorStateListCompat(context, R.color.abc_tint_switch_track);
        } else if (resId == R.drawable.abc_switch_thumb_material) {
            // Specs are ordered disabled, checked, then enabled. ColorStateList uses the first
            // spec that matches, so a disabled checked thumb still gets the disabled color.
            int[] colors = new int[3];
            int[][] states = new int[3][];
            ColorStateList thumbColors = ThemeColors.resolveColorStateList(context, R.attr.colorSwitchThumbNormal);
            // With a stateful thumb attribute, its list supplies the disabled color and its
            // default color becomes the enabled color. Otherwise both come from resolving the
            // attribute directly.
            if (thumbColors != null && thumbColors.isStateful()) {
                states[0] = ThemeColors.STATE_DISABLED;
                colors[0] = thumbColors.getColorForState(states[0], 0);
                states[1] = ThemeColors.STATE_CHECKED;
                colors[1] = ThemeColors.resolveAttrColor(context, R.attr.colorControlActivated);
                states[2] = ThemeColors.STATE_ENABLED;
                colors[2] = thumbColors.getDefaultColor();
            } else {
                states[0] = ThemeColors.STATE_DISABLED;
                colors[0] = ThemeColors.resolveColor(context, R.attr.colorSwitchThumbNormal);
                states[1] = ThemeColors.STATE_CHECKED;
                colors[1] = ThemeColors.resolveAttrColor(context, R.attr.colorControlActivated);
                states[2] = ThemeColors.STATE_ENABLED;
                colors[2] = ThemeColors.resolveAttrColor(context, R.attr.colorSwitchThumbNormal);
            }

            return new ColorStateList(states, colors);
        } else if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            normalColor = ThemeColors.resolveAttrColor(context, R.attr.colorButtonNormal);
            return createButtonTint(context, normalColor);
        } else if (resId == R.drawable.abc_btn_borderless_material) {
            // A base color of 0 is fully transparent, so the enabled state shows nothing and the
            // pressed and focused states come out as the highlight color itself.
            return createButtonTint(context, 0);
        } else if (resId == R.drawable.abc_btn_colored_material) {
            normalColor = ThemeColors.resolveAttrColor(context, R.attr.colorAccent);
            return createButtonTint(context, normalColor);
        } else if (resId != R.drawable.abc_spinner_mtrl_am_alpha && resId != R.drawable.abc_spinner_textfield_background_material) {
            // Here second, fifth and sixth are int arrays of ids, checked in that order, so an id
            // listed in more than one array gets the first matching tint.
            if (containsInt((int[]) second, resId)) {
                return ThemeColors.resolveColorStateList(context, R.attr.colorControlNormal);
            } else if (containsInt((int[]) fifth, resId)) {
                return AppUtils.getColorStateListCompat(context, R.color.abc_tint_default);
            } else if (containsInt((int[]) sixth, resId)) {
                return AppUtils.getColorStateListCompat(context, R.color.abc_tint_btn_checkable);
            } else {
                return resId == R.drawable.abc_seekbar_thumb_material ? AppUtils.getColorStateListCompat(context, R.color.abc_tint_seek_thumb) : null;
            }
        } else {
            return AppUtils.getColorStateListCompat(context, R.color.abc_tint_spinner);
        }
    }

    /**
     * Pressed and focused get the highlight composited over baseColor, disabled gets
     * colorButtonNormal, and enabled gets baseColor unchanged; disabled is listed first so it wins
     * over the other states.
     */
    public static ColorStateList createButtonTint(Context context, int baseColor) {
        int controlHighlight = ThemeColors.resolveAttrColor(context, R.attr.colorControlHighlight);
        int disabledColor = ThemeColors.resolveColor(context, R.attr.colorButtonNormal);
        int[][] states = new int[4][];
        states[0] = ThemeColors.STATE_DISABLED;
        states[1] = ThemeColors.STATE_PRESSED;
        states[2] = ThemeColors.STATE_FOCUSED;
        states[3] = ThemeColors.STATE_ENABLED;
        int[] colors = new int[4];
        colors[0] = disabledColor;
        colors[1] = androidx.core.graphics.ColorUtils.compositeColors(controlHighlight, baseColor);
        colors[2] = androidx.core.graphics.ColorUtils.compositeColors(controlHighlight, baseColor);
        colors[3] = baseColor;
        return new ColorStateList(states, colors);
    }

    /**
     * Builds a three-layer rating drawable. Background and progress are both drawn from the
     * abc_star_black bitmap and secondaryProgress from the half star, each at starSize pixels
     * square.
     */
    public static LayerDrawable createRatingDrawable(DrawableResolver drawables, Context context, int starSizeRes) {
        int starSize = context.getResources().getDimensionPixelSize(starSizeRes);
        Drawable starFull = drawables.getDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable starHalf = drawables.getDrawable(context, R.drawable.abc_star_half_black_48dp);
        BitmapDrawable bmpEmpty;
        BitmapDrawable bmpFull;
        // The resource is reused as is only if it is already a BitmapDrawable exactly starSize by
        // starSize; otherwise it is rendered into a new ARGB_8888 bitmap of that size.
        if (starFull instanceof BitmapDrawable && starFull.getIntrinsicWidth() == starSize && starFull.getIntrinsicHeight() == starSize) {
            bmpEmpty = (BitmapDrawable) starFull;
            // The two layers share one Bitmap but are separate BitmapDrawable objects, so the tile
            // mode set below affects only the progress layer.
            bmpFull = new BitmapDrawable(bmpEmpty.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            starFull.setBounds(0, 0, starSize, starSize);
            starFull.draw(canvas);
            bmpEmpty = new BitmapDrawable(bitmap);
            bmpFull = new BitmapDrawable(bitmap);
        }

        // Repeating horizontally makes a wider progress layer show more whole stars side by side
        // instead of one stretched star.
        bmpFull.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable bmpHalf;
        if (starHalf instanceof BitmapDrawable && starHalf.getIntrinsicWidth() == starSize && starHalf.getIntrinsicHeight() == starSize) {
            bmpHalf = (BitmapDrawable) starHalf;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            starHalf.setBounds(0, 0, starSize, starSize);
            starHalf.draw(canvas);
            bmpHalf = new BitmapDrawable(bitmap);
        }

        LayerDrawable ratingDrawable = new LayerDrawable(new Drawable[]{bmpEmpty, bmpHalf, bmpFull});
        ratingDrawable.setId(0, android.R.id.background);
        ratingDrawable.setId(1, android.R.id.secondaryProgress);
        ratingDrawable.setId(2, android.R.id.progress);
        return ratingDrawable;
    }

    /**
     * compareAndSet lets only the first call run prepare and attachView; every later call returns
     * at once.
     */
    @Override
    public synchronized void onViewAttached(View view) {
        if (!((AtomicBoolean) sixth).compareAndSet(false, true)) {
            return;
        }
        ((AdSession) fifth).prepare();
        ((AdViewBinder) fourth).attachView(view);
    }

    @Override
    public void onAdClicked() {
        // Clicks are forwarded only after a view has been attached and the flag in sixth is set.
        if (((AtomicBoolean) sixth).get()) {
            ((AdClickListener) first).onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        // Same attach gate; buffered events in second are flushed before the listeners in third
        // are told AD_CLOSED.
        if (((AtomicBoolean) sixth).get()) {
            ((AdEventBuffer) second).flushEvents();
            ListenerGroup listeners = (AdListenerGroup) third;
            // Dispatch holds the group's monitor, so it cannot interleave with other code that
            // synchronizes on that group.
            synchronized (listeners) {
                listeners.dispatchToListeners(ListenerActions.AD_CLOSED);
            }
        }
    }

    // Re-dispatches queued entries that are older than the retention window.
    public void evictExpired() {
        // In this group, third holds the queue settings, second the executor, fourth the
        // endpoint-to-CacheEntry map, fifth the Gson holder and sixth the storage directory.
        QueueSettings settings = (QueueSettings) ((SettingsHolder) third).settings;
        Long maxAgeSeconds;
        if (settings != null && settings.retention != null) {
            maxAgeSeconds = ((Number) settings.retention).longValue();
        } else {
            maxAgeSeconds = null;
        }
        // A missing, zero or negative retention turns eviction off entirely.
        if (maxAgeSeconds != null && maxAgeSeconds > 0L) {
            Object result;
            try {
                Iterator iterator = ((LinkedHashMap) fourth).entrySet().iterator();
                long currentTimeMillis = System.currentTimeMillis();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // Age is truncated to whole seconds. With retention 60, an entry stamped 61500
                    // ms ago gives 61 > 60 and is dispatched, while one stamped 60999 ms ago gives
                    // 60 and stays.
                    if ((currentTimeMillis - ((CacheEntry) entry.getValue()).event.timestamp) / 1000L > maxAgeSeconds) {
                        // Sent with force set to true; the entry stays in the map here.
                        dispatch((String) entry.getKey(), (CacheEntry) entry.getValue(), true);
                    }
                }
                result = VoidResult.INSTANCE;
            } catch (Throwable e) {
                result = new ResultFailure(e);
            }
            if (ResultFailure.exceptionOrNull(result) != null && OpeClient.loggingEnabled) {
                Diagnostics.INSTANCE.flush();
                AdLoader2.logEvictionFailure();
            }
        }
    }

    /**
     * When the client is disabled nothing is scheduled, apart from optional logging. Otherwise a
     * QueuedEventTask runs on the executor held in second, off the calling thread.
     */
    public void dispatch(String endpoint, CacheEntry entry, boolean force) {
        if (!OpeClient.isEnabled()) {
            if (OpeClient.loggingEnabled) {
                Diagnostics.INSTANCE.flush();
                AdLoader2.logDispatchState();
            }
            return;
        }
        ExecutorHolder executors = (ExecutorHolder) second;
        QueuedEventTask task = new QueuedEventTask(endpoint, this, force, entry);
        ((ScheduledExecutorService) executors.executor).execute(task);
    }

    /**
     * Schedules every queued entry in insertion order with the same force flag. When the client is
     * disabled and logging is off, it does nothing.
     */
    public void dispatchAll(boolean force) {
        LinkedHashMap queue = (LinkedHashMap) fourth;
        if (!OpeClient.isEnabled()) {
            if (OpeClient.loggingEnabled) {
                Diagnostics.INSTANCE.flush();
                AdLoader2.logDispatchState();
                return;
            }
        } else {
            queue.size();
            if (OpeClient.loggingEnabled) {
                Diagnostics.INSTANCE.flush();
                AdLoader2.logDispatchState();
            }

            for (Map.Entry entry : (Set<Map.Entry>) queue.entrySet()) {
                dispatch((String) entry.getKey(), (CacheEntry) entry.getValue(), force);
            }
        }
    }

    /** Once the remote config is read, the queued events go out. */
    public void onConfigLoaded() {
        dispatchAll(false);
    }

    /**
     * Loads the queue from event_queue in the directory held in sixth, creating the file first if
     * needed. It returns null when the file is empty (Gson gives null for empty input), unparsable
     * or unreadable.
     */
    public Map readQueue() {
        Object queue = null;
        Object result;
        try {
            File file = new File((File) sixth, "event_queue");
            if (!file.exists()) {
                file.createNewFile();
            }
            FileInputStream stream = new FileInputStream(file);
            try {
                String json = readFileToString(stream);
                // The type token supplies the full generic Type so that Gson can build the
                // declared element types.
                Type type = new QueueTypeToken().getType();
                JsonHolder holder = (JsonHolder) fifth;
                try {
                    queue = ((com.google.gson.Gson) holder.codec).fromJson(json, type);
                } catch (Exception e) {
                    if (OpeClient.loggingEnabled) {
                        Diagnostics.INSTANCE.flush();
                        AdLoader2.logQueueIoFailure();
                    }
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(stream, e);
                }
            }
            stream.close();
            result = VoidResult.INSTANCE;
        } catch (Throwable e) {
            result = new ResultFailure(e);
        }
        if (ResultFailure.exceptionOrNull(result) != null && OpeClient.loggingEnabled) {
            Diagnostics.INSTANCE.flush();
            AdLoader2.logQueueIoFailure();
        }
        return (Map) queue;
    }

    /**
     * Serializes the whole map and writes it through a FileOutputStream, which truncates the file,
     * so the file holds only the latest snapshot.
     */
    public void writeQueue(LinkedHashMap queue) {
        Object result;
        try {
            File file = new File((File) sixth, "event_queue");
            if (!file.exists()) {
                file.createNewFile();
            }
            String json = ((com.google.gson.Gson) ((JsonHolder) fifth).codec).toJson(queue);
            FileOutputStream stream = new FileOutputStream(file);
            try {
                byte[] bytes = json.getBytes(TextEncoding.CHARSET);
                stream.write(bytes);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(stream, e);
                }
            }
            stream.close();
            result = VoidResult.INSTANCE;
        } catch (Throwable e) {
            // Errors from creating, encoding or writing are captured and only logged when logging
            // is on; the caller never sees them.
            result = new ResultFailure(e);
        }
        if (ResultFailure.exceptionOrNull(result) != null && OpeClient.loggingEnabled) {
            Diagnostics.INSTANCE.flush();
            AdLoader2.logQueueIoFailure();
        }
    }

}
