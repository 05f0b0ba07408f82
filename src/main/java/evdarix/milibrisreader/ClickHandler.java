/*
 * One click listener serves several unrelated screens: the kind code picks a branch in onClick,
 * and the three Object fields are cast to whatever that branch expects. The branches choose an
 * Option within a Pool, reveal follow-up bricks once an answer is chosen, start a video player,
 * handle an in-app message action, bind a series subscription, load an SMS image and open a
 * stories dialog. Each branch only reads its fields and acts on the host objects, so the handler
 * keeps no state of its own between clicks.
 */
package evdarix.milibrisreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyratra.android.TBLClassicUnit;
import com.cyratra.android.tblweb.TBLWebUnit;

import fr.fenbelix.pleiads.data.model.Brick;
import fr.fenbelix.pleiads.data.model.Option;
import fr.fenbelix.pleiads.data.model.PleiadsMedia;
import fr.fenbelix.pleiads.data.model.Pool;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.Article;
import fr.fentefen.lefigarov3.data.model.graphql.BodyItem;
import fr.fentefen.lefigarov3.data.model.graphql.TopicFirstItem;
import fr.fentefen.lefigarov3.data.model.sms.SmsMessage;
import fr.fentefen.lefigarov3.ui.activities.SmsActivity;
import fr.fentefen.lefigarov3.ui.activities.videos.DailymotionActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Branch selector for onClick: values 0 to 6 have their own cases, and any other value takes
     * the default YouTube branch.
     */
    public final int kind;
    /**
     * The runtime types of host, item and extra must match what the chosen branch casts them to,
     * or onClick fails with ClassCastException.
     */
    public final Object host;
    public final Object item;
    public final Object extra;

    /**
     * Kind 0 constructor. The Option goes into host and the ViewGroup into extra, which matches
     * the casts in case 0.
     */
    public ClickHandler(Pool pool, ViewGroup viewGroup, Option option) {
        this.kind = 0;
        this.item = pool;
        this.extra = viewGroup;
        this.host = option;
    }

    public ClickHandler(int kind, Object host, Object item, Object extra) {
        this.kind = kind;
        this.host = host;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        boolean result;
        switch (this.kind) {
            case 0:
                // Clears the default flag on every option of the pool and the selected state of
                // each child's icon, then flags the clicked option and view.
                ViewGroup viewGroup = (ViewGroup) this.extra;
                for (Option option : ((Pool) this.item).getOptions()) {
                    option.setDefaultSet(false);
                }
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    viewGroup.getChildAt(i).findViewById(R.id.icon).setSelected(false);
                }
                ((Option) this.host).setDefaultSet(true);
                view.setSelected(true);
                return;
            case 1:
                PleiadsMedia pleiadsMedia = (PleiadsMedia) this.extra;
                PleiadsFragment pleiadsFragment = ((BrickAdapter) this.host).fragment;
                Brick brick = (Brick) this.item;
                // The wasAnswerChosen flag makes this run once per brick, and later clicks return
                // without inserting again.
                if (!brick.isWasAnswerChosen()) {
                    brick.setWasAnswerChosen(true);
                    // indexOf is -1 when the brick is no longer in the list, and then nothing is
                    // inserted. Example: a brick at index 2 with 3 associated bricks inserts them
                    // at positions 3 to 5 and notifies the range (3, 3).
                    int indexOf = pleiadsFragment.pleiads.getBricks().indexOf(brick);
                    if (indexOf >= 0) {
                        pleiadsFragment.pleiads.getBricks().addAll(indexOf + 1, pleiadsMedia.getRealBrickAssociated());
                        // The adapter is told about the inserted range after the list changes, so
                        // the RecyclerView stays in step with the list.
                        pleiadsFragment.recyclerView.getAdapter().notifyItemRangeInserted(indexOf + 1, pleiadsMedia.getRealBrickAssociated().size());
                    }
                    return;
                }
                return;
            case 2:
                VideoPreviewView videoPreviewView = (VideoPreviewView) this.host;
                // Records the play first, then sends the close-pip broadcast action before the
                // Dailymotion screen opens with the body item's id.
                videoPreviewView.trackVideoPlay((Article) this.item, null);
                Context context = videoPreviewView.getContext();
                String id = ((BodyItem) this.extra).getId();
                AppUtils.sendBroadcastAction(context, "fenbelix.close.pip");
                Intent intent = new Intent(context, DailymotionActivity.class);
                intent.putExtra("video_id", id);
                context.startActivity(intent);
                return;
            case 3:
                Activity activity = (Activity) this.extra;
                MessageAction action = (MessageAction) this.item;
                String actionUrl = action.actionUrl;
                MessageDisplay display = (MessageDisplay) this.host;
                // Metrics work runs only when display callbacks exist, while the URL handling
                // below runs either way.
                if (display.callbacks != null) {
                    InAppLog.debug("Calling callback for click action");
                    DisplayCallbacks callbacks = display.callbacks;
                    // When collection is disabled, the click is only logged as skipped. A null
                    // action URL is reported as a CLICK dismissal. Otherwise an impression is
                    // recorded first if none was, and the click recording is then scheduled on the
                    // io scheduler.
                    if (((CollectionGate) callbacks.collectionGate).isEnabled()) {
                        if (actionUrl == null) {
                            callbacks.onDismissed(DismissType.CLICK);
                        } else {
                            InAppLog.debug("Attempting to record: message click to metrics logger");
                            ClickRecorder recorder = new ClickRecorder(callbacks, action);
                            DeferredWork work = new ActionCompletable(recorder, 0);
                            if (!callbacks.wasImpressed) {
                                callbacks.recordImpression();
                            }
                            DisplayCallbacks.toTask(work.asFlowable(), ((SchedulerSet) callbacks.schedulers).io);
                        }
                    } else {
                        callbacks.logSkipped("message click to metrics logger");
                    }
                }
                Uri uri = Uri.parse(actionUrl);
                if (uri != null) {
                    boolean hasCustomTabs = true;
                    // result becomes true for a missing or non-http(s) scheme, which skips the
                    // custom-tab attempt and goes to the plain VIEW intent.
                    if (uri.getScheme() == null || (!uri.getScheme().equalsIgnoreCase("http") && !uri.getScheme().equalsIgnoreCase("https"))) {
                        result = true;
                    } else {
                        result = false;
                    }
                    if (!result) {
                        // Checks whether Chrome exposes a custom tabs service; a null or empty
                        // query result means it does not.
                        Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
                        serviceIntent.setPackage("com.android.chrome");
                        List<ResolveInfo> queryIntentServices = activity.getPackageManager().queryIntentServices(serviceIntent, 0);
                        if (queryIntentServices == null || queryIntentServices.isEmpty()) {
                            hasCustomTabs = false;
                        }
                        // This point is reached with result false, so the condition holds only
                        // when the service was found. The URL then opens in a custom tab, and the
                        // method returns after clearing the display.
                        if (hasCustomTabs != result) {
                            TabIntentBuilder tabBuilder = new TabIntentBuilder(4, (byte) 0);
                            TabIntent tabIntent = tabBuilder.build();
                            Intent tabViewIntent = (Intent) tabIntent.intent;
                            tabViewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            tabViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            tabIntent.launchUrl(activity, uri);
                            display.dismiss(activity);
                            display.inAppMessage = null;
                            display.callbacks = null;
                            return;
                        }
                    }
                }
                // Fallback for non-web schemes or when no custom tab service exists. The activity
                // starts only if something resolves the intent; otherwise a warning is logged.
                Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                if (activity.getPackageManager().resolveActivity(viewIntent, 0) != null) {
                    result = true;
                } else {
                    result = false;
                }
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (result) {
                    activity.startActivity(viewIntent);
                } else {
                    StringBuilder sb = new StringBuilder("Device cannot resolve intent for: ");
                    sb.append(viewIntent.getAction());
                    InAppLog.warn(sb.toString());
                }
                // Both paths dismiss the message and drop the message and callbacks references, so
                // a later click skips the metrics block.
                display.dismiss(activity);
                display.inAppMessage = null;
                display.callbacks = null;
                return;
            case 4:
                HomeSectionFragment homeSectionFragment = (HomeSectionFragment) this.host;
                // Looks up the subscribe layout inside the clicked item view and binds it to the
                // topic's title and GraphQL id.
                View subscribeLayout = ((View) this.item).findViewById(R.id.serie_subscribe_layout);
                TopicFirstItem topicFirstItem = (TopicFirstItem) this.extra;
                String title = topicFirstItem.getTitle();
                String graphQLId = topicFirstItem.getGraphQLId();
                ArrayList articles = HomeSectionFragment.emptyItems;
                homeSectionFragment.bindSerieSubscribe(subscribeLayout, title, graphQLId);
                return;
            case 5:
                SmsActivity smsActivity = (SmsActivity) ((MixedItemAdapter) this.host).data;
                // Loads the SMS media URL with Glide into the item's image view using the shared
                // default options, then hides the play layout.
                com.bumptech.glide.Glide.with(smsActivity).as(DecodedImage.class).apply(Dispatcher.DEFAULT_OPTIONS).load(((SmsMessage) this.item).getMedia().getUrl()).into(((ImageView) ((View) this.extra).findViewById(R.id.image)));
                ((View) this.extra).findViewById(R.id.play_layout).setVisibility(View.GONE);
                return;
            case 6:
                StoriesContainer storiesContainer = (StoriesContainer) ((StoryClickContext) this.host).container;
                // Opens the stories dialog only when none exists and more than 1000 ms have passed
                // since the last open. Example: a last open at 10000 and a click at 10800 give
                // 800, so the click is logged and ignored.
                if (storiesContainer.dialog == null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - storiesContainer.lastOpenedAt <= 1000) {
                        AppLog.debug("k97", "Opening story's vertical UI screen is not allowed, not enough time passed from the last time it was opened");
                    } else {
                        // The timestamp is stored before the dialog is built, so a second click
                        // within the next 1000 ms is rejected.
                        storiesContainer.lastOpenedAt = currentTimeMillis;
                        storiesContainer.dialog = new StoriesDialog(storiesContainer.context, (TBLClassicUnit) this.item);
                        String categoryId = ((StoryItem) this.extra).categoryId;
                        StoriesClassicView storiesClassicView = storiesContainer.classicView;
                        // Without a web view manager the click is only logged as an error, and the
                        // dialog still opens.
                        if (storiesClassicView.webViewManager == null) {
                            AppLog.error("yj7", "Issue with click | ClassicUnitsWebViewManager is null.");
                        } else {
                            AppLog.debug("yj7", "TBLStoriesUnit | storiesViewItemClicked. categoryId = " + categoryId);
                            storiesClassicView.webViewManager.clickOnStoriesView(categoryId);
                        }
                        StoriesEventSender eventSender = storiesContainer.storiesUnit.eventSender;
                        try {
                            // Sends a carouselClick event whose data is a JSON object holding the
                            // category id. Any failure while building or sending it is caught and
                            // logged, so the dialog still opens.
                            JSONObject object = new JSONObject();
                            object.put("id", categoryId);
                            String data = object.toString();
                            StoryEvent event = new StoryEvent();
                            event.name = "carouselClick";
                            event.data = data;
                            TBLWebUnit webUnit = (TBLWebUnit) eventSender.webUnit;
                            if (webUnit != null) {
                                webUnit.sendABTestEvents(event);
                            } else {
                                AppLog.debug("b34", "Unable to send ABTestEvents, because tblWebUnit is null");
                            }
                            AppLog.debug("b34", "sendCarouselClickEvent was sent with id " + categoryId + " (Story steps and A/B tests)");
                        } catch (Throwable e) {
                            AppLog.error("b34", "sendClickEvent, Failed to create event data or sending data, message - " + e.getLocalizedMessage());
                        }
                        // The show listener is attached before show() so that it sees the first
                        // show; the dismiss and close listeners are added afterwards.
                        storiesContainer.dialog.setOnShowListener(new StoriesShowListener(this));
                        StoriesDialog storiesDialog = storiesContainer.dialog;
                        boolean lockPortrait = storiesContainer.lockPortrait;
                        storiesDialog.getClass();
                        try {
                            Activity dialogActivity = (Activity) storiesDialog.activity;
                            // Orientation 1 is portrait. It is requested only when lockPortrait is
                            // set and the dialog has an activity, and errors are logged rather
                            // than thrown.
                            if (lockPortrait && dialogActivity != null) {
                                dialogActivity.setRequestedOrientation(1);
                            }
                        } catch (Exception e) {
                            AppLog.error("f97", e.getMessage());
                        }
                        storiesDialog.show();
                        storiesContainer.dialog.setOnDismissListener(new DismissHandler(this, 1));
                        storiesContainer.dialog.closeListener = new PayloadHolder(this, 19);
                        return;
                    }
                }
                // Reached when a dialog already exists or the click came too soon, so nothing is
                // opened.
                int state = StoriesContainer.STATE;
                AppLog.debug("k97", "Multi click accrued, we preventing from another dialog to show on top of other dialog");
                return;
            default:
                // Any kind outside 0 to 6 tracks the play as case 2 does, but opens the YouTube
                // screen with the body item's id and sends no broadcast.
                VideoPreviewView previewView = (VideoPreviewView) this.host;
                previewView.trackVideoPlay((Article) this.item, null);
                fr.fentefen.lefigarov3.ui.utils.MediaActivityHelper.openYouTubeActivity(previewView.getContext(), ((BodyItem) this.extra).getId());
                return;
        }
    }
}
