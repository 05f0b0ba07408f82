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

/**
 * Runs one of several actions chosen by kind. The target must have the type that the matching case
 * casts it to, or the run throws ClassCastException. Any kind outside 0 to 28 uses the default
 * case.
 */
public class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Within each case, i and i2 are scratch variables: a loop bound, an index or a resource
        // id.
        int i = this.kind;
        int i2 = 0;
        Object obj;
        switch (i) {
            case 0:
                // No file gives the subscriber set and lock this kind works on; nothing makes kind 0.
                return;
            case 1:
                ((Ticker) this.target).stop();
                return;
            case 2:
                // No file gives the channel state this kind works on; nothing makes kind 2.
                return;
            case 3:
                // No file gives the player's loader and watchdog this kind works on; nothing makes kind 3.
                return;
            case 4:
                // No file gives the report sender this kind works on; nothing makes kind 4.
                return;
            case 5:
                // No file gives the request scheduler this kind works on; nothing makes kind 5.
                return;
            case 6:
                ServiceConnectionHolder serviceConnectionHolder = (ServiceConnectionHolder) this.target;
                // Unregisters this messenger's binder from the active bindings.
                serviceConnectionHolder.connections.bindings.remove(((Messenger) serviceConnectionHolder.messengerHolder.messenger).getBinder());
                return;
            case 7:
                // No file gives the layout controller this kind works on; nothing makes kind 7.
                return;
            case 8:
                // No file gives the layout controller this kind works on; nothing makes kind 8.
                return;
            case 9:
                // No file gives the keep-alive policy this kind works on; nothing makes kind 9.
                return;
            case 10:
                // No file gives the transport this kind works on; nothing makes kind 10.
                return;
            case 11:
                // The target must be an Exception. It is rethrown wrapped in a RuntimeException.
                throw new RuntimeException((Exception) this.target);
            case 12:
                CountdownFragment countdownFragment = (CountdownFragment) this.target;
                // Refreshes the countdown once per second while the fragment has a view. Once the
                // view is gone, the task is not reposted and the ticking stops.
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
                // Saves only when something is pending.
                if (autoSaveTask.pending != null) {
                    autoSaveTask.save(autoSaveTask.key);
                    return;
                }
                return;
            case 14:
                // No file gives the worker this kind works on; nothing makes kind 14.
                return;
            case 15:
                PeriodicAction periodicAction = (PeriodicAction) this.target;
                periodicAction.action.invoke();
                // The action runs once even if running was already cleared. Only rescheduling
                // depends on the flag.
                if (periodicAction.running.get()) {
                    periodicAction.handler.postDelayed(periodicAction.runnable, periodicAction.period);
                    return;
                }
                return;
            case 16:
                Dispatcher dispatcher = (Dispatcher) this.target;
                dispatcher.owner.dispatch(dispatcher);
                return;
            case 17:
                // No file gives the game settings holder this kind works on; nothing makes kind 17.
                return;
            case 18:
                GameController pendingController = (GameController) this.target;
                // notifyEmpty fires only if settings have not been loaded yet.
                if (!pendingController.settingsLoaded) {
                    pendingController.listener.notifyEmpty();
                    return;
                }
                return;
            case 19:
                TaskHolder taskHolder = (TaskHolder) this.target;
                GameController gameController = (GameController) ((FragmentHolder) taskHolder.holder).settings;
                Item item = (Item) taskHolder.value;
                Tag2 tag2 = GameController.tag;
                gameController.addItem(item);
                return;
            case 20:
                ((Refresher) this.target).refresh();
                return;
            case 21:
                // No file gives the releasable fragment this kind works on; nothing makes kind 21.
                return;
            case 22:
                // No file gives the releasable fragment this kind works on; nothing makes kind 22.
                return;
            case 23:
                SearchFragment searchFragment = (SearchFragment) this.target;
                // Searches only with a live, attached view and non-blank text of at least 3
                // characters. Length is measured before trimming, so "ab " (length 3) passes.
                if (!(searchFragment.getView() == null || searchFragment.isDetached() || searchFragment.searchEditText.getText().toString().trim().isEmpty() || searchFragment.searchEditText.getText().toString().length() < 3)) {
                    HomepageFragment actionHandler;
                    if (searchFragment.homepageFragment.adapter != null) {
                        actionHandler = searchFragment.homepageFragment;
                        actionHandler.displayItems.clear();
                        actionHandler.adapter.notifyDataSetChanged();
                        searchFragment.homepageFragment.showLoading();
                    }
                    searchFragment.homepageFragment.showLoading();
                    // When online, the search is enqueued. When offline, ArticleDatabaseService is
                    // asked to search the stored data instead.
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
                // No file gives the search field's pending keyboard flag this kind works on; nothing makes kind 24.
                return;
            case 25:
                SevenLettersFragment sevenLettersFragment = (SevenLettersFragment) this.target;
                Handler handler = sevenLettersFragment.handler;
                if (sevenLettersFragment.getView() != null) {
                    // One tick per second. The task reposts itself while time remains and shows
                    // the end screen when remainingTime reaches 0.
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
                        sevenLettersFragment.getView().findViewById(R.id.end_part).setVisibility(0);
                        sevenLettersFragment.getView().findViewById(R.id.game_part).setVisibility(8);
                        int points = sevenLettersFragment.points;
                        Context context = sevenLettersFragment.getActivity();
                        int gameType = sevenLettersFragment.gameType;
                        SharedPreferences sharedPreferences = context.getSharedPreferences("achievements", 0);
                        String scoreKey;
                        // Game type 3 keeps its best score under a separate key.
                        if (gameType == 3) {
                            scoreKey = "achievements.max_score_random";
                        } else {
                            scoreKey = "achievements.max_score";
                        }
                        // The stored default is -1, so a first game scoring 0 already counts as a
                        // new record.
                        boolean isNewRecord = points > sharedPreferences.getInt(scoreKey, -1);
                        if (isNewRecord) {
                            sharedPreferences.edit().putInt(scoreKey, points).apply();
                        }
                        if (isNewRecord) {
                            sevenLettersFragment.getView().findViewById(R.id.games_new_record).setVisibility(0);
                            sevenLettersFragment.getView().findViewById(R.id.games_result).setVisibility(8);
                        } else {
                            sevenLettersFragment.getView().findViewById(R.id.games_new_record).setVisibility(8);
                            sevenLettersFragment.getView().findViewById(R.id.games_result).setVisibility(0);
                        }
                        ((TextView) sevenLettersFragment.getView().findViewById(R.id.result_points)).setText(String.valueOf(sevenLettersFragment.points));
                        ViewGroup viewGroup = (ViewGroup) sevenLettersFragment.getView().findViewById(R.id.your_words_row);
                        viewGroup.removeAllViews();
                        // Rows are built from runs of equal word length. This relies on the
                        // comparator placing words of the same length next to each other.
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
                            // In type 3, an entry such as "chat:4" gives 4 points and the word
                            // "chat". In other types every word counts 0 points.
                            if (sevenLettersFragment.gameType == 3) {
                                // entries are stored as "word:points"
                                wordPoints = Integer.parseInt(word.substring(word.indexOf(":") + 1));
                                word = word.substring(0, word.indexOf(":"));
                            } else {
                                wordPoints = 0;
                            }
                            // When the length changes, the previous row is added with its summed
                            // points and a new row is started.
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
                        // Adds the last row, which the loop never flushes.
                        if (rowLayout != null) {
                            sevenLettersFragment.addWordRow(viewGroup, rowLayout, rowPoints, rowLength);
                        }
                        if (arrayList.size() == 0) {
                            ((TextView) sevenLettersFragment.getView().findViewById(R.id.your_words_text)).setText(R.string.your_words_zero);
                        } else {
                            ((TextView) sevenLettersFragment.getView().findViewById(R.id.your_words_text)).setText(R.string.your_words);
                        }
                        if (sevenLettersFragment.gameType != 3) {
                            Collections.sort((ArrayList) sevenLettersFragment.puzzle.possibleWords, comparator);
                            ViewGroup viewGroup3 = (ViewGroup) sevenLettersFragment.getView().findViewById(R.id.not_guessed_words_row);
                            viewGroup3.removeAllViews();
                            ArrayList notGuessed = (ArrayList) sevenLettersFragment.puzzle.possibleWords;
                            int notGuessedSize = notGuessed.size();
                            int notGuessedLength = 0;
                            int notGuessedIndex = 0;
                            ViewGroup notGuessedRow = null;
                            // Uses the same length grouping as the found words, but without
                            // points.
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
                            sevenLettersFragment.getView().findViewById(R.id.not_guessed_words_row_layout).setVisibility(8);
                            ((TextView) sevenLettersFragment.getView().findViewById(R.id.your_words_text)).setTextSize(0, (float) sevenLettersFragment.getResources().getDimensionPixelSize(R.dimen.game_default_font_size));
                        }
                        sevenLettersFragment.resetSelection();
                        // Buttons are disabled until clearRunnable runs 500 ms later.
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
                // No file gives the grid layout's gap check this kind works on; nothing makes kind 26.
                return;
            case 27:
                View view = (ToolbarFader) ((DispatchTask2) this.target).target;
                try {
                    // Fades the view to transparent over 400 ms. If this throws, the view is set
                    // to GONE instead.
                    view.animate().alpha(0.0f).setDuration(400).start();
                    return;
                } catch (Throwable e2) {
                    int i5 = ToolbarFader.FADE_MODE;
                    AppLog.logError("h97", "Failed to create timer schedule, message - " + e2.getLocalizedMessage() + ". setting toolbar to visibility gone");
                    view.setVisibility(8);
                    return;
                }
            case 28:
                SubscriptionLandingV1Activity subscriptionLandingV1Activity = (SubscriptionLandingV1Activity) this.target;
                ArrayList arrayList2 = SubscriptionLandingV1Activity.landingTypes;
                ((TextView) subscriptionLandingV1Activity.findViewById(R.id.half_price_count_down)).setText(AppUtils.getCountdownText());
                // Reposts every second with no exit condition. It stops only when removed from the
                // handler.
                subscriptionLandingV1Activity.handler.postDelayed(this, 1000);
                return;
            default:
                // Kinds outside 0 to 28 report the advertising id as unavailable, if a callback is
                // present.
                TBLAdvertisingIdInfo.AdvertisingIdCallback callback = (TBLAdvertisingIdInfo.AdvertisingIdCallback) ((TaskHolder) this.target).value;
                if (callback != null) {
                    callback.onIdUnavailable();
                    return;
                }
                return;
        }
    }
}
