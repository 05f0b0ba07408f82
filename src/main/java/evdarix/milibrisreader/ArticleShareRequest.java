package evdarix.milibrisreader;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * JSON body of the request that offers an article to someone else.
 */
public final class ArticleShareRequest extends RequestBody {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public final String json;

    public ArticleShareRequest(String json) {
        this.json = json;
    }

    @Override
    public MediaType contentType() {
        return JSON;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.writeUtf8(json);
    }
}
