/*
 * Fragment that shows a video with a close button. onCreateView inflates the layout, checks that
 * both child views exist and keeps them in a binding object. onViewCreated then reads that binding
 * to wire the close button and attach a media controller, sets videoUri on the VideoView and
 * registers a prepared listener. getBinding throws if called before onCreateView has stored the
 * binding.
 */
package evdarix.milibrisreader;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.fentefen.lefigarov3.R;

public final class VideoFragment extends androidx.fragment.app.Fragment {
    public TaskQueue binding;
    public Uri videoUri;
    public boolean autoPlay = true;

    /**
     * Returns the binding stored by onCreateView, or throws through throwUninitialized if it is
     * not yet set.
     */
    public final TaskQueue getBinding() {
        TaskQueue taskQueue = this.binding;
        if (taskQueue != null) {
            return taskQueue;
        }
        Equality.throwUninitialized("binding");
        throw null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getClass here serves only as a null check, throwing NullPointerException when inflater
        // is null.
        inflater.getClass();
        // Inflated with a null parent and attachToRoot false, so the root is returned detached for
        // the fragment to attach.
        View inflate = inflater.inflate(R.layout.or_fragment_video, null, false);
        // i records which ID is being looked up, so the error below names the view that is
        // missing, for example close_button when the first lookup fails.
        int i = R.id.close_button;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewUtils2.findChildView(inflate, R.id.close_button);
        if (appCompatImageView != null) {
            i = R.id.video_view;
            VideoView videoView = (VideoView) ViewUtils2.findChildView(inflate, R.id.video_view);
            if (videoView != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                // The binding holds the root, the close button and the video view, and is stored
                // before applyInsets so the inset callback built from it sees the same object.
                TaskQueue taskQueue = new TaskQueue(20, constraintLayout, appCompatImageView, videoView);
                this.binding = taskQueue;
                constraintLayout.getClass();
                // Window insets on the root are handled by a CallbackDispatcher built over the
                // binding.
                ViewMarginUtils.applyInsets(constraintLayout, new CallbackDispatcher(this.binding, 28));
                return constraintLayout;
            }
        }
        // Reached when either child view is missing; the message names its resource via
        // getResourceName, and return null runs only if the helper returns.
        CueBundler.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // getClass null-checks view, and the superclass runs before getBinding is used, which
        // relies on onCreateView having already set the binding.
        view.getClass();
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatImageView) getBinding().closeButton).setOnClickListener(new ClickDispatcher5(this, 24));
        // The same controller is attached to the VideoView and passed to VideoPreparedListener;
        // the URI is set before the prepared listener is registered.
        MediaController mediaController = new MediaController(getContext());
        ((VideoView) getBinding().videoView).setMediaController(mediaController);
        ((VideoView) getBinding().videoView).setVideoURI(this.videoUri);
        ((VideoView) getBinding().videoView).setOnPreparedListener(new VideoPreparedListener(this, mediaController));
    }
}
