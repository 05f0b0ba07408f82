package evdarix.milibrisreader;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import fr.fentefen.lefigarov3.R;
import fr.fentefen.lefigarov3.utils.QCMUtils;

/**
 * A story card holding the slide's poll ({@link #voted}: the reader has answered). Its view
 * statistic is sent once, the first time the card is shown.
 */
public final class GazettePollView extends GazetteCardView {
    public boolean voted;
    public boolean showResults;
    private boolean statisticSent;

    public GazettePollView(androidx.fragment.app.FragmentActivity context) {
        super(context);
    }

    private void fillPoll() {
        if (slide == null || slide.getPoll() == null) {
            return;
        }
        if (!TextUtils.isEmpty(slide.getPoll().getQuestion())) {
            ((TextView) findViewById(R.id.qcm_question)).setText(Html.fromHtml(slide.getPoll().getQuestion()));
        }
        boolean sendStatistics = visible && !statisticSent;
        if (sendStatistics) {
            statisticSent = true;
        }
        QCMUtils.proceedWithQCM(getContext(), LayoutInflater.from(getContext()), this, slide.getPoll(),
                showResults, "story", sendStatistics);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_gazette_qcm;
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void bindImage() {
    }

    @Override
    public void bindLinks() {
    }

    @Override
    public void bindCaption() {
        fillPoll();
    }

    @Override
    public void onVisibilityChanged() {
        fillPoll();
    }
}
