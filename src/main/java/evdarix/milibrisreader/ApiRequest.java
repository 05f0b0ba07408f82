package evdarix.milibrisreader;

/**
 * The body of a request to the app's APIs, sent by OkHttp: its content type, length and bytes.
 */
public abstract class ApiRequest extends RequestPayload {
}
