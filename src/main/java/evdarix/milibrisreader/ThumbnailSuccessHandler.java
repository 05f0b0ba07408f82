package evdarix.milibrisreader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Size;

import com.evdarix.onereader.data.error.ReaderError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Decodes the thumbnail file a repository found, scaled down to the view's size, and hands it on. */
public final class ThumbnailSuccessHandler implements Function1<Object, Object> {
    public final ThumbnailProvider provider;
    public final Context context;
    public final Object size;
    public final ThumbnailCallback callback;
    public final int kind;

    public ThumbnailSuccessHandler(ThumbnailProvider provider, Context context, Object size, ThumbnailCallback callback, int kind) {
        this.provider = provider;
        this.context = context;
        this.size = size;
        this.callback = callback;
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
            callback.onSuccess(bitmap);
        } else {
            callback.onFailure(new ReaderError.IssueError.PageThumbnailRenderError("Thumbnail could not be decoded: " + path, null));
        }
        return Unit.INSTANCE;
    }
}
