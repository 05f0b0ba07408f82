package evdarix.milibrisreader;

/**
 * Hears how a web service call ended: its failure or its response.
 */
public interface WebServiceCallback {
    void t(ServiceCall call, Throwable exception);

    void w(ServiceCall call, ServiceResponse response);
}
