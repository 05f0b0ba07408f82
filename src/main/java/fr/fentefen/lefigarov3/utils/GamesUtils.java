/*
 * Static helpers for the games that keep per-game daily state in SharedPreferences, keyed by the
 * Paris calendar date from getTodayDate. Play limits count the plays of each day in a per-game
 * preference file. canPlayToday compares that count with the configured limit unless the user is
 * premium, and increaseGamesPlayed raises it, so the limit only holds if callers record each play.
 * Daily challenges store the played dates in a per-game string set, written by
 * playedDailyChallenge and read by canPlayDailyChallenge. Sudoku progress lives in the shared
 * GamesCommons.sSudoku list, filled by initializeSudoku and persisted by saveSudoku.
 */
package fr.fentefen.lefigarov3.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import fr.fentefen.games.R;
import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.CommonsLowerBase;
import fr.fentefen.lefigarov3.GamesCommons;
import fr.fentefen.lefigarov3.data.ArticleDatabaseContract;
import fr.fentefen.lefigarov3.data.model.sudoku.Difficulty;
import fr.fentefen.lefigarov3.data.model.sudoku.Group;
import fr.fentefen.lefigarov3.ui.dialogs.BaseDialog;
import fr.fentefen.lefigarov3.ui.dialogs.GamesLimitDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

public class GamesUtils extends UtilsBase {

    /** Today's date in Paris, the key of the day's counts and challenges. */
    public static String getTodayDate() {
        // The formatted date is also the preference key, so changing the pattern would leave
        // previously stored counts and challenge dates unread.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE);
        // The fixed zone makes the day roll over at Paris midnight whatever the device's zone is.
        format.setTimeZone(TimeZone.getTimeZone("Europe/Paris"));
        return format.format(new Date());
    }

    public static boolean canPlayDailyAnyDailyChallenge(Context context) {
        // Only games 0 and 1 are consulted; game 2 is not.
        return GamesUtils.canPlayDailyChallenge(context, 0)
                || GamesUtils.canPlayDailyChallenge(context, 1);
    }

    public static boolean canPlayDailyChallenge(Context context, int game) {
        // Starting as played means a null context reports the challenge as not playable.
        boolean played = true;

        if (context != null) {
            String today = getTodayDate();
            String[] gamesTodayKeys = GamesCommons.PREFS_DAILY_CHALLENGE_SET;
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("daily_challange", 0);
            // The empty default makes a game with no stored dates playable; the set holds every
            // date added by playedDailyChallenge.
            Set<String> setList = sp.getStringSet(gamesTodayKeys[game], new HashSet<String>());
            played = setList.contains(today);
        }

        return !played;
    }

    public static boolean canPlayToday(Context context, int game) {
        // For premium users the limit check below is skipped, although the count is still read.
        boolean canPlayToday = UtilsBase.isPremium();

        SharedPreferences sp = context.getSharedPreferences(GamesCommons.PREFS_GAME_LIMIT[game], 0);
        int gamesPlayed = sp.getInt(getTodayDate(), 0);

        if (!canPlayToday) {
            // Example: with a limit of 3, stored counts 0, 1 and 2 allow play and 3 blocks it.
            if (gamesPlayed < getLimitForGame(game)) {
                canPlayToday = true;
            }
        }

        return canPlayToday;

    }

    public static boolean canPlayTodayWithPossibleWarning(FragmentActivity activity, int game, boolean fromHp) {
        boolean canPlayToday = canPlayToday(activity, game);

        if (!canPlayToday) {
            // The caller still receives false after the dialog is shown, so it must not start the
            // game itself.
            GamesLimitDialog.Companion.newInstance(getGameLabel(game), fromHp ? "gameHp" : "PlayMore")
                    .show(activity.getSupportFragmentManager(), "GamesLimitDialog");
        }

        return canPlayToday;
    }

    public static int getGameIndex(int position, int game) {
        int retValue = 1;
        // Position 1 gives a random number and position 2 a number fixed for the day, both in 1..N
        // where N is NUMBER_OF_GAMES[game]; any other position returns 1.
        switch (position) {
            case 1:
                retValue = 1 + new Random().nextInt(GamesCommons.NUMBER_OF_GAMES[game]);
                break;
            case 2:
                // hashCode can be negative, and so can the remainder: with N = 10 and a remainder
                // of -4 the sum is -3, and adding 10 gives 7. The same date string always gives
                // the same number.
                retValue = getTodayDate().hashCode() % GamesCommons.NUMBER_OF_GAMES[game] + 1;
                if (retValue < 1) {
                    retValue += GamesCommons.NUMBER_OF_GAMES[game];
                }
                break;
        }
        return retValue;
    }

    public static String getGameLabel(int game) {
        switch (game) {
            case 0:
                return "7_letter";
            case 1:
                return "count_it_right";
            case 2:
                return "sudoku";
            default:
                return "";
        }
    }

    public static String getGameType(int position) {
        // Position 2 matches the daily branch of getGameIndex; every other position is labelled
        // training.
        return position == 2 ? "DailyChallenge" :"Training";
    }

    /**
     * Game 1 uses the count-it-right limit, and every other index falls back to the seven-letters
     * limit.
     */
    private static int getLimitForGame(int game) {
        switch (game) {
            case 1:
                return CommonsBase.sConfiguration.getCountItRightDailyLimit();
            default:
                return CommonsBase.sConfiguration.getSevenLettersDailyLimit();
        }
    }

    public static void increaseGamesPlayed(Context context, int game) {
        SharedPreferences sp = context.getSharedPreferences(GamesCommons.PREFS_GAME_LIMIT[game], 0);

        String today = getTodayDate();
        // The first play of a day reads the default 0 and stores 1.
        int gameToday = sp.getInt(today, 0) + 1;

        sp.edit().putInt(today, gameToday).apply();
    }

    public static void initializeSudoku(Context context, boolean isRestart) {
        // Loading happens only when the shared list is null or empty, so a list already in memory
        // is kept even when isRestart is set.
        if (GamesCommons.sSudoku == null || GamesCommons.sSudoku.isEmpty()) {
            SharedPreferences prefs = context.getSharedPreferences("fr.fentefen.lefigarov3.game_sudoku", Context.MODE_PRIVATE);
            String value = prefs.getString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_all_games_progress", "");
            // A restart skips saved progress and falls through to the bundled configuration.
            if (!TextUtils.isEmpty(value) && !isRestart) {
                GamesCommons.sSudoku = Arrays.asList(CommonsLowerBase.sGson.fromJson(value, Difficulty[].class));
            }
            // Also reached when the saved progress parsed to an empty array.
            if (GamesCommons.sSudoku == null || GamesCommons.sSudoku.isEmpty()) {
                GamesCommons.sSudoku = Arrays.asList(CommonsLowerBase.sGson.fromJson(loadFileFromAssets(context, "sudoku/configuration.json"), Difficulty[].class));
                if (GamesCommons.sSudoku != null) {
                    // The first group's info is marked as already shown
                    for (Difficulty difficulty : GamesCommons.sSudoku) {
                        for (Group group : difficulty.getGroups()) {
                            // This marking runs only on a load from assets, so restored progress
                            // keeps its own flags.
                            if (group.getId().equals("1")) {
                                group.setWasShownInfo(true);
                            }
                        }
                    }
                }
            }
        }
    }

    public static boolean isConnected(Context context) {
        // Counts as connected whenever GoogleSignIn reports a last signed-in account.
        return GoogleSignIn.getLastSignedInAccount(context) != null;
    }

    public static boolean isNewRecord(int score, Context context, int game) {
        boolean newRecord = false;
        SharedPreferences sp = context.getSharedPreferences("achievements", 0);

        String maxScoreKey = GamesCommons.PREFS_MAX_SCORE_KEY[game];

        // The -1 default makes any score of 0 or more a record the first time; a score equal to
        // the stored maximum is not a record, and the maximum is only rewritten on a record.
        int maxScore = sp.getInt(maxScoreKey, -1);
        if (score > maxScore) {
            newRecord = true;
        }

        if (newRecord) {
            sp.edit().putInt(maxScoreKey, score).apply();
        }

        return newRecord;
    }

    public static void makeDialogBackground(BaseDialog dialog) {
        WindowManager.LayoutParams layoutParams = dialog.getDialog().getWindow().getAttributes();
        if (layoutParams != null) {
            layoutParams.dimAmount = 0.75f;
            // The dim amount only applies with FLAG_DIM_BEHIND set; OR-ing keeps the window's
            // other flags.
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            dialog.getDialog().getWindow().setAttributes(layoutParams);
        }
    }

    public static void playedDailyChallenge(Context context, int game) {
        String today = getTodayDate();
        String[] gamesTodayKeys = GamesCommons.PREFS_DAILY_CHALLENGE_SET;
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("daily_challange", 0);
        Set<String> setList = sp.getStringSet(gamesTodayKeys[game], new HashSet<String>());
        Set<String> newSetList = new HashSet<>(setList);
        newSetList.add(today);
        // A copy is edited because the set returned by getStringSet must not be modified. commit
        // writes synchronously, so observers of the main home-page section, notified on the next
        // line, see the new date.
        sp.edit().putStringSet(gamesTodayKeys[game], newSetList).commit();
        context.getContentResolver().notifyChange(ArticleDatabaseContract.SectionEntry.INSTANCE.buildSectionUri(CommonsBase.MAIN_HP_CATEGORY_ID), null);
    }

    public static void saveSudoku(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("fr.fentefen.lefigarov3.game_sudoku", Context.MODE_PRIVATE);
        // Writes the same key and JSON shape that initializeSudoku reads back as an array of
        // Difficulty.
        prefs.edit().putString("fr.fentefen.lefigarov3.game_sudoku.game_sudoku_all_games_progress", CommonsLowerBase.sGson.toJson(GamesCommons.sSudoku)).apply();
    }

    public static void showRules(View view, View.OnClickListener onClickListener, int game) {
        if (view != null) {
            View rules = LayoutInflater.from(view.getContext()).inflate(GamesCommons.VIEWS_RULES_IDS[game], null);
            View closeRules = rules.findViewById(R.id.games_close_rules);
            closeRules.setOnClickListener(onClickListener);
            ViewGroup viewGroup = view.findViewById(R.id.view_rules);
            viewGroup.addView(rules);
            // Each pair maps a TextView id to a string resource rendered as HTML; the views are
            // found through the host view, which already holds the added rules layout.
            for (int[] apply : GamesCommons.GAMES_RULES_HTML_APPLY[game]) {
                TextView txtView = view.findViewById(apply[0]);
                txtView.setText(Html.fromHtml(view.getResources().getString(apply[1])));
            }
            SharedPreferences prefs = view.getContext().getSharedPreferences("fr.fentefen.lefigarov3.settings", Context.MODE_PRIVATE);
            // Records that this game's rules have been shown.
            prefs.edit().putBoolean(GamesCommons.PREFS_SHOWN_RULES[game], true).apply();
        }
    }
}
