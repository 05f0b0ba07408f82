package evdarix.milibrisreader;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.material.snackbar.Snackbar;

import fr.fentefen.lefigarov3.CommonsBase;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.communication.QCMRestClient;
import fr.fentefen.lefigarov3.data.model.graphql.Poll;
import fr.fentefen.lefigarov3.data.model.graphql.PollAnswer;
import fr.fentefen.lefigarov3.data.stats.StatsManager;
import fr.fentefen.lefigarov3.ui.views.animations.ProgressBarAnimation;
import fr.fentefen.lefigarov3.utils.QCMUtils;
import fr.fentefen.lefigarov3.utils.UtilsBase;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Click on a poll answer: sends the vote, stores the chosen answer by poll id and shows the
 * results (or the login prompt where results are kept for signed-in readers).
 */
public final class QcmAnswerClickListener implements View.OnClickListener {
    private static final String BODY_FORMAT = "{\"variables\":{\"addVoteForPollInput\":{\"choice\":\"%s\"},\"id\":\"%s\"},\"query\":\"mutation AddVoteForPoll($id: ID!, $addVoteForPollInput: AddVoteForPollInput!) {addVoteForPoll(id: $id, input: $addVoteForPollInput){id}}\"}";

    private final Map<String, String> analyticsData;
    private final PollAnswer answer;
    private final View root;
    private final Poll poll;
    private final SharedPreferences prefs;
    private final ViewGroup nonLoggedWall;
    private final ViewGroup notAnsweredLayout;
    private final ViewGroup answeredLayout;

    public QcmAnswerClickListener(Map<String, String> analyticsData, PollAnswer answer, View root, Poll poll, SharedPreferences prefs,
            ViewGroup nonLoggedWall, ViewGroup notAnsweredLayout, ViewGroup answeredLayout) {
        this.analyticsData = analyticsData;
        this.answer = answer;
        this.root = root;
        this.poll = poll;
        this.prefs = prefs;
        this.nonLoggedWall = nonLoggedWall;
        this.notAnsweredLayout = notAnsweredLayout;
        this.answeredLayout = answeredLayout;
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> voteParameters = new HashMap<>(analyticsData);
        voteParameters.put("value", answer.getText());
        StatsManager.handleStat(root.getContext(), 45, voteParameters);
        if (!UtilsBase.isNetworkAvailable(root.getContext())) {
            showError(R.string.network_no_connection);
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                String.format(BODY_FORMAT, answer.getId(), poll.getId()));
        QCMRestClient.getQcm().qcmVote(body, CommonsBase.sIdfa).enqueue(new Callback<Object>() {
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                if (root.getParent() != null) {
                    showError(R.string.network_no_connection);
                }
            }

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Nothing is touched once the view has left the hierarchy.
                if (root.getParent() == null) {
                    return;
                }
                if (response == null || !response.isSuccessful()) {
                    showError(R.string.qcm_unknown_error);
                    return;
                }
                prefs.edit().putString(poll.getId(), answer.getId()).commit();
                if (QCMUtils.shouldShowConnectScreen() && nonLoggedWall != null) {
                    notAnsweredLayout.setVisibility(View.GONE);
                    answeredLayout.setVisibility(View.GONE);
                    nonLoggedWall.setVisibility(View.VISIBLE);
                    StatsManager.handleStat(root.getContext(), 52, voteParameters);
                    return;
                }
                for (int i = 0; i < answeredLayout.getChildCount(); i++) {
                    View row = answeredLayout.getChildAt(i);
                    if (answer.getId().equals(row.getTag())) {
                        row.findViewById(R.id.text).setSelected(true);
                    }
                    ProgressBar bar = row.findViewById(R.id.progress_bar);
                    if (bar != null) {
                        ProgressBarAnimation animation = new ProgressBarAnimation(bar);
                        animation.setDuration(2000);
                        bar.startAnimation(animation);
                    }
                }
                notAnsweredLayout.setVisibility(View.GONE);
                answeredLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showError(int messageId) {
        Snackbar snackbar = Snackbar.make(root, root.getContext().getString(messageId), Snackbar.LENGTH_LONG);
        UtilsBase.formatSnackBar(snackbar.getView());
        snackbar.show();
    }
}
