package evdarix.milibrisreader;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.OkHttpClient;

/** One request sent once, run synchronously or in the background, on OkHttp. */
public final class HttpCall {
    public final InterstitialAd request;
    public final boolean forWebSocket;
    private final Call call;

    public HttpCall(HttpClient client, InterstitialAd request, boolean forWebSocket) {
        this(client.okHttpClient, request, forWebSocket);
    }

    public HttpCall(OkHttpClient client, InterstitialAd request, boolean forWebSocket) {
        this.request = request;
        this.forWebSocket = forWebSocket;
        this.call = client.newCall(request.toOkHttpRequest());
    }

    /** Sends the request and waits for the reply. */
    public HttpResponse execute() throws IOException {
        return new HttpResponse(call.execute());
    }

    /** Sends the request in the background; the callback gets the reply or the failure. */
    public void enqueue(Callback callback) {
        HttpCall self = this;
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(self, e);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) throws IOException {
                HttpResponse reply = new HttpResponse(response);
                callback.onResponse(self, new Response(reply.code, reply.message, reply.body, null));
            }
        });
    }

    /** Sends the request in the background; the callback gets the reply or the failure. */
    public void enqueue(HttpCallback callback) {
        HttpCall self = this;
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(self, e);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) throws IOException {
                callback.onResponse(self, new HttpResponse(response));
            }
        });
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }
}
