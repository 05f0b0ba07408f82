package fr.fentefen.lefigarov3.ui.activities.videos;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import fr.fentefen.lefigarov3.ui.fragments.VideoStreamUrlPipFragment;

/**
 * Full-screen player of a video stream url (extra "stream_video_url"; "skip_ads" leaves out the
 * preroll and postroll). The fragment closes it once the postroll ends.
 */
public class VideoStreamUrlActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), VideoStreamUrlPipFragment.newInstance(
                            getIntent().getStringExtra("stream_video_url"),
                            getIntent().getBooleanExtra("skip_ads", false)))
                    .commit();
        }
    }
}
