/*
 * Runs a timed word game on seven letters: a puzzle row is loaded from the "words" table, its
 * letters are shuffled into tiles, and the player taps tiles to fill answer slots and submits the
 * word for scoring. onActivityCreated sizes the tiles, records the day's play, reads a per-letter
 * configuration for game type 3 and calls startNewGame, which resets counters, score and timer and
 * builds the tiles and slots. onClick is the single listener for tiles, slots and buttons; it
 * moves letters between the tile row and the slot row and checks submitted words against the
 * puzzle's remaining possible words. It then updates points, time, the per-length counts and the
 * found-word list. Game type 2 picks a puzzle from the Paris date, types 1 and 3 pick a random
 * one, and type 3 scores with growing multipliers and swaps in a new puzzle after each correct
 * word.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fr.fenbelix.crosswords.ui.views.RowLayout;
import fr.fentefen.lefigarov3.GamesCommons;
import fr.fentefen.lefigarov3.LeFenbelixApplication;
import fr.fentefen.lefigarov3.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * Fragment that is its own click listener: every view wired in onCreateView, and every tile or
 * slot built later, routes through onClick.
 */
public class SevenLettersFragment
  extends BaseFragment
  implements View.OnClickListener
{
  /**
   * Tint colors per word length, indexed by length minus 3, so a 3-letter word uses index 0 and a
   * 7-letter word index 4; both the per-length counters and the found-word chips use it.
   */
  public static final int[] BACKGROUND_COLORS = { R.color.three_background, R.color.four_background, R.color.five_background, R.color.six_background, R.color.seven_background };
  
  /**
   * Base points per word length for game types other than 3, indexed by length minus 3 and
   * multiplied by the current streak; a 5-letter word on a streak of 2 adds 15 × 2 = 30.
   */
  public static final int[] LENGTH_SCORES = { 3, 8, 15, 24, 35 };
  
  /**
   * Seconds added to remainingTime for each correct word, indexed by length minus 3: a 3-letter
   * word adds 1 and a 7-letter word adds 5.
   */
  public static final int[] LENGTH_MULTIPLIERS = { 1, 2, 3, 4, 5 };
  
  /**
   * Game type 3 multipliers per word length, indexed by length minus 3; bonusScore is added to the
   * entry before the word length is multiplied by it.
   */
  public static final float[] BONUS_MULTIPLIERS = { 1.0F, 1.5F, 2.0F, 3.0F, 4.0F };
  
  /**
   * The three MESSAGE arrays are indexed together by messageIndex in onClick: 0 for a correct
   * word, 1 for a wrong one, 2 for a repeated one.
   */
  public static final int[] MESSAGE_ICONS = { R.drawable.games_correct, R.drawable.games_wrong, R.drawable.games_neutral };
  
  public static final int[] MESSAGE_TEXTS = { R.string.games_correct, R.string.games_wrong, R.string.games_duplicate };
  
  public static final int[] MESSAGE_BACKGROUNDS = { R.drawable.seven_letters_info_correct, R.drawable.seven_letters_info_wrong, R.drawable.seven_letters_info_duplicate };
  
  /**
   * Orders foundWords before the list for game types other than 3 is redrawn.
   */
  public static final ScoreComparator WORD_COMPARATOR = new ScoreComparator(3);
  
  /**
   * Current puzzle from loadPuzzle; its possibleWords list shrinks as words are found, so
   * submitting the same word a second time no longer matches.
   */
  public Counters puzzle;
  
  /**
   * Side of one letter tile in pixels, a seventh of the usable screen width, set in
   * onActivityCreated before any tile is built.
   */
  public int letterSize;
  
  /**
   * Running score shown in the points view; startNewGame resets it to 0.
   */
  public int points;
  
  /**
   * Multiplier for LENGTH_SCORES; starts at 1, grows by one per correct word and drops back to 1
   * on a wrong one, with bestStreak keeping the highest value reached.
   */
  public int streak;
  
  /**
   * Game type 3 bonus added to BONUS_MULTIPLIERS; it grows by 0.5 per consecutive correct word, or
   * by 2.0 when two 7-letter words follow each other, and is cleared on a wrong word.
   */
  public float bonusScore;
  
  /**
   * Length of the previous correct word in game type 3; 0 means no previous word in the current
   * run, so the first word gets no bonus increase.
   */
  public int lastWordLength;
  
  public int bestStreak;
  
  /**
   * Seconds left, shown as m:ss by updateTimer; letter taps are ignored once it is 0 or less, and
   * onStart only reposts the tick while it is positive.
   */
  public int remainingTime;
  
  /**
   * Types 1 and 3 load a random puzzle and type 2 loads the day's puzzle; type 3 also changes
   * scoring, layouts and the number badge on tiles.
   */
  public int gameType;
  
  /**
   * Letter configuration read from the assets JSON, only for game type 3; it stays null for other
   * types, which makes recordLetter do nothing.
   */
  public Map configuration;
  
  /**
   * Row of shuffled letter tiles tagged "LETTER"; its child j always shows letters.get(j), as both
   * are built by the same loop in createLetterButtons.
   */
  public ViewGroup lettersLayout;
  
  /**
   * Row of answer slots tagged "LETTER_CHOSEN", one per puzzle letter; slots are filled left to
   * right and an empty slot has empty text.
   */
  public ViewGroup possibleWordsLayout;
  
  /**
   * Holds the found-word chips.
   */
  public ViewGroup mainPart;
  
  /**
   * Runs timerTick and clearRunnable on the thread that created the fragment; onStop removes both.
   */
  public final Handler handler = new Handler();
  
  public final ClearRunnable clearRunnable = new ClearRunnable(this, 17);
  
  /**
   * Found and total counts for word lengths 3 to 7, rebuilt for every new game.
   */
  public final WordCounter[] wordCounters = new WordCounter[5];
  
  /**
   * Per-length info views whose number shows the words still to find, total minus found.
   */
  public final View[] countViews = new View[5];
  
  /**
   * Seven letters of the current puzzle word, shuffled in place by createLetterButtons.
   */
  public final ArrayList<Character> letters = new ArrayList<>();
  
  /**
   * Words already found; in game type 3 entries are stored as "word:score", so they never equal a
   * bare submitted word.
   */
  public final ArrayList<String> foundWords = new ArrayList<>();
  
  /**
   * Posted one second after startNewGame or onStart, each time after removing any pending copy so
   * only one tick is queued.
   */
  public final TimerRunnable timerTick = new TimerRunnable(this, 25);
  
  /**
   * The game type comes from the launch arguments; restoreState reads the same key that saveState
   * writes, so the type survives recreation, including the switch from 2 to 1 made by replay.
   */
  @Override
  public final void readArguments(Bundle bundle)
  {
    this.gameType = bundle.getInt("game_type");
  }
  
  @Override
  public final void restoreState(Bundle bundle)
  {
    this.gameType = bundle.getInt("game_type");
  }
  
  @Override
  public final void saveState(Bundle bundle)
  {
    bundle.putInt("game_type", this.gameType);
  }
  
  /**
   * For game type 3 the row is wrapped in a titled card whose title is built from total and
   * position; other types add the row straight to the parent.
   */
  public final void addWordRow(ViewGroup paramViewGroup, RowLayout paramRowLayout, int position, int total)
  {
    if (this.gameType == 3)
    {
      View localView = LayoutInflater.from(getActivity()).inflate(R.layout.view_seven_letters_end_single_random, paramViewGroup, false);
      ((TextView)localView.findViewById(R.id.seven_letters_random_title)).setText(getString(R.string.games_seven_letters_random_title, Integer.valueOf(total), Integer.valueOf(position)));
      ((ViewGroup)localView.findViewById(R.id.seven_letters_random_layout)).addView(paramRowLayout);
      paramViewGroup.addView(localView);
      return;
    }
    paramViewGroup.addView(paramRowLayout);
  }
  
  /**
   * Does nothing without a view. Order matters: loadPuzzle must run before the per-length totals
   * are counted and before createLetterButtons reads letters.
   */
  public final void startNewGame()
  {
    if (getView() == null) {
      return;
    }
    getView().findViewById(R.id.end_part).setVisibility(View.GONE);
    getView().findViewById(R.id.game_part).setVisibility(View.VISIBLE);
    getView().findViewById(R.id.bonus_message).clearAnimation();
    getView().findViewById(R.id.bonus_message).setVisibility(View.INVISIBLE);
    loadPuzzle();
    this.foundWords.clear();
    // Each possible word must be 3 to 7 letters long, since its length minus 3 indexes
    // wordCounters.
    for (int i = 3; i <= 7; i++) {
      this.wordCounters[(i - 3)] = new WordCounter(14, (byte) 0);
    }
    // Counts possible words by length; for example two 4-letter words raise wordCounters[1].total
    // to 2.
    for (Object word : (ArrayList)this.puzzle.possibleWords) {
      this.wordCounters[(((String)word).length() - 3)].total += 1;
    }
    ((ViewGroup)getView().findViewById(R.id.words)).removeAllViews();
    LayoutInflater localLayoutInflater = (LayoutInflater)getActivity().getSystemService("layout_inflater");
    // One info view per length, tinted with that length's color and showing its total; it is kept
    // in countViews so onClick can update the remaining count.
    for (int i = 3; i <= 7; i++)
    {
      View localView = localLayoutInflater.inflate(R.layout.view_letters_info, (ViewGroup)getView().findViewById(R.id.words), false);
      ((TextView)localView.findViewById(R.id.letters_nb)).setText(getString(R.string.letters, Integer.valueOf(i)));
      TextView localTextView = (TextView)localView.findViewById(R.id.letters_nb_info);
      localTextView.setText(String.valueOf(this.wordCounters[(i - 3)].total));
      Drawable localDrawable = getActivity().getResources().getDrawable(R.drawable.word_background, null);
      localDrawable.setColorFilter(getResources().getColor(BACKGROUND_COLORS[(i - 3)]), PorterDuff.Mode.SRC_IN);
      localView.findViewById(R.id.letters_nb_info_layout).setBackground(localDrawable);
      ((ViewGroup)getView().findViewById(R.id.words)).addView(localView);
      this.countViews[(i - 3)] = localView;
    }
    // streak starts at 1 so the first correct word scores its plain LENGTH_SCORES value; 90
    // seconds shows as 1:30.
    this.points = 0;
    this.streak = 1;
    this.bonusScore = 0.0F;
    this.lastWordLength = 0;
    this.bestStreak = 1;
    this.remainingTime = 90;
    this.mainPart.removeAllViews();
    // Validate and cancel stay disabled until a letter is placed in a slot.
    getView().findViewById(R.id.games_validate_layout).setEnabled(false);
    getView().findViewById(R.id.games_validate_clickable).setEnabled(false);
    getView().findViewById(R.id.games_cancel_clickable).setEnabled(false);
    if (getView() != null) {
      ((TextView)getView().findViewById(R.id.points)).setText(String.valueOf(this.points));
    }
    updateTimer();
    createLetterButtons();
    if (getView() != null)
    {
      this.possibleWordsLayout.removeAllViews();
      // One empty slot per puzzle letter, sized in raw pixels (unit 0): letterSize 140 with a 10
      // px margin gives k = 120, letter text 84 px, number text 30 px and a text width of 112 px.
      for (int i = 0; i < ((String)this.puzzle.word).length(); i++)
      {
        View localView = LayoutInflater.from(getActivity()).inflate(R.layout.view_seven_letter, null, false);
        int j = (int)getResources().getDimension(R.dimen.letter_margin);
        int k = this.letterSize - j * 2;
        TextView localTextView = (TextView)localView.findViewById(R.id.text);
        localTextView.setTextSize(0, k * 7 / 10);
        localTextView.getLayoutParams().width = (this.letterSize * 4 / 5);
        ((TextView)localView.findViewById(R.id.number)).setTextSize(0, k / 4);
        if (this.gameType == 3) {
          localView.findViewById(R.id.number).setVisibility(View.VISIBLE);
        }
        localView.setTag("LETTER_CHOSEN");
        // INVISIBLE rather than GONE keeps each slot's space, so the row does not shift as
        // letters are added.
        localView.setVisibility(View.INVISIBLE);
        localView.setOnClickListener(this);
        this.possibleWordsLayout.addView(localView);
      }
    }
    // Removing first keeps a single tick queued when a game restarts while one is still pending.
    this.handler.removeCallbacks(this.timerTick);
    this.handler.postDelayed(this.timerTick, 1000L);
  }
  
  /**
   * Also used by the refresh button to reshuffle the tiles.
   */
  public final void createLetterButtons()
  {
    if (getView() == null) {
      return;
    }
    // Shuffling before the loop keeps child j of lettersLayout matched to letters.get(j), which
    // the slot-removal code in onClick relies on.
    Collections.shuffle(this.letters);
    this.lettersLayout.removeAllViews();
    for (int i = 0; i < ((String)this.puzzle.word).length(); i++)
    {
      String str = String.valueOf(this.letters.get(i));
      View localView = LayoutInflater.from(getActivity()).inflate(R.layout.view_seven_letter, null, false);
      int j = (int)getResources().getDimension(R.dimen.letter_margin);
      int k = this.letterSize - j * 2;
      TextView localTextView = (TextView)localView.findViewById(R.id.text);
      localTextView.setText(str);
      localTextView.setTextSize(0, k * 7 / 10);
      localTextView.getLayoutParams().width = (this.letterSize * 4 / 5);
      ((TextView)localView.findViewById(R.id.number)).setTextSize(0, k / 4);
      if (this.gameType == 3) {
        localView.findViewById(R.id.number).setVisibility(View.VISIBLE);
      }
      localView.setTag("LETTER");
      localView.setOnClickListener(this);
      localView.setClickable(true);
      // In game type 3 each tile shows a badge of 1 after recordLetter looks up its letter.
      if (this.gameType == 3)
      {
        TextView localTextView2 = (TextView)localView.findViewById(R.id.number);
        recordLetter(str);
        localTextView2.setText(String.valueOf(1));
      }
      this.lettersLayout.addView(localView);
    }
  }
  
  /**
   * Uses the same half padding for spacing both across and down; only rows for game types other
   * than 3 get vertical padding, and addWordRow places type 3 rows inside a titled card.
   */
  public final RowLayout createRowLayout()
  {
    RowLayout localRowLayout = new RowLayout(getActivity(), null);
    int i = getResources().getDimensionPixelSize(R.dimen.half_items_padding);
    int j = getResources().getDimensionPixelSize(R.dimen.half_items_padding);
    localRowLayout.horizontalSpacing = i;
    localRowLayout.verticalSpacing = j;
    if (this.gameType != 3) {
      localRowLayout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.small_activity_margin), 0, getResources().getDimensionPixelSize(R.dimen.small_activity_margin));
    }
    return localRowLayout;
  }
  
  /**
   * Builds a chip tinted by the word's length; with the flag true in type 3 the text reads "word:
   * score", and with the flag false the chip gets a click listener carrying the word.
   */
  public final View createFoundWordView(String paramString, boolean paramBoolean, int paramInt)
  {
    View localView = LayoutInflater.from(getActivity()).inflate(R.layout.view_seven_letters_word, null, false);
    TextView localTextView = (TextView)localView.findViewById(R.id.word);
    if ((this.gameType == 3) && (paramBoolean)) {
      localTextView.setText(paramString + ": " + paramInt);
    } else {
      localTextView.setText(paramString);
    }
    Drawable localDrawable = getActivity().getResources().getDrawable(R.drawable.word_background, null);
    Resources resources = getResources();
    localDrawable.setColorFilter(resources.getColor(BACKGROUND_COLORS[(paramString.length() - 3)]), PorterDuff.Mode.SRC_IN);
    localTextView.setBackground(localDrawable);
    if (!paramBoolean) {
      localView.setOnClickListener(new ClickDispatcher2(15, this, paramString));
    }
    return localView;
  }
  
  /**
   * Re-enables the end-screen buttons; onStop calls it.
   */
  public final void setEndButtonsEnabled()
  {
    if (getView() == null) {
      return;
    }
    getView().findViewById(R.id.games_replay).setEnabled(true);
    getView().findViewById(R.id.games_subscribe).setEnabled(true);
    getView().findViewById(R.id.games_quite).setEnabled(true);
  }
  
  /**
   * Looks up the letter in configuration and calls Invariants.check() only when an entry exists;
   * an empty letter or a null configuration skips it. It returns nothing, and the badge its
   * callers set afterwards is always 1.
   */
  public final void recordLetter(String letter)
  {
    if ((!TextUtils.isEmpty(letter)) && (this.configuration != null))
    {
      Object coeff = this.configuration.get(letter);
      if (coeff != null) {
        Invariants.check();
      }
    }
  }
  
  /**
   * Picks an id between 1 and count, queries that row from "words" and replaces letters with the
   * first seven characters of its word, so the word must have at least seven.
   */
  public final void loadPuzzle()
  {
    FragmentActivity activity = getActivity();
    int count = GamesCommons.NUMBER_OF_GAMES[0];
    int puzzleId = 1;
    if ((this.gameType == 1) || (this.gameType == 3))
    {
      puzzleId = 1 + new Random().nextInt(count);
    }
    else if (this.gameType == 2)
    {
      // the daily challenge picks the same puzzle for everyone from the Paris date
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
      SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE);
      format.setTimeZone(calendar.getTimeZone());
      String day = format.format(calendar.getTime());
      // hashCode can be negative, so the remainder runs from -(count-1) to count-1; adding count
      // when the result is below 1 maps it into 1..count. With count 100 and a remainder of -37,
      // index is -36 and the id becomes 64.
      int index = day.hashCode() % count + 1;
      puzzleId = index < 1 ? index + count : index;
    }
    SQLiteDatabase database = ReaderDatabase.getInstance(activity).getReadableDatabase();
    Counters result = null;
    Cursor cursor = null;
    // The cursor is closed in finally whether the query succeeds or throws; a query failure is
    // only printed and leaves result null.
    try
    {
      cursor = database.query("words", null, "id = ? ", new String[] { String.valueOf(puzzleId) }, null, null, null);
      if ((cursor != null) && (!cursor.isClosed()) && (cursor.moveToFirst())) {
        result = Counters.fromMap(AppUtils.cursorToMap(cursor));
      }
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    this.puzzle = result;
    this.letters.clear();
    for (int i = 0; i < 7; i++) {
      this.letters.add(Character.valueOf(((String)this.puzzle.word).charAt(i)));
    }
  }
  
  /**
   * Asks canPlayDailyGame with type 2 mapped to 1, then shows either the replay row (0 is VISIBLE)
   * or the subscribe row (8 is GONE).
   */
  public final void updateReplayVisibility()
  {
    int i = this.gameType;
    if (i == 2) {
      i = 1;
    }
    if (getView() == null) {
      return;
    }
    if (ReaderHelpers.canPlayDailyGame(getActivity(), i))
    {
      getView().findViewById(R.id.games_replay_layout).setVisibility(0);
      getView().findViewById(R.id.games_subscribe_layout).setVisibility(8);
    }
    else
    {
      getView().findViewById(R.id.games_replay_layout).setVisibility(8);
      getView().findViewById(R.id.games_subscribe_layout).setVisibility(0);
    }
  }
  
  /**
   * Sends a page view labelled by game type, named as the ending view when the results view is
   * visible and as the game view otherwise.
   */
  public final void trackGameView()
  {
    if ((getActivity() == null) || (getView() == null)) {
      return;
    }
    Bundle localBundle = new Bundle();
    localBundle.putString("gameLabel", this.gameType == 2 ? "ChallengeQuotidien" : this.gameType == 3 ? "SeptLettresPlus" : "Entrainement");
    localBundle.putString("gameType", "7_letter");
    getContext();
    AnalyticsTracker.trackPageView(localBundle, getView().findViewById(R.id.games_result).getVisibility() == View.VISIBLE ? "GameEndingView" : "GameView");
  }
  
  /**
   * 90 seconds shows as "1:30" and 125 as "2:05"; minutes are not padded.
   */
  public final void updateTimer()
  {
    if (getView() == null) {
      return;
    }
    int i = this.remainingTime % 60;
    int j = this.remainingTime / 60;
    ((TextView)getView().findViewById(R.id.time)).setText(String.format("%d:%02d", new Object[] { Integer.valueOf(j), Integer.valueOf(i) }));
  }
  
  /**
   * Undoes a partial word: every tile returns to full opacity, slots are cleared and hidden, and
   * validate and cancel are disabled.
   */
  public final void resetSelection()
  {
    if (getView() == null) {
      return;
    }
    for (int i = 0; i < this.lettersLayout.getChildCount(); i++) {
      this.lettersLayout.getChildAt(i).setAlpha(1.0F);
    }
    for (int i = 0; i < this.possibleWordsLayout.getChildCount(); i++)
    {
      ((TextView)this.possibleWordsLayout.getChildAt(i).findViewById(R.id.text)).setText("");
      ((TextView)this.possibleWordsLayout.getChildAt(i).findViewById(R.id.number)).setText("");
      this.possibleWordsLayout.getChildAt(i).setVisibility(View.INVISIBLE);
    }
    getView().findViewById(R.id.games_validate_layout).setEnabled(false);
    getView().findViewById(R.id.games_validate_clickable).setEnabled(false);
    getView().findViewById(R.id.games_cancel_clickable).setEnabled(false);
  }
  
  /**
   * Two margins are subtracted from the screen width before dividing by seven. letterSize and
   * configuration must be set before startNewGame, which sizes tiles from the first and calls
   * recordLetter, which reads the second.
   */
  @Override
  public final void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    int i = AppUtils.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize(R.dimen.activity_double_margin) * 2;
    this.letterSize = (i / 7);
    this.possibleWordsLayout.setMinimumHeight(this.letterSize);
    // Types 1 and 3 count a play; type 2 instead records today's Paris date in a string set.
    if ((this.gameType == 1) || (this.gameType == 3))
    {
      ReaderHelpers.incrementDailyGameCount(getActivity(), this.gameType);
    }
    else
    {
      // remember that today's daily challenge was played
      Context context = getActivity();
      String[] keys = GamesCommons.PREFS_DAILY_CHALLENGE_SET;
      SharedPreferences preferences = context.getSharedPreferences("daily_challange", Context.MODE_PRIVATE);
      // The stored set is copied before adding, because Android requires that the instance
      // returned by getStringSet not be modified.
      HashSet<String> playedDays = new HashSet<>(preferences.getStringSet(keys[0], new HashSet<>()));
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
      SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE);
      format.setTimeZone(calendar.getTimeZone());
      String today = format.format(calendar.getTime());
      playedDays.add(today);
      preferences.edit().putStringSet(keys[0], playedDays).apply();
    }
    // Type 3 hides the possible-words area and loads the letter configuration from assets.
    if (this.gameType == 3)
    {
      getView().findViewById(R.id.possible_words_layout).setVisibility(View.GONE);
      String str = AppUtils.readAssetText(getActivity(), "seven/configuration.json");
      this.configuration = ((Map)new JsonConverter().fromJson(str, new ConfigurationTypeToken().getType()));
    }
    startNewGame();
  }
  
  /**
   * Tiles and slots are told apart by tag and only react while time remains; every other view is
   * told apart by id.
   */
  @Override
  public final void onClick(View paramView)
  {
    Object tag = paramView.getTag();
    if ((tag != null) && ((paramView.getTag().equals("LETTER")) || (paramView.getTag().equals("LETTER_CHOSEN"))) && (this.remainingTime > 0))
    {
      // A dimmed tile (alpha 0.2) is already in a slot, so tapping it again does nothing.
      if (paramView.getAlpha() != 1.0F) {
        return;
      }
      getView().findViewById(R.id.games_message_layout).clearAnimation();
      getView().findViewById(R.id.games_message_layout).setVisibility(View.INVISIBLE);
      getView().findViewById(R.id.bonus_message).clearAnimation();
      getView().findViewById(R.id.bonus_message).setVisibility(View.INVISIBLE);
      String str = ((TextView)paramView.findViewById(R.id.text)).getText().toString();
      // Dims the tile and copies its letter into the first empty slot; filled becomes that slot's
      // position counted from 1, so validate is enabled once three slots hold letters.
      if (paramView.getTag().equals("LETTER"))
      {
        paramView.setAlpha(0.2F);
        int filled = 0;
        int i = 0;
        while (i < this.possibleWordsLayout.getChildCount())
        {
          if (!TextUtils.isEmpty(((TextView)this.possibleWordsLayout.getChildAt(i).findViewById(R.id.text)).getText().toString()))
          {
            i++;
            continue;
          }
          ((TextView)this.possibleWordsLayout.getChildAt(i).findViewById(R.id.text)).setText(str);
          TextView localTextView = (TextView)this.possibleWordsLayout.getChildAt(i).findViewById(R.id.number);
          recordLetter(str);
          localTextView.setText(String.valueOf(1));
          this.possibleWordsLayout.getChildAt(i).setVisibility(View.VISIBLE);
          filled = i + 1;
          break;
        }
        if (filled >= 3)
        {
          getView().findViewById(R.id.games_validate_layout).setEnabled(true);
          getView().findViewById(R.id.games_validate_clickable).setEnabled(true);
        }
        getView().findViewById(R.id.games_cancel_clickable).setEnabled(true);
        return;
      }
      // Finds the tapped slot's index; if it is not in the row the index falls back to 0.
      int i = 0;
      while (true)
      {
        if (i >= this.possibleWordsLayout.getChildCount())
        {
          i = 0;
          break;
        }
        if (this.possibleWordsLayout.getChildAt(i).equals(paramView)) {
          break;
        }
        i++;
      }
      // only the last chosen letter can be removed
      if ((i != this.possibleWordsLayout.getChildCount() - 1) && (!TextUtils.isEmpty(((TextView)this.possibleWordsLayout.getChildAt(i + 1).findViewById(R.id.text)).getText().toString()))) {
        return;
      }
      ((TextView)paramView.findViewById(R.id.text)).setText("");
      paramView.setVisibility(View.INVISIBLE);
      // Restores the first dimmed tile showing the same letter, so with a repeated letter only one
      // of its dimmed copies comes back.
      for (int j = 0; j < this.letters.size(); j++) {
        if ((str.equals(String.valueOf(this.letters.get(j)))) && (this.lettersLayout.getChildAt(j).getAlpha() != 1.0F))
        {
          this.lettersLayout.getChildAt(j).setAlpha(1.0F);
          break;
        }
      }
      // After removing slot i, i letters remain: none disables every button, and fewer than three
      // disables validate only.
      if (i == 0)
      {
        getView().findViewById(R.id.games_validate_layout).setEnabled(false);
        getView().findViewById(R.id.games_validate_clickable).setEnabled(false);
        getView().findViewById(R.id.games_cancel_clickable).setEnabled(false);
      }
      if (i < 3)
      {
        getView().findViewById(R.id.games_validate_layout).setEnabled(false);
        getView().findViewById(R.id.games_validate_clickable).setEnabled(false);
      }
      return;
    }
    int id = paramView.getId();
    if (id == R.id.games_back)
    {
      getActivity().onBackPressed();
      return;
    }
    Context context = null;
    if (id == R.id.games_validate_clickable)
    {
      if (getView() == null) {
        return;
      }
      // messageIndex starts at 0 (correct) and only the not-found branch changes it.
      int messageIndex = 0;
      StringBuilder localStringBuilder = new StringBuilder();
      // Concatenates slot texts in order, with empty slots adding nothing; every slot is hidden
      // here and resetSelection clears them at the end.
      for (int i = 0; i < this.possibleWordsLayout.getChildCount(); i++)
      {
        localStringBuilder.append(((TextView)this.possibleWordsLayout.getChildAt(i).findViewById(R.id.text)).getText().toString());
        this.possibleWordsLayout.getChildAt(i).setVisibility(View.INVISIBLE);
      }
      String str2 = localStringBuilder.toString();
      if (str2.length() >= 3)
      {
        // A found word is removed from possibleWords, so the same word fails this check if
        // submitted again; the remaining count for its length drops and time grows by its
        // LENGTH_MULTIPLIERS entry.
        boolean contains = ((ArrayList)this.puzzle.possibleWords).contains(str2);
        float f = 0.0F;
        if (contains)
        {
          ((ArrayList)this.puzzle.possibleWords).remove(str2);
          this.wordCounters[(str2.length() - 3)].found += 1;
          TextView countView = (TextView)this.countViews[(str2.length() - 3)].findViewById(R.id.letters_nb_info);
          WordCounter counter = this.wordCounters[(str2.length() - 3)];
          countView.setText(String.valueOf(counter.total - counter.found));
          this.countViews[(str2.length() - 3)].findViewById(R.id.letters_nb_info).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.words_left_animation));
          this.remainingTime += LENGTH_MULTIPLIERS[(str2.length() - 3)];
          if (this.gameType == 3)
          {
            // Example: a first word of 5 letters with lastWordLength 0 gives f = 2.0 and 5 × 2.0 =
            // 10 points; a following 7-letter word adds 0.5, so f = 4.5 and round(7 × 4.5) = 32.
            if (this.lastWordLength > 0)
            {
              if ((this.lastWordLength == 7) && (str2.length() == 7)) {
                this.bonusScore += 2.0F;
              } else {
                this.bonusScore += 0.5F;
              }
            }
            f = BONUS_MULTIPLIERS[(str2.length() - 3)] + this.bonusScore;
            // i2 ends equal to the word length; recordLetter is called for each letter on the way.
            int i2;
            if (!TextUtils.isEmpty(str2))
            {
              i2 = 0;
              for (int i = 0; i < str2.length(); i++)
              {
                recordLetter(String.valueOf(str2.charAt(i)));
                i2++;
              }
            }
            else
            {
              i2 = 0;
            }
            int i3 = Math.round(i2 * f);
            this.points += i3;
            this.lastWordLength = str2.length();
            this.foundWords.add(new StringBuilder(str2).append(":").append(i3).toString());
            this.mainPart.addView(createFoundWordView(str2, true, i3));
          }
          else
          {
            // The score uses the streak before it is incremented: a 4-letter word on streak 2 adds
            // 16 and the streak becomes 3.
            this.points = LENGTH_SCORES[(str2.length() - 3)] * this.streak + this.points;
            this.streak += 1;
            if (this.streak > this.bestStreak) {
              this.bestStreak = this.streak;
            }
            this.foundWords.add(str2);
            // The whole list is redrawn in WORD_COMPARATOR order after each find.
            this.mainPart.removeAllViews();
            Collections.sort(this.foundWords, WORD_COMPARATOR);
            for (String word : this.foundWords) {
              this.mainPart.addView(createFoundWordView(word, true, 0));
            }
          }
          if (getView() != null) {
            ((TextView)getView().findViewById(R.id.points)).setText(String.valueOf(this.points));
          }
          updateTimer();
          // Type 3 shows f with at most one decimal, so 4.5 stays "4.5" and 2.0 becomes "2"; other
          // types show the streak after its increase.
          String bonusText = this.gameType != 3 ? String.valueOf(this.streak) : new DecimalFormat("#.#").format(f);
          ((TextView)getView().findViewById(R.id.bonus_message)).setText(getString(R.string.games_seven_letters_bonus, bonusText));
          ((TextView)getView().findViewById(R.id.bonus_message)).setTextColor(getResources().getColor(R.color.four_background, null));
          getView().findViewById(R.id.bonus_message).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.seven_letters_bonus_animation));
        }
        else
        {
          // A word already found in a game of type other than 3 counts as a repeat and keeps
          // streak and bonus; anything else is wrong and resets streak, bonusScore and
          // lastWordLength.
          if ((this.foundWords.contains(str2)) && (this.gameType != 3))
          {
            messageIndex = 2;
          }
          else
          {
            this.streak = 1;
            this.bonusScore = 0.0F;
            this.lastWordLength = 0;
            messageIndex = 1;
          }
          getView().findViewById(R.id.bonus_message).clearAnimation();
          getView().findViewById(R.id.bonus_message).setVisibility(View.INVISIBLE);
        }
      }
      getView().findViewById(R.id.games_message_layout).setBackgroundResource(MESSAGE_BACKGROUNDS[messageIndex]);
      ((TextView)getView().findViewById(R.id.games_message)).setText(MESSAGE_TEXTS[messageIndex]);
      ((ImageView)getView().findViewById(R.id.games_message_gfx)).setImageResource(MESSAGE_ICONS[messageIndex]);
      getView().findViewById(R.id.games_message_layout).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.game_fade_in_out));
      // In type 3 each correct word swaps in a new puzzle and reshuffled tiles before the
      // selection is cleared.
      if ((this.gameType == 3) && (messageIndex == 0))
      {
        loadPuzzle();
        createLetterButtons();
      }
      resetSelection();
      return;
    }
    // Refresh reshuffles the tiles and clears the partial word.
    if (id == R.id.games_refresh_clickable)
    {
      createLetterButtons();
      resetSelection();
      return;
    }
    if (id == R.id.games_cancel_clickable)
    {
      resetSelection();
      return;
    }
    // Replay after a daily challenge continues as type 1, so loadPuzzle picks a random puzzle for
    // the new game.
    if (id == R.id.games_replay)
    {
      if (this.gameType == 2) {
        this.gameType = 1;
      }
      Bundle bundle = new Bundle();
      bundle.putString("gameLabel", this.gameType == 3 ? "SeptLettresPlus" : "Entrainement");
      bundle.putString("gameType", "7_letter");
      bundle.putString("source", "InGame");
      getContext();
      AnalyticsTracker.trackEvent(bundle, "LaunchGame");
      startNewGame();
      trackGameView();
      return;
    }
    // Opens destination 15 with location 7 through the application only when the application
    // context is an AppApplication; with no activity the cast target is null and nothing opens.
    if (id == R.id.games_subscribe)
    {
      Context activity = getActivity();
      Context applicationContext = activity != null ? activity.getApplicationContext() : null;
      if ((applicationContext == null) || (applicationContext instanceof AppApplication))
      {
        HashMap map = new HashMap<>();
        map.put("location", 7);
        AppApplication application = (AppApplication)(activity != null ? activity.getApplicationContext() : context);
        if (application != null) {
          ((LeFenbelixApplication)application).openActivity(activity, 15, map);
        }
      }
      return;
    }
    if (id == R.id.games_quite)
    {
      getActivity().onBackPressed();
      return;
    }
    // The two logo taps open web links, one through a view intent and the other in the in-app web
    // view.
    if (id == R.id.fenbelix_logo)
    {
      getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://apps.example/#news-app")));
      return;
    }
    if (id == R.id.robert_logo) {
      Navigator.startWebView(getActivity(), "https://dictionnaire.lerobert.com?utm_source=app-news", null, null);
    }
  }
  
  /**
   * Caches the three containers that onClick and the builders use, and registers this fragment as
   * the listener for every fixed button.
   */
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.fragment_seven_letters, paramViewGroup, false);
    this.lettersLayout = ((ViewGroup)localView.findViewById(R.id.letters));
    this.possibleWordsLayout = ((ViewGroup)localView.findViewById(R.id.possible_word));
    this.mainPart = ((ViewGroup)localView.findViewById(R.id.main_part));
    localView.findViewById(R.id.games_validate_clickable).setOnClickListener(this);
    localView.findViewById(R.id.games_refresh_clickable).setOnClickListener(this);
    localView.findViewById(R.id.games_cancel_clickable).setOnClickListener(this);
    localView.findViewById(R.id.games_back).setOnClickListener(this);
    localView.findViewById(R.id.games_replay).setOnClickListener(this);
    localView.findViewById(R.id.games_subscribe).setOnClickListener(this);
    localView.findViewById(R.id.games_quite).setOnClickListener(this);
    localView.findViewById(R.id.fenbelix_logo).setOnClickListener(this);
    localView.findViewById(R.id.robert_logo).setOnClickListener(this);
    return localView;
  }
  
  /**
   * Restarts the tick only while time remains, then logs a page view and refreshes the replay or
   * subscribe row.
   */
  @Override
  public final void onStart()
  {
    super.onStart();
    if (this.remainingTime > 0)
    {
      this.handler.removeCallbacks(this.timerTick);
      this.handler.postDelayed(this.timerTick, 1000L);
    }
    trackGameView();
    updateReplayVisibility();
  }
  
  /**
   * Removes both queued runnables so neither fires while stopped, then enables the end buttons.
   */
  @Override
  public final void onStop()
  {
    super.onStop();
    this.handler.removeCallbacks(this.timerTick);
    this.handler.removeCallbacks(this.clearRunnable);
    setEndButtonsEnabled();
  }
}
