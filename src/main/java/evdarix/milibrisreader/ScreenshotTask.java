package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

/** Takes a small JPEG of a view, as Base64 text; empty when the view is gone. */
public final class ScreenshotTask implements Callable<String> {
    private final WeakReference<View> rootView;

    public ScreenshotTask(View rootView) {
        this.rootView = new WeakReference<>(rootView);
    }

    @Override
    public String call() {
        View view = this.rootView.get();
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
