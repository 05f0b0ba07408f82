/*
 * Fills a poll card: it renders the poll question as HTML and hands the poll to
 * QCMUtils.proceedWithQCM with this view as the container. The statistics flag passed along is
 * true at most once per start, and only when the card is both visible and started. Data changes,
 * visibility changes and onStart all rerun the fill.
 */
package fr.fentefen.lefigarov3.ui.views.gazette;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import fr.fentefen.gazette.R;
import fr.fentefen.lefigarov3.data.model.gazette.graphql.GazetteSlide;
import fr.fentefen.lefigarov3.utils.QCMUtils;

public class QCMCardView extends DefaultCardView {

    public QCMCardView(Context context) {
        super(context);
    }

    public QCMCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QCMCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QCMCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    private boolean mIsStarted = false;
    private boolean mCanSendVisibilityStat = true;

    private void fillData() {
        if (mSlide != null && mSlide.getPoll() != null) {
            if (!TextUtils.isEmpty(mSlide.getPoll().getQuestion())) {
                ((TextView) findViewById(R.id.qcm_question)).setText(Html.fromHtml(mSlide.getPoll().getQuestion()));
            }

            // For example, onStart on a visible card passes true and clears the permission, so a
            // later visibilityChanged passes false until the next onStart.
            boolean sendstatistics = mIsViewVisible && mIsStarted && mCanSendVisibilityStat;
            if (sendstatistics){
                mCanSendVisibilityStat = false;
            }
            QCMUtils.proceedWithQCM(getContext(),
                    LayoutInflater.from(getContext()),
                    this,
                    mSlide.getPoll(),
                    true,
                    "story",sendstatistics);
        }
    }

    @Override
    void dataChanged() {
        fillData();
    }

    @Override
    int getLayoutId() {
        return R.layout.view_gazette_qcm;
    }

    @Override
    void init() {

    }

    @Override
    public void onStart() {
        mCanSendVisibilityStat = true;
        mIsStarted = true;
        fillData();
    }

    @Override
    public void onStop() {
        // Only the flag is cleared; the rendered poll stays, and onStart restores the statistics
        // permission.
        mIsStarted = false;
    }

    @Override
    void visibilityChanged() {
        fillData();
    }
}
