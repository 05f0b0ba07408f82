package evdarix.milibrisreader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.repository.BaseListener;

/**
 * Receives a flat-plan page's low-definition image: shows it in the page's view, then tells the
 * cell's own task that the load ended.
 */
public final class PageImageListener implements BaseListener<Object> {
    public final int kind;
    public final ImageView pageImage;
    public final ArticlesScrollHolder task;

    public PageImageListener(int kind, ImageView pageImage, ArticlesScrollHolder task) {
        this.kind = kind;
        this.pageImage = pageImage;
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        Bitmap bitmap = result instanceof Bitmap ? (Bitmap) result : BitmapFactory.decodeFile(String.valueOf(result));
        if (bitmap != null) {
            pageImage.setImageBitmap(bitmap);
        }
        task.onSuccessListener(result);
    }

    @Override
    public void onFailure(ReaderError error) {
        task.onFailure(error);
    }
}
