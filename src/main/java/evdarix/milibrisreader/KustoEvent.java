package evdarix.milibrisreader;

/**
 * Callback given with a diagnostic report; reports are only logged, so it is never answered.
 */
public final class KustoEvent {
}
