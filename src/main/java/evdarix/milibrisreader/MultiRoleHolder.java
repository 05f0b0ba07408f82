/*
 * Implements a dozen unrelated callback interfaces in one class: kind names the role a constructor
 * set up, and target holds the object each method casts to. Callers must invoke only the methods
 * that match that role, because a mismatched target fails with a ClassCastException. The roles
 * include a start-sorted list of SegmentTimeline entries queried by time, ad banner and OMID
 * session events, a four-slot history of block signatures, playback scheduling on a handler, HTTP
 * and observer result forwarding, and WebView profile access. Only onFailure2, onFailure and
 * onResponse branch on kind; the other methods rely on target alone.
 */
package evdarix.milibrisreader;

import kotlin.Unit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdarix.onereader.data.session.ReaderListener;
import com.evdarix.onereader.data.session.ReaderSession;
import com.evdarix.onereader.repository.PageAdRepository;
import com.callara.displaysdk.exception.SASException;

import fr.fentefen.lefigarov3.data.model.agora.helper.PlayValidationResponse;
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsMatch;
import fr.fentefen.lefigarov3.data.model.livescore.graphql.helper.ArticleDetailsTennisMatchDetailsResponse;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiRoleHolder implements ActionSource, FailureListener, ResultSink, ErrorSink, EventSink, MenuSink, ViewSink, CacheStorage, AdCallback, SuccessSink, CompletionSink, ZoomTarget.TapSink {
    public final int kind;

    /**
     * Set by the constructors, and its runtime type must match the role given by kind. The (int,
     * boolean) constructor leaves it null.
     */
    public Object target;

    public MultiRoleHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 25 targets a TrackSelectorImpl built from the context.
     */
    public MultiRoleHolder(Context context) {
        this.kind = 25;
        TimeoutStrategy loader = new TimeoutStrategy(5);
        this.target = new TrackSelectorImpl(context);
    }

    public MultiRoleHolder(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Kind 10 wraps the text view in a TextViewHolder.
     */
    public MultiRoleHolder(TextView textView) {
        this.kind = 10;
        this.target = new TextViewHolder(textView);
    }

    /**
     * Kind 22 targets the field itself. It is made accessible here, so later reflective reads and
     * writes through it skip Java access checks.
     */
    public MultiRoleHolder(Field field) {
        this.kind = 22;
        this.target = field;
        field.setAccessible(true);
    }

    /**
     * Kinds 12, 14, 20 and 23 each get their own target. Kind 20 gets an empty ArrayList, the
     * shape the timeline methods cast to, and kind 23 gets four ones for pushSignature and
     * matchesTail. Every other kind gets a ProviderSet.
     */
    public MultiRoleHolder(int i) {
        this.kind = i;
        if (i == 12) {
            this.target = new ThreadConfig(5, 1.0f, false, 2);
        } else if (i == 14) {
            this.target = new ParsableByteArray(10);
        } else if (i == 20) {
            this.target = new ArrayList();
        } else if (i != 23) {
            ServiceRegistry registry = ServiceRegistry.instance;
            ClassProvider descriptorMessageFactory;
            ProviderSet lookup = new ProviderSet();
            try {
                // The protobuf factory is looked up by name, so this works without that class on
                // the classpath. Any failure in loading or invoking it falls back to sharedEmpty.
                descriptorMessageFactory = (ClassProvider) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception e) {
                descriptorMessageFactory = sharedEmpty;
            }
    
            ClassProvider[] lookups = {SourceFactory.DEFAULT, descriptorMessageFactory};
    
            lookup.providers = lookups;
    
            Charset charset = TextEncoding.CHARSET;
            this.target = lookup;
        } else {
            this.target = new int[]{1, 1, 1, 1};
        }
    }

    /**
     * Fallback provider for the ProviderSet. As a static field it is set during class
     * initialization, before any constructor can read it.
     */
    public static final SourceFactory sharedEmpty = new SourceFactory(1);

    /**
     * Runs the pageRenderer of the PdfPageViewHolder target.
     */
    public void invokeAction() {
        ((PdfPageViewHolder) this.target).pageRenderer.invoke();
    }

    /** A tap on the page view (kind 29) runs the holder's page action. */
    @Override
    public void complete() {
        invokeAction();
    }

    /**
     * Attaches the listener to the ResultCompleter target through ListenerRegistry.
     */
    public void bindListener(Listener asyncObserver) {
        ListenerRegistry.attach((ResultCompleter) this.target, asyncObserver);
    }

    /**
     * Returns the next time after l at which the active entry changes, assuming the list is sorted
     * by startUs. That is the first start when l precedes it, otherwise the next start, or the
     * previous entry's end when that end lies between l and that start. An end of
     * -9223372036854775807 counts as open. Example: with entries 100–150 and 200–open, l=120 gives
     * 150, l=160 gives 200, and l=250 gives Long.MIN_VALUE, meaning no further change.
     */
    @Override
    public long findFirst(long l) {
        ArrayList arrayList = (ArrayList) this.target;
        if (!arrayList.isEmpty()) {
            if (l < ((SegmentTimeline) arrayList.get(0)).startUs) {
                return ((SegmentTimeline) arrayList.get(0)).startUs;
            }
            for (int i = 1; i < arrayList.size(); i++) {
                long j = ((SegmentTimeline) arrayList.get(i)).startUs;
                if (l < j) {
                    long j2 = ((SegmentTimeline) arrayList.get(i - 1)).totalUs;
                    return (j2 == -9223372036854775807L || j2 <= l || j2 >= j) ? j : j2;
                }
            }
            long j3 = ((SegmentTimeline) ListUtils.last(arrayList)).totalUs;
            if (j3 != -9223372036854775807L && l < j3) {
                return j3;
            }
        }
        return Long.MIN_VALUE;
    }

    @Override
    public void clear() {
        ArrayList arrayList = (ArrayList) this.target;
        arrayList.clear();
    }

    /**
     * When the container's parent is a ViewGroup other than the banner, a coroutine AdTask is
     * launched with that parent, the banner and the flag. Otherwise AdRunnable code 2 is posted on
     * the banner's handler.
     */
    @Override
    public void closeAdView(boolean z) {
        AdBannerHolder sASBannerView = (AdBannerHolder) this.target;
        ViewParent parent = sASBannerView.container.getParent();
        if (!Equality.areEqual(parent, sASBannerView) && (parent instanceof ViewGroup)) {
            ViewGroup parent2 = (ViewGroup) parent;
            kotlinx.coroutines.MainCoroutineDispatcher defaultDispatcher = MainDispatchers.MAIN;
            CoroutineLauncher.launchWithContext(CoroutineUtils2.wrapWithDefault(AdScope.SCOPE), null, null, new AdTask(parent2, sASBannerView, z, null), 3);
        } else {
            sASBannerView.handler.post(new AdRunnable(sASBannerView, 2));
        }
    }

    /**
     * Always inserts the entry, placing it after every entry with an equal or earlier start, so
     * the list stays sorted and equal starts keep their insertion order. Returns true only if the
     * entry is active at j and no entry sorted after it starts at or before j. Example: starts [0,
     * 55] plus a new open entry at 50 with j=60 gives [0, 50, 55] and false, since 55 takes over
     * by 60.
     */
    @Override
    public boolean putIfAbsent(SegmentTimeline subtitle, long j) {
        ArrayList arrayList = (ArrayList) this.target;
        long j2 = subtitle.startUs;
        // The start must be set; only the end may be open.
        Preconditions.checkArgument(j2 != -9223372036854775807L);
        boolean z2 = j2 <= j && (subtitle.totalUs == -9223372036854775807L || j < subtitle.totalUs);
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            if (j2 >= ((SegmentTimeline) arrayList.get(size)).startUs) {
                arrayList.add(size + 1, subtitle);
                return z2;
            }
            if (((SegmentTimeline) arrayList.get(size)).startUs <= j) {
                z2 = false;
            }
        }
        arrayList.add(0, subtitle);
        return z2;
    }

    public Type getType() {
        return (Type) this.target;
    }

    /**
     * Does nothing unless the container is still a direct child of the banner.
     */
    @Override
    public void expandAdView(boolean z) {
        AdBannerHolder sASBannerView = (AdBannerHolder) this.target;
        if (!Equality.areEqual(sASBannerView.container.getParent(), sASBannerView)) {
            return;
        }
        // If a UI root is found, a coroutine AdTask is launched with the banner, that root and the
        // flag. Without one, every listener receives a FAILED_TO_SHOW error and the failure is
        // logged.
        FrameLayout h = AdBannerHolder.findUiRoot(sASBannerView);
        if (h != null) {
            kotlinx.coroutines.MainCoroutineDispatcher defaultDispatcher = MainDispatchers.MAIN;
            CoroutineLauncher.launchWithContext(CoroutineUtils2.wrapWithDefault(AdScope.SCOPE), null, null, new AdTask(sASBannerView, h, z, null), 3);
            return;
        }
        SASException sASAdError2 = new SASException(SASException.Type.FAILED_TO_SHOW, "Can not determine UI root to expand SASBannerView");
        MarkerInterface4 adListener2 = sASBannerView.adListener;
        if (adListener2 != null) {
            // adListener is assumed to be an AdListenerList, and its entries are notified in list
            // order.
            ArrayList listeners = ((AdListenerList) adListener2).listeners;
            int size = listeners.size();
            int i = 0;
            while (i < size) {
                Object listener = listeners.get(i);
                i++;
                ((BannerAdListener) listener).onAdFailedToShow(sASAdError2);
            }
        }
        MultiReleaseServiceLoader.sasAdsLogger.log(4, "SASBannerView did fail to expand: " + sASAdError2);
    }

    /**
     * Wraps the call in a FutureAdapter, enqueues it with a callback bound to that adapter, and
     * returns the adapter right after enqueueing.
     */
    public Object toListenableFuture(Call observableSource) {
        FutureAdapter obj = new FutureAdapter(observableSource);
        observableSource.enqueue(new VideoFenbelixCallback(obj, 7));
        return obj;
    }

    /**
     * Clears every pending callback on the handler first, so even an event missing from the queue
     * cancels earlier scheduling. The event is matched by identity against each entry's
     * secondaryFormat. The entry after it, or null when it is last, goes into a PlaybackRunnable
     * posted 200 ms ahead with the event as token, which lets removeCallbacks cancel it.
     */
    public void schedulePlayback(PlaybackItem event, SupportMenuItem observer) {
        PlayerHost wsDispatcher = (PlayerHost) this.target;
        Handler handler = wsDispatcher.handler;
        handler.removeCallbacksAndMessages(null);
        ArrayList linkedBlockingQueue = wsDispatcher.queue;
        int i = 0;
        while (true) {
            if (i >= linkedBlockingQueue.size()) {
                i = -1;
                break;
            } else if (event == ((ResultHolder2) linkedBlockingQueue.get(i)).secondaryFormat) {
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            return;
        }
        i++;
        ResultHolder2 wsEvent = i < linkedBlockingQueue.size() ? (ResultHolder2) linkedBlockingQueue.get(i) : null;
        long millis = SystemClock.uptimeMillis() + 200L;
        handler.postAtTime(new PlaybackRunnable(this, wsEvent, observer, event, 3), event, millis);
    }

    /**
     * Kind 5 treats any end, even one with an exception, as a normal finish and also closes the
     * writer. Other kinds pass the error on, substituting an IOException when none was given, and
     * do not close the writer here.
     */
    @Override
    public void onFailure2(Exception exc) {
        int i = this.kind;
        if (i != 5) {
            if (exc == null) {
                exc = new IOException("sink was closed before emitter ended");
            }
            ((SinkWriter) this.target).finish(exc);
            return;
        }
        SinkWriter stream = (SinkWriter) this.target;
        stream.finish(null);
        stream.close();
    }

    /**
     * findIndex counts the entries started at or before j, so the entry just before that count is
     * the latest one begun. Its segments are returned while it is still active at j; otherwise an
     * empty list is returned.
     */
    @Override
    public ImmutableList2 getEntry(long j) {
        int findIndex = findIndex(j);
        if (findIndex == 0) {
            return ImmutableList2.of();
        }
        ArrayList arrayList = (ArrayList) this.target;
        SegmentTimeline previous = (SegmentTimeline) arrayList.get(findIndex - 1);
        return (previous.totalUs == -9223372036854775807L || j < previous.totalUs) ? previous.segments : ImmutableList2.of();
    }

    /**
     * Only code 2 is handled. The bundle's events string, which is null when the key is absent,
     * goes to the EventHandler.
     */
    public void handleEvents(int i, Bundle bundle) {
        if (i == 2) {
            EventHandler handler = (EventHandler) this.target;
            handler.dispatch(bundle.getString("events"));
        }
    }

    /**
     * Returns the latest change point at or before j. That is -9223372036854775807 when the list
     * is empty or j precedes the first start; otherwise it is the start of the entry covering j,
     * or that entry's end when it has already ended. With entries 100–150 and 200–open: j=120
     * gives 100, j=170 gives 150, j=200 gives 200, and j=300 gives 200.
     */
    @Override
    public long getLast(long j) {
        ArrayList arrayList = (ArrayList) this.target;
        if (arrayList.isEmpty() || j < ((SegmentTimeline) arrayList.get(0)).startUs) {
            return -9223372036854775807L;
        }
        long j2;
        for (int i = 1; i < arrayList.size(); i++) {
            j2 = ((SegmentTimeline) arrayList.get(i)).startUs;
            if (j == j2) {
                return j2;
            }
            if (j < j2) {
                SegmentTimeline previous = (SegmentTimeline) arrayList.get(i - 1);
                return (previous.totalUs == -9223372036854775807L || previous.totalUs > j) ? previous.startUs : previous.totalUs;
            }
        }
        SegmentTimeline last = (SegmentTimeline) ListUtils.last(arrayList);
        return (last.totalUs == -9223372036854775807L || j < last.totalUs) ? last.startUs : last.totalUs;
    }

    /**
     * Drops entries that lie wholly before j. An entry ending exactly at j is kept here, whereas
     * getEntry treats it as over. Example: entries 0–50, 100–open and 200–open with j=150 give a
     * count of 2; the open second entry lowers it to 1, so only 0–50 is removed.
     */
    @Override
    public void remove(long j) {
        ArrayList arrayList = (ArrayList) this.target;
        int findIndex = findIndex(j);
        if (findIndex == 0) {
            return;
        }
        long endUs = ((SegmentTimeline) arrayList.get(findIndex - 1)).totalUs;
        // Keep the last entry while it is still active at the given time
        if (endUs == -9223372036854775807L || endUs >= j) {
            findIndex--;
        }
        arrayList.subList(0, findIndex).clear();
    }

    /**
     * Bridges the product callbacks into a coroutine. The holder is resumed with Unit at once when
     * there is no listener, the listener refuses adverts, the advert duration is missing or not
     * positive, there is no page ad repository, or a page ad was already presented. Otherwise the
     * success and error callbacks of the product request receive the holder and resume it later.
     */
    public Object awaitAdvert(androidx.fragment.app.FragmentManager host, kotlin.coroutines.Continuation continuation) {
        ContinuationHolder holder = new ContinuationHolder(1, kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation));
        holder.start();
        ReaderSession session = (ReaderSession) this.target;
        ReaderListener readerListener = session.getReaderListener();
        Unit unit = Unit.INSTANCE;
        if (readerListener != null && readerListener.canOpenAdvert()) {
            Integer advertDurationInSeconds = session.getReaderSettings().getAdvertDurationInSeconds();
            PageAdRepository pageAdRepository;
            if ((advertDurationInSeconds != null ? advertDurationInSeconds.intValue() : 0) > 0
                    && (pageAdRepository = session.getPageAdRepository()) != null && !pageAdRepository.getDidPresentPageAd()) {
                session.getProductRepository().getProduct(new AdvertProductCallback(host, holder, 1), new ProductErrorCallback(holder, 1));
            } else {
                holder.resumeWith(unit);
            }
        } else {
            holder.resumeWith(unit);
        }
        // COROUTINE_SUSPENDED is passed back so the caller suspends until a callback resumes the
        // holder. Any other result means the holder already completed with Unit.
        Object result = holder.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return unit;
    }

    /**
     * A linear scan that returns the index of the first entry starting after j, or the size if
     * there is none. On a start-sorted list this equals the number of entries started at or before
     * j. Starts [100, 200] give 0 for j=50, 1 for j=100 and 2 for j=250.
     */
    public int findIndex(long j) {
        ArrayList arrayList = (ArrayList) this.target;
        for (int i = 0; i < arrayList.size(); i++) {
            if (j < ((SegmentTimeline) arrayList.get(i)).startUs) {
                return i;
            }
        }
        return arrayList.size();
    }

    /**
     * Cancels the PlaybackRunnable that schedulePlayback posted with this item as its token.
     */
    public void removeCallbacks(PlaybackItem ppConfiguration, MenuItem wsEventType) {
        PlayerHost wsDispatcher = (PlayerHost) this.target;
        wsDispatcher.handler.removeCallbacksAndMessages(ppConfiguration);
    }

    /**
     * Posts AdRunnable code 4 on the banner's handler instead of acting on the calling thread.
     */
    public void onAdClicked() {
        AdBannerHolder sASBannerView = (AdBannerHolder) this.target;
        sASBannerView.handler.post(new AdRunnable(sASBannerView, 4));
    }

    /**
     * This callback and the next three forward unchanged to the completer of the ResultCompleter
     * target.
     */
    @Override
    public void onSubscribe(DisposableHandle handle) {
        ((ResultCompleter) this.target).completer.onSubscribe(handle);
    }

    @Override
    public void onComplete() {
        ((ResultCompleter) this.target).completer.onComplete();
    }

    @Override
    public void onError(Throwable th) {
        ((ResultCompleter) this.target).completer.onError(th);
    }

    @Override
    public void onSuccess(Object obj) {
        ((ResultCompleter) this.target).completer.onSuccess(obj);
    }

    /**
     * A session that is not ready, or is already finished, is started first, and a failing start
     * is swallowed. The impression is published through the bridge only if the session is then
     * ready and unfinished, and only once. Later calls log a warning, while a session that stays
     * unready is skipped silently.
     */
    public void sendImpression() {
        OmidAdSession omidAdSession = (OmidAdSession) this.target;
        OmidValidator.validateImpression(omidAdSession);
        // getClass only forces a NullPointerException when the session has no owner.
        omidAdSession.owner.getClass();
        if (!omidAdSession.ready || omidAdSession.finished) {
            try {
                omidAdSession.start();
            } catch (Exception ignored) {
            }
        }
        if (omidAdSession.ready && !omidAdSession.finished) {
            if (!omidAdSession.impressionSent) {
                OmidAdView omidAdView = omidAdSession.adView;
                OmidBridge iJsObject = OmidBridge.INSTANCE;
                WebView webView = omidAdView.getWebView();
                Object[] objArr = { omidAdView.sessionId };
                iJsObject.publishEvent(webView, "publishImpressionEvent", objArr);
                omidAdSession.impressionSent = true;
                return;
            }
            Logger2.warn("Impression event can only be sent once");
        }
    }

    /**
     * Builds the VAST properties, adding skipOffset only for skippable ads. A JSON error is logged
     * and the partly filled object is still sent. Unlike sendImpression, no readiness check is
     * made; the loaded event goes out once, and repeat calls log a warning.
     */
    public void sendLoadedEvent(SkipConfig skipOffset) {
        OmidAdSession omidAdSession = (OmidAdSession) this.target;
        OmidValidator.validateLoaded(omidAdSession);
        omidAdSession.owner.getClass();
        boolean z = skipOffset.skippable;
        JSONObject vastProperties = new JSONObject();
        try {
            vastProperties.put("skippable", z);
            if (z) {
                vastProperties.put("skipOffset", skipOffset.skipOffset);
            }
            vastProperties.put("autoPlay", true);
            vastProperties.put("position", com.iab.omid.library.smartadserver1.adsession.media.Position.STANDALONE);
        } catch (JSONException e) {
            Log.e("OMIDLIB", "VastProperties: JSON error", e);
        }
        if (!omidAdSession.loadedSent) {
            OmidAdView omidAdView = omidAdSession.adView;
            OmidBridge iJsObject = OmidBridge.INSTANCE;
            WebView webView = omidAdView.getWebView();
            Object[] objArr = { vastProperties, omidAdView.sessionId };
            iJsObject.publishEvent(webView, "publishLoadedEvent", objArr);
            omidAdSession.loadedSent = true;
            return;
        }
        Logger2.warn("Loaded event can only be sent once");
    }

    /**
     * Compares the last ints.length stored signatures with ints on their low 28 bits only, so the
     * flag set by pushSignature is ignored. ints must be no longer than the stored array, and an
     * empty argument matches. Every pair is checked; there is no early exit.
     */
    public boolean matchesTail(int[] ints) {
        int[] iArr = (int[]) this.target;
        int length = iArr.length - ints.length;
        int length2 = iArr.length;
        boolean matching = true;
        for (int i = length; i < length2; i++) {
            matching &= (iArr[i] & 0xFFFFFFF) == (ints[i - length] & 0xFFFFFFF);
        }
        return matching;
    }

    /**
     * Keeps a sliding window of the four most recent distinct signatures, with the newest in slot
     * 3. The flag fills the top four bits, and a value equal to the newest, flag included, is not
     * pushed again. From [1, 1, 1, 1], pushing 7, then 7, then 9 gives [1, 1, 1, 7] and then [1,
     * 1, 7, 9].
     */
    public void pushSignature(int signature, boolean possibleEndOfBlock) {
        if (possibleEndOfBlock) {
            signature |= 0xF0000000;
        }
        int[] packed = (int[]) this.target;
        int lastHash = packed[3];
        if (lastHash == signature) {
            return;
        }
        packed[0] = packed[1];
        packed[1] = packed[2];
        packed[2] = lastHash;
        packed[3] = signature;
    }

    /**
     * Kind 4 schedules an article refresh with 60000. Every other kind calls onBackPressed on the
     * login fragment's activity, or does nothing when the fragment has no activity.
     */
    @Override
    public void onFailure(Call call, Throwable th) {
        int i = this.kind;
        if (i != 4) {
            LoginWebFragment loginWebFragment = (LoginWebFragment) this.target;
            androidx.activity.ComponentActivity mfiLibraryActivity = loginWebFragment.getActivity();
            if (mfiLibraryActivity == null) {
                return;
            }
            mfiLibraryActivity.onBackPressed();
            return;
        }
        ArticleFragment3 articleFragment = (ArticleFragment3) this.target;
        FragmentLogger logger = ArticleFragment3.logger;
        articleFragment.scheduleRefresh(60000L);
    }

    /**
     * When the container sits outside the banner, closeAdView(false) runs first, and then the
     * banner is reset. The new view, if any, fills the container through MATCH_PARENT layout
     * params, and finally AdRunnable code 3 is posted.
     */
    public void unloadAd(View view) {
        AdBannerHolder sASBannerView = (AdBannerHolder) this.target;
        RelativeLayout relativeLayout = sASBannerView.container;
        AdBannerHost expandedAdExtension = sASBannerView.bannerHost;
        if (expandedAdExtension != null) {
            expandedAdExtension.getBannerView();
        }
        if (!Equality.areEqual(relativeLayout.getParent(), sASBannerView)) {
            closeAdView(false);
        }
        sASBannerView.reset();
        if (view != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            relativeLayout.addView(view, layoutParams);
        }
        sASBannerView.handler.post(new AdRunnable(sASBannerView, 3));
    }

    /**
     * Kind 4 shows the match from a non-null body. Other kinds store a non-empty purchase id as
     * transactionId and load the login page. When the body or its id is missing or empty, they
     * call onBackPressed on the fragment's activity if it is attached.
     */
    @Override
    public void onResponse(Call call, ApiResponse result) {
        int i = this.kind;
        if (i != 4) {
            LoginWebFragment loginWebFragment = (LoginWebFragment) this.target;
            PlayValidationResponse purchaseResponse = (PlayValidationResponse) result.body;
            String id = null;
            if (!TextUtils.isEmpty(purchaseResponse != null ? purchaseResponse.getId() : null)) {
                if (purchaseResponse != null) {
                    id = purchaseResponse.getId();
                }
                loginWebFragment.transactionId = id;
                loginWebFragment.loadLoginPage();
            } else {
                androidx.activity.ComponentActivity mfiLibraryActivity = loginWebFragment.getActivity();
                if (mfiLibraryActivity == null) {
                    return;
                }
                mfiLibraryActivity.onBackPressed();
            }
        }
        else {
            ArticleDetailsTennisMatchDetailsResponse detailResponse = (ArticleDetailsTennisMatchDetailsResponse) result.body;
            if (detailResponse != null) {
                ArticleFragment3 articleFragment = (ArticleFragment3) this.target;
                ArticleDetailsMatch match = detailResponse.getMatch();
                FragmentLogger logger = ArticleFragment3.logger;
                articleFragment.showMatch(match);
            }
        }
    }

    /** Kind 19: the profile's name, from the web view's profile boundary. */
    @Override
    public String getName() {
        return profileBoundary().getName();
    }

    @Override
    public android.webkit.CookieManager getCookieManager() {
        return profileBoundary().getCookieManager();
    }

    @Override
    public android.webkit.WebStorage getWebStorage() {
        return profileBoundary().getWebStorage();
    }

    @Override
    public android.webkit.GeolocationPermissions getGeolocationPermissions() {
        return profileBoundary().getGeoLocationPermissions();
    }

    @Override
    public android.webkit.ServiceWorkerController getServiceWorkerController() {
        return profileBoundary().getServiceWorkerController();
    }

    /**
     * Every profile accessor goes through here, so each one throws the unsupported exception when
     * WebView lacks the profile storage feature. The check runs before the cast.
     */
    private org.chromium.support_lib_boundary.ProfileBoundaryInterface profileBoundary() {
        if (!WebViewFeatures.PROFILE_STORAGE.isSupported()) {
            throw WebViewFeatures.unsupportedException();
        }
        return (org.chromium.support_lib_boundary.ProfileBoundaryInterface) this.target;
    }
}
