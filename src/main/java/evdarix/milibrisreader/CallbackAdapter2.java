/*
 * Bundles many single-method callback interfaces into one class: each instance holds a target
 * object and an integer kind, and most methods cast the target, and usually their argument, to the
 * types they need. Methods that serve several behaviours switch on kind and send any unlisted
 * value to their default branch, so one kind can mean different things in different methods. The
 * longest path, loadDictionary, parses a weight file into ModelWeights, then loads or downloads
 * one rule file per RuleSource and hands each to a TaskDispatcher2. The other methods forward to
 * player listeners, Firebase components, activities and view padding.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evdarix.onereader.data.article.IArticle;
import com.evdarix.onereader.feature.OneReaderActivity;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.ui.activities.ShareDataActivity;
import fr.fentefen.lefigarov3.ui.activities.SmsActivity;
import fr.fentefen.lefigarov3.ui.activities.SplashActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementFeed;
import tv.melsadex.sdk.internal.InterstitialEvent;
import tv.melsadex.sdk.internal.EventListener;

// Shared callback object; `kind` selects which behaviour a call performs.
public final class CallbackAdapter2 implements ItemScorer, ItemRanker, FileCallback, PairFunction, ResultCallback, EventInvoker, SuccessListener, TimedSampleConsumer, DeferredCallback, WindowInsetsListener, LoadErrorListener, SplitStrategy, ItemConsumer, EventListener, com.google.firebase.inject.Deferred.DeferredHandler {
    /**
     * Selects the branch in the switching methods; for instance apply scores chunk matchers for 0
     * and search entries for anything else, while accept needs 25 for its collector branch.
     */
    public final int kind;
    /**
     * Object the chosen behaviour acts on; its required type depends on both kind and the method
     * called, and a mismatch fails as a ClassCastException at the cast.
     */
    public final Object target;

    public CallbackAdapter2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 12, which none of the switches lists, so every switching method takes its default
     * branch with worker as the target.
     */
    public CallbackAdapter2(PlayerListenerSet worker, WorkerOptions options) {
        this.kind = 12;
        this.target = worker;
    }

    @Override
    public int apply(Object key) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ChunkFilter filter = (ChunkFilter) obj;
                ChunkMatcher segment = (ChunkMatcher) key;
                // Stays -1 when supports throws ProcessingException, so a failed check is told
                // apart from a plain mismatch (0).
                int score = -1;
                try {
                    score = segment.supports(filter) ? 1 : 0;
                } catch (ProcessingException unused) {
                }
                return score;
            default:
                SearchQuery rule = (SearchQuery) obj;
                SearchEntry line = (SearchEntry) key;
                String str = line.type;
                // The entry's type must equal either the query's sampleType or the alternative
                // MIME type CodecUtils derives from the query; otherwise matches is never called.
                if (!str.equals(rule.sampleType) && !str.equals(CodecUtils.getAlternativeMimeType(rule))) {
                    return 0;
                }
                return line.matches(rule, false) ? 1 : 0;
        }
    }

    @Override
    public void accept(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 25:
                SegmentCollector collector = (SegmentCollector) obj2;
                SegmentTimeline segment = (SegmentTimeline) obj;
                TimedSegment timedSegment = new TimedSegment(segment.startUs, SegmentUtils.withOffset(segment.segments, segment.offsetUs));
                // The segment is recorded before the limit test, so it stays in the list even when
                // it is not output.
                collector.segments.add(timedSegment);
                long j = collector.startLimitUs;
                // With this sentinel start limit every segment is output; otherwise one is output
                // only if totalUs reaches the limit, e.g. limit 5000 with total 4000 returns
                // early, while total 5000 outputs.
                if (j != -9223372036854775807L) {
                    if (segment.totalUs < j) {
                        return;
                    }
                }
                collector.output(timedSegment);
                return;
            default:
                ((SegmentSink) obj2).add((SegmentTimeline) obj);
                return;
        }
    }

    @Override
    public Iterator iterator(DatabaseConfig databaseConfig, CharSequence charSequence) {
        Column column = (Column) this.target;
        return new ColumnIterator(databaseConfig, charSequence, column, 0);
    }

    @Override
    public void loadDictionary(File file) {
        ArrayList<RuleSource> services = (ArrayList) this.target;
        HashMap<String, String> hashMap = ModelWeights.keyAliases;
        HashMap<String, FloatTensor> weights;
        // Labeled blocks: break parsed keeps the filled map, while leaving the invalid block or
        // falling through it sets weights to null.
        parsed:
        {
            invalid:
            {
                // Once CrashShield has recorded ModelFiles as failed, the file is not read; a
                // Throwable that is not an Exception is reported under ModelFiles.
                if (!CrashShield.failedClasses.contains(ModelFiles.class)) {
                    try {
                        InputStream inputStream = new FileInputStream(file);
                        int available = inputStream.available();
                        DataInputStream dataInputStream = new DataInputStream(inputStream);
                        byte[] bytes = new byte[available];
                        dataInputStream.readFully(bytes);
                        dataInputStream.close();
                        // Files under 4 bytes cannot hold the length prefix and produce null
                        // weights.
                        if (available >= 4) {
                            // little-endian length of the JSON header that follows
                            ByteBuffer headerBuffer = ByteBuffer.wrap(bytes, 0, 4);
                            headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
                            int headerLength = headerBuffer.getInt();
                            // Data begins right after the header: a 20-byte header puts the first
                            // block at offset 24.
                            int position = headerLength + 4;
                            // A header length beyond the file size gives null weights.
                            if (available >= position) {
                                String headerText = new String(bytes, 4, headerLength, CharsetHolder.charset);
                                JSONObject header = new JSONObject(headerText);
                                JSONArray names = header.names();
                                int count = names.length();
                                String[] keys = new String[count];
                                for (int k = 0; k < count; k++) {
                                    keys[k] = names.getString(k);
                                }
                                // Blocks are read in sorted key order, not JSON order, so the file
                                // must store them alphabetically by name; keys "b", "a" read a's
                                // block first.
                                if (count > 1) {
                                    Arrays.sort(keys);
                                }
                                weights = new HashMap<>();
                                for (int k = 0; k < count; k++) {
                                    String key = keys[k];
                                    if (key != null) {
                                        // each header entry holds the shape of a float block
                                        JSONArray shapeArray = header.getJSONArray(key);
                                        int rank = shapeArray.length();
                                        int[] shape = new int[rank];
                                        // Element count is the product of the shape: [3, 4] gives
                                        // 12 floats, 48 bytes, moving position from 24 to 72.
                                        int size = 1;
                                        for (int d = 0; d < rank; d++) {
                                            shape[d] = shapeArray.getInt(d);
                                            size *= shape[d];
                                        }
                                        int byteCount = size * 4;
                                        int end = position + byteCount;
                                        // One block overrunning the file discards every weight,
                                        // not only this key.
                                        if (end > available) {
                                            break invalid;
                                        }
                                        ByteBuffer dataBuffer = ByteBuffer.wrap(bytes, position, byteCount);
                                        dataBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                        FloatTensor tensor = new FloatTensor(shape);
                                        dataBuffer.asFloatBuffer().get(tensor.data, 0, size);
                                        weights.put(key, tensor);
                                        // Bytes after the last block are ignored.
                                        position = end;
                                    }
                                }
                                break parsed;
                            }
                        }
                    } catch (Exception e) {
                        // unreadable file: no weights
                    } catch (Throwable t) {
                        CrashShield.handle(ModelFiles.class, t);
                    }
                }
            }
            weights = null;
        }
        HashMap<String, FloatTensor> renamed;
        mapped:
        {
            aliasMissing:
            {
                // Renaming runs only on parsed weights and only while CrashShield has not marked
                // ModelWeights as failed; otherwise renamed is null.
                if (weights != null) {
                    renamed = new HashMap<>();
                    Map aliases;
                    if (!CrashShield.failedClasses.contains(ModelWeights.class)) {
                        try {
                            aliases = ModelWeights.keyAliases;
                        } catch (Throwable t) {
                            CrashShield.handle(ModelWeights.class, t);
                            break aliasMissing;
                        }
                    } else {
                        break aliasMissing;
                    }
                    // Keys without an alias keep their name; an alias mapping to null voids the
                    // whole map, and two keys aliased to one name keep whichever the HashMap
                    // iterates last.
                    for (Map.Entry<String, FloatTensor> entry : weights.entrySet()) {
                        String key = entry.getKey();
                        if (aliases.containsKey(entry.getKey())) {
                            key = (String) aliases.get(entry.getKey());
                            if (key == null) {
                                break aliasMissing;
                            }
                        }
                        renamed.put(key, entry.getValue());
                    }
                    break mapped;
                }
            }
            renamed = null;
        }
        ModelWeights model;
        if (renamed != null) {
            // A constructor exception is treated like bad data: model stays null and no rules
            // load.
            try {
                model = new ModelWeights(renamed);
            } catch (Exception e) {
                model = null;
            }
        } else {
            model = null;
        }
        if (model != null) {
            int size = services.size();
            int i = 0;
            while (i < size) {
                RuleSource ruleSource = services.get(i);
                i++;
                // The local rule file name is built from the source's name, '_', its version and
                // "_rule", and the file lives in ModelFiles.directory().
                StringBuilder builder = new StringBuilder(ruleSource.name).append('_');
                String fileName = StringConcat.appendAndBuild(builder, ruleSource.version, "_rule");
                String url = ruleSource.url;
                // Each source gets its own TaskDispatcher2 built with 6, the source and the shared
                // model.
                TaskDispatcher2 callback = new TaskDispatcher2(6, ruleSource, model);
                File ruleFile = new File(ModelFiles.directory(), fileName);
                // A download starts only when a URL exists and the file is absent; the callback
                // then goes to FileDownloadTask instead of being called here.
                if (url != null && !ruleFile.exists()) {
                    new FileDownloadTask(url, ruleFile, callback).execute(new String[0]);
                    continue;
                }
                // Reached for an existing file or a null URL, in which case the callback gets a
                // path that may not exist.
                callback.loadDictionary(ruleFile);
            }
        }
    }

    @Override
    public Object mapList(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.target;
        switch (i) {
            case 3:
                Transformer transformer = (Transformer) obj3;
                return transformer.apply(obj2);
            default:
                PurchaseProcessor processor = (PurchaseProcessor) obj3;
                List products = (List) obj2;
                return com.google.common.collect.Lists.transform(products, new TaskDispatcher2(7, processor, obj)::apply);
        }
    }

    /** No file hands an adapter a service result, so nothing is done with it. */
    @Override
    public void onResult(CallbackResult result) {
    }

    /**
     * Wraps the bytes with Event.ofData and passes them to the target sender together with a new
     * BundleRestorer(15).
     */
    public void sendBytes(byte[] bArr) {
        ((ByteSender) this.target).send(com.google.android.datatransport.Event.ofData(bArr), new BundleRestorer(15));
    }

    @Override
    public void applyVolume(long j, InputBuffer inputBuffer) {
        SeiReader.consume(j, inputBuffer, (SampleOutput[]) ((BottomBarViews) this.target).outputs);
    }

    @Override
    public void onLoadError(Exception exc, Object obj, Holder2 holder2) {
        ((LoadErrorHandler) this.target).onError(exc, obj);
    }

    @Override
    public void onArticleSelected(Object obj) {
        OneReaderActivity activity = (OneReaderActivity) this.target;
        LaunchResult result = (LaunchResult) obj;
        OneReaderActivity.Companion companion = OneReaderActivity.Companion;
        if (result.resultCode == Activity.RESULT_OK) {
            Intent intent = result.data;
            if (intent == null) {
                return;
            }
            // The -1 default sends a missing extra into the same early return as a negative index.
            int intExtra = intent.getIntExtra("articleIndex", -1);
            if (intExtra < 0) {
                return;
            }
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.oneReaderContainer);
            if (fragment instanceof ReaderFragment) {
                ReaderFragment readerFragment = (ReaderFragment) fragment;
                ReaderViewModel readerSessionHolder = readerFragment.viewModel;
                IArticle article;
                Integer firstPage;
                int page;
                // A null view model, no article at the index, or a null first page all fall back
                // to page 0; e.g. index 3 whose article starts on page 12 scrolls to 12.
                if (readerSessionHolder != null
                        && (article = (IArticle) CollectionUtils.getOrNull(intExtra, readerSessionHolder.articles)) != null
                        && (firstPage = article.getFirstPage()) != null) {
                    page = firstPage;
                } else {
                    page = 0;
                }
                readerFragment.scrollToPage(page, false);
            }
        }
    }

    @Override
    public void invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 13:
                PlaybackTimeline timeline = (PlaybackTimeline) obj2;
                ((PlayerListener) obj).onTimelineChanged(timeline, 1);
                return;
            case 14:
                Tracks tracks = (Tracks) obj2;
                ((PlayerListener) obj).onTracksChanged(tracks);
                return;
            case 15:
                PlaybackParameters playbackParams = (PlaybackParameters) obj2;
                ((PlayerListener) obj).onPlaybackParametersChanged(playbackParams);
                return;
            default:
                MediaEntry mediaEntry = (MediaEntry) obj2;
                ((PlayerListener) obj).onMediaItemTransition(mediaEntry, 2);
                return;
        }
    }

    @Override
    public void handle(com.google.firebase.inject.Provider provider) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 10:
                ((ValueHolder) obj).value = (LinkedValue) provider.get();
                return;
            default:
                CrashlyticsRolloutReporter reporter = (CrashlyticsRolloutReporter) obj;
                RolloutsSubscriptionHandler routingOwner = ((RemoteConfigComponent) (RemoteConfigInterop) provider.get()).getDefault().rolloutsHandler;
                // The reporter joins the subscriber set first; then a success listener on the
                // current config task, run on the handler's executor, is a TripleCallbackAdapter
                // built with 16, the handler, the task and the reporter.
                Set set = (Set) routingOwner.subscribers;
                set.add(reporter);
                PendingResult c = routingOwner.configSource.get();
                c.addOnSuccessListener(routingOwner.executor, new TripleCallbackAdapter(16, routingOwner, c, reporter));
                // Level 3 is Log.DEBUG, so the registration message is logged only when debug
                // logging is enabled for the tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
                    return;
                }
                return;
        }
    }

    @Override
    public void onEvent(InterstitialEvent event, JSONObject jSONObject) {
        MelsadexAdPlacementFeed.dispatchGateEvent((MelsadexAdPlacementFeed) this.target, event, jSONObject);
    }

    @Override
    public void onSuccess(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 11:
                LayoutCallback onSync = (LayoutCallback) obj2;
                onSync.invoke(obj);
                return;
            default:
                SplashActivity activity = (SplashActivity) obj2;
                ResolvedLink linkData = (ResolvedLink) obj;
                int defaultCode = SplashActivity.DEFAULT_CODE;
                // A null result, null link or null URL ends here without starting anything.
                if (linkData == null) {
                    return;
                }
                LinkPayload linkInfo = linkData.link;
                Uri uri = null;
                String url;
                Uri parse = (linkInfo == null || (url = linkInfo.url) == null) ? null : Uri.parse(url);
                if (parse == null) {
                    return;
                }
                // The URL is parsed again for the intent; an exception from startActivity, such as
                // no app handling the link, is logged rather than thrown.
                try {
                    if (linkInfo != null) {
                        String linkUrl = linkInfo.url;
                        if (linkUrl != null) {
                            uri = Uri.parse(linkUrl);
                        }
                    }
                    activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                    return;
                } catch (Exception e) {
                    AppHelper.logError(e);
                    return;
                }
        }
    }

    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        ViewInsets windowInsetsCompat = new ViewInsets(insets);
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 19:
                ShareDataActivity shareActivity = (ShareDataActivity) obj;
                int shareDefaultCode = ShareDataActivity.DEFAULT_VALUE;
                EdgeInsets statusBars = windowInsetsCompat.impl.getInsets(519);
                shareActivity.findViewById(R.id.top_bar_layout).setPadding(0, statusBars.top, 0, 0);
                return insets;
            default:
                SmsActivity smsActivity = (SmsActivity) obj;
                int smsDefaultCode = SmsActivity.DEFAULT_VALUE;
                EdgeInsets statusBars2 = windowInsetsCompat.impl.getInsets(519);
                smsActivity.findViewById(R.id.app_bar_layout).setPadding(0, statusBars2.top, 0, 0);
                // setPadding resets the list's left, top and right padding to 0, replacing any
                // padding from the layout.
                smsActivity.findViewById(R.id.recycler).setPadding(0, 0, 0, statusBars2.bottom);
                return insets;
        }
    }
}
