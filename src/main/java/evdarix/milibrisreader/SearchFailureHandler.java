package evdarix.milibrisreader;

import android.os.Handler;

public final class SearchFailureHandler extends StreamListenerBase {
    public final ApiClient searchStream;
    public final SearchCallback callback;

    public SearchFailureHandler(ApiClient aiSearchStream, SearchCallback searchCallback) {
        this.searchStream = aiSearchStream;
        this.callback = searchCallback;
    }

    public final void onFailure(EventStream call, Throwable th, HttpResponse response) {
        ApiClient searchStream = this.searchStream;
        synchronized (searchStream) {
            if (searchStream.call != call) {
                return;
            }
            searchStream.call = null;
        }
        // the message is computed but not handed to the posted task
        String str = response != null ? "HTTP " + response.code + " " + response.message
                : (th != null ? th.getLocalizedMessage() : null) != null ? th.getLocalizedMessage() : "Search stream failed";
        SearchCallback callback = this.callback;
        Handler uiHandler = ((AiSearchFragment) callback.owner).uiHandler;
        int requestId = callback.requestId;
        uiHandler.post(new SearchTask(callback, requestId, 1));
    }
}
