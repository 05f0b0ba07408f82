/*
 * Routes a single argument to one of about thirty unrelated reader and ad callbacks, chosen by an
 * integer fixed at construction. Each case casts the stored target and the incoming argument to
 * the types it expects, then applies window insets to views, updates preferences or session state,
 * adjusts ad sound and markup, forwards events to listeners, or formats descriptor names. Cases
 * returning nothing give back VoidResult.INSTANCE. A case index outside 0 to 28 falls to the
 * default branch, which reports a ReaderError to a BaseListener. A target or argument of the wrong
 * type for its case fails with ClassCastException.
 */
package evdarix.milibrisreader;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.callara.displaysdk.adadapter.SASParallaxBannerAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.evdarix.onereader.data.article.TextToPlayState;
import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.data.session.ReaderListener;
import com.evdarix.onereader.databinding.OrArticlesPersonalizeButtonsBinding;
import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.feature.article.ArticleFragment;
import com.evdarix.onereader.feature.article.BaseArticleFragment;
import com.evdarix.onereader.feature.base.view.OrWebView;
import com.evdarix.onereader.feature.image.SlideShowActivity;
import com.evdarix.onereader.feature.image.ZoomableImageFullScreenActivity;
import com.evdarix.onereader.feature.tts.TTSForegroundService;
import com.evdarix.onereader.repository.BaseListener;
import com.evdarix.onereader.utils.ThreadExtKt;
import com.fentario.OBSDK.Entities.OBRecommendationsResponse;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementMediaNative;
import tv.melsadex.sdk.core.AdCore;
import tv.melsadex.sdk.renderer.NativeAdView;

/**
 * Single-argument callback whose behaviour is selected by {@link #caseIndex}
 * and which acts on {@link #target}.
 */
public final class CallbackDispatcher implements UnaryFunction, AdViewBinder {
    /**
     * Fixed for the lifetime of the object; it decides how both target and the invoke argument are
     * cast.
     */
    public final int caseIndex;
    /**
     * Holds the object the chosen case acts on, typed only by the cast inside that case.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int i) {
        this.caseIndex = i;
        this.target = target;
    }

    /**
     * The second argument is ignored; the case is always 8, which completes the coroutine action.
     */
    public CallbackDispatcher(CoroutineAction coroutineAction, ActionContext any) {
        this.caseIndex = 8;
        this.target = coroutineAction;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case's casts must match what the creator passed for that index, because nothing
        // here checks the types first.
        switch (this.caseIndex) {
            // Formats one collection element, printing a placeholder when the element is the
            // collection itself, so a self-containing collection does not format itself again.
            case 0: {
                Object thisObj = this.target;
                return obj == ((BaseCollection) thisObj)
                        ? "(this Collection)"
                        : String.valueOf(obj);
            }

            case 1: {
                VoidCallback2 voidCallback = (VoidCallback2) this.target;

                Throwable extra = (Throwable) obj;

                AdCoreCompanion adCoreCompanion = AdCore.p;

                // The callback runs only on success, that is, when no Throwable was delivered; on
                // failure nothing is invoked but VoidResult is still returned.
                if (extra == null) {
                    voidCallback.invoke();
                }

                return VoidResult.INSTANCE;
            }

            case 2: {
                // Receives the new article list, wires every item's callbacks back to this
                // fragment, then hands the same list to the adapter.
                ArticleFragment articleFragment = (ArticleFragment) this.target;

                List articlesList = (List) obj;

                // Listeners are attached before submitItems, so every item the adapter receives
                // already routes nav toggles and clicks to the fragment.
                for (Object item : articlesList) {
                    ArticleTextSettings textSettings = (ArticleTextSettings) item;

                    textSettings.setOnToggleNavListener(new ReaderFunctionAdapter(
                            1,
                            articleFragment,
                            ArticleFragment.class,
                            "toggleNavViewsVisibility",
                            "toggleNavViewsVisibility(Ljava/lang/Boolean;)V",
                            0,
                            0
                    ));

                    textSettings.setOnClickListener(new ReaderBiFunctionAdapter(
                            2,
                            articleFragment,
                            ArticleFragment.class,
                            "onArticleViewClickListener",
                            "onArticleViewClickListener(Landroid/view/View;Ljava/lang/Object;)V",
                            0,
                            1
                    ));
                }

                ArticleAdapter adapter = articleFragment.adapter.getValue();

                adapter.submitItems(articlesList);

                return VoidResult.INSTANCE;
            }

            case 3: {
                // A null Boolean counts as false, so the audio button is disabled rather than
                // failing.
                Boolean enabled = (Boolean) obj;

                PropertyRef[] properties = BaseArticleFragment.$$delegatedProperties;

                ((OrArticlesPersonalizeButtonsBinding) this.target).audioButton.setEnabled(
                        enabled != null ? enabled.booleanValue() : false
                );

                return VoidResult.INSTANCE;
            }

            case 4: {
                // Recovers from corrupt session data by logging the exception and starting over
                // with a freshly created session and no other state.
                SessionStore sessionStore = (SessionStore) this.target;

                StoreException exception = (StoreException) obj;

                exception.getClass();

                Log.w(
                        "FirebaseSessions",
                        "CorruptionException in session data DataStore",
                        exception
                );

                return new SessionSnapshot(sessionStore.sessionFactory.create(null), null, null);
            }

            case 5: {
                // Rewrites usage preferences so that only sets containing today's day survive,
                // trimmed to just today, and stores how many such sets exist under DAY_COUNT_KEY.
                DailyUsageTracker usageTracker = (DailyUsageTracker) this.target;

                PreferenceEditor mutablePreferences = (PreferenceEditor) obj;

                PreferenceKey key = DailyUsageTracker.DAY_COUNT_KEY;

                Map asMap = mutablePreferences.asMap();

                Map values = mutablePreferences.values;

                // Example: sets {d1, today} and {d1} give count 1, the first set becomes {today},
                // the second key is removed, and DAY_COUNT_KEY becomes 1.
                long count = 0;

                for (Map.Entry entry : (Set<Map.Entry>) asMap.entrySet()) {
                    // Only Set-valued entries are examined; other preference values, including an
                    // existing DAY_COUNT_KEY, are left unchanged by this loop.
                    if (entry.getValue() instanceof Set) {
                        PreferenceKey setKey = (PreferenceKey) entry.getKey();

                        Set dates = (Set) entry.getValue();

                        // Today's key is recomputed for each set, so every entry is compared
                        // against the tracker's formatting of the current time.
                        String today = usageTracker.formatDay(System.currentTimeMillis());

                        if (dates.contains(today)) {
                            count++;

                            HashSet uniqueDates = new HashSet(1);

                            Object obj2 = new Object[] { today }[0];

                            obj2.getClass();

                            if (uniqueDates.add(obj2)) {
                                Set unmodifiableDates = Collections.unmodifiableSet(uniqueDates);

                                mutablePreferences.setValue(setKey, unmodifiableDates);
                            } else {
                                ParserErrors.reportDuplicate(obj2, "duplicate element: ");

                                return null;
                            }
                        } else {
                            // A set without today is dropped; checkMutable is called before
                            // values.remove, which edits the backing map directly.
                            setKey.getClass();

                            mutablePreferences.checkMutable();

                            values.remove(setKey);
                        }
                    }
                }

                // With no matching sets the count key is removed entirely rather than stored as
                // zero.
                if (count == 0) {
                    key.getClass();

                    mutablePreferences.checkMutable();

                    values.remove(key);
                } else {
                    mutablePreferences.setValue(key, Long.valueOf(count));
                }

                return null;
            }

            case 6: {
                // Registers the stored listener on whichever player handle is delivered, which
                // must also be a ListenerRegistry.
                PlayerListenerBase listener = (PlayerListenerBase) this.target;

                PlayerHandle playerHandle = (PlayerHandle) obj;

                playerHandle.getClass();

                ((ListenerRegistry) playerHandle).addListener(listener);

                return VoidResult.INSTANCE;
            }

            case 7: {
                ItemProvider itemProvider = (ItemProvider) this.target;

                Integer index = (Integer) obj;

                // Returns the provider's item for the boxed index; a null index fails on unboxing.
                return itemProvider.itemAt(index);
            }

            case 8: {
                // Completes the action with null whatever Throwable arrives, so success and
                // failure are treated alike.
                CoroutineAction coroutineAction = (CoroutineAction) this.target;

                Throwable extra = (Throwable) obj;

                coroutineAction.complete(null);

                return VoidResult.INSTANCE;
            }

            case 9: {
                FragmentRefreshListener listener = (FragmentRefreshListener) this.target;

                OBRecommendationsResponse body = (OBRecommendationsResponse) obj;

                // getClass on the response throws NullPointerException before the listener can see
                // a null body.
                body.getClass();

                listener.onRecommendations(body);

                return VoidResult.INSTANCE;
            }

            case 10: {
                // Builds an "elementName: serialName" label for one element; an index outside
                // elementNames throws ArrayIndexOutOfBoundsException.
                StructureDescriptor descriptor = (StructureDescriptor) this.target;

                int index = ((Integer) obj).intValue();

                return descriptor.elementNames[index] + ": " + descriptor.elementDescriptor(index).getSerialName();
            }

            case 11: {
                // Converts remaining milliseconds to whole seconds rounded up and launches a
                // coroutine on the presenter's scope to show them.
                AdTimerHolder adTimerHolder = (AdTimerHolder) this.target;

                long millis = ((Long) obj).longValue();

                AdTimerPresenter presenter = adTimerHolder.presenter;

                double millisF = millis;

                // Rounding up keeps partial seconds visible: 2500 ms gives "3", 1000 ms gives "1",
                // 0 ms gives "0".
                String ceil = String.valueOf((int) Math.ceil(millisF / 1000.0));

                ceil.getClass();

                CoroutineLauncher.launchWithContext(presenter.scope, null, null, new DispatchingSuspendLambda(
                        presenter,
                        ceil,
                        null,
                        10
                ), 3);

                return VoidResult.INSTANCE;
            }

            case 12: {
                // Handles a URL from an ad view: mraid-scheme commands are acted on directly and
                // any other URL goes to a coroutine; the result is true in both paths.
                AdContainer adContainer = (AdContainer) this.target;

                String url = (String) obj;

                url.getClass();

                SearchLauncher searchLauncher = adContainer.searchLauncher;

                try {
                    // A missing search launcher sends even mraid URLs down the coroutine path.
                    if (searchLauncher != null && Equality.areEqual(new URI(url).getScheme(), "mraid")) {
                        URI uri = new URI(url);

                        String host = uri.getHost();

                        if (host != null) {
                            // The hash switch only narrows the host; each case still checks
                            // equals, so a different host with a colliding hash is ignored.
                            switch (host.hashCode()) {
                                case -1289167206: {
                                    if (host.equals("expand")) {
                                        MarkerInterface4 state = searchLauncher.state;

                                        if (state != null) {
                                            AdCallback callback = ((AdListenerList) state).adViewController;

                                            // An uninitialized ad view controller throws instead
                                            // of silently skipping the expand.
                                            if (callback == null) {
                                                Equality.throwUninitialized("adViewController");
                                                throw null;
                                            }

                                            // Expands the ad view with false as its flag; hosts
                                            // other than the three matched ones fall through with
                                            // no effect.
                                            callback.expandAdView(false);
                                        }
                                    }

                                    break;
                                }

                                case -840442113: {
                                    if (host.equals("unload")) {
                                        MarkerInterface4 state = searchLauncher.state;

                                        if (state != null) {
                                            ((AdListenerList) state).unload(null);
                                        }
                                    }

                                    break;
                                }

                                case 94756344: {
                                    if (host.equals("close")) {
                                        MarkerInterface4 state = searchLauncher.state;

                                        if (state != null) {
                                            AmazonAdHelper.closeAdView(state);
                                        }
                                    }

                                    break;
                                }
                            }
                        }
                    } else {
                        kotlinx.coroutines.MainCoroutineDispatcher defaultDispatcher = MainDispatchers.MAIN;

                        // The non-mraid URL is handed to a SessionCoroutine together with the ad
                        // container, in the ad scope wrapped with default context.
                        CoroutineLauncher.launchWithContext(
                                CoroutineUtils2.wrapWithDefault(AdScope.INSTANCE),
                                null,
                                null,
                                new SessionCoroutine(adContainer, url, null, 17),
                                3
                        );
                    }
                } catch (URISyntaxException e) {
                    // Rethrows the checked exception unchanged.
                    throw sneakyThrow(e);
                }

                return Boolean.TRUE;
            }

            case 13: {
                // Turns ad HTML into markup that loads the mraid and measurement scripts, wrapping
                // fragments in a full document.
                AdMarkupBuilder markupBuilder = (AdMarkupBuilder) this.target;

                String html = (String) obj;

                html.getClass();

                String mraidScript = markupBuilder.extraScript;

                String mraidUrl = MraidScriptSource.INSTANCE.scriptUrl;

                AdMarkup markup = new AdMarkup();

                String omSrcUrl = "https://apps.sascdn.com/sdk/omsdk/1.4.12/omsdk-v1.min.js";
                String omSrcQuoted = "\"" + omSrcUrl + "\"";
                String omSrcSingle = "'" + omSrcUrl + "'";

                // An extra script, if any, goes after the ad HTML on its own line; null and empty
                // both add nothing.
                String modifiers = mraidScript == null || mraidScript.length() == 0
                        ? ""
                        : "\n" + mraidScript;

                // The mraid script tag is added only when the HTML does not already quote
                // "mraid.js" in single or double quotes, to avoid loading it twice.
                String mraidScriptContent = BlankCheckUtils.contains(html, "\"mraid.js\"", false)
                        || BlankCheckUtils.contains(html, "'mraid.js'", false)
                        ? ""
                        : "<script src=\"mraid.js\"></script>";

                // The measurement script is likewise added only if its exact URL is not already
                // quoted in the HTML.
                if (!BlankCheckUtils.contains(html, omSrcQuoted, false)
                        && !BlankCheckUtils.contains(html, omSrcSingle, false)) {
                    mraidScriptContent += "<script src=\"" + omSrcUrl + "\"></script>";
                }

                String scripts = mraidScriptContent.length() > 0
                        ? mraidScriptContent + "\n"
                        : mraidScriptContent;

                // A complete document gets the scripts prepended as is; a fragment is placed
                // inside a generated page with a fixed, non-scalable viewport and a centered,
                // margin-free body.
                String htmlContent = HtmlPatterns.DOCUMENT.matches(html)
                        ? scripts + html + modifiers
                        : TextBuilder.start(
                                "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>\n",
                                scripts,
                                "</head><body style=\"text-align:center;margin:0\">\n",
                                html,
                                modifiers
                        ).append("\n</body></html>").toString();

                // Replacement runs last, so both the injected tag and any reference already in the
                // ad point at the mraid script URL instead of the bare file name.
                String updated = htmlContent
                        .replace("\"mraid.js\"", "\"" + mraidUrl + "\"")
                        .replace("'mraid.js'", "'" + mraidUrl + "'");

                markup.html = updated;

                return markup;
            }

            case 14: {
                ((SoundController) this.target).updateMuted((Boolean) obj, true);

                return VoidResult.INSTANCE;
            }

            case 15: {
                // Applies one mute state to both the video controller and the sound controller,
                // skipping either one that is absent.
                SASParallaxBannerAdapter adapter = (SASParallaxBannerAdapter) this.target;

                boolean z = ((Boolean) obj).booleanValue();

                VideoController videoController = adapter.L;

                if (videoController != null) {
                    ((MuteVideoController) videoController).setMuted(z);
                }

                SoundController soundController = adapter.M;

                if (soundController != null) {
                    soundController.updateMuted(z, true);
                }

                return VoidResult.INSTANCE;
            }

            case 16: {
                // Remembers the chosen report option and enables the dialog's positive button (-1
                // is BUTTON_POSITIVE), which stays disabled until an option is picked.
                AdReportDialog adReportDialog = (AdReportDialog) this.target;

                ReportOption option = (ReportOption) obj;

                option.getClass();

                View button = adReportDialog.dialog.getButton(-1);

                if (button != null) {
                    button.setEnabled(true);
                }

                adReportDialog.listener = option;

                return VoidResult.INSTANCE;
            }

            case 17: {
                // Same label format as case 10, but reads serial names from a fixed descriptor
                // array rather than through a lookup method.
                FixedStructureDescriptor descriptor = (FixedStructureDescriptor) this.target;

                int index = ((Integer) obj).intValue();

                return descriptor.elementNames[index] + ": " + descriptor.elementDescriptors[index].getSerialName();
            }

            case 18: {
                // Shifts the container vertically by the top and bottom insets and pads the two
                // inner views horizontally, so content stays clear of system bars.
                FutureChainBuilder futureChainBuilder = (FutureChainBuilder) this.target;

                EdgeInsets edgeInsets = (EdgeInsets) obj;

                int i = SlideShowActivity.DEFAULT_POSITION;

                edgeInsets.getClass();

                ViewMarginUtils.updateMargins(
                        (ConstraintLayout) futureChainBuilder.value,
                        0,
                        0,
                        edgeInsets.top,
                        edgeInsets.bottom,
                        3
                );

                ViewMarginUtils.updatePaddings(
                        (LinearLayout) futureChainBuilder.owner,
                        edgeInsets.left,
                        edgeInsets.right,
                        0,
                        0,
                        12
                );

                ViewMarginUtils.updatePaddings(
                        (TextView) futureChainBuilder.name,
                        edgeInsets.left,
                        edgeInsets.right,
                        0,
                        0,
                        12
                );

                return VoidResult.INSTANCE;
            }

            case 19: {
                // Hands the text-to-play state to an ActionDispatcher run on the UI thread, since
                // this callback may arrive on another thread.
                TTSForegroundService ttsForegroundService = (TTSForegroundService) this.target;

                TextToPlayState textToPlayState = (TextToPlayState) obj;

                WebViewEngineStateFlow webViewEngineStateFlow = TTSForegroundService.completedState;

                textToPlayState.getClass();

                VoidCallback2 action = new ActionDispatcher(
                        12,
                        textToPlayState,
                        ttsForegroundService
                );

                ThreadExtKt.runOnUiThread(action);

                return VoidResult.INSTANCE;
            }

            case 20: {
                return MelsadexAdPlacementMediaNative.setNativeAdView((MelsadexAdPlacementMediaNative) this.target, (NativeAdView) obj);
            }

            case 21: {
                // Moves the image view away from the right and top insets only; left and bottom
                // stay unchanged.
                FragmentHolder fragmentHolder = (FragmentHolder) this.target;

                EdgeInsets edgeInsets = (EdgeInsets) obj;

                int i = ZoomableImageFullScreenActivity.DEFAULT_POSITION;

                edgeInsets.getClass();

                ViewMarginUtils.updateMargins(
                        (AppCompatImageView) fragmentHolder.contentView,
                        0,
                        edgeInsets.right,
                        edgeInsets.top,
                        0,
                        9
                );

                return VoidResult.INSTANCE;
            }

            case 22: {
                ArticlesPageViewHolder articlesPageViewHolder = (ArticlesPageViewHolder) this.target;

                EdgeInsets edgeInsets = (EdgeInsets) obj;

                edgeInsets.getClass();

                // A view holder without a recycler holder ignores the insets.
                FragmentHolder inner = articlesPageViewHolder.recyclerHolder;

                if (inner != null) {
                    ViewMarginUtils.updateInsets(
                            (RecyclerView) inner.contentView,
                            edgeInsets.left,
                            edgeInsets.right,
                            edgeInsets.top,
                            edgeInsets.bottom
                    );
                }

                return VoidResult.INSTANCE;
            }

            case 23: {
                DualRelationEntry dualRelationEntry = (DualRelationEntry) this.target;

                File file = (File) obj;

                // Publishes the load result: a null file posts the missing-file state, otherwise a
                // ready state carrying the file.
                PublispublisherImpl fileState = (PublispublisherImpl) dualRelationEntry.first;

                if (file == null) {
                    fileState.post(FileMissingState.INSTANCE);
                } else {
                    fileState.post(new LoadStateReady(file));
                }

                return VoidResult.INSTANCE;
            }

            case 24: {
                ArticleWebViewHolder articleWebViewHolder = (ArticleWebViewHolder) this.target;

                EdgeInsets edgeInsets = (EdgeInsets) obj;

                edgeInsets.getClass();

                // Insets are applied to the web view only while a binding exists; otherwise they
                // are dropped.
                Counters counters = articleWebViewHolder.getBinding();

                if (counters != null) {
                    ViewMarginUtils.updateInsets(
                            (OrWebView) counters.webView,
                            edgeInsets.left,
                            edgeInsets.right,
                            edgeInsets.top,
                            edgeInsets.bottom
                    );
                }

                return VoidResult.INSTANCE;
            }

            case 25: {
                LinearLayoutScreen viewBinder = (LinearLayoutScreen) this.target;

                EdgeInsets edgeInsets = (EdgeInsets) obj;

                edgeInsets.getClass();

                // Both the binding and its layout may be null, and either one makes this a no-op.
                LinearLayoutScreen.Binding fragment = viewBinder.binding;

                if (fragment != null) {
                    LinearLayout layout = (LinearLayout) fragment.layout;

                    if (layout != null) {
                        ViewMarginUtils.updateInsets(
                                layout,
                                edgeInsets.left,
                                edgeInsets.right,
                                edgeInsets.top,
                                edgeInsets.bottom
                        );
                    }
                }

                return VoidResult.INSTANCE;
            }

            case 26: {
                PersonalizeViewModel personalizeViewModel = (PersonalizeViewModel) this.target;

                String url = (String) obj;

                url.getClass();

                // The link is reported only when the session has a reader listener; otherwise the
                // click is ignored.
                ReaderListener readerListener = personalizeViewModel.readerSession.getReaderListener();
                if (readerListener != null) readerListener.externalLinkClicked(url);

                return VoidResult.INSTANCE;
            }

            case 27: {
                // Spreads insets over the search screen: top padding on the toolbar root, side
                // margins on the two toolbar buttons, side padding on both lists, plus bottom
                // padding on the article list.
                SearchBindingHolder searchBindingHolder = (SearchBindingHolder) this.target;

                EdgeInsets edgeInsets = (EdgeInsets) obj;

                edgeInsets.getClass();

                OrToolbarBinding orToolbarBinding = (OrToolbarBinding) searchBindingHolder.toolbar;

                AppBarLayout root = orToolbarBinding.getRoot();
                root.getClass();

                ViewMarginUtils.updatePaddings(root, 0, 0, edgeInsets.top, 0, 11);

                AppCompatImageView closeBtn = orToolbarBinding.closeButton;
                closeBtn.getClass();

                ViewMarginUtils.updateMargins(closeBtn, edgeInsets.left, 0, 0, 0, 14);

                AppCompatImageView summaryBtn = orToolbarBinding.summaryButton;
                summaryBtn.getClass();

                ViewMarginUtils.updateMargins(summaryBtn, 0, edgeInsets.right, 0, 0, 13);

                ViewMarginUtils.updatePaddings(
                        (RecyclerView) searchBindingHolder.rubricsRecycler,
                        edgeInsets.left,
                        edgeInsets.right,
                        0,
                        0,
                        12
                );

                ViewMarginUtils.updatePaddings(
                        (RecyclerView) searchBindingHolder.articlesRecycler,
                        edgeInsets.left,
                        edgeInsets.right,
                        0,
                        edgeInsets.bottom,
                        4
                );

                return VoidResult.INSTANCE;
            }

            case 28: {
                TaskQueue taskQueue = (TaskQueue) this.target;

                EdgeInsets edgeInsets = (EdgeInsets) obj;

                edgeInsets.getClass();

                // Unlike cases 22 and 24, the root layout here is required, and a null layout
                // throws.
                ConstraintLayout layout = (ConstraintLayout) taskQueue.rootLayout;

                layout.getClass();

                ViewMarginUtils.updateInsets(
                        layout,
                        edgeInsets.left,
                        edgeInsets.right,
                        edgeInsets.top,
                        edgeInsets.bottom
                );

                return VoidResult.INSTANCE;
            }

            default: {
                // Every index not matched above, including negatives, reports the error to a
                // BaseListener.
                BaseListener baseListener = (BaseListener) this.target;

                ReaderError readerError = (ReaderError) obj;

                readerError.getClass();

                baseListener.onFailure(readerError);

                return VoidResult.INSTANCE;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
