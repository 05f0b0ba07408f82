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

    private static final String KEY_CONTAINER_ID = "container_id";

    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        containerId = savedInstanceState == null
                ? View.generateViewId() : savedInstanceState.getInt(KEY_CONTAINER_ID);
        container.setId(containerId);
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }
}
