package evdarix.milibrisreader;

import android.text.TextUtils;
import android.view.View;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Outbrain;

/**
 * Click on an Outbrain card: mode 0 (the disclosure icon) opens the disclosure page, any other
 * mode opens the recommendation itself; both in the browser.
 */
public final class OutbrainClickListener implements View.OnClickListener {
    private final HomeSectionFragment host;
    private final OBRecommendation recommendation;
    private final int mode;

    public OutbrainClickListener(HomeSectionFragment host, OBRecommendation recommendation, int mode) {
        this.host = host;
        this.recommendation = recommendation;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            Outbrain.openURLInBrowser(recommendation.getDisclosure().getClickUrl(), host.getActivity());
            return;
        }
        String link = Outbrain.getUrl(recommendation);
        // An empty URL from Outbrain makes the tap do nothing.
        if (!TextUtils.isEmpty(link)) {
            Outbrain.openURLInBrowser(link, host.getActivity());
        }
    }
}
