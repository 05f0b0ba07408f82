package evdarix.milibrisreader;

/**
 * Receives the outcome of a {@link Call} run in the background: its response, or the failure
 * that kept it from getting one.
 */
public interface ActionSource {
    void onResponse(Call call, ApiResponse response);

    void onFailure(Call call, Throwable t);
}
