package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.feature.zoom.PdfZoomView;
import com.evdarix.onereader.repository.BaseListener;

/** Receives the low-definition image of a zoom view's first page and shows it. */
public final class FirstPageImageListener implements BaseListener<Object> {
    public final PdfZoomView view;

    public FirstPageImageListener(PdfZoomView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(Object result) {
        Bitmap bitmap = result instanceof Bitmap ? (Bitmap) result : BitmapFactory.decodeFile(String.valueOf(result));
        if (bitmap != null) {
            view.setMFirstLdBitmap(bitmap);
            if (view.getSecondPage() == null) {
                view.setImageBitmap(bitmap);
            }
            view.refreshContent();
        }
    }

    @Override
    public void onFailure(ReaderError error) {
        android.util.Log.e("PdfZoomView", "First page image failed to load", error);
    }
}
