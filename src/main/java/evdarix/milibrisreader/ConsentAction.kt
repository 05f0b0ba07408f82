package evdarix.milibrisreader

/**
 * An action the consent page's JS gateway reports to the SDK; the foundation turns each into a
 * subscriber notification.
 */
abstract class ConsentAction
