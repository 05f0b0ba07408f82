/*
 * Runs one word-finding round on a single screen. bigReset loads a seven-letter puzzle and its
 * valid words from SevenDatabaseHelper, lays out shuffled letter tiles and empty answer slots, and
 * starts a once-per-second countdown on mTimerHandler. Tile taps fill the slots in order, validate
 * runs checkWord to score the word, move the combo and add time, and smallReset clears the slots
 * after each attempt. At zero, endSingleGame swaps to the end part, lists found and missed words
 * in rows by length, reports achievements and re-enables its buttons after a delay. For a
 * turn-based match, makeLoadingScreen hides both parts until onResult or startRound supplies the
 * match, and a failed creation pops the fragment once it is attached.
 */
package fr.fentefen.lefigarov3.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

import fr.fentefen.games.R;
import fr.fentefen.lefigarov3.data.AchievementsManager;
import fr.fentefen.lefigarov3.data.SevenDatabaseHelper;
import fr.fentefen.lefigarov3.data.model.seven.SevenLettersComparator;
import fr.fentefen.lefigarov3.data.model.seven.WordInfo;
import fr.fentefen.lefigarov3.data.model.seven.Words;
import fr.fentefen.lefigarov3.ui.activities.GamesActivity;
import fr.fentefen.lefigarov3.ui.views.RowLayout;
import fr.fentefen.lefigarov3.utils.FontUtils;
import fr.fentefen.lefigarov3.utils.FontUtilsBase;
import fr.fentefen.lefigarov3.utils.GamesUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Word-finding round: the player builds words of 3 to 7 letters from a shuffled 7-letter set
 * against a countdown; correct words score, extend a combo and add time. A round may belong to a
 * Play Games turn-based match, whose creation it waits for on a loading screen.
 */
public class SevenLettersFragment extends BaseFragment implements View.OnClickListener,
        ResultCallback<TurnBasedMultiplayer.InitiateMatchResult> {

    /**
     * Tag on the letter-pool tiles; onClick uses it with LETTER_CHOSEN_TAG to tell tile and slot
     * taps apart from button taps, which are matched by id instead.
     */
    private static final String LETTER_TAG = "LETTER";
    /**
     * Tag on the answer slots, whose text stays empty until a letter is placed in them.
     */
    private static final String LETTER_CHOSEN_TAG = "LETTER_CHOSEN";
    /**
     * Starting countdown in seconds, 90, which setTime shows as 1:30.
     */
    private static final int TIME = 1 * 60 + 30;
    /**
     * These three values index the CHECK_WORD_GFX, CHECK_WORD_TEXT and CHECK_WORD_BACKGROUND
     * arrays, so the order correct, incorrect, repeat must match theirs.
     */
    private static final int CHECK_WORD_CORRECT = 0;
    private static final int CHECK_WORD_INCORRECT = 1;
    private static final int CHECK_WORD_REPEAT = 2;
    /**
     * Base score by word length, indexed by length minus MINIMAL_CHARACTERS: a 3-letter word is
     * worth 3 and a 7-letter word 35, before the combo multiplier.
     */
    private static final int[] POINTS  = { 3, 8, 15, 24, 35};
    /**
     * Seconds added to the countdown for each found word, with the same index: 1 for three letters
     * up to 5 for seven.
     */
    private static final int[] TIME_BONUS  = { 1, 2, 3, 4, 5};
    private static final int[] CHECK_WORD_GFX  = { R.drawable.games_correct, R.drawable.games_wrong, R.drawable.games_neutral };
    private static final int[] CHECK_WORD_TEXT  = { R.string.games_correct, R.string.games_wrong, R.string.games_duplicate };
    private static final int[] CHECK_WORD_BACKGROUND  = { R.color.games_correct, R.color.games_wrong, R.color.games_duplicate };
    /**
     * Tint by word length, with the same index, used for the per-length counters and for each word
     * chip.
     */
    private static final int[] COLOR_BACKGROUND = {
        R.color.three_background, R.color.four_background, R.color.five_background, R.color.six_background, R.color.seven_background
    };

    /**
     * Shared ordering for found and missed words. endSingleGame starts a new row each time the
     * length changes, so its rows group by length only when this ordering keeps equal lengths
     * together.
     */
    private static final SevenLettersComparator comparator = new SevenLettersComparator();

    /**
     * Milliseconds between the end screen appearing and the replay and quit buttons being enabled.
     */
    private static final int END_GAME_DELAY = 2000;
    /**
     * Shortest word accepted. With NB_LETTERS it sizes the per-length arrays to 7 - 3 + 1 = 5
     * entries, one for each length from 3 to 7.
     */
    private static final int MINIMAL_CHARACTERS = 3;
    private static final int NB_LETTERS = 7;
    /**
     * Pixel width of one letter cell, computed in onActivityCreated before bigReset builds any
     * tile.
     */
    private int mBigCubeSize;
    /**
     * Seconds left. onClick ignores tile taps once it reaches zero, and onStart uses it to decide
     * whether to resume the countdown.
     */
    private int mCurrentTime;
    /**
     * Created with no looper argument, so it posts to the thread that builds the fragment; it
     * carries both the countdown and the delayed end-game enabling.
     */
    Handler mTimerHandler = new Handler();
    /**
     * Posted by endSingleGame after END_GAME_DELAY. onStop cancels it and enables the buttons at
     * once instead.
     */
    Runnable mEndGameRunnable = new Runnable() {

        @Override
        public void run() {
            enableEndGameButtons();
        }
    };

    private int mTotalPoints;
    /**
     * Current multiplier: starts at 1, rises after each correct word and returns to 1 on a wrong
     * one; a repeat leaves it unchanged.
     */
    private int mComboIndicator;
    /**
     * Highest multiplier reached in the round, reported to AchievementsManager at the end.
     */
    private int mMaxComboIndicator;
    /**
     * Number of correct words scored while the multiplier was above 1.
     */
    private int mComboMade = 0;

    /**
     * Game mode read from the arguments; 2 is handled as the daily challenge and becomes 1 on
     * replay.
     */
    private int mGameType;

    /**
     * Total and found counts for each length, index 0 for three letters; bigReset rebuilds all
     * five.
     */
    private WordInfo[] mWordsInfo = new WordInfo[NB_LETTERS - MINIMAL_CHARACTERS + 1];
    /**
     * Counter view for each length, same index, updated as words are found.
     */
    private View[] mWordsNbViews = new View[NB_LETTERS - MINIMAL_CHARACTERS + 1];

    /**
     * Current puzzle: getWord gives the seven letters and getPossible the words not yet found.
     * checkWord removes each found word from that list, so at the end it holds only the missed
     * ones.
     */
    private Words mWords;

    /**
     * The match the round is played in; null for a solo round.
     */
    private TurnBasedMatch mMatch = null;
    /**
     * Set while a new match is being created: no letters and no countdown until it comes.
     */
    private boolean mIsLoading = false;
    /**
     * Set when the match could not be created: the screen is left as soon as it is shown.
     */
    private boolean mMatchFailed = false;

    /**
     * Letter pool, answer slots and found-word list, bound in onCreateView; the methods that use
     * them check getView first.
     */
    ViewGroup mLetterLayout, mWordLayout, mMainLayout;
    /**
     * The puzzle's letters in pool order. After each shuffle, index i matches child i of
     * mLetterLayout, and onClick relies on this to show a tile again.
     */
    private List<Character> mWordChars = new ArrayList<Character>();
    /**
     * Words found this round, re-sorted with the comparator after each find.
     */
    private List<String> mUserWords = new ArrayList<String>();

    /**
     * Countdown tick: stops for good once the view is gone, otherwise reposts itself every second
     * and ends the round when time reaches zero. Because checkWord adds time, a round can last
     * longer than TIME.
     */
    Runnable mTimerRunnable = new Runnable() {

        @Override
        public void run() {
            if (getView() != null) {
                mCurrentTime--;
                setTime();
                if (mCurrentTime > 0) {
                    mTimerHandler.postDelayed(this, 1000);
                } else {
                    endSingleGame();
                }
            }
        }
    };

    /**
     * Starts a fresh round: loads a puzzle, recounts words by length, rebuilds the counters,
     * zeroes score and combo, restores TIME, builds new tiles and restarts the countdown. It needs
     * mBigCubeSize and the layouts, and it does nothing without a view.
     */
    private void bigReset() {
        if (getView() != null) {
            getView().findViewById(R.id.end_part).setVisibility(View.GONE);
            getView().findViewById(R.id.game_part).setVisibility(View.VISIBLE);

            mWords = SevenDatabaseHelper.getData(getActivity(), GamesUtils.getGameIndex(mGameType, 0));
            mWordChars.clear();
            mUserWords.clear();
            // The puzzle word must have at least NB_LETTERS characters, or charAt throws.
            for (int i = 0; i < NB_LETTERS; i++) {
                mWordChars.add(mWords.getWord().charAt(i));
            }
            for (int i = MINIMAL_CHARACTERS; i <= NB_LETTERS; i++) {
                mWordsInfo[i - MINIMAL_CHARACTERS] = new WordInfo();
            }
            // Each valid word's length picks its counter: a 5-letter word adds to index 2. Lengths
            // must stay within 3 to 7 to fit the array.
            for (String possibleWord : mWords.getPossible()) {
                mWordsInfo[possibleWord.length() - MINIMAL_CHARACTERS].increaseTotal();
            }

            ((ViewGroup) getView().findViewById(R.id.words)).removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // One counter per length; it shows the total first and the remaining count after each
            // find.
            for (int i = MINIMAL_CHARACTERS; i <= NB_LETTERS; i++) {
                View wordInfo = inflater.inflate(R.layout.view_letters_info, (ViewGroup) getView().findViewById(R.id.words), false);
                ((TextView) wordInfo.findViewById(R.id.letters_nb)).setText(getString(R.string.letters, i));
                ((TextView) wordInfo.findViewById(R.id.letters_nb_info)).setText(String.valueOf(mWordsInfo[i
                        - MINIMAL_CHARACTERS].getTotal()));

                Drawable background = UtilsBase.getDrawable(getActivity(), R.drawable.word_background);
                // SRC_IN keeps the drawable's shape and replaces its colour with the tint for that
                // length.
                background.setColorFilter(getResources().getColor(COLOR_BACKGROUND[i - MINIMAL_CHARACTERS]),
                        PorterDuff.Mode.SRC_IN);
                UtilsBase.setBackground(wordInfo.findViewById(R.id.letters_nb_info_layout), background);
                ((ViewGroup) getView().findViewById(R.id.words)).addView(wordInfo);

                mWordsNbViews[i - MINIMAL_CHARACTERS] = wordInfo;
            }
            // Score and combo restart, with the multiplier at 1 so the first word scores its base
            // value.
            mTotalPoints = 0;
            mComboIndicator = 1;
            mMaxComboIndicator = 1;
            mComboMade = 0;
            mCurrentTime = TIME;

            // Clears the found-word list and locks validate and cancel until letters are placed
            // again.
            mMainLayout.removeAllViews();
            getView().findViewById(R.id.games_validate_layout).setEnabled(false);
            getView().findViewById(R.id.games_validate_clickable).setEnabled(false);
            getView().findViewById(R.id.games_cancel_layout).setEnabled(false);
            getView().findViewById(R.id.games_cancel_clickable).setEnabled(false);
            getView().findViewById(R.id.games_refresh_layout).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.combo).setVisibility(View.GONE);

            setPoints();
            setTime();

            // Both builders size their views from mBigCubeSize and the word length.
            createLettersView();
            createPossibleLettersView();

            // Removing before posting keeps a single tick chain when a countdown is already
            // running, as on replay.
            mTimerHandler.removeCallbacks(mTimerRunnable);
            mTimerHandler.postDelayed(mTimerRunnable, 1000);
        }

    }

    /**
     * Reads the slots from left to right into a word and judges it. A valid word is removed from
     * the puzzle's list so it counts once. A miss already in mUserWords counts as a repeat, not as
     * a wrong answer.
     */
    private void checkWord() {
        if (getView() != null) {
            // Empty slots add nothing, so the word is just the filled prefix of the slots.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mWordLayout.getChildCount(); i++) {
                sb.append(((TextView) mWordLayout.getChildAt(i)).getText().toString());
            }
            String word = sb.toString();
            int messageIndex = CHECK_WORD_CORRECT;
            if (word.length() >= MINIMAL_CHARACTERS) {
                if (mWords.getPossible().contains(word)) {
                    // After this removal, a second try of the same word falls to the repeat branch
                    // below.
                    mWords.getPossible().remove(word);
                    mUserWords.add(word);
                    mWordsInfo[word.length() - MINIMAL_CHARACTERS].increaseGuessed();
                    ((TextView) mWordsNbViews[word.length() - MINIMAL_CHARACTERS]
                            .findViewById(R.id.letters_nb_info)).setText(String.valueOf(mWordsInfo[word.length()
                            - MINIMAL_CHARACTERS].getRemaining()));
                    mWordsNbViews[word.length() - MINIMAL_CHARACTERS].findViewById(R.id.letters_nb_info).startAnimation(
                            AnimationUtils.loadAnimation(getActivity(), R.anim.words_left_animation));

                    // Rebuilds the whole list so the new word lands in its sorted place.
                    mMainLayout.removeAllViews();
                    Collections.sort(mUserWords, comparator);
                    for (String userWord : mUserWords) {
                        mMainLayout.addView(createWordTextView(userWord));
                    }

                    // The score uses the multiplier before it rises: with a multiplier of 3, a
                    // 4-letter word adds 8 * 3 = 24, then the multiplier becomes 4.
                    mTotalPoints += POINTS[word.length() - MINIMAL_CHARACTERS] * mComboIndicator;
                    // Counts only finds made while a combo was already running, so the first word
                    // after a reset is not counted.
                    if (mComboIndicator > 1) {
                        mComboMade++;
                    }
                    mComboIndicator++;
                    if (mComboIndicator > mMaxComboIndicator) {
                        mMaxComboIndicator = mComboIndicator;
                    }
                    ((TextView) getView().findViewById(R.id.combo)).setText(getString(R.string.combo_info, mComboIndicator));
                    getView().findViewById(R.id.combo).setVisibility(View.VISIBLE);
                    setPoints();

                    // Time bonus by length: a 6-letter word adds 4 seconds.
                    mCurrentTime += TIME_BONUS[word.length() - MINIMAL_CHARACTERS];
                    setTime();
                } else {
                    // A word missing from the remaining list but already found is a repeat: no
                    // penalty, and the combo survives.
                    if (mUserWords.contains(word)) {
                        messageIndex = CHECK_WORD_REPEAT;
                    } else {
                        // A wrong word breaks the combo and hides its label.
                        messageIndex = CHECK_WORD_INCORRECT;
                        mComboIndicator = 1;
                        getView().findViewById(R.id.combo).setVisibility(View.GONE);
                    }
                }
            }

            // The feedback banner takes its colour, text and icon from the same index, then fades
            // in and out.
            getView().findViewById(R.id.games_message_layout).setBackgroundColor(
                    UtilsBase.getColor(getResources(), CHECK_WORD_BACKGROUND[messageIndex]));
            ((TextView) getView().findViewById(R.id.games_message)).setText(CHECK_WORD_TEXT[messageIndex]);
            ((ImageView)getView().findViewById(R.id.games_message_gfx)).setImageResource(CHECK_WORD_GFX[messageIndex]);
            getView().findViewById(R.id.games_message_layout).startAnimation(
                    AnimationUtils.loadAnimation(getActivity(), R.anim.game_fade_in_out));

            // Every attempt, right or wrong, ends with the slots cleared and all tiles visible
            // again.
            smallReset();
        }
    }

    /**
     * Builds a letter tile. Its width is the cell minus both margins, its height adds
     * half_items_padding, and the same amount is set as bottom padding.
     */
    private TextView createLetterTextView(String text) {
        int marginLetters = (int)getResources().getDimension(R.dimen.letter_margin);
        int textViewSize = mBigCubeSize - 2 * marginLetters;
        TextView childView = new TextView(getActivity());
        childView.setText(String.valueOf(text));
        childView.setGravity(Gravity.CENTER);
        childView.setTextColor(UtilsBase.getColor(getResources(), R.color.games_blue_play_color));
        // Text size is 70% of the tile width by integer division: a 90 px tile gets 63 px text.
        childView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textViewSize * 7 / 10);
        childView.setBackgroundResource(R.drawable.games_button_blue);
        FontUtilsBase.applyFont(childView, FontUtils.FONT_SOURCE_SANS_PRO_SEMI_BOLD);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textViewSize, textViewSize + getResources().getDimensionPixelSize(
                R.dimen.half_items_padding));
        params.setMargins(marginLetters, marginLetters, marginLetters, marginLetters);
        childView.setLayoutParams(params);
        childView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.half_items_padding));
        return childView;
    }

    /**
     * Shuffles mWordChars and rebuilds the pool so child i shows mWordChars.get(i). The refresh
     * button also calls this mid-round to reorder the tiles.
     */
    private void createLettersView() {
        if (getView() != null) {
            Collections.shuffle(mWordChars);
            mLetterLayout.removeAllViews();
            // Loops over the word length but reads mWordChars, which holds seven letters, so the
            // word must not be longer than seven.
            for (int i = 0; i < mWords.getWord().length(); i++) {
                TextView childView = createLetterTextView(String.valueOf(mWordChars.get(i)));
                childView.setTag(LETTER_TAG);
                childView.setOnClickListener(this);
                childView.setClickable(true);
                mLetterLayout.addView(childView);
            }
        }
    }

    /**
     * Builds an empty answer slot, the same size as a tile, with the off background and no bottom
     * padding.
     */
    private TextView createPossibleLetterTextView() {
        int marginLetters = (int)getResources().getDimension(R.dimen.letter_margin);
        int textViewSize = mBigCubeSize - 2 * marginLetters;
        TextView childView = new TextView(getActivity());
        childView.setGravity(Gravity.CENTER);
        childView.setTextColor(UtilsBase.getColor(getResources(), R.color.games_blue_play_color));
        childView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textViewSize * 7 / 10);
        childView.setBackgroundResource(R.drawable.letter_off);
        FontUtilsBase.applyFont(childView, FontUtils.FONT_SOURCE_SANS_PRO_SEMI_BOLD);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textViewSize, textViewSize + getResources().getDimensionPixelSize(
                R.dimen.half_items_padding));
        params.setMargins(marginLetters, marginLetters, marginLetters, marginLetters);
        childView.setLayoutParams(params);
        return childView;
    }

    /**
     * Adds one empty slot per letter. onClick fills the first empty slot and only empties the last
     * filled one, so the filled slots always form a prefix.
     */
    private void createPossibleLettersView() {
        if (getView() != null) {
            mWordLayout.removeAllViews();
            for (int i = 0; i < mWords.getWord().length(); i++) {
                TextView childView = createPossibleLetterTextView();
                childView.setTag(LETTER_CHOSEN_TAG);
                childView.setOnClickListener(this);
                mWordLayout.addView(childView);
            }
        }
    }

    /**
     * Row container for the end screen; endSingleGame uses one per word length.
     */
    private RowLayout createSingleRowLayout() {
        RowLayout rowLayout = new RowLayout(getActivity(), null);
        rowLayout.setSpacing(getResources().getDimensionPixelSize(R.dimen.default_items_padding), getResources()
                .getDimensionPixelSize(R.dimen.default_items_padding));
        rowLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.activity_one_and_half_margin));
        return rowLayout;
    }

    /**
     * Wraps a word in a chip tinted by its length. The length picks the colour, so the word must
     * have 3 to 7 letters.
     */
    private View createWordTextView(String word) {
        FrameLayout fl = new FrameLayout(getActivity());

        TextView childView = new TextView(getActivity());
        FontUtilsBase.applyFont(childView, FontUtils.FONT_SOURCE_SANS_PRO_SEMI_BOLD);
        childView.setTextColor(Color.WHITE);
        childView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_text_medium_size));
        int halfPadding = (int) getResources().getDimension(R.dimen.half_items_padding);
        // Horizontal padding is 1.5 times half_items_padding and vertical padding is half of it: 8
        // px gives 12 and 4.
        int horizontalPadding = halfPadding * 3 / 2;
        int verticalPadding = halfPadding / 2;
        childView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        childView.setText(word);
        Drawable background = UtilsBase.getDrawable(getActivity(), R.drawable.word_background);
        background.setColorFilter(getResources().getColor(COLOR_BACKGROUND[word.length() - MINIMAL_CHARACTERS]),
                PorterDuff.Mode.SRC_IN);
        UtilsBase.setBackground(fl, background);
        fl.addView(childView);
        return fl;
    }

    /**
     * Turns on replay and quit once the end screen has been shown for END_GAME_DELAY, or at once
     * from onStop.
     */
    private void enableEndGameButtons() {
        if (getView() != null) {
            getView().findViewById(R.id.games_replay).setEnabled(true);
            getView().findViewById(R.id.games_replay_layout).setEnabled(true);
            getView().findViewById(R.id.games_quite_layout).setEnabled(true);
            getView().findViewById(R.id.games_quite).setEnabled(true);
        }
    }

    /**
     * Ends the round. It shows the end part, compares the score with the record, lists found and
     * missed words, reports achievements, and keeps replay and quit disabled until
     * mEndGameRunnable runs.
     */
    private void endSingleGame() {
        if (getView() != null) {
            getView().findViewById(R.id.end_part).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.game_part).setVisibility(View.GONE);

            if (GamesUtils.isNewRecord(mTotalPoints, getActivity(), 0)) {
                getView().findViewById(R.id.games_new_record).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.games_result).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.games_new_record).setVisibility(View.GONE);
                getView().findViewById(R.id.games_result).setVisibility(View.VISIBLE);
            }

            ((TextView) getView().findViewById(R.id.result_points)).setText(String.valueOf(mTotalPoints));

            // A row is started whenever the length changes, but it is added only when the next row
            // starts, so the last row needs the check after the loop. Lengths 3, 3, 4 give a row
            // of two chips and a row of one.
            int oldLength = 0;
            ViewGroup youFound = (ViewGroup) getView().findViewById(R.id.your_words_row);
            youFound.removeAllViews();
            ViewGroup currentRowLayout = null;
            for (String word : mUserWords) {
                if (word.length() != oldLength) {
                    if (currentRowLayout != null) {
                        youFound.addView(currentRowLayout);
                    }
                    currentRowLayout = createSingleRowLayout();
                    oldLength = word.length();
                }
                currentRowLayout.addView(createWordTextView(word));
            }
            if (currentRowLayout != null) {
                youFound.addView(currentRowLayout);
            }

            if (mUserWords.size() == 0) {
                ((TextView) getView().findViewById(R.id.your_words_text)).setText(R.string.your_words_zero);
            } else {
                ((TextView) getView().findViewById(R.id.your_words_text)).setText(R.string.your_words);
            }

            // What is left in the puzzle's list are the missed words, sorted the same way as the
            // found ones.
            Collections.sort(mWords.getPossible(), comparator);
            oldLength = 0;
            ViewGroup youMissed = (ViewGroup) getView().findViewById(R.id.not_guessed_words_row);
            youMissed.removeAllViews();
            currentRowLayout = null;
            for (String word : mWords.getPossible()) {
                if (word.length() != oldLength) {
                    if (currentRowLayout != null) {
                        youMissed.addView(currentRowLayout);
                    }
                    currentRowLayout = createSingleRowLayout();
                    oldLength = word.length();
                }
                currentRowLayout.addView(createWordTextView(word));
            }
            if (currentRowLayout != null) {
                youMissed.addView(currentRowLayout);
            }

            // game type 2 is the daily challenge
            if (mGameType == 2) {
                GamesUtils.playedDailyChallenge(getActivity(), 0);
            }
            // Reports score, best multiplier and game type; the combo count is reported
            // separately.
            AchievementsManager.gamePlayed(getActivity(), mTotalPoints, mMaxComboIndicator, mGameType);
            AchievementsManager.madeCombo(getActivity(), mComboMade);
            // An empty remaining list means every word was found.
            if (mWords.getPossible().size() == 0) {
                AchievementsManager.foundAllWords(getActivity());
            }
            // Index 4 is the seven-letter counter.
            if (mWordsInfo[NB_LETTERS - MINIMAL_CHARACTERS].getRemaining() == 0) {
                AchievementsManager.foundAllSevenCombinations(getActivity());
            }
            // Stays true only when each length's remaining count differs from its total; a length
            // whose remaining still equals its total blocks the achievement.
            boolean allSizesTouched = true;
            for (WordInfo wordInfo : mWordsInfo) {
                if (wordInfo.getRemaining() == wordInfo.getTotal()) {
                    allSizesTouched = false;
                    break;
                }
            }
            if (allSizesTouched) {
                AchievementsManager.foundAllSizes(getActivity());
            }

            // Clears the slots. Replay and quit stay disabled for END_GAME_DELAY milliseconds
            // after the end screen appears.
            smallReset();
            getView().findViewById(R.id.games_replay_layout).setEnabled(false);
            getView().findViewById(R.id.games_replay).setEnabled(false);
            getView().findViewById(R.id.games_quite_layout).setEnabled(false);
            getView().findViewById(R.id.games_quite).setEnabled(false);
            mTimerHandler.postDelayed(mEndGameRunnable, END_GAME_DELAY);
        }
    }

    /**
     * Shows the wait for a new match: both the game and the end parts are hidden and the countdown
     * stops until startRound. May be called before the screen exists.
     */
    public void makeLoadingScreen() {
        // The flag is set before the view check so that onActivityCreated and onStart see it if
        // the screen is created later.
        mIsLoading = true;
        mTimerHandler.removeCallbacks(mTimerRunnable);
        if (getView() != null) {
            getView().findViewById(R.id.game_part).setVisibility(View.GONE);
            getView().findViewById(R.id.end_part).setVisibility(View.GONE);
        }
    }

    /**
     * Starts a round of the match: a fresh set of letters and countdown, at once when the screen
     * exists, else when it is created.
     */
    public void startRound(TurnBasedMatch match) {
        // Clearing mIsLoading first lets onActivityCreated start the round if the view does not
        // exist yet.
        mMatch = match;
        mIsLoading = false;
        bigReset();
    }

    /**
     * The created match starts its first round; without one, the loading screen is left.
     */
    @Override
    public void onResult(@NonNull TurnBasedMultiplayer.InitiateMatchResult result) {
        // Success also requires a match object.
        if (result.getStatus().isSuccess() && result.getMatch() != null) {
            startRound(result.getMatch());
        } else {
            mIsLoading = false;
            // Records the failure so that onStart can leave the screen later if the fragment is
            // not attached yet.
            mMatchFailed = true;
            leaveFailedMatch();
        }
    }

    /**
     * Pops this fragment only when a failure is pending and the fragment is attached. The flag is
     * cleared first, so a later onStart does not pop again.
     */
    private void leaveFailedMatch() {
        if (mMatchFailed && isAdded() && getActivity() != null) {
            mMatchFailed = false;
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The game type travels in the arguments under game_type. populateArguments reads it back, and
     * saveState and restoreState keep it across recreation.
     */
    public static SevenLettersFragment newInstance(int gameType) {
        SevenLettersFragment fragment = new SevenLettersFragment();
        Bundle args = new Bundle();
        args.putInt("game_type", gameType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a dimension map from the game label and mGameType, only while attached.
     */
    private void sendStat() {
        if (getActivity() != null) {
            Map<String, String> dimensions = new HashMap<String, String>();
            dimensions.put("game_label", GamesUtils.getGameLabel(0));
            dimensions.put("game_type", GamesUtils.getGameType(mGameType));
            if (mCurrentTime > 0) {
            }
        }
    }

    private void setPoints() {
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.points)).setText(getString(R.string.score, mTotalPoints));
        }
    }

    /**
     * Formats the seconds as m:ss: 90 gives 1:30 and 65 gives 1:05.
     */
    private void setTime() {
        if (getView() != null) {
            int seconds = mCurrentTime % 60;
            int minutes = mCurrentTime / 60;
            ((TextView) getView().findViewById(R.id.time)).setText(String.format("%d:%02d", minutes, seconds));
        }
    }

    /**
     * Undoes the current attempt without touching the score: every tile becomes visible, every
     * slot is emptied, and validate and cancel are disabled.
     */
    private void smallReset() {
        if (getView() != null) {
            for (int i = 0; i < mLetterLayout.getChildCount(); i++) {
                mLetterLayout.getChildAt(i).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < mWordLayout.getChildCount(); i++) {
                ((TextView) mWordLayout.getChildAt(i)).setText("");
            }
            getView().findViewById(R.id.games_validate_layout).setEnabled(false);
            getView().findViewById(R.id.games_validate_clickable).setEnabled(false);
            getView().findViewById(R.id.games_cancel_layout).setEnabled(false);
            getView().findViewById(R.id.games_cancel_clickable).setEnabled(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Seven cells fit the width less both side margins: a 1080 px screen with 36 px margins
        // gives (1080 - 72) / 7 = 144 px.
        mBigCubeSize = (UtilsBase.getScreenWidth(getActivity()) - 2 * (int) getResources().getDimension(
                R.dimen.activity_one_and_half_margin))
                / 7;
        mWordLayout.setMinimumHeight(mBigCubeSize);

        // Button sizes match a tile: the cell minus both letter margins, plus half_items_padding
        // for the height.
        int buttonMinimalSize = mBigCubeSize - 2 * getResources().getDimensionPixelSize(R.dimen.letter_margin);
        int buttonHeight = buttonMinimalSize + getResources().getDimensionPixelSize(R.dimen.half_items_padding);

        getView().findViewById(R.id.games_validate_layout).getLayoutParams().height = buttonHeight;
        getView().findViewById(R.id.games_refresh_layout).getLayoutParams().height = buttonHeight;
        getView().findViewById(R.id.games_cancel_layout).getLayoutParams().height = buttonHeight;

        getView().findViewById(R.id.games_refresh_layout).getLayoutParams().width = buttonMinimalSize;
        getView().findViewById(R.id.games_cancel_layout).getLayoutParams().width = buttonMinimalSize;

        // While a match is pending, both parts stay hidden and no round starts.
        if (mIsLoading || mMatchFailed) {
            // The round waits for its match; a failed match leaves the screen in onStart.
            getView().findViewById(R.id.game_part).setVisibility(View.GONE);
            getView().findViewById(R.id.end_part).setVisibility(View.GONE);
        } else {
            bigReset();
        }
    }

    @Override
    public void onClick(View v) {
        // Once time is up, tile and slot taps fall through to the id checks below, which match
        // none of them, so they do nothing.
        if (v.getTag() != null && (v.getTag().equals(LETTER_TAG) || v.getTag().equals(LETTER_CHOSEN_TAG)) && mCurrentTime > 0) {
            TextView textView = (TextView) v;
            // Empty slots are ignored. Hidden tiles are INVISIBLE and get no clicks.
            if (!TextUtils.isEmpty(textView.getText().toString())) {
                // Any new tap hides the previous verdict banner.
                getView().findViewById(R.id.games_message_layout).clearAnimation();
                getView().findViewById(R.id.games_message_layout).setVisibility(View.INVISIBLE);
                String selectedLetter = ((TextView) v).getText().toString();
                if (v.getTag().equals(LETTER_TAG)) {
                    // The tile is hidden, not removed, so pool order and mWordChars indices stay
                    // aligned.
                    v.setVisibility(View.INVISIBLE);
                    int indexWordLetter = 0;
                    for (int i = 0; i < mWordLayout.getChildCount(); i++) {
                        if (TextUtils.isEmpty(((TextView) mWordLayout.getChildAt(i)).getText().toString())) {
                            ((TextView) mWordLayout.getChildAt(i)).setText(selectedLetter);
                            // Holds the number of filled slots after this placement: placing the
                            // third letter gives 3 and enables validate.
                            indexWordLetter = i + 1;
                            break;
                        }
                    }
                    if (indexWordLetter >= MINIMAL_CHARACTERS) {
                        getView().findViewById(R.id.games_validate_layout).setEnabled(true);
                        getView().findViewById(R.id.games_validate_clickable).setEnabled(true);
                    }
                    getView().findViewById(R.id.games_cancel_layout).setEnabled(true);
                    getView().findViewById(R.id.games_cancel_clickable).setEnabled(true);
                } else {
                    // Finds the tapped slot's position, used to check that it is the last filled
                    // one.
                    int indexWordLetter = 0;
                    for (int i = 0; i < mWordLayout.getChildCount(); i++) {
                        if (mWordLayout.getChildAt(i).equals(v)) {
                            indexWordLetter = i;
                            break;
                        }
                    }

                    // only the last chosen letter can be removed
                    if (indexWordLetter != mWordLayout.getChildCount() - 1
                            && !TextUtils.isEmpty(((TextView) mWordLayout.getChildAt(indexWordLetter + 1)).getText().toString())) {
                        return;
                    }
                    // Shows the first hidden tile with the same letter. With two E tiles, it may
                    // reveal the other one than the tile originally tapped, which changes nothing
                    // for the word.
                    textView.setText("");
                    for (int i = 0; i < mWordChars.size(); i++) {
                        if (selectedLetter.equals(String.valueOf(mWordChars.get(i)))) {
                            if (mLetterLayout.getChildAt(i).getVisibility() == View.INVISIBLE) {
                                mLetterLayout.getChildAt(i).setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                    // Removing the letter in slot 0 leaves nothing placed, so both buttons lock.
                    if (indexWordLetter == 0) {
                        getView().findViewById(R.id.games_validate_layout).setEnabled(false);
                        getView().findViewById(R.id.games_validate_clickable).setEnabled(false);
                        getView().findViewById(R.id.games_cancel_layout).setEnabled(false);
                        getView().findViewById(R.id.games_cancel_clickable).setEnabled(false);
                    }
                    // A slot index below three means fewer than three letters remain: removing the
                    // letter at index 2 leaves two.
                    if (indexWordLetter < MINIMAL_CHARACTERS) {
                        getView().findViewById(R.id.games_validate_layout).setEnabled(false);
                        getView().findViewById(R.id.games_validate_clickable).setEnabled(false);
                    }
                }
            }
        } else {
            int id = v.getId();
            if (id == R.id.games_back) {
                getActivity().onBackPressed();
            } else if (id == R.id.games_validate_clickable) {
                checkWord();
            } else if (id == R.id.games_refresh_clickable) {
                // createLettersView rebuilds every tile as visible, so smallReset then empties the
                // slots to match.
                createLettersView();
                smallReset();
            } else if (id == R.id.games_cancel_clickable) {
                smallReset();
            } else if (id == R.id.games_replay) {
                // a replayed daily challenge continues as game type 1
                if (mGameType == 2) {
                    mGameType = 1;
                }
                // Replay starts a new round only when GamesUtils allows another game, and the game
                // is counted before the reset.
                if (GamesUtils.canPlayTodayWithPossibleWarning((GamesActivity) getActivity(), 0, false)) {
                    Map<String, String> dimensions = new HashMap<String, String>();
                    dimensions.put("game_label", GamesUtils.getGameLabel(0));
                    dimensions.put("game_type", GamesUtils.getGameType(mGameType));
                    dimensions.put("source", "playAgain");

                    GamesUtils.increaseGamesPlayed(getActivity(), 0);
                    bigReset();
                }
            } else if (id == R.id.games_quite) {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the three layouts and sets listeners on the fixed buttons; tiles and slots get
        // their listeners as they are built.
        View v = inflater.inflate(R.layout.fragment_seven_letters, container, false);

        mLetterLayout = (ViewGroup) v.findViewById(R.id.letters);
        mWordLayout = (ViewGroup) v.findViewById(R.id.possible_word);
        mMainLayout = (ViewGroup) v.findViewById(R.id.main_part);

        v.findViewById(R.id.games_validate_clickable).setOnClickListener(this);
        v.findViewById(R.id.games_refresh_clickable).setOnClickListener(this);
        v.findViewById(R.id.games_cancel_clickable).setOnClickListener(this);
        v.findViewById(R.id.games_back).setOnClickListener(this);
        v.findViewById(R.id.games_replay).setOnClickListener(this);
        v.findViewById(R.id.games_quite).setOnClickListener(this);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Leaves first if a failed match result arrived while the fragment was detached.
        leaveFailedMatch();

        // Restarts the countdown on return only if time is left, so a finished round is not ended
        // again, and not while a new match is still loading.
        if (mCurrentTime > 0 && !mIsLoading) {
            mTimerHandler.removeCallbacks(mTimerRunnable);
            mTimerHandler.postDelayed(mTimerRunnable, 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the countdown while the screen is hidden. A pending delayed enable is cancelled,
        // so the buttons are enabled here instead.
        mTimerHandler.removeCallbacks(mTimerRunnable);
        mTimerHandler.removeCallbacks(mEndGameRunnable);
        enableEndGameButtons();
    }

    @Override
    protected void populateArguments(Bundle args) {
        // Uses the same key as newInstance and saveState.
        mGameType = args.getInt("game_type");
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        mGameType = savedInstanceState.getInt("game_type");
    }

    @Override
    protected void saveState(Bundle outState) {
        outState.putInt("game_type", mGameType);
    }
}
