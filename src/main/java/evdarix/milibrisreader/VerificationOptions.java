package evdarix.milibrisreader;

/**
 * Options of the measurement that verifies an ad manager's ad.
 */
public interface VerificationOptions {
}
