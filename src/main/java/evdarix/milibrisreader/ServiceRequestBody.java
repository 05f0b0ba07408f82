package evdarix.milibrisreader;

/** Body of an HTTP request sent through the API services: the content and its media type. */
public abstract class ServiceRequestBody extends okhttp3.RequestBody {
}
