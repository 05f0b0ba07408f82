package evdarix.milibrisreader;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import fr.fentefen.lefigarov3.data.model.graphql.Article;

/**
 * A full-page ad slot between slides or photos, for an ad unit path or an article. When its
 * native ad arrives, the ad's page fragment goes into native_container; the impression is
 * recorded only while the slot is on screen.
 */
public final class InterstitialAdFragment extends Fragment {
    public NativeCustomFormatAd customFormatAd;
    public Fragment adFragment;
    public boolean userVisible;

    public static InterstitialAdFragment create(String adUnitPath) {
        InterstitialAdFragment fragment = new InterstitialAdFragment();
        Bundle args = new Bundle();
        args.putString("placement_id", adUnitPath);
        fragment.setArguments(args);
        return fragment;
    }

    public static InterstitialAdFragment newInstance(Article article) {
        InterstitialAdFragment fragment = new InterstitialAdFragment();
        Bundle args = new Bundle();
        args.putString("article_id", article != null ? article.getId() : null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(fr.fentefen.ads.R.layout.fragment_interstitial, container, false);
    }

    /** Records the ad's impression when the slot comes on screen with an ad loaded. */
    public void setUserVisible(boolean visible) {
        this.userVisible = visible;
        if (visible && this.customFormatAd != null) {
            this.customFormatAd.recordImpression();
        }
    }
}
