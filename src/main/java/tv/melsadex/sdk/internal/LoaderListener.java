package tv.melsadex.sdk.internal;

import android.content.Context;

/**
 * Opens the url a widget click leads to.
 */
public interface LoaderListener {
    void launch(Context context, String url);
}
