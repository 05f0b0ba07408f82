package fr.fentefen.lefigarov3.ui.views.article;

import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import evdarix.milibrisreader.AppHelper;
import evdarix.milibrisreader.ClickDispatcher3;
import evdarix.milibrisreader.Equality;
import evdarix.milibrisreader.FontLoader;
import evdarix.milibrisreader.LiveMatchViewIds;
import evdarix.milibrisreader.ViewFinder;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsGoal;
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsMatch;
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsPlayer;
import fr.fentefen.lefigarov3.data.model.graphql.livescore.ArticleDetailsTeam;

import java.util.List;

/**
 * Builds the live match widget of a match article: createView makes it once with the match's
 * fixed parts (competition, teams or players, start time), fillView refreshes its status, scores,
 * scorers and fonts from the latest match. Tennis matches use per-player rows and set columns,
 * other sports two team scores.
 */
public final class LiveMatchViewBuilder {
    public static final LiveMatchViewBuilder INSTANCE = new LiveMatchViewBuilder();

    private LiveMatchViewBuilder() {
    }

    /**
     * The widget, not yet attached, or null without an activity or a match. An unknown competition
     * gets no background image and no inner layout, only its title.
     */
    public View createView(FragmentActivity activity, ArticleDetailsMatch currentMatch) {
        View tmpBottomView = null;
        if (activity != null && currentMatch != null) {
            LayoutInflater layoutInflaterFrom = LayoutInflater.from(activity);
            // The view is inflated without a parent. It is attached to widget_top_layout only
            // after it has been filled.
            tmpBottomView = layoutInflaterFrom.inflate(R.layout.view_match_live_article_details, null);

            String mainCompetitionId = currentMatch.getMainCompetitionId();
            int tmpBgDrawableId;
            int tmpCompetitionLayoutId;
            switch (mainCompetitionId) {
                case "basket":
                    tmpBgDrawableId = R.drawable.article_details_basket;
                    tmpCompetitionLayoutId = R.layout.view_match_live_article_details_inner_default;
                    break;
                case "rugby":
                    tmpBgDrawableId = R.drawable.article_details_rugby;
                    tmpCompetitionLayoutId = R.layout.view_match_live_article_details_inner_default;
                    break;
                case "tennis":
                    tmpBgDrawableId = R.drawable.article_details_tennis;
                    tmpCompetitionLayoutId = R.layout.view_match_live_article_details_inner_tennis;
                    break;
                case "football":
                    tmpBgDrawableId = R.drawable.article_details_football;
                    tmpCompetitionLayoutId = R.layout.view_match_live_article_details_inner_default;
                    break;
                default:
                    // Unknown competitions keep -1. This means no background image and no
                    // inner layout is added, and only the competition title is set.
                    tmpBgDrawableId = -1;
                    tmpCompetitionLayoutId = -1;
                    break;
            }
            if (tmpBgDrawableId != -1) {
                ((ImageView) tmpBottomView.findViewById(R.id.match_details_background)).setImageResource(tmpBgDrawableId);
            }
            if (tmpCompetitionLayoutId != -1) {
                // The inner layout is inflated against the details container for its layout
                // params but not attached yet. It is added after its fields are set.
                View innerMatch = layoutInflaterFrom.inflate(tmpCompetitionLayoutId, (ViewGroup) tmpBottomView.findViewById(R.id.article_details_live_match_details), false);

                // Names, logos and player rows are bound only when there are exactly two
                // teams. Any other count leaves them empty, and only the start time is set.
                if(currentMatch.getTeams().size()==2){
                    // Tennis uses its own layout with one row per player
                    if(!Equality.areEqual(currentMatch.getMainCompetitionId(), "tennis")) {
                        ((TextView) innerMatch.findViewById(R.id.article_details_live_match_inner_home_name)).setText(currentMatch.getTeams().get(0).getName());
                        ((TextView) innerMatch.findViewById(R.id.article_details_live_match_inner_away_name)).setText(currentMatch.getTeams().get(1).getName());

                        AppHelper.loadImage((ImageView) innerMatch.findViewById(R.id.article_details_live_match_inner_home_flag), currentMatch.getTeams().get(0).getLogo(), R.drawable.placeholder);
                        AppHelper.loadImage((ImageView) innerMatch.findViewById(R.id.article_details_live_match_inner_away_flag), currentMatch.getTeams().get(1).getLogo(), R.drawable.placeholder);
                    }else{

                        // Bind the name and flag of each player of both teams
                        int homeIndex = 0;
                        // homeIndex advances for every team, even one without players. This
                        // keeps row 0 and row 1 of playerViewIds aligned with the team's
                        // position in the list.
                        for (ArticleDetailsTeam team : currentMatch.getTeams()) {

                            int awayIndex = 0;
                            if (!(team.getPlayers() == null || team.getPlayers().isEmpty())) {
                                Integer playerCount = team.getPlayers() != null ? team.getPlayers().size() : null;
                                playerCount.getClass();

                                // Only one or two players per team get a row. A team with
                                // three or more players is skipped entirely, so playerViewIds
                                // never needs a third column.
                                if (playerCount < 3) {
                                    List<ArticleDetailsPlayer> players = team.getPlayers();
                                    players.getClass();

                                    for (ArticleDetailsPlayer player : players)
                                    {
                                        View playerView = innerMatch.findViewById(LiveMatchViewIds.playerViewIds[homeIndex][awayIndex]);
                                        playerView.setVisibility(View.VISIBLE);
                                        ((TextView) playerView.findViewById(R.id.article_details_live_match_tennis_name)).setText(player.getDisplayName());
                                        AppHelper.loadImage((ImageView) playerView.findViewById(R.id.article_details_live_match_tennis_flag), player.getFlag(), R.drawable.placeholder);
                                        awayIndex++;
                                    }
                                }
                            }
                            homeIndex++;
                        }

                        // Hide the set columns beyond the maximum number of sets
                        int setSection = currentMatch.getMaximumSets();
                        // This hides the set columns from getMaximumSets up to index 4. For
                        // example, a maximum of 3 hides columns 3 and 4, and a maximum of 5 or
                        // more hides nothing.
                        while (setSection < 5)
                        {
                            innerMatch.findViewById( LiveMatchViewIds.setColumnIds[setSection]).setVisibility(View.GONE);
                            setSection++;
                        }
                    }
                }

                ((TextView) innerMatch.findViewById(R.id.article_details_live_match_inner_start_time)).setText(currentMatch.getStartTime());
                ((ViewGroup) tmpBottomView.findViewById(R.id.article_details_live_match_details)).addView(innerMatch);
            }

            ((TextView) tmpBottomView.findViewById(R.id.article_details_live_match_competition)).setText(currentMatch.getDisplayTitle());
        }
        return tmpBottomView;
    }

    /** Refreshes the widget made by createView from the match. */
    public void fillView(View bottomBar, ArticleDetailsMatch currentMatch) {
        if (bottomBar == null || currentMatch == null) {
            return;
        }

        Typeface regularTypeFace = FontLoader.getFont(bottomBar.getContext(), R.font.sourcesanspro_regular);
        Typeface boldTypeFace = FontLoader.getFont(bottomBar.getContext(), R.font.sourcesanspro_semibold);

        // These flags pick the typeface at the end of the method. True selects regular and false
        // selects bold. A winner or a scoring side is marked by setting its flag to false.
        Boolean homeWinner = true;
        Boolean awayWinner = true;
        Boolean homeScore = true;
        Boolean awayScore = true;
        int liveScoresLayoutBackground = R.drawable.article_details_live_match_score_background;
        int liveScorePopupDetailsbackgroundColor = R.color.article_details_match_live_scorers_background_default;
        int textColor;

        // Matches other than tennis: scores, status and scorers
        if (!Equality.areEqual(currentMatch.getMainCompetitionId(), "tennis")) {
            if(currentMatch.isStandardStatus()) {

                if(currentMatch.getTeams().size() == 2)
                {
                    ((TextView) bottomBar.findViewById(R.id.article_details_live_match_inner_score_home)).setText(String.valueOf(currentMatch.getTeams().get(0).getScore()));
                    ((TextView) bottomBar.findViewById(R.id.article_details_live_match_inner_score_away)).setText(String.valueOf(currentMatch.getTeams().get(1).getScore()));
                }

                // The default text color applies unless the match is ongoing, which switches to
                // the live color.
                textColor = bottomBar.getResources().getColor(R.color.article_details_match_live_default_text, null);
                // For a standard status, the special-status text is always hidden. One of the
                // known status branches or the defaults below then fill the widget.
                bottomBar.findViewById(R.id.article_details_live_match_inner_special_status).setVisibility(View.GONE);

                String status = currentMatch.getStatus();
                if (status != null) {
                    int hashCode = status.hashCode();
                    // The numbers are not read on their own. Every hash branch also checks the
                    // exact status string with equals, so a status that matches none of the three
                    // strings leaves the defaults in place: regular fonts and the default text
                    // color.
                    if (hashCode != -369758808) {
                        if (hashCode != -153029773) {
                            if (hashCode == 241075288 && status.equals("Terminé")) {
                                ViewFinder.setVisibilities(bottomBar, R.id.article_details_live_match_status_live, 8, R.id.article_details_live_match_status, 0);
                                ((TextView) bottomBar.findViewById(R.id.article_details_live_match_status)).setText(bottomBar.getResources().getString(R.string.article_details_live_match_finished));
                                bottomBar.findViewById(R.id.article_details_live_match_inner_start_time).setVisibility(View.GONE);
                                bottomBar.findViewById(R.id.article_details_live_match_inner_score_layout).setVisibility(View.VISIBLE);

                                if(currentMatch.getTeams().size() == 2)
                                {
                                    if (currentMatch.getTeams().get(0).isWinner()) {
                                        // A finished match with a winner makes that team's name
                                        // and score bold. With no winner, as in a draw, both
                                        // scores are bold and both names stay regular.
                                        homeWinner = false;
                                        homeScore =  false;
                                    } else if (currentMatch.getTeams().get(1).isWinner()) {
                                        awayWinner = false;
                                        awayScore =  false;
                                    } else {
                                        homeScore = false;
                                        awayScore = false;
                                    }
                                }

                            }
                        } else if (status.equals("En cours")) {
                            textColor = bottomBar.getResources().getColor(R.color.article_details_match_live_text_live, null);
                            ViewFinder.setVisibilities(bottomBar, R.id.article_details_live_match_status_live, 0, R.id.article_details_live_match_status, 0);
                            ((TextView) bottomBar.findViewById(R.id.article_details_live_match_status)).setText(bottomBar.getResources().getString(R.string.article_details_live_match_ongoing));
                            bottomBar.findViewById(R.id.article_details_live_match_inner_start_time).setVisibility(View.GONE);
                            bottomBar.findViewById(R.id.article_details_live_match_inner_score_layout).setVisibility(View.VISIBLE);

                            // A live match switches the score block and the scorers panel to the
                            // live backgrounds. Every other status keeps the default ones set
                            // above.
                            liveScoresLayoutBackground = R.drawable.article_details_live_match_score_live_background;
                            liveScorePopupDetailsbackgroundColor = R.color.article_details_match_live_scorers_background_live;

                            if (currentMatch.getTeams().size() == 2) {
                                // While a match is live, both scores are bold. Only the name of
                                // the team that leads is bold, and a level score leaves both names
                                // regular.
                                homeScore = false;
                                awayScore = false;
                                if (currentMatch.getTeams().get(0).getScore() > currentMatch.getTeams().get(1).getScore()) {
                                    homeWinner = false;
                                } else if (currentMatch.getTeams().get(1).getScore() > currentMatch.getTeams().get(0).getScore()) {
                                    awayWinner = false;
                                }
                            }

                        }
                    } else if (status.equals("À venir")) {
                        ViewFinder.setVisibilities(bottomBar, R.id.article_details_live_match_status_live, 8, R.id.article_details_live_match_status, 0);
                        ((TextView) bottomBar.findViewById(R.id.article_details_live_match_status)).setText(bottomBar.getResources().getString(R.string.article_details_live_match_not_started));
                        bottomBar.findViewById(R.id.article_details_live_match_inner_start_time).setVisibility(View.VISIBLE);
                        // For a match that has not started, the score layout and bottom info are
                        // hidden here. The bottom-info check just below runs after this and shows
                        // it again if the match has non-empty bottom info.
                        ViewFinder.setVisibilities(bottomBar, R.id.article_details_live_match_inner_score_layout, 8, R.id.article_details_live_match_inner_bottom_info, 8);
                    }
                }

                String bottomInfo = currentMatch.getBottomInfo();
                // Bottom info is rendered as HTML. A null or empty value hides the row instead of
                // showing a blank line.
                if (bottomInfo != null && !bottomInfo.isEmpty()) {
                    ((TextView) ViewFinder.setVisibilityAndFind(R.id.article_details_live_match_inner_bottom_info, 0, R.id.article_details_live_match_inner_bottom_info, bottomBar)).setText(Html.fromHtml(bottomInfo));
                } else {
                    bottomBar.findViewById(R.id.article_details_live_match_inner_bottom_info).setVisibility(View.GONE);
                }

                ((TextView) bottomBar.findViewById(R.id.article_details_live_match_status)).setTextColor(textColor);
                ((TextView) bottomBar.findViewById(R.id.article_details_live_match_inner_score_home)).setTextColor(textColor);
                ((TextView) bottomBar.findViewById(R.id.article_details_live_match_inner_score_line)).setTextColor(textColor);
                ((TextView) bottomBar.findViewById(R.id.article_details_live_match_inner_score_away)).setTextColor(textColor);
                ((TextView) bottomBar.findViewById(R.id.article_details_live_match_inner_bottom_info)).setTextColor(textColor);
                // Colors and backgrounds are applied after the status branches, so they pick up
                // whatever values those branches chose.
                bottomBar.findViewById(R.id.article_details_live_match_inner_score_layout).setBackgroundResource(liveScoresLayoutBackground);
                bottomBar.findViewById(R.id.article_details_live_match_bottom_layout).setBackgroundColor(bottomBar.getResources().getColor(liveScorePopupDetailsbackgroundColor, null));

                // Scorers are listed only for football matches that are ongoing or finished
                if ((Equality.areEqual(currentMatch.getStatus(), "En cours") || Equality.areEqual(currentMatch.getStatus(), "Terminé"))
                        && Equality.areEqual(currentMatch.getMainCompetitionId(), "football")) {
                    LayoutInflater from = LayoutInflater.from(bottomBar.getContext());
                    Boolean liveScoreLayoutNotEmpty = false;
                    int[] layoutIds = {R.id.article_details_live_match_bottom_layout_home, R.id.article_details_live_match_bottom_layout_away};
                    int layoutIndex = 0;

                    //Remove all existing views from the two layouts, then add the goals of each team
                    for (ArticleDetailsTeam team : currentMatch.getTeams())
                    {
                        // layoutIds holds one container per side, so this indexes by team position
                        // and expects at most two teams.
                        ViewGroup viewGroup = (ViewGroup) bottomBar.findViewById(layoutIds[layoutIndex]);
                        // Each container is cleared before goals are added, so a refresh redraws
                        // the scorers instead of appending duplicates.
                        viewGroup.removeAllViews();
                        layoutIndex++;
                        if (!(team.getGoals() == null || team.getGoals().isEmpty())) {
                            for (ArticleDetailsGoal goal : team.getGoals()) {
                                liveScoreLayoutNotEmpty = true;
                                View innerMatch = from.inflate(R.layout.view_match_live_article_details_live_score_layout, viewGroup, false);
                                ((TextView) innerMatch.findViewById(R.id.article_details_live_match_scorer_name)).setText(goal.getDisplayInfo());
                                // Own goals get their own icon. Every other goal type uses the
                                // regular goal icon.
                                int gfxDrawableId = Equality.areEqual(goal.getType(), "OWN_GOAL") ? R.drawable.article_details_live_match_self_goal : R.drawable.article_details_live_match_goal;
                                ((ImageView) innerMatch.findViewById(R.id.article_details_live_match_scorer_gfx)).setImageResource(gfxDrawableId);
                                viewGroup.addView(innerMatch);
                            }
                        }
                    }
                    // The scorers panel shows only when at least one goal was added across both
                    // teams.
                    bottomBar.findViewById(R.id.article_details_live_match_bottom_layout).setVisibility(liveScoreLayoutNotEmpty ? View.VISIBLE :View.GONE);
                }
            }
            else
            {
                // A non-standard status hides the status line, scores, bottom info and start time.
                // Only the raw status text from the match is shown.
                ViewFinder.setVisibilities(bottomBar, R.id.article_details_live_match_status_live, 8, R.id.article_details_live_match_status, 8);
                ViewFinder.setVisibilities(bottomBar, R.id.article_details_live_match_inner_bottom_info, 8, R.id.article_details_live_match_inner_score_layout, 8);
                ViewFinder.setVisibilities(bottomBar, R.id.article_details_live_match_inner_start_time, 8, R.id.article_details_live_match_inner_special_status, 0);
                ((TextView) bottomBar.findViewById(R.id.article_details_live_match_inner_special_status)).setText(currentMatch.getStatus());
            }

            ((TextView) bottomBar.findViewById(R.id.article_details_live_match_inner_home_name)).setTypeface(homeWinner ? regularTypeFace : boldTypeFace);
            ((TextView) bottomBar.findViewById(R.id.article_details_live_match_inner_away_name)).setTypeface(awayWinner ? regularTypeFace : boldTypeFace);
            ((TextView) bottomBar.findViewById(R.id.article_details_live_match_inner_score_home)).setTypeface(homeScore ? regularTypeFace : boldTypeFace);
            ((TextView) bottomBar.findViewById(R.id.article_details_live_match_inner_score_away)).setTypeface(awayScore ? regularTypeFace : boldTypeFace);
        } else  { //This is for a tennis match special handling

            // Hide the serve marker of every player
            int homeIndex = 0;
            // Before the live state is applied, every player's serve marker is hidden. This way, a
            // player who no longer serves loses the marker on refresh.
            for (ArticleDetailsTeam team : currentMatch.getTeams()) {

                int awayIndex = 0;
                if (!(team.getPlayers() == null || team.getPlayers().isEmpty())) {
                    Integer playerCount = team.getPlayers() != null ? team.getPlayers().size() : null;
                    playerCount.getClass();

                    if (playerCount < 3) {
                        List<ArticleDetailsPlayer> players = team.getPlayers();
                        players.getClass();

                        for (ArticleDetailsPlayer player : players)
                        {
                            // This assumes the tennis inner layout was inflated when the widget
                            // was built. Otherwise these player views are not in bottomBar.
                            View playerView = bottomBar.findViewById(LiveMatchViewIds.playerViewIds[homeIndex][awayIndex]);
                            playerView.findViewById(R.id.article_details_live_match_tennis_set).setVisibility(View.GONE);
                            awayIndex++;
                        }
                    }
                }
                homeIndex++;
            }

            // Standard status: show the state of the match and the set scores
            if (currentMatch.isStandardStatus()) {

                bottomBar.findViewById(R.id.article_details_live_match_inner_special_status).setVisibility(View.GONE);

                textColor = bottomBar.getResources().getColor(R.color.article_details_match_live_default_text, null);
                String status = currentMatch.getStatus();
                if (status != null) {

                    int hashCode = status.hashCode();
                    // The same hash-then-equals pattern applies here. A hash match whose string
                    // differs only breaks, so an unknown status changes nothing beyond the
                    // special-status hiding and the text color set around this switch.
                    switch (hashCode) {
                        case -369758808:
                            if (status.equals("À venir")) {
                                ViewFinder.setVisibilities(bottomBar, R.id.article_details_live_match_status_live, 8, R.id.article_details_live_match_status, 0);
                                ((TextView) bottomBar.findViewById(R.id.article_details_live_match_status)).setText(bottomBar.getResources().getString(R.string.article_details_live_match_not_started));
                                bottomBar.findViewById(R.id.article_details_live_match_tennis_score_layout).setVisibility(View.GONE);
                                bottomBar.findViewById(R.id.article_details_live_match_inner_start_time).setVisibility(View.VISIBLE);
                                break;
                            }
                            break;
                        case -153029773:
                            if (status.equals("En cours")) {
                                textColor = bottomBar.getResources().getColor(R.color.article_details_match_live_text_live, null);
                                ViewFinder.setVisibilities(bottomBar, R.id.article_details_live_match_status_live, 0, R.id.article_details_live_match_status, 0);
                                ((TextView) bottomBar.findViewById(R.id.article_details_live_match_status)).setText(bottomBar.getResources().getString(R.string.article_details_live_match_ongoing));
                                bottomBar.findViewById(R.id.article_details_live_match_tennis_score_layout).setVisibility(View.VISIBLE);
                                ViewFinder.setVisibilities(bottomBar, R.id.article_details_live_match_inner_start_time, 8, R.id.article_details_live_match_tennis_score_live_layout, 0);
                                bottomBar.findViewById(R.id.article_details_live_match_tennis_score_finished_layout).setVisibility(View.GONE);

                                // Show the serving player and the live set scores of each team
                                int homeIndexLive = 0;
                                for (ArticleDetailsTeam team : currentMatch.getTeams()) {

                                    int awayIndex = 0;
                                    if (!(team.getPlayers() == null || team.getPlayers().isEmpty())) {
                                        Integer playerCount = team.getPlayers() != null ? team.getPlayers().size() : null;
                                        playerCount.getClass();

                                        if (playerCount < 3) {
                                            List<ArticleDetailsPlayer> players = team.getPlayers();
                                            players.getClass();

                                            for (ArticleDetailsPlayer player : players)
                                            {
                                                View playerView = bottomBar.findViewById(LiveMatchViewIds.playerViewIds[homeIndexLive][awayIndex]);

                                                if(player.isServing())
                                                {
                                                    // Only players flagged as serving have the marker
                                                    // shown again. All markers were hidden just before
                                                    // this loop.
                                                    playerView.findViewById(R.id.article_details_live_match_tennis_set).setVisibility(View.VISIBLE);
                                                }
                                                awayIndex++;
                                            }
                                        }
                                    }

                                    int setsSection = 0;
                                    // Each value in getGames is one set. The last one is the set
                                    // in progress, shown bold in the live color with the live
                                    // background. Earlier sets use the default color and a
                                    // transparent background.
                                    for (int s : team.getGames()) {
                                        ((TextView) bottomBar.findViewById(LiveMatchViewIds.liveScoreIds[homeIndexLive][setsSection])).setText(String.valueOf(s));

                                        // Highlight the last set
                                        if (setsSection == (team.getGames()).length - 1) {
                                            ((TextView) bottomBar.findViewById(LiveMatchViewIds.liveScoreIds[homeIndexLive][setsSection])).setTypeface(boldTypeFace);
                                            ((TextView) bottomBar.findViewById(LiveMatchViewIds.liveScoreIds[homeIndexLive][setsSection])).setTextColor(bottomBar.getResources().getColor(R.color.article_details_match_live_text_live, null));
                                            bottomBar.findViewById(LiveMatchViewIds.setColumnIds[setsSection]).setBackgroundResource(R.drawable.article_details_live_match_tennis_live_score_background);
                                        } else {
                                            // (homeIndexLive + 1) % 2 picks the other team of the
                                            // pair: 0 gives 1 and 1 gives 0. A finished set is
                                            // bold only when it beats the opponent's same set, so
                                            // 6 against 4 is bold and 6 against 6 is regular. This
                                            // assumes exactly two teams and an opponent games
                                            // array at least as long as this one.
                                            if (s > currentMatch.getTeams().get((homeIndexLive + 1) % 2).getGames()[setsSection]) {
                                                ((TextView) bottomBar.findViewById(LiveMatchViewIds.liveScoreIds[homeIndexLive][setsSection])).setTypeface(boldTypeFace);
                                            } else {
                                                ((TextView) bottomBar.findViewById(LiveMatchViewIds.liveScoreIds[homeIndexLive][setsSection])).setTypeface(regularTypeFace);
                                            }

                                            ((TextView) bottomBar.findViewById(LiveMatchViewIds.liveScoreIds[homeIndexLive][setsSection])).setTextColor(bottomBar.getResources().getColor(R.color.article_details_match_live_default_text, null));
                                            bottomBar.findViewById(LiveMatchViewIds.setColumnIds[setsSection]).setBackgroundResource(R.drawable.article_details_live_match_tennis_transparent_score_background);
                                        }
                                        setsSection++;
                                    }
                                    homeIndexLive++;
                                }
                                break;
                            }
                            break;
                        case 241075288:
                            if (status.equals("Terminé")) {
                                ViewFinder.setVisibilities(bottomBar, R.id.article_details_live_match_status_live, 8, R.id.article_details_live_match_status, 0);
                                ((TextView) bottomBar.findViewById(R.id.article_details_live_match_status)).setText(bottomBar.getResources().getString(R.string.article_details_live_match_finished));
                                bottomBar.findViewById(R.id.article_details_live_match_tennis_score_layout).setVisibility(View.VISIBLE);
                                ViewFinder.setVisibilities(bottomBar, R.id.article_details_live_match_inner_start_time, 8, R.id.article_details_live_match_tennis_score_live_layout, 8);
                                bottomBar.findViewById(R.id.article_details_live_match_tennis_score_finished_layout).setVisibility(View.VISIBLE);

                                // Show the final set scores of each team
                                int homeIndexFinished = 0;
                                for (ArticleDetailsTeam team : currentMatch.getTeams()) {

                                    //Hide all set cells of this team, then paint a specific background for the winner
                                    for (int id : LiveMatchViewIds.finishedScoreIds[homeIndexFinished]) {
                                        bottomBar.findViewById(id).setVisibility(View.GONE);
                                    }

                                    // Only the winner gets the finished background. This branch
                                    // does not change a losing team's layout.
                                    if (team.isWinner()) {
                                        bottomBar.findViewById(LiveMatchViewIds.finishedTeamLayoutIds[homeIndexFinished]).setBackgroundResource(R.drawable.article_details_live_match_tennis_finished_score_background);
                                    }


                                    int setsSection = 0;
                                    for (int s : team.getGames()) {
                                        ((TextView) bottomBar.findViewById(LiveMatchViewIds.finishedScoreIds[homeIndexFinished][setsSection])).setVisibility(View.VISIBLE);
                                        ((TextView) bottomBar.findViewById(LiveMatchViewIds.finishedScoreIds[homeIndexFinished][setsSection])).setText(String.valueOf(s));

                                        // The same opponent lookup as in the live branch. Here
                                        // cells that are not higher keep whatever typeface they
                                        // already had, because nothing resets them to regular.
                                        if (s > currentMatch.getTeams().get((homeIndexFinished + 1) % 2).getGames()[setsSection]) {
                                            ((TextView) bottomBar.findViewById(LiveMatchViewIds.finishedScoreIds[homeIndexFinished][setsSection])).setTypeface(boldTypeFace);
                                        }
                                        setsSection++;
                                    }
                                    homeIndexFinished++;
                                }
                            }
                            break;
                    }
                }
                ((TextView) bottomBar.findViewById(R.id.article_details_live_match_status)).setTextColor(textColor);

                // Special status: only show its text
            } else {
                // A special status hides the tennis scores and the start time and shows only the
                // status text.
                ViewFinder.setVisibilities(bottomBar, R.id.article_details_live_match_tennis_score_layout, 8, R.id.article_details_live_match_inner_start_time, 8);
                ((TextView) ViewFinder.setVisibilityAndFind(R.id.article_details_live_match_inner_special_status, 0, R.id.article_details_live_match_inner_special_status, bottomBar)).setText(currentMatch.getStatus());
            }

        }

        // The click listener is set again on every call so that it carries the current match.
        bottomBar.findViewById(R.id.match_details_background).setOnClickListener(new ClickDispatcher3(29, currentMatch, bottomBar));
    }
}
