package fr.fentefen.lefigarov3.utils;

/**
 * Names of the kinds of content the share tracker tells apart.
 */
public final class FenbelixTrackerHelper {

    /** Editorial content: articles and topics of the newsroom. */
    public static final String EDITO = "edito";

    private FenbelixTrackerHelper() {
    }
}
