/*
 * Keeps local game counters in a private preferences file and reports them to Google Play Games
 * achievements and leaderboards. Each public event method reads its counters, updates them and
 * commits them, and only then calls handleAchievement. handleAchievement reads the committed
 * counters back and compares each one with the thresholds of the enum entries that belong to the
 * same game. Several entries can share one counter key at different thresholds. The two played
 * methods also send the score to leaderboards when a player is signed in, either by submitting it
 * as is or by adding it to the stored score.
 */
package fr.fentefen.lefigarov3.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnSuccessListener;

import fr.fentefen.lefigarov3.utils.GamesUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

public class AchievementsManager {

    /**
     * Leaderboard ids for Play Games. The single-player board receives each game's score as is,
     * and the other four receive running sums through incrementScore.
     */
    private static final String LEADERBOARDS_SINGLE_PLAYER = "CgkI9YC5nqsZEAIQAQ";
    private static final String LEADERBOARDS_DAILY = "CgkI9YC5nqsZEAIQGg";
    private static final String LEADERBOARDS_TOTAL = "CgkI9YC5nqsZEAIQAw";
    private static final String LEADERBOARDS_COUNT_DAILY = "CgkI9YC5nqsZEAIQMw";
    private static final String LEADERBOARDS_COUNT_ALL = "CgkI9YC5nqsZEAIQNA";

    /**
     * Each entry links a preferences counter key (type) to the threshold it must reach (count), a
     * Play Games achievement id, whether the achievement is incremental, and a game number.
     * Entries that share a key are checked against the same counter, for example games_played at
     * 1, 5, 50 and 100.
     */
    private enum ACHIEVEMENT {
        ONE_GAME("achievements.games_played", 1, "CgkI9YC5nqsZEAIQBA", false, 0),
        FIVE_GAMES("achievements.games_played", 5, "CgkI9YC5nqsZEAIQBQ", true, 0),
        FIFTY_GAMES("achievements.games_played", 50, "CgkI9YC5nqsZEAIQBg", true, 0),
        HUNDRED_GAMES("achievements.games_played", 100, "CgkI9YC5nqsZEAIQBw", true, 0),

        COUNT_ONE_GAME("achievements.count_games_played", 1, "CgkI9YC5nqsZEAIQNQ", false, 1),
        COUNT_FIVE_GAMES("achievements.count_games_played", 5, "CgkI9YC5nqsZEAIQNg", true, 1),
        COUNT_FIFTY_GAMES("achievements.count_games_played", 50, "CgkI9YC5nqsZEAIQNw", true, 1),
        COUNT_HUNDRED_GAMES("achievements.count_games_played", 100, "CgkI9YC5nqsZEAIQOA", true, 1),

        TEN_COMBO("achievements.combo_made", 10, "CgkI9YC5nqsZEAIQDQ", true, 0),
        ONE_HUNDRED_FIFTY_COMBO("achievements.combo_made", 100, "CgkI9YC5nqsZEAIQDg", true, 0),
        ALL_WORDS("achievements.all_words", 1, "CgkI9YC5nqsZEAIQDw", false, 0),
        THIRTY_SEVEN("achievements.seven_combinations", 30, "CgkI9YC5nqsZEAIQEA", true, 0),
        ALL_SIZES("achievements.all_sizes", 1, "CgkI9YC5nqsZEAIQEQ", false, 0),
        TEN_K_POINTS("achievements.total_points", 10000, "CgkI9YC5nqsZEAIQEg", true, 0),
        SEVEN_DAYS_PLAYED("achievements.days_in_row", 7, "CgkI9YC5nqsZEAIQEw", false, 0),
        THIRTY_DAYS_PLAYED("achievements.days_in_row", 30, "CgkI9YC5nqsZEAIQFA", false, 0),
        COUNT_SEVEN_DAYS_PLAYED("achievements.count_days_in_row", 7, "CgkI9YC5nqsZEAIQOQ", false, 1),
        COUNT_THIRTY_DAYS_PLAYED("achievements.count_days_in_row", 30, "CgkI9YC5nqsZEAIQOg", false, 1),
        FIVE_GAMES_IN_DAY("achievements.today_game", 5, "CgkI9YC5nqsZEAIQFQ", false, 0),
        COUNT_FIVE_GAMES_IN_DAY("achievements.count_today_game", 5, "CgkI9YC5nqsZEAIQOw", false, 1),
        TEN_COMBO_INDICATOR("achievements.max_combo", 10, "CgkI9YC5nqsZEAIQFw", false, 0),
        FIFTEEN_COMBO_INDICATOR("achievements.max_combo", 15, "CgkI9YC5nqsZEAIQGA", false, 0),
        TWENTY_COMBO_INDICATOR("achievements.max_combo", 20, "CgkI9YC5nqsZEAIQGQ", false, 0);

        private int count;
        private String id;
        /**
         * This flag is only read while the counter is below the threshold, so entries with false
         * send nothing until they unlock.
         */
        private boolean isStepAchievement;
        private String type;
        private int game;

        ACHIEVEMENT(String type, int count, String id, boolean isStepAchievement, int game) {
            this.type = type;
            this.count = count;
            this.id = id;
            this.isStepAchievement = isStepAchievement;
            this.game = game;
        }

        public int getCount() {
            return count;
        }

        public int getGame() {
            return game;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public boolean isStepAchievement() {
            return isStepAchievement;
        }
    }

    /**
     * These values match the enum's game field: the seven-letters events check entries with 0, and
     * countItRightPlayed checks entries with 1.
     */
    private static final int GAME_SEVEN_LETTERS = 0;
    private static final int GAME_COUNT_IT_RIGHT = 1;

    /**
     * Every counter lives in the private "achievements" file of the application context, so any
     * Context passed in reads and writes the same values.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("achievements", Context.MODE_PRIVATE);
    }

    /**
     * Records one finished seven-letters game. It adds the score to total_points, counts the game
     * overall and for today, extends or resets the day streak, keeps the highest combo, then
     * checks achievements and leaderboards. Any gameType other than 1 or 2 only feeds the total
     * board.
     */
    public static void gamePlayed(Context context, int score, int maxCombo, int gameType) {
        SharedPreferences prefs = getPreferences(context);
        int gamesPlayed = prefs.getInt("achievements.games_played", 0);
        long lastGame = prefs.getLong("achievements.last_game", 0);
        int todayGame = prefs.getInt("achievements.today_game", 0);
        int daysInRow = prefs.getInt("achievements.days_in_row", 0);
        int totalPoints = prefs.getInt("achievements.total_points", 0);
        // We keep the max combo attained
        int previousMaxCombo = prefs.getInt("achievements.max_combo", 0);

        // Update totalPoints for the score
        totalPoints += score;
        gamesPlayed += 1;

        long daysOffset = UtilsBase.daysOffsetFromToday(lastGame);

        if (daysOffset == 0) {
            todayGame += 1;
        } else {
            todayGame = 1;
        }

        // For the streak, an offset of 1 adds a day, 0 leaves the streak unchanged, and any other
        // value restarts it at 1. For example, a streak of 6 with offset 1 becomes 7 and meets
        // SEVEN_DAYS_PLAYED.
        if (daysOffset == 1) {
            daysInRow += 1;
        } else if (daysOffset != 0) {
            daysInRow = 1;
        }

        // Only a higher combo replaces the stored one, so max_combo holds the best over all games.
        // A combo of 12 after a stored 9 stores 12, which unlocks TEN_COMBO_INDICATOR but not the
        // 15 or 20 entries.
        if (previousMaxCombo < maxCombo) {
            previousMaxCombo = maxCombo;
        }

        // commit writes synchronously, so the counters are stored before handleAchievement reads
        // them back. last_game is set to now so the next game can compute its offset.
        prefs.edit()
                .putInt("achievements.games_played", gamesPlayed)
                .putInt("achievements.today_game", todayGame)
                .putInt("achievements.days_in_row", daysInRow)
                .putInt("achievements.total_points", totalPoints)
                .putInt("achievements.max_combo", previousMaxCombo)
                .putLong("achievements.last_game", System.currentTimeMillis()).commit();

        handleAchievement(context, GAME_SEVEN_LETTERS);

        // For example, a single-player score of 40 is submitted as 40 to the single-player board
        // and added to the total board. A daily score is added to both the daily board and the
        // total board.
        if (GamesUtils.isConnected(context)) {
            // 1: single player game, 2: daily game
            switch (gameType) {
                case 1:
                    setScore(context, LEADERBOARDS_SINGLE_PLAYER, score);
                    break;
                case 2:
                    incrementScore(context, LEADERBOARDS_DAILY, score);
                    break;
            }
            incrementScore(context, LEADERBOARDS_TOTAL, score);
        }
    }

    /**
     * Does nothing while disconnected. Otherwise unlocks every achievement of this game whose
     * counter reached its threshold; incremental ones below it have their steps set to the
     * counter, and a zero counter sends nothing.
     */
    private static void handleAchievement(final Context context, int game) {
        SharedPreferences prefs = getPreferences(context);

        AchievementsClient client;
        // Example with games_played at 5: ONE_GAME and FIVE_GAMES unlock, while FIFTY_GAMES and
        // HUNDRED_GAMES get 5 steps.
        for (final ACHIEVEMENT achievement : ACHIEVEMENT.values()) {
            if (achievement.getGame() == game) {
                int achievementCount = prefs.getInt(achievement.getType(), 0);

                if (GamesUtils.isConnected(context)) {
                    client = Games.getAchievementsClient(context, GoogleSignIn.getLastSignedInAccount(context));
                    if (achievementCount >= achievement.getCount()) {
                        client.unlock(achievement.getId());
                    } else if (achievement.isStepAchievement()) {
                        if (achievementCount > 0) {
                            client.setSteps(achievement.getId(), achievementCount);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds to a leaderboard instead of replacing the score by loading the player's all-time public
     * raw score and submitting the sum. It runs asynchronously, and when the load returns no entry
     * the score alone is submitted.
     */
    private static void incrementScore(final Context context, final String leaderBoard, final int score) {
        if (GamesUtils.isConnected(context)) {
            LeaderboardsClient client = Games.getLeaderboardsClient(context, GoogleSignIn.getLastSignedInAccount(context));
            client.loadCurrentPlayerLeaderboardScore(leaderBoard, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                    .addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
                        @Override
                        public void onSuccess(AnnotatedData<LeaderboardScore> leaderboardScoreAnnotatedData) {
                            // With a stored raw score of 120 and a score of 30, 150 is submitted.
                            // Only a successful load reaches this listener, so a failed load
                            // submits nothing.
                            long currentScore = 0;
                            if (leaderboardScoreAnnotatedData != null && leaderboardScoreAnnotatedData.get() != null) {
                                currentScore = leaderboardScoreAnnotatedData.get().getRawScore();
                            }
                            setScore(context, leaderBoard, currentScore + score);
                        }
                    });
        }
    }

    /**
     * Submits the value as given. It is used directly for the single-player board and as the last
     * step of incrementScore, and it sends nothing when the player is not signed in.
     */
    private static void setScore(Context context, String leaderBoard, long score) {
        if (GamesUtils.isConnected(context)) {
            LeaderboardsClient client = Games.getLeaderboardsClient(context, GoogleSignIn.getLastSignedInAccount(context));
            client.submitScore(leaderBoard, score);
        }
    }

    /**
     * Adds one event's combos to combo_made. For example, 7 stored plus 4 gives 11, which unlocks
     * TEN_COMBO and sets 11 steps on ONE_HUNDRED_FIFTY_COMBO.
     */
    public static void madeCombo(Context context, int numCombos) {
        SharedPreferences prefs = getPreferences(context);
        int totalCombo = prefs.getInt("achievements.combo_made", 0);
        totalCombo += numCombos;

        prefs.edit().putInt("achievements.combo_made", totalCombo).commit();

        handleAchievement(context, GAME_SEVEN_LETTERS);
    }

    /**
     * Counts one more event in seven_combinations. THIRTY_SEVEN unlocks when the counter reaches
     * 30 and gets steps before that.
     */
    public static void foundAllSevenCombinations(Context context) {
        SharedPreferences prefs = getPreferences(context);
        int totalCombo = prefs.getInt("achievements.seven_combinations", 0);
        totalCombo += 1;

        prefs.edit().putInt("achievements.seven_combinations", totalCombo).commit();

        handleAchievement(context, GAME_SEVEN_LETTERS);
    }

    /**
     * ALL_WORDS has a threshold of 1, so the first call unlocks it. ALL_SIZES behaves the same way
     * in foundAllSizes.
     */
    public static void foundAllWords(Context context) {
        SharedPreferences prefs = getPreferences(context);
        int allWords = prefs.getInt("achievements.all_words", 0);
        allWords += 1;

        prefs.edit().putInt("achievements.all_words", allWords).commit();

        handleAchievement(context, GAME_SEVEN_LETTERS);
    }

    public static void foundAllSizes(Context context) {
        SharedPreferences prefs = getPreferences(context);
        int allSizes = prefs.getInt("achievements.all_sizes", 0);
        allSizes += 1;

        prefs.edit().putInt("achievements.all_sizes", allSizes).commit();

        handleAchievement(context, GAME_SEVEN_LETTERS);
    }

    /**
     * Records one count-it-right game under its own count_ keys, so its game, daily and streak
     * counters stay separate from the seven-letters ones. It keeps no total points or combo. Only
     * gameType 2 adds to the daily board, and every signed-in call adds the score to COUNT_ALL.
     */
    public static void countItRightPlayed(Context context, int score, int gameType) {
        SharedPreferences prefs = getPreferences(context);
        int gamesPlayed = prefs.getInt("achievements.count_games_played", 0);
        long lastGame = prefs.getLong("achievements.count_last_game", 0);
        int todayGame = prefs.getInt("achievements.count_today_game", 0);
        int daysInRow = prefs.getInt("achievements.count_days_in_row", 0);

        gamesPlayed += 1;

        long daysOffset = UtilsBase.daysOffsetFromToday(lastGame);

        if (daysOffset == 0) {
            todayGame += 1;
        } else {
            todayGame = 1;
        }

        if (daysOffset == 1) {
            daysInRow += 1;
        } else if (daysOffset != 0) {
            daysInRow = 1;
        }

        // Committed before handleAchievement so that the game-1 entries, such as
        // COUNT_FIVE_GAMES_IN_DAY at 5, already count this game.
        prefs.edit()
                .putInt("achievements.count_games_played", gamesPlayed)
                .putInt("achievements.count_today_game", todayGame)
                .putInt("achievements.count_days_in_row", daysInRow)
                .putLong("achievements.count_last_game", System.currentTimeMillis()).commit();

        handleAchievement(context, GAME_COUNT_IT_RIGHT);

        if (GamesUtils.isConnected(context)) {
            // 2: daily game
            switch (gameType) {
                case 2:
                    incrementScore(context, LEADERBOARDS_COUNT_DAILY, score);
                    break;
            }
            incrementScore(context, LEADERBOARDS_COUNT_ALL, score);
        }
    }
}
