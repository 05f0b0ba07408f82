package evdarix.milibrisreader;

import android.text.TextUtils;

import fr.fenbelix.pleiads.data.model.Brick;
import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.data.model.ReportCommentResponse;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of a request sent for its owner; the kind says which: 6 a pleiads form sent by a
 * {@link FormSubmitListener}, 7 a comment report sent by a {@link CommentsFragment}.
 */
public final class ReplyCallback implements ActionSource, Callback<Object> {
    public final Object owner;
    public final int kind;

    public ReplyCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, ApiResponse response) {
        if (this.kind == 7) {
            CommentsFragment fragment = (CommentsFragment) this.owner;
            // The answer may arrive after the fragment is detached.
            if (fragment.getActivity() == null || !fragment.isAdded()) {
                return;
            }
            ReportCommentResponse body = (ReportCommentResponse) response.body;
            if (body != null && body.isValid()) {
                Analytics2.trackEvent(fragment.getActivity(), 20012, fragment.buildAnalyticsParams());
                fragment.showMessage(fragment.getString(R.string.article_comments_alert_successful));
            } else {
                fragment.showMessage(fragment.getString(R.string.article_comments_alert_failure));
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (this.kind == 7) {
            CommentsFragment fragment = (CommentsFragment) this.owner;
            if (fragment.getActivity() == null || !fragment.isAdded()) {
                return;
            }
            fragment.showMessage(fragment.getString(R.string.article_comments_alert_failure));
        }
    }

    /** Any HTTP status counts as sent: the brick leaves the list and the confirmation shows. */
    @Override
    public void onResponse(retrofit2.Call<Object> call, Response<Object> response) {
        if (this.kind != 6) {
            return;
        }
        FormSubmitListener listener = (FormSubmitListener) this.owner;
        PleiadsFragment fragment = listener.host.fragment;
        Brick brick = listener.brick;
        // Positions may have shifted since binding, so the brick is looked up again by id.
        int index = -1;
        for (int i = 0; i < fragment.pleiads.getBricks().size(); i++) {
            if (fragment.pleiads.getBricks().get(i).getId() == brick.getId()) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            fragment.pleiads.getBricks().remove(index);
            fragment.recyclerView.getAdapter().notifyItemRemoved(index);
        }
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        if (brick.getPoolProperties() != null && !TextUtils.isEmpty(brick.getPoolProperties().getPoolResponse())) {
            fragment.showSnackbar(brick.getPoolProperties().getPoolResponse());
        } else {
            fragment.showSnackbar(fragment.getString(R.string.pleiads_form_sent));
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Object> call, Throwable t) {
        if (this.kind == 6) {
            ((FormSubmitListener) this.owner).host.fragment.showSnackbar(t.toString());
        }
    }
}
