package evdarix.milibrisreader;

import android.graphics.Bitmap;

import com.evdarix.onereader.data.error.ReaderError;

/** Receives a page thumbnail, or the error that kept it from loading. */
public interface ThumbnailCallback {
    void onSuccess(Bitmap thumbnail);

    void onFailure(ReaderError error);
}
