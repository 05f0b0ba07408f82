/*
 * Runs a timed word-finding game on seven letters. The player taps shuffled letter tiles to fill
 * answer slots, then validates the word against the puzzle's list of possible words.
 * onActivityCreated sizes the tiles, records the play and calls bigReset, which loads a puzzle,
 * rebuilds the per-length counters and starts a one-second countdown on mTimerHandler; each
 * correct word adds points and seconds, and when the time reaches zero endSingleGame shows the
 * result screen. Game type 3 scores a word by its summed letter values times a length-based
 * multiplier and draws a new puzzle after each correct word, while other types score by word
 * length times a combo count. Most view work checks getView() first, because the timer and delayed
 * callbacks can fire after the view is gone.
 */
package fr.fenbelix.crosswords.ui.fragments.seven;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.fenbelix.crosswords.R;
import fr.fenbelix.crosswords.data.SevenDatabaseHelper;
import fr.fenbelix.crosswords.data.model.seven.LetterInfo;
import fr.fenbelix.crosswords.data.model.seven.SevenLettersComparator;
import fr.fenbelix.crosswords.data.model.seven.WordInfo;
import fr.fenbelix.crosswords.data.model.seven.Words;
import fr.fenbelix.crosswords.ui.views.RowLayout;
import fr.fenbelix.crosswords.utils.NewGamesActivityHelper;
import fr.fenbelix.crosswords.utils.NewGamesUtils;
import fr.fentefen.lefigarov3.data.stats.FirebaseStats;
import fr.fentefen.lefigarov3.ui.fragments.BaseFragment;
import fr.fentefen.lefigarov3.utils.BaseActivityHelper;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Listens to its own tiles, slots and buttons; onClick tells them apart by tag and then by id.
 */
public class SevenLettersFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shortest accepted word, and also the offset for every per-length array: a word of length n
     * uses index n - 3, so lengths 3 to 7 map to indexes 0 to 4.
     */
    private static final int MINIMAL_CHARACTERS = 3;
    /**
     * getWord reads exactly this many characters from the puzzle word, so that word must have at
     * least seven characters.
     */
    private static final int NB_LETTERS = 7;

    /**
     * These values index the three CHECK_WORD_* resource arrays below, so the order of those
     * arrays must match them.
     */
    private static final int CHECK_WORD_CORRECT = 0;
    private static final int CHECK_WORD_INCORRECT = 1;
    private static final int CHECK_WORD_REPEAT = 2;

    /**
     * Starting countdown in seconds; setTime shows 90 as "1:30".
     */
    private static final int TIME = 90;
    /**
     * Milliseconds the end-screen buttons stay disabled after a game ends.
     */
    private static final int END_GAME_DELAY = 500;

    /**
     * Tags tell letter tiles from answer slots in onClick; any view without one of these tags is
     * dispatched by id.
     */
    private static final String LETTER_TAG = "LETTER";
    private static final String LETTER_CHOSEN_TAG = "LETTER_CHOSEN";

    /**
     * Alpha of a used letter tile. onClick ignores a tap on any tile whose alpha is not exactly
     * NORMAL_ALPHA, so alpha also serves as the used flag.
     */
    private static final float DISABLED_ALPHA = .2F;
    private static final float NORMAL_ALPHA = 1F;

    /**
     * Indexed by word length minus 3, like the other per-length arrays.
     */
    private static final int[] COLOR_BACKGROUND = {
            R.color.three_background, R.color.four_background, R.color.five_background, R.color.six_background, R.color.seven_background
    };

    /**
     * Base points per word length in types other than 3: a 5-letter word at combo 3 gives 15 * 3 =
     * 45.
     */
    private static final int[] POINTS = {3, 8, 15, 24, 35};
    /**
     * Seconds added for a correct word, by length; for example +5 for seven letters.
     */
    private static final int[] TIME_BONUS = {1, 2, 3, 4, 5};
    /**
     * Type 3 multiplier by length; the running mBonusIndicator is added to it.
     */
    private static final float[] RANDOM_BONUS = {1, 1.5F, 2, 3, 4};

    private static final int[] CHECK_WORD_GFX = {R.drawable.games_correct, R.drawable.games_wrong, R.drawable.games_neutral};
    private static final int[] CHECK_WORD_TEXT = {R.string.games_correct, R.string.games_wrong, R.string.games_duplicate};
    private static final int[] CHECK_WORD_BACKGROUND = {R.drawable.seven_letters_info_correct, R.drawable.seven_letters_info_wrong, R.drawable.seven_letters_info_duplicate};

    private static final SevenLettersComparator comparator = new SevenLettersComparator();
    /**
     * Built without a looper argument, so it posts to the looper of the thread that constructs the
     * fragment. The countdown and end-game runnables share it, and onStop removes both.
     */
    Handler mTimerHandler = new Handler();
    /**
     * Posted by endSingleGame after END_GAME_DELAY.
     */
    Runnable mEndGameRunnable = this::enableEndGameButtons;
    ViewGroup mLetterLayout;
    ViewGroup mWordLayout;
    ViewGroup mMainLayout;
    private int mTotalPoints;
    /**
     * Multiplier for the next correct word in types other than 3: it starts at 1, rises after each
     * correct word and returns to 1 after a wrong one.
     */
    private int mComboIndicator;
    private int mMaxComboIndicator;
    /**
     * Type 3 additive bonus; it grows on consecutive correct words and resets on a wrong word.
     */
    private float mBonusIndicator;
    /**
     * Length of the last correct word in type 3, or 0 when there has been none since the start or
     * since the last wrong word.
     */
    private int mLastWordLength;
    private int mComboMade = 0;
    private int mCurrentTime;
    private Words mWords;
    /**
     * One counter per length 3..7, rebuilt in bigReset.
     */
    private WordInfo[] mWordsInfo = new WordInfo[5];
    /**
     * Per-length counter views whose remaining count checkWord updates.
     */
    private View[] mWordsNbViews = new View[5];
    /**
     * Letters of the puzzle word. createLettersView shuffles this list in place and builds tile i
     * from element i, and onClick relies on that to find the tile of a removed letter.
     */
    private List<Character> mWordChars = new ArrayList<>();
    private int mGameType;
    private int mBigCubeSize;
    /**
     * Found words; in type 3 each entry is "word:points" so that endSingleGame can recover the
     * points.
     */
    private List<String> mUserWords = new ArrayList<>();
    /**
     * Map from letter to points, loaded from assets only for type 3 and null otherwise.
     */
    private Map<String, LetterInfo> mLettersInfo;
    /**
     * Ticks once per second. It stops reposting when the view is gone or the time reaches zero,
     * and onStart restarts it while time remains.
     */
    Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            if (getView() != null) {
                mCurrentTime--;
                setTime();
                // Correct words can raise mCurrentTime during the countdown, so the game ends only
                // when the value reaches zero here.
                if (mCurrentTime > 0) {
                    mTimerHandler.postDelayed(this, 1000);
                } else {
                    endSingleGame();
                }
            }
        }
    };

    /**
     * Adds one row of same-length found words to the end screen; in type 3 the row is wrapped in a
     * title showing the length and the summed points of that row.
     */
    private void addWords(final ViewGroup layout, final RowLayout row, final int points, final int size) {
        // Game type 3 shows a title with the points per word length
        if (mGameType == 3) {
            View title = LayoutInflater.from(getActivity()).inflate(R.layout.view_seven_letters_end_single_random, layout, false);

            final TextView point = title.findViewById(R.id.seven_letters_random_title);
            point.setText(getString(R.string.games_seven_letters_random_title, size, points));

            final ViewGroup rowLayout = title.findViewById(R.id.seven_letters_random_layout);
            rowLayout.addView(row);

            layout.addView(title);
        } else {
            layout.addView(row);
        }
    }

    /**
     * Starts a new game: it fetches a puzzle, resets counters, score, combo and time, rebuilds
     * tiles and slots and restarts the countdown. It is called at creation and on replay.
     */
    private void bigReset() {
        if (getView() != null) {
            getView().findViewById(R.id.end_part).setVisibility(View.GONE);
            getView().findViewById(R.id.game_part).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.bonus_message).clearAnimation();
            getView().findViewById(R.id.bonus_message).setVisibility(View.INVISIBLE);

            // Must run before the loops below, which read the new mWords.
            getWord();
            mUserWords.clear();

            for (int i = MINIMAL_CHARACTERS; i <= NB_LETTERS; i++) {
                mWordsInfo[i - MINIMAL_CHARACTERS] = new WordInfo();
            }

            // Counts the possible words per length; a word shorter than 3 or longer than 7 would
            // index outside mWordsInfo.
            for (String word : mWords.getPossible()) {
                mWordsInfo[word.length() - MINIMAL_CHARACTERS].increaseTotal();
            }

            ((ViewGroup) getView().findViewById(R.id.words)).removeAllViews();

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for (int i = MINIMAL_CHARACTERS; i <= NB_LETTERS; i++) {
                View view = inflater.inflate(R.layout.view_letters_info, (ViewGroup) getView().findViewById(R.id.words), false);
                ((TextView) view.findViewById(R.id.letters_nb)).setText(getString(R.string.letters, i));
                ((TextView) view.findViewById(R.id.letters_nb_info)).setText(String.valueOf(mWordsInfo[i - MINIMAL_CHARACTERS].getTotal()));

                Drawable drawable = UtilsBase.getDrawable(getActivity(), R.drawable.word_background);
                // Tints the background drawable with the color for this length before setting it
                // on the counter.
                drawable.setColorFilter(getResources().getColor(COLOR_BACKGROUND[i - MINIMAL_CHARACTERS]), PorterDuff.Mode.SRC_IN);
                UtilsBase.setBackground(view.findViewById(R.id.letters_nb_info_layout), drawable);

                ((ViewGroup) getView().findViewById(R.id.words)).addView(view);

                mWordsNbViews[i - MINIMAL_CHARACTERS] = view;
            }

            mTotalPoints = 0;
            mComboIndicator = 1;
            mBonusIndicator = 0;
            mLastWordLength = 0;
            mMaxComboIndicator = 1;
            mComboMade = 0;
            mCurrentTime = TIME;

            mMainLayout.removeAllViews();

            // Validate and cancel stay disabled until a letter is placed.
            getView().findViewById(R.id.games_validate_layout).setEnabled(false);
            getView().findViewById(R.id.games_validate_clickable).setEnabled(false);
            getView().findViewById(R.id.games_cancel_clickable).setEnabled(false);

            setPoints();
            setTime();

            createLettersView();
            createPossibleLettersView();

            // Removing first prevents two countdowns from running when a replay happens while a
            // tick is pending.
            mTimerHandler.removeCallbacks(mTimerRunnable);
            mTimerHandler.postDelayed(mTimerRunnable, 1000);
        }
    }

    /**
     * Joins the slot letters into a word, scores it or reports a miss, shows the result message
     * and then clears the slots. Empty slots add an empty string, so the word holds only the
     * placed letters.
     */
    private void checkWord() {
        if (getView() != null) {
            StringBuilder words = new StringBuilder();

            for (int i = 0; i < mWordLayout.getChildCount(); i++) {
                words.append(((TextView) mWordLayout.getChildAt(i).findViewById(R.id.text)).getText().toString());
                mWordLayout.getChildAt(i).setVisibility(View.INVISIBLE);
            }

            String word = words.toString();
            int response = CHECK_WORD_CORRECT;
            // Shorter words skip scoring and leave response at CORRECT; onClick enables validate
            // only from three letters.
            if (word.length() >= MINIMAL_CHARACTERS) {
                if (mWords.getPossible().contains(word)) {
                    // Removing the found word means a second attempt misses the list, so it falls
                    // into the repeat branch below.
                    mWords.getPossible().remove(word);

                    mWordsInfo[word.length() - MINIMAL_CHARACTERS].increaseGuessed();
                    ((TextView) mWordsNbViews[word.length() - MINIMAL_CHARACTERS].findViewById(R.id.letters_nb_info)).setText(String.valueOf(mWordsInfo[word.length() - MINIMAL_CHARACTERS].getRemaining()));
                    mWordsNbViews[word.length() - MINIMAL_CHARACTERS].findViewById(R.id.letters_nb_info).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.words_left_animation));

                    // The time bonus applies in every game type.
                    mCurrentTime += TIME_BONUS[word.length() - MINIMAL_CHARACTERS];

                    float bonus = 0;
                    if (mGameType == 3) {
                        // After a 7-letter word, another 7-letter word adds 2; any other correct
                        // follow-up adds 0.5. The first correct word after the start or after a
                        // miss adds nothing.
                        if (mLastWordLength > 0) {
                            if (mLastWordLength == NB_LETTERS && word.length() == NB_LETTERS) {
                                mBonusIndicator += 2;
                            } else {
                                mBonusIndicator += 0.5f;
                            }
                        }

                        // Example: a 4-letter word whose letters total 6, with the indicator at
                        // 0.5, gives round(6 * (1.5 + 0.5)) = 12.
                        bonus = RANDOM_BONUS[word.length() - MINIMAL_CHARACTERS] + mBonusIndicator;
                        int points = Math.round(getWordValue(word) * bonus);
                        mTotalPoints += points;
                        mLastWordLength = word.length();
                        mUserWords.add(word + ":" + points);
                        mMainLayout.addView(createWordTextView(word, true, points));
                    } else {
                        // Scores with the multiplier before it is incremented, so the first word
                        // counts once, the second twice, and so on.
                        mTotalPoints += (POINTS[word.length() - MINIMAL_CHARACTERS] * mComboIndicator);
                        // Counts the words scored with a multiplier above 1.
                        if (mComboIndicator > 1) {
                            mComboMade++;
                        }
                        mComboIndicator++;

                        if (mComboIndicator > mMaxComboIndicator) {
                            mMaxComboIndicator = mComboIndicator;
                        }

                        mUserWords.add(word);

                        // The in-game list is rebuilt and resorted after every word.
                        mMainLayout.removeAllViews();
                        Collections.sort(mUserWords, comparator);
                        for (String tempWord : mUserWords) {
                            mMainLayout.addView(createWordTextView(tempWord, true, 0));
                        }
                    }

                    setPoints();
                    setTime();

                    // Shows the combo for the next word, or in type 3 the multiplier used on this
                    // word; "#.#" prints 2.0 as "2" and 2.5 as "2.5".
                    String text = mGameType != 3 ? String.valueOf(mComboIndicator) : new DecimalFormat("#.#").format(bonus);
                    ((TextView) getView().findViewById(R.id.bonus_message)).setText(getString(R.string.games_seven_letters_bonus, text));
                    ((TextView) getView().findViewById(R.id.bonus_message)).setTextColor(UtilsBase.getColor(getResources(), R.color.four_background));
                    getView().findViewById(R.id.bonus_message).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.seven_letters_bonus_animation));
                } else {
                    // Type 3 entries end in ":points" and would not match, so the repeat check
                    // applies only to other types.
                    if (mUserWords.contains(word) && mGameType != 3) {
                        response = CHECK_WORD_REPEAT;
                    } else {
                        response = CHECK_WORD_INCORRECT;
                        // A wrong word resets both scoring streaks.
                        mComboIndicator = 1;
                        mBonusIndicator = 0;
                        mLastWordLength = 0;
                    }

                    getView().findViewById(R.id.bonus_message).clearAnimation();
                    getView().findViewById(R.id.bonus_message).setVisibility(View.INVISIBLE);
                }
            }

            // response selects the background, text and icon from the three CHECK_WORD_* arrays.
            getView().findViewById(R.id.games_message_layout).setBackgroundResource(CHECK_WORD_BACKGROUND[response]);
            ((TextView) getView().findViewById(R.id.games_message)).setText(CHECK_WORD_TEXT[response]);
            ((ImageView) getView().findViewById(R.id.games_message_gfx)).setImageResource(CHECK_WORD_GFX[response]);
            getView().findViewById(R.id.games_message_layout).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.game_fade_in_out));

            // In type 3 a correct word swaps in a new puzzle and new tiles; the per-length
            // counters built in bigReset are not rebuilt here.
            if (mGameType == 3 && response == CHECK_WORD_CORRECT) {
                getWord();
                createLettersView();
            }

            // Clears the slots and restores tile alpha; in type 3 it acts on the tiles that
            // createLettersView just rebuilt.
            smallReset();
        }
    }

    /**
     * Sizes the letter to 70% of the tile minus margins, and the small points label to a quarter
     * of it. With a 145-pixel tile and a 4-pixel margin, size is 137, the letter is 95 px and the
     * number 34 px, using integer division.
     */
    private View createLetterTextView(String letter) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_seven_letter, null, false);
        int margin = (int) getResources().getDimension(R.dimen.letter_margin);
        int size = mBigCubeSize - margin * 2;

        TextView textView = view.findViewById(R.id.text);
        textView.setText(String.valueOf(letter));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 7 / 10);
        textView.getLayoutParams().width = mBigCubeSize * 4 / 5;

        ((TextView) view.findViewById(R.id.number)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size / 4);

        // Only type 3 shows letter values.
        if (mGameType == 3) {
            view.findViewById(R.id.number).setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Shuffles the letters, then builds one clickable tile per letter in the shuffled order.
     */
    private void createLettersView() {
        if (getView() != null) {
            Collections.shuffle(mWordChars);

            mLetterLayout.removeAllViews();
            // Loops over the word length but reads mWordChars, which getWord fills with exactly
            // seven letters.
            for (int i = 0; i < mWords.getWord().length(); i++) {
                String letter = String.valueOf(mWordChars.get(i));
                View view = createLetterTextView(letter);
                view.setTag(LETTER_TAG);
                view.setOnClickListener(this);
                view.setClickable(true);

                if (mGameType == 3) {
                    ((TextView) view.findViewById(R.id.number)).setText(String.valueOf(getLetterValue(letter)));
                }
                mLetterLayout.addView(view);
            }
        }
    }

    /**
     * Same sizing as createLetterTextView but with no text; onClick fills the slot later.
     */
    private View createPossibleLetterTextView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_seven_letter, null, false);
        int margin = (int) getResources().getDimension(R.dimen.letter_margin);
        int size = mBigCubeSize - margin * 2;

        TextView textView = view.findViewById(R.id.text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 7 / 10);
        textView.getLayoutParams().width = mBigCubeSize * 4 / 5;

        ((TextView) view.findViewById(R.id.number)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size / 4);

        if (mGameType == 3) {
            view.findViewById(R.id.number).setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Adds one hidden slot per letter; a slot becomes visible when a letter is placed in it.
     */
    private void createPossibleLettersView() {
        if (getView() != null) {
            mWordLayout.removeAllViews();
            for (int i = 0; i < mWords.getWord().length(); i++) {
                View view = createPossibleLetterTextView();
                view.setTag(LETTER_CHOSEN_TAG);
                view.setVisibility(View.INVISIBLE);
                view.setOnClickListener(this);
                mWordLayout.addView(view);
            }
        }
    }

    /**
     * Row for one group of same-length words; vertical padding is added only outside type 3, where
     * addWords does not wrap the row in a title.
     */
    private RowLayout createSingleRowLayout() {
        RowLayout layout = new RowLayout(getActivity(), null);
        layout.setSpacing(getResources().getDimensionPixelSize(R.dimen.half_items_padding),
                getResources().getDimensionPixelSize(R.dimen.half_items_padding));

        if (mGameType != 3) {
            layout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.small_activity_margin),
                    0, getResources().getDimensionPixelSize(R.dimen.small_activity_margin));
        }
        return layout;
    }

    /**
     * With minimal true, builds a word chip for the in-game list, adding the points in type 3.
     * With minimal false, builds an end-screen chip that opens a definition page in a web view,
     * using a slug looked up through the database helper.
     */
    private View createWordTextView(final String word, boolean minimal, int points) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_seven_letters_word, null, false);

        TextView title = view.findViewById(R.id.word);
        if (mGameType == 3 && minimal) {
            title.setText(word + ": " + points);
        } else {
            title.setText(word);
        }

        Drawable drawable = UtilsBase.getDrawable(getActivity(), R.drawable.word_background);
        // Word length selects the color, so a length outside 3..7 would fall outside
        // COLOR_BACKGROUND.
        drawable.setColorFilter(getResources().getColor(COLOR_BACKGROUND[word.length() - MINIMAL_CHARACTERS]), PorterDuff.Mode.SRC_IN);
        UtilsBase.setBackground(title, drawable);

        if (!minimal) {
            view.setOnClickListener(v -> BaseActivityHelper.openWebViewActivity(getActivity(), NewGamesUtils.INSTANCE.buildRobertDefinitionUrl(SevenDatabaseHelper.getRobertSlugUrl(getActivity(), word)), null, null));
        }

        return view;
    }

    /**
     * Runs after END_GAME_DELAY and also from onStop, so the buttons are enabled whenever the
     * fragment stops.
     */
    private void enableEndGameButtons() {
        if (getView() != null) {
            getView().findViewById(R.id.games_replay).setEnabled(true);
            getView().findViewById(R.id.games_subscribe).setEnabled(true);
            getView().findViewById(R.id.games_quite).setEnabled(true);
        }
    }

    /**
     * Switches to the result screen and lists the found words grouped by length; outside type 3 it
     * also lists the words that were not found.
     */
    private void endSingleGame() {
        if (getView() != null) {
            handleBottomResultButtons();
            getView().findViewById(R.id.end_part).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.game_part).setVisibility(View.GONE);

            // The record check decides which header shows, and sendStat later reads the visibility
            // of games_result.
            if (NewGamesUtils.isNewRecord(mTotalPoints, getActivity(), mGameType, 0)) {
                getView().findViewById(R.id.games_new_record).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.games_result).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.games_new_record).setVisibility(View.GONE);
                getView().findViewById(R.id.games_result).setVisibility(View.VISIBLE);
            }

            ((TextView) getView().findViewById(R.id.result_points)).setText(String.valueOf(mTotalPoints));

            // Your words
            ViewGroup words = (ViewGroup) getView().findViewById(R.id.your_words_row);
            words.removeAllViews();

            // A row is closed whenever a word's length differs from the previous one, so one row
            // is made per run of equal lengths in the sorted order.
            Collections.sort(mUserWords, comparator);

            int nbLetter = 0;
            int points = 0;
            RowLayout row = null;
            for (String tempWord : mUserWords) {
                int wordPoints = 0;
                if (mGameType == 3) {
                    // Splits "word:points" at the first colon; for example "CHAT:9" gives 9 and
                    // "CHAT".
                    wordPoints = Integer.parseInt(tempWord.substring(tempWord.indexOf(":") + 1));
                    tempWord = tempWord.substring(0, tempWord.indexOf(":"));
                }

                // A length change flushes the current row with its summed points and starts a new
                // one; outside type 3 the points stay 0.
                if (tempWord.length() != nbLetter) {
                    if (row != null) {
                        addWords(words, row, points, nbLetter);
                        points = 0;
                    }

                    nbLetter = tempWord.length();
                    row = createSingleRowLayout();
                }

                points += wordPoints;
                row.addView(createWordTextView(tempWord, false, 0));
            }

            // Flushes the last group, which the loop leaves pending.
            if (row != null) {
                addWords(words, row, points, nbLetter);
            }

            if (mUserWords.size() == 0) {
                ((TextView) getView().findViewById(R.id.your_words_text)).setText(R.string.your_words_zero);
            } else {
                ((TextView) getView().findViewById(R.id.your_words_text)).setText(R.string.your_words);
            }

            // Not guessed
            if (mGameType != 3) {
                // Sorts the remaining possible words, from which checkWord has already removed the
                // found ones.
                Collections.sort(mWords.getPossible(), comparator);
                ViewGroup notGuessed = (ViewGroup) getView().findViewById(R.id.not_guessed_words_row);
                notGuessed.removeAllViews();

                nbLetter = 0;
                row = null;
                for (String tempWord : mWords.getPossible()) {
                    if (tempWord.length() != nbLetter) {
                        if (row != null) {
                            notGuessed.addView(row);
                        }

                        nbLetter = tempWord.length();
                        row = createSingleRowLayout();
                    }

                    row.addView(createWordTextView(tempWord, false, 0));
                }

                if (row != null) {
                    notGuessed.addView(row);
                }
            } else {
                getView().findViewById(R.id.not_guessed_words_row_layout).setVisibility(View.GONE);
                ((TextView) getView().findViewById(R.id.your_words_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.game_default_font_size));
            }

            // Clears the slots so that no placed letters remain if the game restarts.
            smallReset();

            // End buttons stay disabled until the end game delay has passed
            getView().findViewById(R.id.games_replay).setEnabled(false);
            getView().findViewById(R.id.games_quite).setEnabled(false);
            getView().findViewById(R.id.games_subscribe).setEnabled(false);

            // Re-enables the three end buttons after the delay.
            mTimerHandler.postDelayed(mEndGameRunnable, END_GAME_DELAY);

            sendStat();
        }
    }

    /**
     * Falls back to 1 point when no map is loaded or the letter has no entry; for example, a
     * letter missing from the map counts 1.
     */
    private int getLetterValue(String letter) {
        int result = 1;
        if (!TextUtils.isEmpty(letter) && mLettersInfo != null && mLettersInfo.get(letter) != null) {
            result = mLettersInfo.get(letter).getPoints();
        }
        return result;
    }

    /**
     * Loads a puzzle for this game type and copies the first seven characters of its word into
     * mWordChars.
     */
    private void getWord() {
        mWords = SevenDatabaseHelper.getData(getActivity(), NewGamesUtils.getGameIndex(mGameType, 0));

        mWordChars.clear();
        for (int i = 0; i < NB_LETTERS; i++) {
            mWordChars.add(mWords.getWord().charAt(i));
        }
    }

    /**
     * Sums getLetterValue over the characters; an empty or null word gives 0.
     */
    private int getWordValue(String word) {
        int result = 0;
        if (!TextUtils.isEmpty(word)) {
            for (int i = 0; i < word.length(); i++) {
                result += getLetterValue(String.valueOf(word.charAt(i)));
            }
        }
        return result;
    }

    /**
     * Shows replay when another game is allowed today, otherwise the subscribe button. Type 2 is
     * checked as type 1, which matches replay turning type 2 into 1.
     */
    private void handleBottomResultButtons() {
        int gameType = mGameType;
        if (gameType == 2) {
            gameType = 1;
        }

        if (getView() != null) {
            if (NewGamesUtils.INSTANCE.canPlayToday(getActivity(), gameType)) {
                getView().findViewById(R.id.games_replay_layout).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.games_subscribe_layout).setVisibility(View.GONE);
            } else {
                getView().findViewById(R.id.games_replay_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.games_subscribe_layout).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The type travels in the arguments under "game_type", where populateArguments reads it back.
     */
    public static SevenLettersFragment newInstance(int type) {
        SevenLettersFragment fragment = new SevenLettersFragment();
        Bundle args = new Bundle();
        args.putInt("game_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void sendStat() {
        if (getActivity() != null && getView() != null) {
            Bundle bundle = new Bundle();
            // Picks the label from the type: one for 2, one for 3, and a third for every other
            // value.
            bundle.putString("gameLabel", mGameType == 2 ? "ChallengeQuotidien" : (mGameType == 3 ? "SeptLettresPlus" : "Entrainement"));
            bundle.putString("gameType", "7_letter");

            // Logs the ending screen name only when games_result is visible, which endSingleGame
            // sets only when no new record was made.
            FirebaseStats.logScreenEvent(getContext(), getView().findViewById(R.id.games_result).getVisibility() == View.VISIBLE ? "GameEndingView" : "GameView", bundle);
        }
    }

    private void setPoints() {
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.points)).setText(String.valueOf(mTotalPoints));
        }
    }

    /**
     * Splits seconds into minutes and padded seconds; 65 gives "1:05".
     */
    private void setTime() {
        if (getView() != null) {
            int sec = mCurrentTime % 60;
            int min = mCurrentTime / 60;
            ((TextView) getView().findViewById(R.id.time)).setText(String.format("%d:%02d", min, sec));
        }
    }

    /**
     * Clears every slot, makes all tiles usable again and disables validate and cancel; the tiles
     * keep their current order.
     */
    private void smallReset() {
        if (getView() != null) {
            for (int i = 0; i < mLetterLayout.getChildCount(); i++) {
                mLetterLayout.getChildAt(i).setAlpha(NORMAL_ALPHA);
            }

            for (int i = 0; i < mWordLayout.getChildCount(); i++) {
                ((TextView) mWordLayout.getChildAt(i).findViewById(R.id.text)).setText("");
                ((TextView) mWordLayout.getChildAt(i).findViewById(R.id.number)).setText("");
                mWordLayout.getChildAt(i).setVisibility(View.INVISIBLE);
            }

            getView().findViewById(R.id.games_validate_layout).setEnabled(false);
            getView().findViewById(R.id.games_validate_clickable).setEnabled(false);
            getView().findViewById(R.id.games_cancel_clickable).setEnabled(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // One tile width is the screen width minus the double margin on each side, split in seven;
        // for example (1080 - 2*32) / 7 = 145.
        mBigCubeSize = (UtilsBase.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize(R.dimen.activity_double_margin) * 2) / 7;
        mWordLayout.setMinimumHeight(mBigCubeSize);

        // Types 1 and 3 count a played game; any other type marks the daily challenge as played.
        if (mGameType == 1 || mGameType == 3) {
            NewGamesUtils.increaseGamesPlayed(getActivity(), mGameType);
        } else {
            NewGamesUtils.playedDailyChallenge(getActivity(), 0);
        }

        // Type 3 hides the possible-words area and loads letter values from assets as a map from
        // one-letter strings to LetterInfo.
        if (mGameType == 3) {
            getView().findViewById(R.id.possible_words_layout).setVisibility(View.GONE);

            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, LetterInfo>>() {
            }.getType();
            String json = UtilsBase.loadFileFromAssets(getActivity(), "seven/configuration.json");
            mLettersInfo = gson.fromJson(json, type);
        }

        // Runs after the layouts from onCreateView exist and after mLettersInfo is loaded, since
        // type 3 tiles read letter values.
        bigReset();
    }

    @Override
    public void onClick(View view) {
        // Buttons and other untagged views go to the id dispatch. Tiles and slots also go there
        // once time is up, but they match no id and so do nothing.
        if (view.getTag() == null || (!view.getTag().equals(LETTER_TAG) && !view.getTag().equals(LETTER_CHOSEN_TAG)) || mCurrentTime <= 0) {
            int id = view.getId();

            if (id == R.id.games_back) {
                getActivity().onBackPressed();
            } else if (id == R.id.games_validate_clickable) {
                checkWord();
            } else if (id == R.id.games_refresh_clickable) {
                createLettersView();
                smallReset();
            } else if (id == R.id.games_cancel_clickable) {
                smallReset();
            } else if (id == R.id.games_replay) {
                // A replay after a type 2 game continues as type 1, so later replays and stats use
                // type 1.
                if (mGameType == 2) {
                    mGameType = 1;
                }

                Bundle bundle = new Bundle();
                bundle.putString("gameLabel", mGameType == 3 ? "SeptLettresPlus" : "Entrainement");
                bundle.putString("gameType", "7_letter");
                bundle.putString("source", "InGame");
                FirebaseStats.logActionEvent(getContext(), "level_start", bundle);

                bigReset();
                sendStat();
            } else if (id == R.id.games_subscribe) {
                NewGamesActivityHelper.INSTANCE.openPremiumSubscribeActivity(getActivity());
            } else if (id == R.id.games_quite) {
                getActivity().onBackPressed();
            } else if (id == R.id.fenbelix_logo) {
                getActivity().startActivity(NewGamesUtils.buildSimpleViewIntent("https://apps.news-publisher.example/#news-actu"));
            } else if (id == R.id.robert_logo) {
                BaseActivityHelper.openWebViewActivity(getActivity(), "https://dictionnaire.lerobert.com?utm_source=app-news", null, null);
            }
        } else if (Float.compare(view.getAlpha(), NORMAL_ALPHA) == 0) {
            getView().findViewById(R.id.games_message_layout).clearAnimation();
            getView().findViewById(R.id.games_message_layout).setVisibility(View.INVISIBLE);

            getView().findViewById(R.id.bonus_message).clearAnimation();
            getView().findViewById(R.id.bonus_message).setVisibility(View.INVISIBLE);

            String letter = ((TextView) view.findViewById(R.id.text)).getText().toString();
            // Placing a letter dims its tile and writes the letter into the first empty slot.
            if (view.getTag().equals(LETTER_TAG)) {
                view.setAlpha(DISABLED_ALPHA);

                // Number of filled slots, stays 0 when no empty slot was found
                int filled = 0;
                for (int i = 0; i < mWordLayout.getChildCount(); i++) {
                    if (TextUtils.isEmpty(((TextView) mWordLayout.getChildAt(i).findViewById(R.id.text)).getText().toString())) {
                        ((TextView) mWordLayout.getChildAt(i).findViewById(R.id.text)).setText(letter);
                        ((TextView) mWordLayout.getChildAt(i).findViewById(R.id.number)).setText(String.valueOf(getLetterValue(letter)));
                        mWordLayout.getChildAt(i).setVisibility(View.VISIBLE);
                        // Stores the 1-based position; filling the third slot gives 3, which is
                        // enough to validate.
                        filled = i + 1;
                        break;
                    }
                }

                // Validate needs at least three letters, while cancel is enabled from the first
                // letter.
                if (filled >= MINIMAL_CHARACTERS) {
                    getView().findViewById(R.id.games_validate_layout).setEnabled(true);
                    getView().findViewById(R.id.games_validate_clickable).setEnabled(true);
                }

                getView().findViewById(R.id.games_cancel_clickable).setEnabled(true);
            } else {
                // Finds the position of the tapped slot, defaulting to 0 when it is not found.
                int index = 0;
                for (int i = 0; i < mWordLayout.getChildCount(); i++) {
                    if (mWordLayout.getChildAt(i).equals(view)) {
                        index = i;
                        break;
                    }
                }

                // Only the last filled slot can be removed: a tap returns early when the next slot
                // holds a letter.
                if (index != (mWordLayout.getChildCount() - 1) && !TextUtils.isEmpty(((TextView) mWordLayout.getChildAt(index + 1).findViewById(R.id.text)).getText().toString())) {
                    return;
                }

                ((TextView) view.findViewById(R.id.text)).setText("");
                view.setVisibility(View.INVISIBLE);

                // Restores the first dimmed tile showing this letter. Since tile i shows
                // mWordChars[i], the indexes line up, and with repeated letters any dimmed copy
                // will do.
                for (int i = 0; i < mWordChars.size(); i++) {
                    if (letter.equals(String.valueOf(mWordChars.get(i)))) {
                        if (Float.compare(mLetterLayout.getChildAt(i).getAlpha(), NORMAL_ALPHA) != 0) {
                            mLetterLayout.getChildAt(i).setAlpha(NORMAL_ALPHA);
                            break;
                        }
                    }
                }

                // Removing the first slot leaves no letters, so cancel is disabled too.
                if (index == 0) {
                    getView().findViewById(R.id.games_validate_layout).setEnabled(false);
                    getView().findViewById(R.id.games_validate_clickable).setEnabled(false);
                    getView().findViewById(R.id.games_cancel_clickable).setEnabled(false);
                }

                // Removing the slot at index 2 leaves two letters, below the three needed to
                // validate.
                if (index < MINIMAL_CHARACTERS) {
                    getView().findViewById(R.id.games_validate_layout).setEnabled(false);
                    getView().findViewById(R.id.games_validate_clickable).setEnabled(false);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the three layouts and registers this fragment on every button; tiles and slots are
        // registered when they are created.
        View view = inflater.inflate(R.layout.fragment_seven_letters, container, false);

        mLetterLayout = view.findViewById(R.id.letters);
        mWordLayout = view.findViewById(R.id.possible_word);
        mMainLayout = view.findViewById(R.id.main_part);

        view.findViewById(R.id.games_validate_clickable).setOnClickListener(this);
        view.findViewById(R.id.games_refresh_clickable).setOnClickListener(this);
        view.findViewById(R.id.games_cancel_clickable).setOnClickListener(this);

        view.findViewById(R.id.games_back).setOnClickListener(this);
        view.findViewById(R.id.games_replay).setOnClickListener(this);
        view.findViewById(R.id.games_subscribe).setOnClickListener(this);
        view.findViewById(R.id.games_quite).setOnClickListener(this);

        view.findViewById(R.id.fenbelix_logo).setOnClickListener(this);
        view.findViewById(R.id.robert_logo).setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the countdown that onStop removed, but only while time remains, so a finished
        // game stays on its result.
        if (mCurrentTime > 0) {
            mTimerHandler.removeCallbacks(mTimerRunnable);
            mTimerHandler.postDelayed(mTimerRunnable, 1000);
        }

        sendStat();
        handleBottomResultButtons();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the countdown and cancels the pending button re-enable, then enables the buttons
        // directly.
        mTimerHandler.removeCallbacks(mTimerRunnable);
        mTimerHandler.removeCallbacks(mEndGameRunnable);
        enableEndGameButtons();
    }

    @Override
    protected void populateArguments(final Bundle arguments) {
        mGameType = arguments.getInt("game_type");
    }

    @Override
    protected void restoreState(final Bundle savedInstanceState) {
        // Restores only the game type; no other game state is saved in saveState.
        mGameType = savedInstanceState.getInt("game_type");
    }

    @Override
    protected void saveState(final Bundle outState) {
        outState.putInt("game_type", mGameType);
    }
}
