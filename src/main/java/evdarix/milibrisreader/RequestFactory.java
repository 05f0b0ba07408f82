package evdarix.milibrisreader;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Builds request bodies from text, encoded in the content type's charset (UTF-8 by default).
 */
public final class RequestFactory {

    private RequestFactory() {
    }

    public static RequestBody create(String content, ContentType contentType) {
        Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
        final byte[] bytes = content.getBytes(charset);
        return new RequestBody() {
            @Override
            public ContentType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public void writeTo(BufferedByteSink sink) {
                sink.write(bytes);
            }

            @Override
            public okhttp3.RequestBody toOkHttp() {
                return okhttp3.RequestBody.create(bytes, contentType != null ? contentType.toMediaType() : null);
            }
        };
    }

    /** The error for a bad argument of an API method: which parameter, of which method. */
    public static RuntimeException parameterError(Method method, int parameterIndex, String message) {
        return new IllegalArgumentException(message + " (parameter #" + (parameterIndex + 1) + ")\n    for method "
                + method.getDeclaringClass().getSimpleName() + "." + method.getName());
    }

    public static MutationBody toBody(String content, ContentType contentType) {
        return create(content, contentType);
    }
}
