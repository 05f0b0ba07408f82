package evdarix.milibrisreader;

import com.google.android.gms.ads.AdRequest;

/** The description of one ad request handed to an ad manager's load calls. */
public class AdRequestInfo {
    /** The caller's request, with its targeting, keywords and extras. */
    public final AdRequest request;

    public AdRequestInfo(AdRequest request) {
        this.request = request;
    }
}
