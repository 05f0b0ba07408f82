package evdarix.milibrisreader;

/**
 * Receives the outcome of a web-service call: its response, or the failure that kept it from
 * getting one.
 */
public interface RequestCallback {
    void onResponse(RequestCall call, ApiResponse response);

    void onFailure(RequestCall call, Throwable throwable);
}
