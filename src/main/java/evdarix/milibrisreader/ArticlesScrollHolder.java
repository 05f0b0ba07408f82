package evdarix.milibrisreader;

import android.os.Handler;
import android.os.Looper;

import com.evdarix.onereader.data.error.ReaderError;
import com.evdarix.onereader.repository.BaseListener;

/**
 * A reader load whose result is handed to its listener on the main thread. Views keep it while a
 * page or image loads; the listener is read when the result arrives, so a cleared listener drops
 * the result.
 */
public final class ArticlesScrollHolder {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public volatile BaseListener listener;

    public ArticlesScrollHolder(BaseListener listener) {
        this.listener = listener;
    }

    /** Hands the loaded value (a path, a URI or a bitmap) to the listener on the main thread. */
    public void onSuccessListener(Object result) {
        MAIN.post(() -> {
            BaseListener current = listener;
            if (current != null) {
                current.onSuccess(result);
            }
        });
    }

    /** Hands the error to the listener on the main thread. */
    public void onFailure(ReaderError error) {
        MAIN.post(() -> {
            BaseListener current = listener;
            if (current != null) {
                current.onFailure(error);
            }
        });
    }
}
