/*
 * Callback interface for media loads, where each call names a window index and period key. It
 * covers a load starting, completing, being canceled, or failing with its IOException and a
 * canceled flag, plus a downstream format change and data discarded upstream.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public interface MediaLoadEventListener {
    void onDownstreamFormatChanged(int windowIndex, MediaPeriodKey periodKey, LoadInfo loadInfo, LoadedMediaData mediaData, int value);

    void onLoadCanceled(int windowIndex, MediaPeriodKey periodKey, LoadedMediaData mediaData);

    void onLoadCompleted(int windowIndex, MediaPeriodKey periodKey, LoadInfo loadInfo, LoadedMediaData mediaData);

    void onLoadError(int windowIndex, MediaPeriodKey periodKey, LoadInfo loadInfo, LoadedMediaData mediaData, IOException error, boolean wasCanceled);

    void onLoadStarted(int windowIndex, MediaPeriodKey periodKey, LoadInfo loadInfo, LoadedMediaData mediaData);

    void onUpstreamDiscarded(int windowIndex, MediaPeriodKey periodKey, LoadedMediaData mediaData);

}
