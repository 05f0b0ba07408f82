package evdarix.milibrisreader;

import android.graphics.Bitmap;

/**
 * Hands a loaded bitmap to a zoomable image's presenter, on the UI thread.
 */
public final class BitmapRunnable implements Runnable, VoidCallback2 {
    public final int kind;
    public final ZoomImagePresenter presenter;
    public final Bitmap bitmap;

    public BitmapRunnable(int kind, ZoomImagePresenter presenter, Bitmap bitmap) {
        this.kind = kind;
        this.presenter = presenter;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        presenter.showBitmap(bitmap);
    }

    @Override
    public Object invoke() {
        run();
        return kotlin.Unit.INSTANCE;
    }
}
