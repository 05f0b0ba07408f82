package evdarix.milibrisreader;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Response of a web-service call: the decoded body of a successful response, else the error body,
 * and the raw HTTP response.
 */
public final class ResponseWrapper<T> {
    public final T body;
    public final okhttp3.Response rawResponse;
    public final ResponseBody errorBody;

    public ResponseWrapper(Response<T> response) {
        this.body = response.body();
        this.rawResponse = response.raw();
        this.errorBody = response.errorBody();
    }

    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }
}
