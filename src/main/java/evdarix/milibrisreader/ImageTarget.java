package evdarix.milibrisreader;

import android.graphics.drawable.Drawable;

/**
 * Where an image request puts its result: it reports its size, keeps its request and follows the
 * load (started, failed, ready, cleared) and the lifecycle of the screen it is on.
 */
public interface ImageTarget {
    void getSize(SizeReadyCallback cb);

    void removeSizeCallback(SizeReadyCallback cb);

    Request getRequest();

    void setRequest(Request request);

    void onStart();

    void onStop();

    void onDestroy();

    void onLoadStarted(Drawable drawable);

    void onLoadFailed(Drawable drawable);

    void onResourceReady(Object resource);

    void onLoadCleared(Drawable drawable);
}
