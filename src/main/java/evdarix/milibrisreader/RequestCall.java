package evdarix.milibrisreader;

/**
 * A web-service call as the callbacks of {@link RequestCallback} receive it.
 */
public interface RequestCall<T> extends Call<T> {
}
