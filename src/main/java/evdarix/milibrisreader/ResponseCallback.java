package evdarix.milibrisreader;

/**
 * Told the outcome of an HTTP call: the response, or the failure that kept it from arriving.
 */
public interface ResponseCallback {
    void onResponse(Call call, ApiResponse response);

    void onFailure(Call call, Throwable t);
}
