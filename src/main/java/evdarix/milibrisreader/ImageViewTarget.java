package evdarix.milibrisreader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** The image view an image request loads into: each drawable it gets is shown in the view. */
public class ImageViewTarget {
    public final ImageView view;

    public ImageViewTarget(ImageView view) {
        this.view = view;
    }

    public ImageView getView() {
        return view;
    }

    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
