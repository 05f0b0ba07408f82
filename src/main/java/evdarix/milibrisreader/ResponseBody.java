package evdarix.milibrisreader;

import java.io.IOException;

/**
 * The body of an HTTP reply, read once and then closed; reading and closing come from OkHttp's
 * response body.
 */
public abstract class ResponseBody extends okhttp3.ResponseBody {
    /** The whole body as text, in the charset its content type names (UTF-8 by default). */
    public final String asString() throws IOException {
        return string();
    }
}
