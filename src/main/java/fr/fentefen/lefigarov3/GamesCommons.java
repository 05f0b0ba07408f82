/*
 * Constants shared by the games screens: resource IDs, preference keys, database settings and
 * parameter names. Most arrays are indexed by the game constants below (0 seven letters, 1 count
 * it right, 2 sudoku, 3 crosswords), so an entry's position must match its game's constant. Arrays
 * with fewer than four entries cover only the first games, and a higher index throws
 * ArrayIndexOutOfBoundsException. The two static fields near the end are mutable, so every class
 * that reads or writes them shares their state.
 */
package fr.fentefen.lefigarov3;

import android.annotation.SuppressLint;

import fr.fentefen.games.R;
import fr.fentefen.lefigarov3.data.model.sudoku.Difficulty;

import java.text.SimpleDateFormat;
import java.util.List;

public class GamesCommons extends CommonsBase {
    // Default value of game music state
    public static final boolean DEFAULT_MUSIC_NOT_PLAYING = false;

    /**
     * Sudoku
     */
    public static final String SUDOKU_ASSETS_FOLDER = "sudoku/";
    /**
     * Each inner pair is {view ID, string resource ID}, and the outer index is the game constant.
     * The empty middle group gives count it right no pairs, and crosswords (3) has no group at
     * all.
     */
    public static final int[][][] GAMES_RULES_HTML_APPLY = {
            { // 7 letters
                    { R.id.games_7letters_rules_text_1_3, R.string.games_7letters_rules_text_1_3 }
            }, {
                    // Count it right
            }, { // Sudoku
                    { R.id.games_sudoku_rules_text_2_1, R.string.games_sudoku_rules_text_2_1 },
                    { R.id.games_sudoku_rules_text_2_3, R.string.games_sudoku_rules_text_2_3 }
            }
    };

    // Titles
    public static final int[] GAMES_TITLES = new int[] {
            R.string.games_seven_letters,
            R.string.games_count_it_right,
            R.string.games_sudoku,
            R.string.games_crosswords
    };

    // Games pictures
    public static final int[] GAMES_GFX = new int[] {
            R.drawable.games_menu_7_letters,
            R.drawable.games_menu_count_it_right,
            R.drawable.games_menu_sudoku,
            R.drawable.games_crosswords
    };

    // Preferences
    // First run
    public static final String[] PREFS_SHOWN_RULES = new String[] {
            "fr.fentefen.lefigarov3.settings.game_rules_shown",
            "fr.fentefen.lefigarov3.settings.game_count_rules_shown",
            "fr.fentefen.lefigarov3.settings.game_sudoku_rules_shown"
    };
    // Daily limit tracker
    public static final String PREFS_SAVE_GAMES_DAILY_LIMIT = "fr.fentefen.lefigarov3.games_daily_limit";
    public static final String PREFS_SAVE_GAMES_COUNT_DAILY_LIMIT = "fr.fentefen.lefigarov3.games_count_daily_limit";
    /**
     * Index 0 gives the seven letters daily limit key and index 1 gives the count it right key,
     * following the game constants.
     */
    public static final String[] PREFS_GAME_LIMIT = new String[] {
            PREFS_SAVE_GAMES_DAILY_LIMIT, PREFS_SAVE_GAMES_COUNT_DAILY_LIMIT
    };
    // Rules views resources
    public static final int[] VIEWS_RULES_IDS = new int[] {
            R.layout.view_seven_letters_rules,
            R.layout.view_count_rules,
            R.layout.view_games_sudoku_rules
    };
    // Number of games in the game database
    public static final int[] NUMBER_OF_GAMES = new int[] { 23235, 20000 };
    // Max score achievement keys in settings
    public static final String[] PREFS_MAX_SCORE_KEY = new String[] {
            "achievements.max_score", "achievements.count_max_score"
    };
    // Daily Challenge set keys in settings
    public static final String[] PREFS_DAILY_CHALLENGE_SET = new String[] {
            "daily_challange.set", "daily_challange.count_set"
    };
    // SQLite database name
    public static final String[] GAMES_DATABASE_NAME = new String[] {
            "fr_seven.db", "count.db"
    };
    // Die SQLite Datenbankversion
    public static final int[] GAMES_DATABASE_VERSION = new int[] { 8, 3 };

    // Game difficulty param
    public static final String PARAM_DIFFICULTY_ID = "difficulty_id";
    // Sudoku
    public static final String PREFS_GAME_SUDOKU = "fr.fentefen.lefigarov3.game_sudoku";
    /**
     * Progress across all sudoku games, kept under its own key apart from the single saved game
     * below.
     */
    public static final String PREFS_GAME_SUDOKU_ALL_GAMES_PROGRESS = "fr.fentefen.lefigarov3.game_sudoku.game_sudoku_all_games_progress";
    /**
     * Together with the following keys, this describes one saved sudoku game: its package,
     * difficulty, group and number, its data, and its mistakes, returns and time counters.
     */
    public static final String PREFS_GAME_SUDOKU_SAVED_PACKAGE_ID = "fr.fentefen.lefigarov3.game_sudoku.game_sudoku_package_id";
    public static final String PREFS_GAME_SUDOKU_SAVED_DIFFICULTY_ID = "fr.fentefen.lefigarov3.game_sudoku.game_sudoku_difficulty_id";
    public static final String PREFS_GAME_SUDOKU_SAVED_GROUP_ID = "fr.fentefen.lefigarov3.game_sudoku.game_sudoku_group_id";
    public static final String PREFS_GAME_SUDOKU_SAVED_NUMBER = "fr.fentefen.lefigarov3.game_sudoku.game_sudoku_number";
    public static final String PREFS_GAME_SUDOKU_SAVED_DATA = "fr.fentefen.lefigarov3.game_sudoku.game_sudoku_data";
    public static final String PREFS_GAME_SUDOKU_SAVED_MISTAKES = "fr.fentefen.lefigarov3.game_sudoku.game_sudoku_mistakes";
    public static final String PREFS_GAME_SUDOKU_SAVED_RETURNS = "fr.fentefen.lefigarov3.game_sudoku.game_sudoku_returns";
    public static final String PREFS_GAME_SUDOKU_SAVED_TIME = "fr.fentefen.lefigarov3.game_sudoku.game_sudoku_time";

    // Time format
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat FULL_HOUR_FORMAT = new SimpleDateFormat("HH:mm:ss");

    // Game constants
    public static final int GAMES_SEVEN_LETTERS = 0;
    public static final int GAMES_COUNT_IT_RIGHT = 1;
    public static final int GAMES_SUDOKU = 2;

    /**
     * Crosswords is the last index of GAMES_TITLES and GAMES_GFX, but it has no entry in the
     * rules, preference or database arrays.
     */
    public static final int GAMES_CROSSWORDS = 3;

    /**
     * A value of -1 marks that no game is selected, so it must never be used as an index into
     * these arrays.
     */
    public static final int GAMES_NO_GAME = -1;
    public static final String GAMES_CROSSWORDS_PACKAGE_NAME = "fr.fenbelix.crosswords";


    // Game params
    public static final String PARAM_PACKAGE_ID = "package_id";
    /**
     * These parameter names match the identity and counter fields stored by the sudoku save keys
     * above.
     */
    public static final String PARAM_GROUP_ID = "group_id";
    public static final String PARAM_NUMBER = "number";
    public static final String PARAM_RETURNS = "returns";
    public static final String PARAM_MISTAKES = "mistakes";
    public static final String PARAM_TIME = "time";

    /**
     * Starts as null until some code assigns a list, so any code that reads it must handle null.
     */
    public static List<Difficulty> sSudoku = null;
    public static boolean sSudokuFastSolving = false;

    /**
     * Action string for a broadcast sent when the account changes.
     */
    public static final String ACTION_BROADCAST_ACCOUNT_CHANGED = "fenbelix.action.broadcast_account_changed";
}
