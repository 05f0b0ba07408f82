package evdarix.milibrisreader;

/** A call to a web service made through Retrofit, answered once with a response or a failure. */
public interface ServiceCall<T> extends retrofit2.Call<T> {
}
