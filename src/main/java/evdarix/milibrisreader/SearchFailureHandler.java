package evdarix.milibrisreader;

import android.os.Handler;

/**
 * Listener of one AI search answer stream: each event's text joins the answer of the request still
 * current, the stream's end clears the loading view, a failure shows the error.
 */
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
        uiHandler.post(new ImageCallback(callback, requestId, 1));
    }

    /** A piece of the answer is appended, on the screen's thread, to the text its first row shows. */
    @Override
    public final void onEvent(EventStream call, String id, String type, String data) {
        AiSearchFragment fragment = (AiSearchFragment) this.callback.owner;
        int requestId = this.callback.requestId;
        fragment.uiHandler.post(() -> {
            if (fragment.requestId == requestId && fragment.getView() != null) {
                fragment.answerBuffer.append(data);
                fragment.adapter.notifyItemChanged(0);
            }
        });
    }

    @Override
    public final void onClosed(EventStream call) {
        ApiClient searchStream = this.searchStream;
        synchronized (searchStream) {
            if (searchStream.call != call) {
                return;
            }
            searchStream.call = null;
        }
        SearchCallback callback = this.callback;
        ((AiSearchFragment) callback.owner).uiHandler.post(new ImageCallback(callback, callback.requestId, 0));
    }
}
