package evdarix.milibrisreader;

/**
 * Lite protocol-buffer message base under the name the timestamped messages use.
 */
public abstract class GeneratedBase extends GeneratedMessageBase {
}
