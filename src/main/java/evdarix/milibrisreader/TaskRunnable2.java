/*
 * Runs one small deferred action on the target object, chosen by the integer kind fixed at
 * construction. Each case casts target to the type that case expects, so a kind paired with the
 * wrong target throws ClassCastException when run. Cases 12, 25 and 28 re-post this same instance
 * through a Handler to repeat once a second, while case 15 reschedules a separate runnable. The
 * branches cover subscriber activation and lock release, channel idle transitions, keepalive
 * back-off, transport start, countdown text, search dispatch and the end screen of a word game.
 * Any kind outside 0 to 28 falls to the advertising-id branch.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyratra.android.global_components.advertisingid.TBLAdvertisingIdInfo;

import fr.fenbelix.crosswords.ui.views.RowLayout;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.ArticleDatabaseService;
import fr.fentefen.lefigarov3.ui.activities.SubscriptionLandingV1Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch run() takes; the constructor takes the target first and the kind second.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; its runtime type must match the cast in that branch.
     */
    public final Object target;

    public TaskRunnable2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        int i2 = 0;
        Object obj;
        switch (i) {
            case 0:
                // Case 0 activates each subscriber and delivers its pending stream key once, then
                // releases the lock's held resource and clears its owner.
                SubscriberSync syncTarget = (SubscriberSync) this.target;
                Subscriber2[] subscriber2Arr = syncTarget.subscribers;
                // i is reused here as the subscriber count that bounds the loop over i2.
                i = subscriber2Arr.length;
                while (i2 < i) {
                    Subscriber2 subscriber2 = subscriber2Arr[i2];
                    subscriber2.setActive(true);
                    AppEventDispatcher eventBridge = subscriber2.stream;
                    if (eventBridge != null) {
                        eventBridge.onEvent(subscriber2.streamKey);
                        // Clearing both stream fields after the event means a later run skips
                        // delivery for this subscriber.
                        subscriber2.stream = null;
                        subscriber2.streamRef = null;
                    }
                    i2++;
                }
                // Release comes only after every subscriber is active; releasable is nulled so
                // release() is not called twice, and owner is cleared even when nothing was held.
                SyncLock syncLock = syncTarget.resourceHolder;
                obj = syncLock.releasable;
                if (obj != null) {
                    ((Releasable) obj).release();
                    syncLock.releasable = null;
                }
                syncLock.owner = null;
                return;
            case 1:
                ((Ticker) this.target).stop();
                return;
            case 2:
                // Case 2 acts only while an active helper exists: it resets the timer, logs, moves
                // the state to IDLE, then stops the channel if the in-use set holds the listener
                // or the timer.
                ManagedChannel player = (ManagedChannel) this.target;
                if (player.activeHelper != null) {
                    player.setActive(true);
                    Object[] objects = new Object[2];
                    Timer2 timer = player.timer;
                    timer.reset(null);
                    player.channelLogger.log(2, "Entering IDLE state");
                    player.state.setState(ConnectivityState.IDLE);
                    ManagedChannel.InUseTracker readerBase2 = player.inUseTracker;
                    objects[0] = player.listener;
                    objects[1] = timer;
                    // The loop returns on the first match, so stop() runs at most once per run.
                    for (i = 0; i < 2; i++) {
                        if (((Set) readerBase2.items).contains(objects[i])) {
                            player.stop();
                            return;
                        }
                    }
                    return;
                }
                return;
            case 3:
                // Case 3 releases the loader, and cancels the watchdog only when the channel is
                // paused.
                ManagedChannel player2 = ((ServiceHolder3) this.target).player;
                Logger logger = ManagedChannel.logger;
                player2.loader.release();
                if (player2.paused) {
                    player2.watchdog.cancel();
                    return;
                }
                return;
            case 4:
                ((FlushingReporter) this.target).sender.flush();
                return;
            case 5:
                Owner owner = (Owner) this.target;
                // Case 5 queues a RequestTask of kind 19 carrying the shared requestEvent on the
                // scheduler's queue instead of running it on this thread.
                owner.scheduler.queue.execute(new RequestTask(19, owner.scheduler, ManagedChannel.requestEvent, false));
                return;
            case 6:
                ServiceConnectionHolder serviceConnectionHolder = (ServiceConnectionHolder) this.target;
                // Case 6 drops the binding keyed by the messenger's binder from the connection
                // map.
                serviceConnectionHolder.connections.bindings.remove(((Messenger) serviceConnectionHolder.messengerHolder.messenger).getBinder());
                return;
            case 7:
                LayoutController layoutController = (LayoutController) this.target;
                // Case 7 collapses the controller, asks for a new layout pass, then registers a
                // kind 4 LayoutListener that runs when global layout happens.
                layoutController.setCollapsed(true);
                layoutController.contentView.requestLayout();
                layoutController.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(layoutController, 4));
                return;
            case 8:
                LayoutController layoutController2 = ((Wrapper2) this.target).controller;
                // Case 8 consumes the pending callback once: it is nulled first, and the pending
                // value is applied only when the controller is deferred.
                if (layoutController2.pendingCallback != null) {
                    layoutController2.pendingCallback = null;
                    if (layoutController2.deferred) {
                        layoutController2.apply(layoutController2.pendingValue);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                RetryPolicy retryPolicy = (RetryPolicy) this.target;
                // Case 9 doubles the keepalive time: with initialDelay 30 the candidate is max(60,
                // 30) = 60, and if 2*j overflows to a negative number Math.max keeps j.
                // compareAndSet succeeds only while the counter still equals initialDelay, so
                // after a concurrent change nothing is written or logged.
                long j = retryPolicy.initialDelay;
                long max = Math.max(2 * j, j);
                if (((BackoffController) retryPolicy.controller).counter.compareAndSet(j, max)) {
                    BackoffController.logger.log(Level.WARNING, "Increased {0} to {1}", new Object[]{"keepalive time nanos", Long.valueOf(max)});
                    return;
                }
                return;
            case 10:
                // Case 10 lifts the inbound stream limit to Integer.MAX_VALUE and checks that no
                // streams are pending, both under the transport lock; the start runnable is handed
                // to the executor only after the lock is left.
                synchronized (((TransportStarter) this.target).lock) {
                    TransportStarter transport = (TransportStarter) this.target;
                    transport.maxInboundStreams = Integer.MAX_VALUE;
                    Preconditions.checkState("Pending streams detected during transport start. RPCs should not be started before transport is ready.", transport.pendingStreams.isEmpty());
                }
                TransportStarter transport2 = (TransportStarter) this.target;
                transport2.executor.execute(transport2.startRunnable);
                return;
            case 11:
                // Case 11 rethrows the target exception, wrapped as an unchecked RuntimeException,
                // on whichever thread runs this.
                throw new RuntimeException((Exception) this.target);
            case 12:
                CountdownFragment countdownFragment = (CountdownFragment) this.target;
                // Case 12 refreshes the half-price countdown text and re-posts itself every 1000
                // ms; once the fragment has no view the chain ends because nothing is posted.
                if (countdownFragment.getView() != null) {
                    if (countdownFragment.getView() != null) {
                        ((TextView) countdownFragment.getView().findViewById(R.id.restriction_block_half_price_count_down)).setText(AppUtils.getCountdownText());
                    }
                    countdownFragment.handler.postDelayed(this, 1000);
                    return;
                }
                return;
            case 13:
                AutoSaveTask autoSaveTask = (AutoSaveTask) this.target;
                // Case 13 saves under key only while something is pending.
                if (autoSaveTask.pending != null) {
                    autoSaveTask.save(autoSaveTask.key);
                    return;
                }
                return;
            case 14:
                ((WorkStep) this.target).doWork();
                return;
            case 15:
                PeriodicAction periodicAction = (PeriodicAction) this.target;
                // Case 15 invokes the action, then reschedules the runnable after period only
                // while running is true, so clearing running ends the cycle after the current
                // call.
                periodicAction.action.invoke();
                if (periodicAction.running.get()) {
                    periodicAction.handler.postDelayed(periodicAction.runnable, periodicAction.period);
                    return;
                }
                return;
            case 16:
                Dispatcher dispatcher = (Dispatcher) this.target;
                // Case 16 hands the dispatcher to its owner's dispatch method.
                dispatcher.owner.dispatch(dispatcher);
                return;
            case 17:
                // Case 17 marks settings as loaded before it forwards the stored request event,
                // params and callback to the listener; case 18 reads this flag.
                GameController controller = (GameController) ((ResultHolder) this.target).settings;
                controller.settingsLoaded = true;
                Listener listener = controller.listener;
                PendingCall pendingCall = controller.callbacks;
                listener.onEvent((RequestEvent) pendingCall.requestEvent, (EventParams) pendingCall.eventParams, (EventCallback) pendingCall.callback);
                return;
            case 18:
                GameController pendingController = (GameController) this.target;
                // Case 18 reports an empty result only if case 17 has not already run for this
                // controller.
                if (!pendingController.settingsLoaded) {
                    pendingController.listener.notifyEmpty();
                    return;
                }
                return;
            case 19:
                TaskHolder taskHolder = (TaskHolder) this.target;
                // Case 19 adds the item held in the TaskHolder to the game controller reached
                // through its FragmentHolder.
                GameController gameController = (GameController) ((FragmentHolder) taskHolder.holder).settings;
                Item item = (Item) taskHolder.value;
                LogTag tag2 = GameController.tag;
                gameController.addItem(item);
                return;
            case 20:
                ((Refresher) this.target).refresh();
                return;
            case 21:
                ((Releasable) this.target).release();
                return;
            case 22:
                ((Releasable) ((DispatchTask2) this.target).target).release();
                return;
            case 23:
                SearchFragment searchFragment = (SearchFragment) this.target;
                // Case 23 searches only when the fragment has a view, is attached, has a non-blank
                // query and the untrimmed text is at least 3 characters. For example, "ab" and "
                // " are skipped, but "  a" passes, because length is counted before trimming.
                if (!(searchFragment.getView() == null || searchFragment.isDetached() || searchFragment.searchEditText.getText().toString().trim().isEmpty() || searchFragment.searchEditText.getText().toString().length() < 3)) {
                    HomepageFragment actionHandler;
                    // When an adapter exists, the displayed list is cleared and the adapter
                    // notified before loading is shown.
                    if (searchFragment.homepageFragment.adapter != null) {
                        actionHandler = searchFragment.homepageFragment;
                        actionHandler.displayItems.clear();
                        actionHandler.adapter.notifyDataSetChanged();
                        searchFragment.homepageFragment.showLoading();
                    }
                    searchFragment.homepageFragment.showLoading();
                    // Online, the query is enqueued with CodecUtils; offline,
                    // ArticleDatabaseService is started with the query in the search extra.
                    if (AppUtils.isNetworkAvailable(searchFragment.getActivity())) {
                        CodecUtils.enqueueSearch(0, 74091, searchFragment.searchEditText.getText().toString());
                        return;
                    }
                    Context activity = searchFragment.getActivity();
                    String obj3 = searchFragment.searchEditText.getText().toString();
                    i = ArticleDatabaseService.DEFAULT_ACTION;
                    try {
                        Intent intent = new Intent(activity, ArticleDatabaseService.class);
                        intent.putExtra("android.intent.extra.TEXT", 5);
                        intent.putExtra("search", obj3);
                        activity.startService(intent);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            case 24:
                // Case 24 asks the input method to show the soft keyboard for the search field,
                // and only while the field has focus.
                SearchView.SearchAutoComplete searchView$SearchAutoComplete = (SearchView.SearchAutoComplete) this.target;
                // Stood for SearchAutoComplete.mHasPendingShowSoftInputRequest (private; the widget sets it while focused).
                if (searchView$SearchAutoComplete.hasFocus()) {
                    ((InputMethodManager) searchView$SearchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchView$SearchAutoComplete, 0);
                    return;
                }
                return;
            case 25:
                // Case 25 ticks the game timer once a second: while time remains it re-posts
                // itself, and at zero it builds the end screen.
                SevenLettersFragment sevenLettersFragment = (SevenLettersFragment) this.target;
                Handler handler = sevenLettersFragment.handler;
                if (sevenLettersFragment.getView() != null) {
                    // The decrement comes before the check, so a remaining time of 1 shows the end
                    // screen on this tick.
                    sevenLettersFragment.remainingTime--;
                    sevenLettersFragment.updateTimer();
                    if (sevenLettersFragment.remainingTime > 0) {
                        handler.postDelayed(this, 1000);
                        return;
                    }
                    ScoreComparator comparator = SevenLettersFragment.WORD_COMPARATOR;
                    ArrayList arrayList = sevenLettersFragment.foundWords;
                    if (sevenLettersFragment.getView() != null) {
                        sevenLettersFragment.updateReplayVisibility();
                        sevenLettersFragment.getView().findViewById(R.id.end_part).setVisibility(View.VISIBLE);
                        sevenLettersFragment.getView().findViewById(R.id.game_part).setVisibility(View.GONE);
                        int points = sevenLettersFragment.points;
                        Context context = sevenLettersFragment.getActivity();
                        int gameType = sevenLettersFragment.gameType;
                        // Best scores are kept per mode in the achievements preferences, and game
                        // type 3 has its own key. A missing key reads as -1, so any score of 0 or
                        // more becomes the first record, while a score equal to the stored one is
                        // not a record.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("achievements", Context.MODE_PRIVATE);
                        String scoreKey;
                        if (gameType == 3) {
                            scoreKey = "achievements.max_score_random";
                        } else {
                            scoreKey = "achievements.max_score";
                        }
                        boolean isNewRecord = points > sharedPreferences.getInt(scoreKey, -1);
                        if (isNewRecord) {
                            sharedPreferences.edit().putInt(scoreKey, points).apply();
                        }
                        if (isNewRecord) {
                            sevenLettersFragment.getView().findViewById(R.id.games_new_record).setVisibility(View.VISIBLE);
                            sevenLettersFragment.getView().findViewById(R.id.games_result).setVisibility(View.GONE);
                        } else {
                            sevenLettersFragment.getView().findViewById(R.id.games_new_record).setVisibility(View.GONE);
                            sevenLettersFragment.getView().findViewById(R.id.games_result).setVisibility(View.VISIBLE);
                        }
                        ((TextView) sevenLettersFragment.getView().findViewById(R.id.result_points)).setText(String.valueOf(sevenLettersFragment.points));
                        ViewGroup viewGroup = (ViewGroup) sevenLettersFragment.getView().findViewById(R.id.your_words_row);
                        viewGroup.removeAllViews();
                        // Rows assume words of equal length sit next to each other after this
                        // sort; a new row starts each time the length changes.
                        Collections.sort(arrayList, comparator);
                        int size = arrayList.size();
                        int rowPoints = 0;
                        int rowLength = 0;
                        int index = 0;
                        RowLayout rowLayout = null;
                        // one row per word length
                        while (index < size) {
                            String word = (String) arrayList.get(index);
                            index++;
                            int wordPoints;
                            // In mode 3 an entry "chat:12" yields the word "chat" worth 12; other
                            // modes count 0 points per word, so their row totals stay 0.
                            if (sevenLettersFragment.gameType == 3) {
                                // entries are stored as "word:points"
                                wordPoints = Integer.parseInt(word.substring(word.indexOf(":") + 1));
                                word = word.substring(0, word.indexOf(":"));
                            } else {
                                wordPoints = 0;
                            }
                            // On a length change the finished row is added with its points and the
                            // total resets. For example, "ami:3", "bal:4", "chat:6" give a
                            // 3-letter row worth 7 and a 4-letter row worth 6.
                            if (word.length() != rowLength) {
                                if (rowLayout != null) {
                                    sevenLettersFragment.addWordRow(viewGroup, rowLayout, rowPoints, rowLength);
                                    rowPoints = 0;
                                }
                                rowLength = word.length();
                                rowLayout = sevenLettersFragment.createRowLayout();
                            }
                            rowPoints += wordPoints;
                            rowLayout.addView(sevenLettersFragment.createFoundWordView(word, false, 0));
                        }
                        // The loop adds a row only when the next word's length differs, so the
                        // last row is added here.
                        if (rowLayout != null) {
                            sevenLettersFragment.addWordRow(viewGroup, rowLayout, rowPoints, rowLength);
                        }
                        if (arrayList.size() == 0) {
                            ((TextView) sevenLettersFragment.getView().findViewById(R.id.your_words_text)).setText(R.string.your_words_zero);
                        } else {
                            ((TextView) sevenLettersFragment.getView().findViewById(R.id.your_words_text)).setText(R.string.your_words);
                        }
                        // Outside mode 3 the possible words are laid out in length rows without
                        // points; in mode 3 that section is hidden and the words label is resized
                        // instead.
                        if (sevenLettersFragment.gameType != 3) {
                            Collections.sort((ArrayList) sevenLettersFragment.puzzle.possibleWords, comparator);
                            ViewGroup viewGroup3 = (ViewGroup) sevenLettersFragment.getView().findViewById(R.id.not_guessed_words_row);
                            viewGroup3.removeAllViews();
                            ArrayList notGuessed = (ArrayList) sevenLettersFragment.puzzle.possibleWords;
                            int notGuessedSize = notGuessed.size();
                            int notGuessedLength = 0;
                            int notGuessedIndex = 0;
                            ViewGroup notGuessedRow = null;
                            while (notGuessedIndex < notGuessedSize) {
                                String word = (String) notGuessed.get(notGuessedIndex);
                                notGuessedIndex++;
                                if (word.length() != notGuessedLength) {
                                    if (notGuessedRow != null) {
                                        viewGroup3.addView(notGuessedRow);
                                    }
                                    notGuessedLength = word.length();
                                    notGuessedRow = sevenLettersFragment.createRowLayout();
                                }
                                notGuessedRow.addView(sevenLettersFragment.createFoundWordView(word, false, 0));
                            }
                            if (notGuessedRow != null) {
                                viewGroup3.addView(notGuessedRow);
                            }
                        } else {
                            sevenLettersFragment.getView().findViewById(R.id.not_guessed_words_row_layout).setVisibility(View.GONE);
                            ((TextView) sevenLettersFragment.getView().findViewById(R.id.your_words_text)).setTextSize(0, (float) sevenLettersFragment.getResources().getDimensionPixelSize(R.dimen.game_default_font_size));
                        }
                        // Replay, quit and subscribe are disabled, and clearRunnable is posted to
                        // run 500 ms later.
                        sevenLettersFragment.resetSelection();
                        sevenLettersFragment.getView().findViewById(R.id.games_replay).setEnabled(false);
                        sevenLettersFragment.getView().findViewById(R.id.games_quite).setEnabled(false);
                        sevenLettersFragment.getView().findViewById(R.id.games_subscribe).setEnabled(false);
                        handler.postDelayed(sevenLettersFragment.clearRunnable, 500);
                        sevenLettersFragment.trackGameView();
                    }
                    return;
                }
                return;
            case 26:
                // checkForGaps is package-private; the public idle-scroll callback runs it.
                ((StaggeredGridLayoutManager) this.target).onScrollStateChanged(androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE);
                return;
            case 27:
                // Case 27 fades the toolbar to transparent over 400 ms; if starting the animation
                // throws, the error is logged and the view is set to GONE instead.
                View view = (ToolbarFader) ((DispatchTask2) this.target).target;
                try {
                    view.animate().alpha(0.0f).setDuration(400).start();
                    return;
                } catch (Throwable e2) {
                    int i5 = ToolbarFader.FADE_MODE;
                    AppLog.logError("h97", "Failed to create timer schedule, message - " + e2.getLocalizedMessage() + ". setting toolbar to visibility gone");
                    view.setVisibility(View.GONE);
                    return;
                }
            case 28:
                // Case 28 updates the landing-page countdown and re-posts itself every second;
                // this branch has no stop condition, so it repeats until the runnable is removed
                // from the handler.
                SubscriptionLandingV1Activity subscriptionLandingV1Activity = (SubscriptionLandingV1Activity) this.target;
                ArrayList arrayList2 = SubscriptionLandingV1Activity.landingTypes;
                ((TextView) subscriptionLandingV1Activity.findViewById(R.id.half_price_count_down)).setText(AppUtils.getCountdownText());
                subscriptionLandingV1Activity.handler.postDelayed(this, 1000);
                return;
            default:
                // Every kind not matched above, including negative values, tells the callback held
                // in the TaskHolder that the advertising id is unavailable, if a callback is set.
                TBLAdvertisingIdInfo.AdvertisingIdCallback callback = (TBLAdvertisingIdInfo.AdvertisingIdCallback) ((TaskHolder) this.target).value;
                if (callback != null) {
                    callback.onIdUnavailable();
                    return;
                }
                return;
        }
    }
}
