/*
 * BidderHost is one class that plays many unrelated callback and helper roles, and the role is
 * picked when an instance is built. The constructor stores a kind tag and a delegate object. Each
 * method casts the delegate to the type its role needs, so calling a method meant for another role
 * throws ClassCastException. The roles are: percent-based child layout, bidder adapter loading
 * into the shared static adapterCache, ad and billing event forwarding, latch release, a
 * single-segment index, stream-to-file and JSON encoding, and Messenger sends. The toString method
 * and the int-only constructor are the only code that branches on kind.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import fr.fentefen.lefigarov3.ui.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.ByteOrder;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

import com.callara.displaysdk.coresdkdisplay.components.remotelogger.SCSRemoteLog.LogLevel;

/**
 * Each interface adds one role's callbacks, and most methods touch only the delegate that their
 * role's constructor set.
 */
public final class BidderHost implements ResultCallback4, ViewHolderCallback, FailureListener, SuccessListener, FailureListener2, CanceledListener, LoadCallback, ExecutorPool, MediaCallback, InAppMessageCallback, LifecycleCallback, AdViewCallback, ListenerSink, DispatchListener, EncoderCallback, ResourceCallback, SegmentIndex, CryptoEngineSource, DelegateSource
{
    /**
     * Singleton slot filled by getInstance, and assigned only inside that synchronized method.
     */
    public static BidderHost instance;

    /**
     * Its runtime type depends on the constructor and kind used, and it is mutable: takeStream
     * clears it and setProductList replaces it.
     */
    public Object delegate;

    /**
     * Read by toString to choose its format; every other method ignores it and relies on the
     * delegate's type.
     */
    public final int kind;

    /**
     * Kind 11 copies the builder's list into a flat array of alternating names and values, which
     * toString later prints as pairs.
     */
    public BidderHost(HeaderListBuilder scrollVisibilityListener) {
        this.kind = 11;
        this.delegate = scrollVisibilityListener.namesAndValues.toArray(new String[((ArrayList)scrollVisibilityListener.namesAndValues).size()]);
    }

    /**
     * Only the RecyclerView is kept as the delegate; the ConstraintLayout argument is not stored.
     */
    public BidderHost(ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.kind = 27;
        this.delegate = recyclerView;
    }

    /**
     * requireNonNull rejects a null executor before it can become the delegate.
     */
    public BidderHost(PooledExecutor pooledExecutor) {
        this.kind = 9;
        NullChecks.requireNonNull(pooledExecutor, "object");
        this.delegate = pooledExecutor;
    }

    /**
     * Sets only the tag and leaves delegate null until a setter such as setProductList fills it.
     */
    public BidderHost(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Builds a default delegate for a few kinds; any kind without its own case, including 0 from
     * getInstance, goes to the bidder-config branch.
     */
    public BidderHost(int n) {
        this.kind = n;
        int kind = this.kind;
        switch (kind) {
            case 17: {
                this.delegate = new TokenStore();
                break;
            }
            case 12: {
                this.delegate = new ConcurrentHashMap();
                break;
            }
            case 5: {
                this.delegate = new CountDownLatch(1);
                break;
            }
            case 21: {
                // The server base comes from a system property and falls back to a built-in
                // default when unset; the path and query are appended directly, so the base must
                // end in a slash.
                final IntakeClient intakeClient = new IntakeClient(System.getProperty("callara.feedback.server", "https://browser-http-intake.logs.datadoghq.eu/") + "v1/input/CLIENT_TOKEN_PLACEHOLDER?&service=ad-display-feedback&ddtags=adFeedback&ddsource=displaysdk");
                this.delegate = intakeClient;
                // Math.max(0, 1) is always 1, so the retry count, batch size and both timeouts are
                // each set to 1.
                intakeClient.maxRetries = Math.max(0, 1);
                intakeClient.batchSize = Math.max(0, 1);
                intakeClient.connectTimeout = Math.max(0, 1);
                intakeClient.readTimeout = Math.max(0, 1);
                intakeClient.logLevel = LogLevel.DEBUG;
                break;
            }
            // Loads the bidder config and replaces the static adapterCache with a new empty map,
            // so building another instance this way drops every adapter cached by earlier ones.
            default: {
                ApsConfig.getInstance();
                this.delegate = ApsConfig.getConfig();
                BidderHost.adapterCache = new HashMap();
                // With a null config the loop is skipped and the cache stays empty.
                if (!VideoPlayerHelper.isNullConfig((JSONObject)this.delegate)) {
                    try {
                        final JSONObject jsonObject = ((JSONObject)this.delegate).getJSONObject("supportedBidders");
                        final Iterator<String> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            final String anObject = keys.next();
                            final String optString = jsonObject.getJSONObject(anObject).optString("apsBidderAdapterClass");
                            // A class name is instantiated only when it is non-blank and passes
                            // ClassValidator; otherwise a warning with the bidder key is logged
                            // and nothing is cached.
                            if (!VideoPlayerHelper.isBlank(optString) && ClassValidator.isValid(optString)) {
                                Object adapter = null;
                                try {
                                    // Reflection calls the public no-arg constructor; if it
                                    // throws, the error is reported, adapter stays null and the
                                    // bidder is skipped.
                                    adapter = Class.forName(optString).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                }
                                catch (Exception ex) {
                                    ErrorReporter.report(1, 1, "SDKB:Error during bidder adapter initialization", ex);
                                }
                                if (adapter == null) {
                                    continue;
                                }
                                BidderHost.adapterCache.put(anObject, adapter);
                            }
                            else {
                                SdkLog.warn("eo", "Bidder Adapter package not found: " + anObject);
                            }
                        }
                    }
                    catch (Exception ex) {
                        ErrorReporter.report(1, 1, "SDKB:Error while creating Bidder Adapter instance", ex);
                    }
                    break;
                }
                break;
            }
        }
    }

    public BidderHost(Object o, int kind) {
        this.kind = kind;
        this.delegate = o;
    }

    /**
     * Returns null when none of the percent attributes is present, so callers can treat a null
     * spec as "no percent layout". Each read uses -1 as the "unset" default with a base of 1, so
     * "50%" yields 0.5.
     */
    public static FractionSpec readFractionAttributes(final Context context, final AttributeSet set) {
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, FractionStyleable.ATTRS);
        FractionSpec spec = null;
        float n = obtainStyledAttributes.getFraction(9, 1, 1, -1.0f);
        if (n != -1.0f) {
            (spec = new FractionSpec()).widthPercent = n;
        }
        n = obtainStyledAttributes.getFraction(1, 1, 1, -1.0f);
        if (n != -1.0f) {
            if (spec == null) {
                spec = new FractionSpec();
            }
            spec.heightPercent = n;
        }
        n = obtainStyledAttributes.getFraction(5, 1, 1, -1.0f);
        if (n != -1.0f) {
            if (spec == null) {
                spec = new FractionSpec();
            }
            spec.leftMarginPercent = n;
            spec.topMarginPercent = n;
            spec.rightMarginPercent = n;
            spec.bottomMarginPercent = n;
        }
        n = obtainStyledAttributes.getFraction(4, 1, 1, -1.0f);
        if (n != -1.0f) {
            if (spec == null) {
                spec = new FractionSpec();
            }
            spec.leftMarginPercent = n;
        }
        n = obtainStyledAttributes.getFraction(8, 1, 1, -1.0f);
        if (n != -1.0f) {
            if (spec == null) {
                spec = new FractionSpec();
            }
            spec.topMarginPercent = n;
        }
        n = obtainStyledAttributes.getFraction(6, 1, 1, -1.0f);
        if (n != -1.0f) {
            if (spec == null) {
                spec = new FractionSpec();
            }
            spec.rightMarginPercent = n;
        }
        n = obtainStyledAttributes.getFraction(2, 1, 1, -1.0f);
        if (n != -1.0f) {
            if (spec == null) {
                spec = new FractionSpec();
            }
            spec.bottomMarginPercent = n;
        }
        n = obtainStyledAttributes.getFraction(7, 1, 1, -1.0f);
        if (n != -1.0f) {
            if (spec == null) {
                spec = new FractionSpec();
            }
            spec.startMarginPercent = n;
        }
        n = obtainStyledAttributes.getFraction(3, 1, 1, -1.0f);
        if (n != -1.0f) {
            if (spec == null) {
                spec = new FractionSpec();
            }
            spec.endMarginPercent = n;
        }
        n = obtainStyledAttributes.getFraction(0, 1, 1, -1.0f);
        if (n != -1.0f) {
            if (spec == null) {
                spec = new FractionSpec();
            }
            spec.aspect = n;
        }
        // Every read must come before recycle, because the TypedArray may not be used after it is
        // returned to the pool.
        obtainStyledAttributes.recycle();
        return spec;
    }

    @Override
    public void onBillingSetupFinished(final BillingResponse billingResponse) {
        // Response code 0 is the billing library's OK code; any other setup result shows nothing.
        if (billingResponse.responseCode == 0) {
            final MainActivity activity = (MainActivity)this.delegate;
            // The set, the unmodifiable list and the copy only produce the one-element list [2],
            // and get(0) then picks category 2.
            final HashSet<Integer> set = new HashSet<>();
            set.add(2);
            final List<Integer> list = Collections.unmodifiableList(new ArrayList<>(set));
            final ArrayList<Integer> categoryIds = new ArrayList<>(list);
            // Category 2 is the billing library's transactional category; the library shows the
            // messages and reports the result to the listener.
            activity.billingClient.showInAppMessages(activity, new com.android.billingclient.api.InAppMessageParams.Builder()
                    .addInAppMessageCategoryToShow(categoryIds.get(0)).build(), new InAppMessageListener(29));
        }
    }

    /**
     * Looks up one bidder key in the config JSON and caches its adapter. It needs the delegate to
     * be the config from the default constructor branch, and adapterCache to exist already. A
     * blank or rejected class name returns without caching or reporting anything. A missing key
     * raises JSONException, which is reported.
     */
    public void createBidderAdapter(final String s) {
        if (!VideoPlayerHelper.isNullConfig((JSONObject)this.delegate)) {
            try {
                final String optString = ((JSONObject)this.delegate).getJSONObject("supportedBidders").getJSONObject(s).optString("apsBidderAdapterClass");
                Object o = null;
                if (!VideoPlayerHelper.isBlank(optString)) {
                    if (ClassValidator.isValid(optString)) {
                        try {
                            o = Class.forName(optString).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        }
                        catch (Exception ex) {
                            ErrorReporter.report(1, 1, "SDKB:Error during bidder adapter initialization", ex);
                        }
                        if (o != null) {
                            BidderHost.adapterCache.put(s, o);
                        }
                        // Returns whether or not instantiation worked; a failed adapter leaves any
                        // earlier cache entry for the key in place.
                        return;
                    }
                }
            }
            catch (JSONException ex2) {
                ErrorReporter.report(1, 1, "SDKB: Unable to create Adapter Instance for rendering", ex2);
            }
            return;
        }
        ErrorReporter.report(1, 1, "SDKB: Bidder Config from APSMobileConfigService is null", null);
    }

    @Override
    public Object getDelegate() {
        return this.delegate;
    }

    /**
     * The index methods below describe one segment: number 0, time 0, count 1, first segment 0,
     * whatever position is asked for.
     */
    @Override
    public long getSegmentNum(long n, final long n2) {
        return 0L;
    }

    @Override
    public long getNextSegmentAvailableTimeUs(final long n, final long n2) {
        // This is the same sentinel that syncPlaybackPosition stores when the clock is not
        // running, used here for "no next segment time".
        return -9223372036854775807L;
    }

    @Override
    public long getTimeUs(final long n) {
        return 0L;
    }

    @Override
    public long getFirstSegmentNum() {
        return 0L;
    }

    @Override
    public long getSegmentCount(final long n) {
        return 1L;
    }

    @Override
    public boolean isExplicit() {
        return true;
    }

    /**
     * Every segment number maps to the single range held in the delegate.
     */
    @Override
    public UriRange getSegmentUrl(final long n) {
        return (UriRange)this.delegate;
    }

    /**
     * Being synchronized, concurrent first calls create only one instance; kind 0 takes the
     * default constructor branch, which loads the bidder config.
     */
    public static synchronized BidderHost getInstance() {
        BidderHost bidderHost;
        if ((bidderHost = BidderHost.instance) == null) {
            bidderHost = new BidderHost(0);
            BidderHost.instance = bidderHost;
        }
        return bidderHost;
    }

    /**
     * Shared by all instances and maps bidder keys to adapter objects. It is a plain HashMap,
     * written by both the constructor and createBidderAdapter without a lock.
     */
    public static HashMap adapterCache;

    /** Resets children whose percent size was measured too small back to wrap_content. */
    public boolean handleMeasuredStateTooSmall() {
        final ViewGroup host = (ViewGroup)this.delegate;
        final int childCount = host.getChildCount();
        boolean changed = false;
        for (int i = 0; i < childCount; i++) {
            final View childAt = host.getChildAt(i);
            final ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            if (layoutParams instanceof FractionLayoutParams) {
                final FractionSpec spec = ((FractionLayoutParams)layoutParams).getFractionSpec();
                if (spec != null) {
                    final ViewGroup.MarginLayoutParams preserved = spec.preservedParams;
                    // 16777216 is the "measured too small" state bit
                    if ((childAt.getMeasuredWidthAndState() & ~0xffffff) == 16777216 && spec.widthPercent >= 0.0F && preserved.width == -2) {
                        layoutParams.width = -2;
                        changed = true;
                    }
                    if ((childAt.getMeasuredHeightAndState() & ~0xffffff) == 16777216 && spec.heightPercent >= 0.0F && preserved.height == -2) {
                        layoutParams.height = -2;
                        changed = true;
                    }
                }
            }
        }
        // True tells the caller that at least one child's params changed and another measure pass
        // is needed.
        return changed;
    }

    /**
     * The map is keyed by the view's boxed hashCode and holds the URL last bound to it. A null
     * view, an unknown key or a different URL all give false.
     */
    public boolean isCurrentUrl(final ImageView view, final String url) {
        if (view != null) {
            final String current = (String)((ConcurrentHashMap)this.delegate).get(view.hashCode());
            if (current != null && current.equals(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Undoes adjustChildren for each percent child. A width or height is copied back only when it
     * was not flagged as computed, and both flags are then cleared for the next pass. The margins
     * come from the copies adjustChildren saved before overwriting them, so this should run after
     * adjustChildren.
     */
    public void restoreOriginalParams() {
        final ViewGroup host = (ViewGroup)this.delegate;
        final int childCount = host.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final ViewGroup.LayoutParams layoutParams = host.getChildAt(i).getLayoutParams();
            if (layoutParams instanceof FractionLayoutParams) {
                final FractionSpec spec = ((FractionLayoutParams)layoutParams).getFractionSpec();
                if (spec != null) {
                    final boolean isMargin = layoutParams instanceof ViewGroup.MarginLayoutParams;
                    final PreservedLayoutParams preserved = spec.preservedParams;
                    if (isMargin) {
                        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)layoutParams;
                        if (!preserved.widthComputed) {
                            params.width = preserved.width;
                        }
                        if (!preserved.heightComputed) {
                            params.height = preserved.height;
                        }
                        preserved.widthComputed = false;
                        preserved.heightComputed = false;
                        params.leftMargin = preserved.leftMargin;
                        params.topMargin = preserved.topMargin;
                        params.rightMargin = preserved.rightMargin;
                        params.bottomMargin = preserved.bottomMargin;
                        params.setMarginStart(preserved.getMarginStart());
                        params.setMarginEnd(preserved.getMarginEnd());
                    } else {
                        if (!preserved.widthComputed) {
                            layoutParams.width = preserved.width;
                        }
                        if (!preserved.heightComputed) {
                            layoutParams.height = preserved.height;
                        }
                        preserved.widthComputed = false;
                        preserved.heightComputed = false;
                    }
                }
            }
        }
    }

    /**
     * The available area is the spec size minus the host's padding. For example, a width of 1000
     * with 20 padding on each side gives 960, so a leftMarginPercent of 0.1 becomes round(96.0) =
     * 96.
     */
    public void adjustChildren(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int size = View.MeasureSpec.getSize(widthMeasureSpec);
        final ViewGroup host = (ViewGroup)this.delegate;
        final int width = size - host.getPaddingLeft() - host.getPaddingRight();
        final int height = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
        final int childCount = host.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childAt = host.getChildAt(i);
            final ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            if (layoutParams instanceof FractionLayoutParams) {
                final FractionSpec spec = ((FractionLayoutParams)layoutParams).getFractionSpec();
                if (spec != null) {
                    if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)layoutParams;
                        // Size handling goes to fillLayoutParams with the padded inner size. The
                        // current margins are then saved into preservedParams before the percent
                        // values overwrite them, so restoreOriginalParams can put them back.
                        spec.fillLayoutParams(params, width, height);
                        final ViewGroup.MarginLayoutParams preserved = spec.preservedParams;
                        preserved.leftMargin = params.leftMargin;
                        preserved.topMargin = params.topMargin;
                        preserved.rightMargin = params.rightMargin;
                        preserved.bottomMargin = params.bottomMargin;
                        preserved.setMarginStart(params.getMarginStart());
                        preserved.setMarginEnd(params.getMarginEnd());
                        // A negative value is the -1 "unset" default from readFractionAttributes,
                        // so that margin is left as declared. Left, right, start and end scale by
                        // width, while top and bottom scale by height.
                        final float left = spec.leftMarginPercent;
                        if (left >= 0.0F) {
                            params.leftMargin = Math.round(width * left);
                        }
                        final float top = spec.topMarginPercent;
                        if (top >= 0.0F) {
                            params.topMargin = Math.round(height * top);
                        }
                        final float right = spec.rightMarginPercent;
                        if (right >= 0.0F) {
                            params.rightMargin = Math.round(width * right);
                        }
                        final float bottom = spec.bottomMarginPercent;
                        if (bottom >= 0.0F) {
                            params.bottomMargin = Math.round(height * bottom);
                        }
                        boolean relative = false;
                        final float start = spec.startMarginPercent;
                        if (start >= 0.0F) {
                            params.setMarginStart(Math.round(width * start));
                            relative = true;
                        }
                        final float end = spec.endMarginPercent;
                        if (end >= 0.0F) {
                            params.setMarginEnd(Math.round(width * end));
                            relative = true;
                        }
                        // Start and end margins are relative, so they are resolved against the
                        // child's layout direction into left and right.
                        if (relative) {
                            params.resolveLayoutDirection(childAt.getLayoutDirection());
                        }
                    } else {
                        spec.fillLayoutParams(layoutParams, width, height);
                    }
                }
            }
        }
    }

    @Override
    public Object createEngine(final String s) {
        final EngineWrapper engineWrapper = (EngineWrapper)this.delegate;
        final String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
        final ArrayList<Provider> providers = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            final Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                providers.add(provider);
            }
        }
        Exception firstError = null;
        for (int i = 0; i < providers.size(); i++) {
            final Provider provider = providers.get(i);
            try {
                return engineWrapper.create(s, provider);
            } catch (Exception ex) {
                if (firstError == null) {
                    firstError = ex;
                }
            }
        }
        return engineWrapper.create(s, null);
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch)this.delegate).countDown();
    }

    @Override
    public boolean encode(final Object o, final File file, final EncodeOptions options) {
        final InputStream stream = (InputStream)o;
        final ByteArrayPool pool = (ByteArrayPool)this.delegate;
        // A 65536-byte (64 KiB) buffer is borrowed from the pool, and the finally block returns it
        // on every path.
        final byte[] buffer = pool.get(byte[].class, 65536);
        boolean success = false;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // This close lets a write-flush failure count as a failure; the second close in
            // finally is then a no-op and only matters when an exception skipped this one.
            out.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            pool.put(buffer);
        }
        return success;
    }

    @Override
    public void onComplete(final PendingTask task) {
        final Exception e = task.getException();
        if (e == null) {
            final boolean canceled = task.isCanceled();
            final ContinuationHandle continuation = (ContinuationHandle)this.delegate;
            if (canceled) {
                continuation.cancel(null);
                return;
            }
            continuation.resumeWith(task.getResult());
            return;
        }
        ((ContinuationHandle)this.delegate).resumeWith(new FailureResult(e));
    }

    @Override
    public void onAdClicked(final View view) {
        final AdContainer adContainer = (AdContainer)this.delegate;
        final AdEventListener listener = adContainer.listener;
        if (listener != null) {
            listener.onAdClicked(AdContainer.getAdView(adContainer));
        }
    }

    @Override
    public void onAdClosed(final View view) {
        final AdContainer adContainer = (AdContainer)this.delegate;
        final AdEventListener listener = adContainer.listener;
        if (listener != null) {
            listener.onAdClosed(AdContainer.getAdView(adContainer));
        }
    }

    @Override
    public void onAdError(final View view) {
        final AdContainer adContainer = (AdContainer)this.delegate;
        final AdEventListener listener = adContainer.listener;
        if (listener != null) {
            listener.onAdError(AdContainer.getAdView(adContainer));
        }
    }

    @Override
    public void onAdFailedToLoad(final View view) {
        final AdContainer adContainer = (AdContainer)this.delegate;
        final AdEventListener listener = adContainer.listener;
        if (listener != null) {
            listener.onAdFailedToLoad(AdContainer.getAdView(adContainer));
        }
    }

    @Override
    public void onAdImpression(final View view) {
    }

    @Override
    public void onAdLoaded(final View view) {
        final AdContainer adContainer = (AdContainer)this.delegate;
        final AdEventListener listener = adContainer.listener;
        if (listener != null) {
            listener.onAdLoaded(AdContainer.getAdView(adContainer));
        }
    }

    @Override
    public void onAdOpened(final View view) {
        final AdContainer adContainer = (AdContainer)this.delegate;
        final AdEventListener listener = adContainer.listener;
        if (listener != null) {
            // The "opened" event reaches the listener through its onAdOpen method.
            listener.onAdOpen(AdContainer.getAdView(adContainer));
        }
    }

    @Override
    public void onResult(final EventHandler channelHandle) {
        HeadlessLog.debug("Subscribing to analytics events.");
        final AnalyticsBinding analyticsBinding = (AnalyticsBinding)this.delegate;
        final AnalyticsManager manager = analyticsBinding.manager;
        final MultiRoleHolder holder = new MultiRoleHolder(11, false);
        holder.target = channelHandle;
        analyticsBinding.subscription = manager.subscribe("fiam", holder);
    }

    @Override
    public void onChunkReceived(final Object o) {
        final byte[] array = (byte[])o;
        final TaskHandler taskHandler = (TaskHandler)this.delegate;
        if (taskHandler.checksumEnabled) {
            ((GzipInflaterStream)taskHandler.inflater).crc.update(array, 0, 2);
        }
        final ByteOrder little_ENDIAN = ByteOrder.LITTLE_ENDIAN;
        ((Dispatcher)taskHandler.dispatcher).dispatch(GzipInflaterStream.readShort(array) & 0xFFFF, new PayloadHolder(this, 9));
    }

    @Override
    public void onRelease(final Object o) {
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public boolean onNextClicked(final View view) {
        final ViewPager2 viewPager2 = (ViewPager2)view;
        final ResultReceiver resultReceiver = (ResultReceiver)this.delegate;
        // The target is the current item + 1. It is applied only while user input is enabled, but
        // true is returned either way.
        final int n = viewPager2.getCurrentItem() + 1;
        final ViewPager2 viewPager3 = (ViewPager2)resultReceiver.pager;
        if (viewPager3.isUserInputEnabled()) {
            viewPager3.setCurrentItem(n, true);
            return true;
        }
        return true;
    }

    /**
     * Hands the stream over and clears the delegate, so a second call returns null and the caller
     * owns closing the stream.
     */
    public InputStream takeStream() {
        final InputStream result = (InputStream)this.delegate;
        this.delegate = null;
        return result;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 11: {
                final StringBuilder sb = new StringBuilder();
                final String[] array = (String[])this.delegate;
                for (int length = array.length, i = 0; i < length / 2; ++i) {
                    final int n = i * 2;
                    String s = null;
                    String s2;
                    if (n >= 0 && n < array.length) {
                        s2 = array[n];
                    }
                    else {
                        s2 = null;
                    }
                    sb.append(s2);
                    sb.append(": ");
                    final int valueIndex = n + 1;
                    if (valueIndex >= 0 && valueIndex < array.length) {
                        s = array[valueIndex];
                    }
                    sb.append(s);
                    sb.append("\n");
                }
                return sb.toString();
            }
        }
    }

    @Override
    public void onFailure(Exception ex) {
        ((CountDownLatch)this.delegate).countDown();
    }

    @Override
    public void onFailure2(final Exception value) {
        final BaseFuture taskFuture = (BaseFuture)this.delegate;
        // A non-null exception fails the future. A null exception completes it unless it is
        // already cancelled, in which case it is left as is.
        if (value != null) {
            taskFuture.fail(value);
            return;
        }
        if (taskFuture.isCancelled()) {
            return;
        }
        // Guava's future cancels its pending work and runs every listener once completed; no
        // file gives a result, so it completes with none.
        taskFuture.complete(null);
    }

    @Override
    public void onConnected(final Bundle bundle) {
        ((ConnectionListener)this.delegate).notifyConnected();
    }

    @Override
    public void onConnectionSuspended(final int n) {
        ((ConnectionListener)this.delegate).onConnectionSuspended(n);
    }

    @Override
    public void onSuccess(Object o) {
        ((CountDownLatch)this.delegate).countDown();
    }

    @Override
    public long getDurationUs(final long n, final long n2) {
        return n2;
    }

    /**
     * An IOException is swallowed, so the result may be partial or empty JSON rather than an
     * error.
     */
    public String encodeToJson(final Object o) {
        final StringWriter writer = new StringWriter();
        try {
            final JsonConfig config = (JsonConfig)this.delegate;
            final JsonStreamWriter jsonWriter = new JsonStreamWriter(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            jsonWriter.write(o);
            jsonWriter.finish();
            jsonWriter.writer.flush();
        } catch (IOException ignored) {
        }
        return writer.toString();
    }

    public void sendMediaItems(final String s, final List list, final Bundle bundle) throws RemoteException {
        final Bundle bundle2 = new Bundle();
        bundle2.putString("data_media_item_id", s);
        bundle2.putBundle("data_options", bundle);
        bundle2.putBundle("data_notify_children_changed_options", (Bundle)null);
        // A null list leaves out the item-list key; a non-ArrayList is copied because Bundle needs
        // an ArrayList of parcelables.
        if (list != null) {
            ArrayList list2;
            if (list instanceof ArrayList) {
                list2 = (ArrayList)list;
            }
            else {
                list2 = new ArrayList(list);
            }
            bundle2.putParcelableArrayList("data_media_item_list", list2);
        }
        // Message code 3 carries the item id, the options and the optional list.
        sendMessage(3, bundle2);
    }

    @Override
    public Loader createLoader(final TaskQueue taskQueue) {
        // The task queue is not used; every loader reads from the Resources held in the delegate.
        return new ResourceLoader((Resources)this.delegate, DataLoaderFactory.DEFAULT);
    }

    /**
     * Every message sets arg1 to 2, and a RemoteException from the Messenger reaches the caller.
     */
    public void sendMessage(final int n, final Bundle data) throws RemoteException {
        final Message obtain = Message.obtain();
        obtain.what = n;
        obtain.arg1 = 2;
        obtain.setData(data);
        ((android.os.Messenger)this.delegate).send(obtain);
    }

    public void syncPlaybackPosition() {
        final PlaybackEngine playbackEngine = (PlaybackEngine)this.delegate;
        long playbackPositionUs;
        // Reading running and position under the same lock keeps a stopped clock from yielding a
        // stale position.
        synchronized (PlaybackClock.lock) {
            long position;
            if (PlaybackClock.running) {
                position = PlaybackClock.position;
            }
            else {
                position = -9223372036854775807L;
            }
            playbackPositionUs = position;
        }
        playbackEngine.playbackPositionUs = playbackPositionUs;
        // The engine's position is set before updateTimeline runs, so the timeline update sees the
        // new value.
        playbackEngine.updateTimeline(true);
    }

    @Override
    public long getFirstAvailableSegmentNum(final long n, final long n2) {
        return 0L;
    }

    @Override
    public long getAvailableSegmentCount(final long n, final long n2) {
        return 1L;
    }

    /**
     * Rejects an empty list. Leaving "play_pass_subs" out of the type check lets it go with one
     * other type: [subs, play_pass_subs] counts one type and is accepted, while [subs, inapp]
     * counts two and is rejected. Either rejection goes through throwIllegalArgument and then
     * returns without storing. An accepted list is stored as a copy made by
     * ProductListUtils.copyOf.
     */
    public void setProductList(final ArrayList<ProductInfo> list) {
        if (list.isEmpty()) {
            BundleRestorer.throwIllegalArgument("Product list cannot be empty.");
            return;
        }
        final HashSet<String> productTypes = new HashSet<String>();
        for (final ProductInfo productInfo : list) {
            if (!"play_pass_subs".equals(productInfo.productType)) {
                productTypes.add(productInfo.productType);
            }
        }
        if (productTypes.size() > 1) {
            BundleRestorer.throwIllegalArgument("All products should be of the same product type.");
            return;
        }
        this.delegate = ProductListUtils.copyOf(list);
    }
}
