package evdarix.milibrisreader;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** Request bodies made from text. */
public final class RequestBodies2 {
    private RequestBodies2() {
    }

    /** A body holding the text, sent with the given media type (none when null). */
    public static ServiceRequestBody b(String content, RequestMediaType type) {
        final RequestBody body = RequestBody.create(content, type != null ? type.mediaType : null);
        return new ServiceRequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink);
            }
        };
    }
}
