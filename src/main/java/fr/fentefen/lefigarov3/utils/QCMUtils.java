/*
 * Builds an interactive poll inside a host view: for each answer it inflates one choice row and
 * one result row, and fills the results with percentages, bars and a vote total. Three panels can
 * be shown: the choices, the results, or a login prompt. Which one is visible depends on whether
 * the poll is active, whether this device already stored a vote for it in private
 * SharedPreferences, and whether results are restricted to signed-in users. Tapping a choice logs
 * a stat and sends a GraphQL vote mutation through Retrofit. On success it stores the
 * poll-to-answer pair and switches panels in place, using the same captured views and preferences.
 */
package fr.fentefen.lefigarov3.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.Snackbar;

import fr.fentefen.lefigarov3.CommonsBase;
import evdarix.milibrisreader.AppConstants;
import fr.fentefen.lefigarov3.data.communication.QCMRestClient;
import fr.fentefen.lefigarov3.data.model.graphql.Poll;
import fr.fentefen.lefigarov3.data.model.graphql.PollAnswer;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.ui.views.animations.ProgressBarAnimation;
import fr.fentefen.qcm.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static helpers; the unqualified isNetworkAvailable and formatSnackBar calls resolve
 * through its superclass chain.
 */
public class QCMUtils extends UtilsBase {

    /**
     * True only when all three hold: nobody is signed in, the IS_NEMO_BUILD flag is set, and the
     * configuration restricts poll results; callers then show the login prompt instead of results.
     */
    public static boolean shouldShowConnectScreen() {
        return AppConstants.currentUser == null
                && CommonsBase.IS_NEMO_BUILD
                && CommonsBase.sConfiguration.isQCMResultsRestricted();
    }

    /**
     * Rebuilds the poll panels from scratch on each call, so it can run again with fresh data for
     * the same view. trackStatsIfDifferent only gates stat 52 when the login prompt is chosen at
     * the end of rendering; the post-vote path sends that stat regardless.
     */
    public static void proceedWithQCM(final Context context,
                                      final LayoutInflater mInflater,
                                      final View view,
                                      final Poll poll,
                                      final boolean isGazette,
                                      final String location,
                                      boolean trackStatsIfDifferent) {
        // With any of the three null the method does nothing and leaves whatever rows were already
        // shown.
        if (view != null && poll != null && context != null) {
            // Votes are stored per device, keyed by poll id with the chosen answer id as value;
            // the presence of the key is what marks a poll as voted.
            final SharedPreferences prefs = view.getContext().getSharedPreferences("fr.fentefen.lefigarov3.qcm_answers", Context.MODE_PRIVATE);
            // The two answer panels are expected in the layout, while the login info layout is
            // optional and is null-checked wherever it is used.
            final ViewGroup quizNotAnsweredLayout = (ViewGroup) view.findViewById(R.id.quiz_not_answered);
            final ViewGroup quizAnsweredLayout = (ViewGroup) view.findViewById(R.id.quiz_answered);
            final ViewGroup qcmNotLoggedInfoLayout = view.findViewById(R.id.qcm_not_logged_info_layout);
            // Clearing and hiding both panels first makes repeated calls start empty; the right
            // panel is made visible again at the end.
            quizNotAnsweredLayout.removeAllViews();
            quizAnsweredLayout.removeAllViews();
            quizNotAnsweredLayout.setVisibility(View.GONE);
            quizAnsweredLayout.setVisibility(View.GONE);
            if (qcmNotLoggedInfoLayout != null) {
                // Hidden until the final state or a successful vote shows it; its message depends
                // on whether the poll still accepts votes.
                qcmNotLoggedInfoLayout.setVisibility(View.GONE);
                ((TextView) qcmNotLoggedInfoLayout.findViewById(R.id.qcm_not_logged_info)).setText(Html.fromHtml(context.getString(poll.isActive() ? R.string.qcm_not_logged_open : R.string.qcm_not_logged_closed)));
                // The connect button records stat 50 with the poll's question and url, then opens
                // the login web view with the two codes shown.
                qcmNotLoggedInfoLayout.findViewById(R.id.qcm_not_logged_connect).setOnClickListener(v -> {
                    Map<String, Object> parameters = new HashMap<>();
                    parameters.put("feature", "poll");
                    parameters.put("button_action", "login");
                    parameters.put("location", location);
                    parameters.put("click_text", "Se Connecter");
                    parameters.put("article_title", poll.getQuestion());
                    parameters.put("url", poll.getUrl());
                    StatsManager.handleStat(context, 50, parameters);
                    BaseActivityHelper.openLoginWebViewActivity(context, 4, 10);
                });
            }

            // A null or empty answer list leaves all panels hidden.
            if (poll.getAnswers() != null && poll.getAnswers().size() > 0) {

                // Base parameters for every stat from this poll; vote clicks copy them into a new
                // map before adding the answer text, so this map is not changed.
                final Map<String, Object> parameters = new HashMap<>();
                parameters.put("location", location);
                parameters.put("article_title", poll.getQuestion());
                parameters.put("url", poll.getUrl());
                parameters.put("graphql_id", poll.getId());

                // Null when this device has not voted; used only to pre-select the matching result
                // row.
                String savedAnswerId = prefs.getString(poll.getId(), null);

                // "#.##" keeps at most two decimals and drops trailing zeros, using the default
                // locale's separator, e.g. 100/3 gives 33.33 (33,33 under a French locale) and
                // 50.0 gives 50.
                NumberFormat df = new DecimalFormat("#.##");
                int totalVotes = 0;
                PollAnswer mostVoted = null;
                // First pass sums the votes and picks the most voted answer; the strict comparison
                // keeps the earlier answer on a tie, so counts 4, 4, 2 pick the first.
                for (final PollAnswer answer : poll.getAnswers()) {
                    totalVotes += answer.getVoteCount();
                    if (mostVoted == null || mostVoted.getVoteCount() < answer.getVoteCount()) {
                        mostVoted = answer;
                    }
                }
                // Second pass builds one choice row and one result row per answer in the poll's
                // order, so both panels list the answers identically.
                for (final PollAnswer answer : poll.getAnswers()) {

                    // Some result layouts have no percentage view; the checks below then append
                    // the percentage to the answer text instead.
                    final View quizAnsweredItem = mInflater.inflate(isGazette ?
                            R.layout.view_quiz_answered_single_item_gazette
                            : R.layout.view_quiz_answered_single_item, null);
                    final View quizNotAnsweredItem = mInflater.inflate(isGazette ?
                            R.layout.view_quiz_not_answered_single_item_gazette
                            : R.layout.view_quiz_not_answered_single_item, null);
                    // The tag carries the answer id so the vote callback can find this row among
                    // the panel's children.
                    quizAnsweredItem.setTag(answer.getId());
                    ((TextView) quizNotAnsweredItem.findViewById(R.id.text)).setText(answer.getText());
                    // Marks the row this device voted for earlier; with no saved vote the
                    // comparison is simply false.
                    quizAnsweredItem.findViewById(R.id.text)
                            .setSelected(answer.getId().equals(savedAnswerId));
                    // The zero-vote branch avoids dividing by zero and shows 0% for every answer,
                    // leaving the bars at their layout default.
                    if (totalVotes > 0) {
                        // The cast to float comes after multiplying by 100, e.g. 1 vote out of 3
                        // gives 100f/3 = 33.33%.
                        String votePercentage = df.format((float) (answer.getVoteCount() * 100) / totalVotes) + "%";
                        // Bars use max totalVotes*100 and progress voteCount*100, so 1 of 3 votes
                        // still fills a third of the bar.
                        if (quizAnsweredItem.findViewById(R.id.percentage) != null) {
                            ((TextView) quizAnsweredItem.findViewById(R.id.text)).setText(answer.getText());
                            ((TextView) quizAnsweredItem.findViewById(R.id.percentage)).setText(votePercentage);
                        } else {
                            ((TextView) quizAnsweredItem.findViewById(R.id.text)).setText(answer.getText() + "   " + votePercentage);
                        }
                        ((ProgressBar) quizAnsweredItem.findViewById(R.id.progress_bar)).setMax(totalVotes * 100);
                        ((ProgressBar) quizAnsweredItem.findViewById(R.id.progress_bar)).setProgress(answer.getVoteCount() * 100);
                    } else {

                        if (quizAnsweredItem.findViewById(R.id.percentage) != null) {
                            ((TextView) quizAnsweredItem.findViewById(R.id.text)).setText(answer.getText());
                            ((TextView) quizAnsweredItem.findViewById(R.id.percentage)).setText("0%");
                        } else {
                            ((TextView) quizAnsweredItem.findViewById(R.id.text)).setText(answer.getText() + "   0%");
                        }
                    }
                    // Only the answer picked as most voted gets the semibold font on its
                    // percentage; layouts without a percentage view skip this.
                    if (quizAnsweredItem.findViewById(R.id.percentage) != null) {
                        ((TextView) quizAnsweredItem.findViewById(R.id.percentage)).setTypeface(
                                ResourcesCompat.getFont(
                                        view.getContext(),
                                        answer.equals(mostVoted) ? R.font.sourcesanspro_semibold : R.font.sourcesanspro_regular
                                )
                        );
                    }

                    // A tap first records stat 45 with the base parameters plus the answer text,
                    // whether or not the vote then goes through.
                    quizNotAnsweredItem.findViewById(R.id.text).setOnClickListener(view1 -> {
                        Map<String, Object> vote_parameters = new HashMap<>();
                        vote_parameters.putAll(parameters);
                        vote_parameters.put("value", answer.getText());
                        StatsManager.handleStat(view.getContext(), 45, vote_parameters);

                        // Without a network no request is sent, nothing is stored, and a
                        // no-connection snackbar appears.
                        if (isNetworkAvailable(view.getContext())) {
                            // String.format fills the mutation's variables in order: the answer id
                            // as the choice, then the poll id.
                            final String BODY_FORMAT = "{\"variables\":{\"addVoteForPollInput\":{\"choice\":\"%s\"},\"id\":\"%s\"},\"query\":\"mutation AddVoteForPoll($id: ID!, $addVoteForPollInput: AddVoteForPollInput!) {addVoteForPoll(id: $id, input: $addVoteForPollInput){id}}\"}";
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.format(BODY_FORMAT, answer.getId(), poll.getId()));
                            // enqueue runs the call asynchronously; Retrofit on Android delivers
                            // both callbacks on the main thread, which the view changes below rely
                            // on.
                            QCMRestClient.getQcm().qcmVote(body, CommonsBase.sIdfa).enqueue(new Callback<Object>() {
                                @Override
                                public void onFailure(Call<Object> call, Throwable t) {
                                    // A view with no parent is no longer attached to the screen,
                                    // so the message is dropped rather than shown on it.
                                    if (view != null && view.getParent() != null) {
                                        Snackbar snackbar = Snackbar.make(view, view.getContext().getString(R.string.network_no_connection), Snackbar.LENGTH_LONG);
                                        View snackbarView = snackbar.getView();
                                        formatSnackBar(snackbarView);
                                        snackbar.show();
                                    }
                                }

                                @Override
                                public void onResponse(Call<Object> call, Response<Object> response) {
                                    if (view != null && view.getParent() != null) {
                                        // Only a successful HTTP response counts as a vote; any
                                        // other result shows the generic error and stores nothing.
                                        if (response != null && response.isSuccessful()) {
                                            // commit writes synchronously, so the voted state is
                                            // saved before the panels switch and a rebuild right
                                            // after shows results.
                                            prefs.edit().putString(poll.getId(), answer.getId()).commit();
                                            // When results are restricted the vote is still
                                            // stored, but the login prompt replaces both panels
                                            // and stat 52 is logged with the vote parameters.
                                            if (shouldShowConnectScreen() && qcmNotLoggedInfoLayout != null) {
                                                quizNotAnsweredLayout.setVisibility(View.GONE);
                                                quizAnsweredLayout.setVisibility(View.GONE);
                                                qcmNotLoggedInfoLayout.setVisibility(View.VISIBLE);
                                                StatsManager.handleStat(view.getContext(), 52, vote_parameters);
                                            } else {
                                                // Walks every result row: the row tagged with the
                                                // chosen answer is selected, and each child that has
                                                // a progress bar replays a two-second fill
                                                // animation; children without a tag or bar are
                                                // skipped by the checks.
                                                for (int i = 0; i < quizAnsweredLayout.getChildCount(); i++) {
                                                    if (quizAnsweredLayout.getChildAt(i).getTag() != null && quizAnsweredLayout.getChildAt(i).getTag().equals(answer.getId())) {
                                                        quizAnsweredLayout.getChildAt(i).findViewById(R.id.text).setSelected(true);
                                                    }
                                                    if (quizAnsweredLayout.getChildAt(i).findViewById(R.id.progress_bar) != null) {
                                                        ProgressBar pb = (ProgressBar) quizAnsweredLayout.getChildAt(i).findViewById(R.id.progress_bar);
                                                        ProgressBarAnimation anim = new ProgressBarAnimation(pb);
                                                        anim.setDuration(2000);
                                                        pb.startAnimation(anim);
                                                    }
                                                }
                                                // The choice panel is hidden only after the rows are
                                                // updated, so the results appear already marked.
                                                quizNotAnsweredLayout.setVisibility(View.GONE);
                                                quizAnsweredLayout.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            Snackbar snackbar = Snackbar.make(view, view.getContext().getString(R.string.qcm_unknown_error), Snackbar.LENGTH_LONG);
                                            View snackbarView = snackbar.getView();
                                            formatSnackBar(snackbarView);
                                            snackbar.show();
                                        }
                                    }
                                }
                            });
                        } else {
                            Snackbar snackbar = Snackbar.make(view, view.getContext().getString(R.string.network_no_connection), Snackbar.LENGTH_LONG);
                            View snackbarView = snackbar.getView();
                            formatSnackBar(snackbarView);
                            snackbar.show();
                        }
                    });

                    quizNotAnsweredLayout.addView(quizNotAnsweredItem);
                    quizAnsweredLayout.addView(quizAnsweredItem);
                }

                // The total row is added after all answers so it sits last; inflating with the
                // panel as parent but not attaching lets it take that parent's layout params.
                View totalVotesView = mInflater.inflate(R.layout.view_total_votes, quizAnsweredLayout, false);
                ((TextView) totalVotesView.findViewById(R.id.total_votes)).setText(view.getContext().getString(R.string.qcm_votes, totalVotes));
                // The gazette variant uses white text for the total.
                if (isGazette) {
                    ((TextView) totalVotesView.findViewById(R.id.total_votes)).setTextColor(Color.WHITE);
                }
                quizAnsweredLayout.addView(totalVotesView);

                // Final panel choice: an active poll not yet voted on this device shows the
                // choices. Otherwise the login prompt is shown when results are restricted and the
                // layout has it, else the results, so a closed poll always goes to the results or
                // the prompt.
                if (poll.isActive() && !prefs.contains(poll.getId())) {
                    quizNotAnsweredLayout.setVisibility(View.VISIBLE);
                } else if (shouldShowConnectScreen() && qcmNotLoggedInfoLayout != null) {
                    // The caller decides whether this render should count as a display of the
                    // prompt for stat 52.
                    if (trackStatsIfDifferent) {
                        StatsManager.handleStat(view.getContext(), 52, parameters);
                    }
                    qcmNotLoggedInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    quizAnsweredLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
