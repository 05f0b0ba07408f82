package evdarix.milibrisreader;

import fr.fentefen.lefigarov3.R;

/** View ids of the tennis live match layout, by team (0 home, 1 away), player and set. */
public final class LiveMatchViewIds {
    public static final int[][] playerViewIds = {
            {R.id.article_details_live_match_tennis_player_home_1, R.id.article_details_live_match_tennis_player_home_2},
            {R.id.article_details_live_match_tennis_player_away_1, R.id.article_details_live_match_tennis_player_away_2}};

    public static final int[] setColumnIds = {
            R.id.article_details_live_match_tennis_set_column_1, R.id.article_details_live_match_tennis_set_column_2,
            R.id.article_details_live_match_tennis_set_column_3, R.id.article_details_live_match_tennis_set_column_4,
            R.id.article_details_live_match_tennis_set_column_5};

    public static final int[][] liveScoreIds = {
            {R.id.article_details_live_match_tennis_live_score_home_1, R.id.article_details_live_match_tennis_live_score_home_2,
                    R.id.article_details_live_match_tennis_live_score_home_3, R.id.article_details_live_match_tennis_live_score_home_4,
                    R.id.article_details_live_match_tennis_live_score_home_5},
            {R.id.article_details_live_match_tennis_live_score_away_1, R.id.article_details_live_match_tennis_live_score_away_2,
                    R.id.article_details_live_match_tennis_live_score_away_3, R.id.article_details_live_match_tennis_live_score_away_4,
                    R.id.article_details_live_match_tennis_live_score_away_5}};

    public static final int[][] finishedScoreIds = {
            {R.id.article_details_live_match_tennis_finished_score_home_1, R.id.article_details_live_match_tennis_finished_score_home_2,
                    R.id.article_details_live_match_tennis_finished_score_home_3, R.id.article_details_live_match_tennis_finished_score_home_4,
                    R.id.article_details_live_match_tennis_finished_score_home_5},
            {R.id.article_details_live_match_tennis_finished_score_away_1, R.id.article_details_live_match_tennis_finished_score_away_2,
                    R.id.article_details_live_match_tennis_finished_score_away_3, R.id.article_details_live_match_tennis_finished_score_away_4,
                    R.id.article_details_live_match_tennis_finished_score_away_5}};

    public static final int[] finishedTeamLayoutIds = {
            R.id.article_details_live_match_tennis_finished_home_layout, R.id.article_details_live_match_tennis_finished_away_layout};

    private LiveMatchViewIds() {
    }
}
