package evdarix.milibrisreader;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okio.BufferedSink;

/**
 * Makes request bodies of the app's API calls from text, encoded in the content type's charset
 * (UTF-8 when it names none).
 */
public final class RequestBodies {
    private RequestBodies() {
    }

    public static ApiRequest create(String content, ContentType contentType) {
        Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
        byte[] bytes = content.getBytes(charset);
        MediaType mediaType = contentType != null ? contentType.toMediaType() : null;
        return new ApiRequest() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(bytes);
            }
        };
    }
}
