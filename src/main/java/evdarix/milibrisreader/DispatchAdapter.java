/*
 * Bundles many small callbacks into one class. Each instance keeps a target object and an integer
 * kind, and most interface methods cast target to the type they need before acting. Methods that
 * switch on kind (accept, mapTimeToIndex, invoke, createComponent, onApplyWindowInsets) use it to
 * choose a branch, and the rest ignore it. An instance is therefore only meaningful for the
 * interface and kind it was built for. The handlers cover in-app message display and trigger
 * config, a test-device flag kept in preferences, FLAC time-to-sample mapping, player listener
 * notifications, section analytics and system-bar inset padding.
 */
package evdarix.milibrisreader;

import android.text.TextUtils;
import android.view.View;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.FlacStreamMetadata;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar;
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Category;
import fr.fentefen.lefigarov3.ui.activities.GazetteActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class DispatchAdapter implements LongMapper, ConsumerCallback, RunnableTask, FunctionCallback, BiMapper, ActionCallback, ComponentCreator, TimedConsumer, WindowInsetsListener, Listener, EntryBinder, ValueSupplier {
    /**
     * Branch selector, read only by the methods that switch on it. accept uses 12 and 22,
     * mapTimeToIndex 15 and 16, invoke 0 to 9, createComponent 13 and onApplyWindowInsets 19; each
     * sends any other value to its default branch.
     */
    public final int kind;
    /**
     * Receiver or payload of the handler. Its runtime type has to match the cast in the branch
     * that kind selects, or the call fails with ClassCastException.
     */
    public final Object target;

    public DispatchAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object arg) {
        switch(kind) {
            case (12):
                onMessageDisplayDecision ((TripleSourceLoader) target, (TriggeredMessage) arg);
                break;
            case (22):
                onConfigUpdated ((TriggerRegistry) target, (ConfigResponse) arg);
                break;
            default:
                onTestDeviceCheck ((TestDeviceTracker) target, (ConfigResponse) arg);
                break;
        }
    }

    /**
     * When disposable is null the message is dropped without any display. Otherwise a new
     * MessageDisplayCallbacks is built for this one message from the loader's shared services,
     * plus the message and the event that triggered it.
     */
    private void onMessageDisplayDecision (TripleSourceLoader tripleSourceLoader, TriggeredMessage messageInfo) {
        if (tripleSourceLoader.disposable != null) {
            tripleSourceLoader.disposable.displayMessage(messageInfo.message,
                    new MessageDisplayCallbacks((ImpressionStore) tripleSourceLoader.callback.impressionStore,
                            (ClockSource) tripleSourceLoader.callback.clock,
                            (SchedulerSet) tripleSourceLoader.callback.schedulers,
                            (RateLimiterStore) tripleSourceLoader.callback.rateLimiter,
                            (CampaignCache) tripleSourceLoader.callback.campaignCache,
                            (RateLimitConfig) tripleSourceLoader.callback.rateLimit,
                            (MetricsLogger) tripleSourceLoader.callback.metricsLogger,
                            messageInfo.message, messageInfo.triggeringEvent));
        }
    }



    /**
     * Gathers the analytics event names from all triggers of all config items into a set and hands
     * it to the registry's sink. A name used by several triggers is kept only once.
     */
    private void onConfigUpdated (TriggerRegistry triggerRegistry, ConfigResponse configResponse) {
        HashSet<String> source = new HashSet<>();
        for (ConfigItem item : configResponse.getItems ()) {
            for (TriggerDef trigger : (Iterable<TriggerDef>) item.getTriggers ()) {
                // isEmpty treats null and zero-length names alike, so triggers without an event
                // name are skipped.
                if (!TextUtils.isEmpty (trigger.getAnalytics ().getEventName ())) {
                    source.add (trigger.getAnalytics ().getEventName ());
                }
            }
        }

        if (source.size () > 50) {
            HeadlessLog.info ("Too many contextual triggers defined - limiting to 50");
        }

        HeadlessLog.debug ("Updating contextual triggers for the following analytics events: " + source);

        triggerRegistry.sink.setTriggers (source);
    }

    private void onTestDeviceCheck (TestDeviceTracker tracker, ConfigResponse configResponse) {
        PreferenceStore preferences = tracker.preferences;
        // The whole check is skipped once the device is a test device. The fetch counter only
        // advances while isFreshInstall is still true, because && skips the increment otherwise,
        // so it stops counting once the flag is cleared.
        if (!tracker.isTestDevice) {
            // The fresh install flag is cleared after five fetches
            if (tracker.isFreshInstall && ++tracker.fetchCount >= 5) {
                tracker.isFreshInstall = false;
                preferences.setBoolean ("fresh_install", false);
            }
            // The first item flagged as a test message marks the device, persists the flag and
            // returns, so later items are not looked at. With no such item, nothing changes beyond
            // the fetch counter.
            for (ConfigItem item : configResponse.getItems ()) {
                if (item.isTestMessage ()) {
                    tracker.isTestDevice = true;
                    preferences.setBoolean ("test_device", true);
                    HeadlessLog.info ("Setting this device as a test device");
                    return;
                }
            }
        }
    }



    @Override
    public long mapTimeToIndex(long presentationTimeUs) {
        switch (this.kind) {
            case (15):
                return androidx.media3.common.util.Util.constrainValue(presentationTimeUs * ((FlacStreamMetadata) this.target).sampleRate / 1000000L, 0L, ((FlacStreamMetadata) this.target).totalSamples - 1);
            case (16):
                return androidx.media3.common.util.Util.constrainValue(presentationTimeUs * ((FlacStreamMetadata) this.target).sampleRate / 1000000L, 0L, ((FlacStreamMetadata) this.target).totalSamples - 1);

            default:
                return androidx.media3.common.util.Util.constrainValue(presentationTimeUs * ((FlacStreamMetadata) this.target).sampleRate / 1000000L, 0L, ((FlacStreamMetadata) this.target).totalSamples - 1);
        }
    }

    @Override
    public Object apply(Object entry) {
        // Builds a new EntryWrapper on each call, pairing the map entry with the target cast to
        // EntryBinder. kind is not read.
        return new EntryWrapper((Map.Entry) entry, (EntryBinder) this.target);
    }

    @Override
    public void onDone() {
        // Sends an analytics event for the section, then reloads it. The title starts as the
        // category name for the fragment's section id, or "Unknown" when no category matches, and
        // the fixed ids below replace it.
        HomeSectionFragment context = (HomeSectionFragment) this.target;
        Category category = ReaderHelpers.getCategoryById(context.getActivity(), context.sectionId);
        String name = category != null ? category.getName() : "Unknown";

        // Fixed section ids get their own analytics title
        if (context.sectionId == 74090L) {
            name = "Ma_Une_dernier_article";
        } else if (context.sectionId == 74089L) {
            name = "Ma_Une_par_rubrique";
        } else if (context.sectionId == 74113L) {
            name = "Mes_stars";
        } else if (context.sectionId == 74094L && context.getParentFragment() != null && context.getParentFragment() instanceof CategoryFragment) {
            name = "Tag_" + ((CategoryFragment) context.getParentFragment()).label;
        } else if (context.sectionId == 74107L && context.getParentFragment() != null && context.getParentFragment() instanceof CategoryFragment) {
            name = "Author_" + ((CategoryFragment) context.getParentFragment()).label;
        } else if (context.sectionId == 74108L && context.getParentFragment() != null && context.getParentFragment() instanceof CategoryFragment) {
            name = "Chief_" + ((CategoryFragment) context.getParentFragment()).label;
        } else if (context.sectionId == 74112L && context.getParentFragment() != null && context.getParentFragment() instanceof CategoryFragment) {
            name = "Keyword_" + ((CategoryFragment) context.getParentFragment()).label;
        } else if (context.sectionId == 74114L && context.getParentFragment() != null && context.getParentFragment() instanceof CategoryFragment) {
            name = "DishType_" + ((CategoryFragment) context.getParentFragment()).label;
        }

        // Without a category, the graphql_id, url and source parameters are sent as empty strings
        // rather than left out. The title still comes from the branches above.
        HashMap<String, Object> params = AnalyticsParams.mapOf("title", name);
        params.put("graphql_id", category != null ? category.getServerId() : "");
        params.put("url", category != null ? category.getUrl() : "");
        params.put("source", category != null ? category.getDomain() : "");
        AnalyticsTracker.trackEvent(context.getActivity(), 23, params);

        context.reloadData();
    }

    @Override
    public Object mapSecond(Object obj, Object obj2) {
        // Ignores the first argument and applies the target function to the second alone.
        return ((ValueFunction) this.target).apply(obj2);
    }

    @Override
    public void dispatchUpdate(long startTimeUs, InputBuffer sampleBuffer) {
        // Hands the buffer and its start time to SeiReader.consume, along with the controller's
        // updates array cast to SampleOutput[]. kind is not read.
        SeiReader.consume(startTimeUs, sampleBuffer, (SampleOutput[]) ((PlaybackController) this.target).updates);
    }

    @Override
    public void invoke(Object obj) {
        // Notifies one listener, obj, of a player change. For most kinds target is the new value
        // itself. Kinds 6 and 7 instead read the current media metadata or video size from the
        // SurfaceCallbacks owner at call time.
        switch (this.kind) {
            case (0):
                ((PlayerListener) obj).onVideoSizeChanged((VideoSize) this.target);
                return;
            case (1):
                ((PlayerListener2) obj).onMediaMetadataChanged((MediaMetadata5) this.target);
                return;
            case (2):
                ((PlayerListener) obj).onDeviceInfoChanged((DeviceInfo) this.target);
                return;
            case (3):
                ((PlayerEventListener2) obj).onPlayerError((PlaybackError) this.target);
                return;
            case (4):
                ((PlayerListener2) obj).onCues((CueGroup) this.target);
                return;
            case (5):
                ((PlayerListener) obj).onPlaybackParametersChanged((PlaybackParameters) this.target);
                return;
            case (6):
                ((PlayerListener) obj).onMediaMetadataChanged(((SurfaceCallbacks) this.target).owner.getMediaMetadata());
                return;
            case (7):
                ((PlayerListener) obj).onVideoSizeChanged(((SurfaceCallbacks) this.target).owner.getVideoSize());
                return;
            case (8):
                ((PlayerListener2) obj).onMetadata((Metadata) this.target);
                return;
            case (9):
                ((PlayerListener) obj).onMediaMetadataChanged((MediaMetadata) this.target);
                return;
            default:
                ((PlayerListener2) obj).onVideoSizeChanged((VideoSize2) this.target);
                return;
        }
    }

    @Override
    public Object createComponent(RepositoryAdapter container) {
        switch (this.kind) {
            case (13):
                // Kind 13 builds the component through the display registrar's factory, and any
                // other kind through the messaging registrar's factory, each with the given
                // container.
                return FirebaseInAppMessagingDisplayRegistrar.a((FirebaseInAppMessagingDisplayRegistrar) this.target, container);
            default:
                return FirebaseInAppMessagingRegistrar.a((FirebaseInAppMessagingRegistrar) this.target, container);
        }
    }


    @Override
    public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        switch (this.kind) {
            case (19):
                // Kind 19 pads only the top bar, using the top system-bar inset and setting its
                // side and bottom padding to zero. It returns the insets as received rather than
                // consumed.
                GazetteActivity instance = (GazetteActivity) this.target;
                androidx.core.graphics.Insets insetsInternal = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
                int defaultValue = GazetteActivity.DEFAULT_VALUE;
                instance.findViewById(R.id.top_bar_layout).setPadding(0, insetsInternal.top, 0, 0);
                return insets;
            default:
                GazetteStoryFragment instance2 = (GazetteStoryFragment) this.target;
                androidx.core.graphics.Insets insetsInternal2 = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
                // The slide view may hold any subset of these views, so each is looked up and
                // padded only when present. Top-anchored views take the top inset, bottom-anchored
                // ones the bottom inset, and full-height ones both.
                if (instance2.slideView.findViewById(R.id.sound_layout) != null) {
                    instance2.slideView.findViewById(R.id.sound_layout).setPadding(0, insetsInternal2.top, 0, 0);
                }
                if (instance2.slideView.findViewById(R.id.video_top_gradient) != null) {
                    instance2.slideView.findViewById(R.id.video_top_gradient).setPadding(0, insetsInternal2.top, 0, 0);
                }
                if (instance2.slideView.findViewById(R.id.main_view_layout) != null) {
                    // main_view_layout is the only view here that keeps its own left and right
                    // padding; the others get zero side padding.
                    instance2.slideView.findViewById(R.id.main_view_layout).setPadding(instance2.slideView.findViewById(R.id.main_view_layout).getPaddingLeft(), insetsInternal2.top, instance2.slideView.findViewById(R.id.main_view_layout).getPaddingRight(), insetsInternal2.bottom);
                }
                if (instance2.slideView.findViewById(R.id.video_bottom_layout) != null) {
                    instance2.slideView.findViewById(R.id.video_bottom_layout).setPadding(0, 0, 0, insetsInternal2.bottom);
                }
                if (instance2.slideView.findViewById(R.id.qcm_background_layout) != null) {
                    instance2.slideView.findViewById(R.id.qcm_background_layout).setPadding(0, insetsInternal2.top, 0, insetsInternal2.bottom);
                }
                if (instance2.slideView.findViewById(R.id.gazette_ending_card) != null) {
                    instance2.slideView.findViewById(R.id.gazette_ending_card).setPadding(0, insetsInternal2.top, 0, insetsInternal2.bottom);
                }
                if (instance2.slideView.findViewById(R.id.title) != null) {
                    instance2.slideView.findViewById(R.id.title).setPadding(0, insetsInternal2.top, 0, 0);
                }
                if (instance2.slideView.findViewById(R.id.credits) != null) {
                    instance2.slideView.findViewById(R.id.credits).setPadding(0, insetsInternal2.top, 0, insetsInternal2.bottom);
                }
                if (instance2.slideView.findViewById(R.id.article_detail_bottom) != null) {
                    instance2.slideView.findViewById(R.id.article_detail_bottom).setPadding(0, 0, 0, insetsInternal2.bottom);
                }
                return insets;
        }
    }

    /** No file takes a value from this adapter. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("This adapter supplies no value");
    }
}
