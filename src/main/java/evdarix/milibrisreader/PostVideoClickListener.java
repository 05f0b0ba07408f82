package evdarix.milibrisreader;

import android.view.View;

/** Click on the after-video overlay: kind 0 the replay button, kind 1 the call to action. */
public final class PostVideoClickListener implements View.OnClickListener {
    public final PostVideoLayout layout;
    public final int kind;

    public PostVideoClickListener(PostVideoLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        PostVideoLayoutListener listener = layout.listener;
        if (listener == null) {
            return;
        }
        if (kind == 0) {
            listener.onReplayClicked();
        } else {
            listener.onCallToActionClicked();
        }
    }
}
