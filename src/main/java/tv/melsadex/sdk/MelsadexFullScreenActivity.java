package tv.melsadex.sdk;

import android.app.Activity;
import android.os.Bundle;

import tv.melsadex.sdk.android.databinding.MelsadexFullscreenActivityBinding;

/** Shows an in-read video ad full screen; collapsing it moves the ad back to its in-read view. */
public class MelsadexFullScreenActivity extends Activity {
    public MelsadexFullscreenActivityBinding a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a = MelsadexFullscreenActivityBinding.create(this);
        setContentView(a.a);
    }
}
