package evdarix.milibrisreader;

import android.view.View;
import java.util.Map;

/** The adapter behind a banner holder: gives the banner view and takes runtime info changes. */
public interface AdBannerHost {
    View getBannerView();

    void onRuntimeInfoChange(Map info);
}
