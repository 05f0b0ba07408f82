package evdarix.milibrisreader;

import android.view.View;

/** Told when a banner ad expands, with the view it expanded. */
public interface BannerExpandListener {
    void onExpand(View adView);
}
