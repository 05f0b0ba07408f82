package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Presents a zoomable image: the loaded bitmap goes into its image view.
 */
public class ZoomImagePresenter {
    public ImageView imageView;

    public ZoomImagePresenter(ImageView imageView) {
        this.imageView = imageView;
    }

    public void showBitmap(Bitmap bitmap) {
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
