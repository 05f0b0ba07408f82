package evdarix.milibrisreader;

import android.content.Context;

/** The application context the ad measurement SDK was started with. */
public final class OmidContext {
    public static final OmidContext instance = new OmidContext();

    public Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
