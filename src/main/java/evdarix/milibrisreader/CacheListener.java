package evdarix.milibrisreader;

import java.util.Map;

/**
 * Makes the values of a successful remote configuration fetch the active ones.
 */
public final class CacheListener implements AsyncResult.CompleteListener {
    public final AppRemoteConfig cacheManager;

    public CacheListener(AppRemoteConfig cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void onComplete(AsyncResult result) {
        if (result.isSuccessful() && result.getResult() instanceof Map) {
            cacheManager.activate((Map<String, String>) result.getResult());
        }
    }
}
