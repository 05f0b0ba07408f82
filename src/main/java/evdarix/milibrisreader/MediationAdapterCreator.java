package evdarix.milibrisreader;

/** Creates the mediation adapters an ad loader may hand a request to. */
public final class MediationAdapterCreator {
}
