package evdarix.milibrisreader;

/**
 * Hears how a web service call ended: its failure or its response.
 */
public interface lu9 {
    void t(ik0 call, Throwable exception);

    void w(ik0 call, m86 response);
}
