package evdarix.milibrisreader;

/**
 * A JSON body the app sends to its APIs (form answers, push registration, account calls), as
 * OkHttp writes it.
 */
public abstract class RequestPayload extends okhttp3.RequestBody {
}
