package evdarix.milibrisreader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Size;

import com.evdarix.onereader.data.error.ReaderError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Decodes the page thumbnail file a repository found, scaled down to {@link #size} when one is
 * given, and hands the bitmap to the waiting holder.
 */
public final class ThumbnailRequest implements Function1<Object, Object> {
    public final AssetsRepository renderer;
    public final Context context;
    public final Object size;
    public final ArticlesScrollHolder holder;
    public final int kind;

    public ThumbnailRequest(AssetsRepository renderer, Context context, Object size, ArticlesScrollHolder holder, int kind) {
        this.renderer = renderer;
        this.context = context;
        this.size = size;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object uri) {
        String path = ((Uri) uri).getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (size instanceof Size) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            Size target = (Size) size;
            while (target.getWidth() > 0 && target.getHeight() > 0
                    && options.outWidth / (sample * 2) >= target.getWidth()
                    && options.outHeight / (sample * 2) >= target.getHeight()) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            holder.onSuccessListener(bitmap);
        } else {
            holder.onFailure(new ReaderError.IssueError.PageThumbnailRenderError("Thumbnail could not be decoded: " + path, null));
        }
        return Unit.INSTANCE;
    }
}
