package evdarix.milibrisreader;

import android.app.Activity;

/** Opens the subscription landing page a deep link asked for, once the home screen is up. */
public final class LandingPageRunnable implements Runnable {
    public final Activity activity;
    public final String title;
    public final String url;
    public final String source;
    public final int location;

    public LandingPageRunnable(Activity activity, String title, String url, String source, int location) {
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.source = source;
        this.location = location;
    }

    @Override
    public void run() {
        SubscriptionLauncher.open(location, activity, title, url, source);
    }
}
