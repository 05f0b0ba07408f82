package evdarix.milibrisreader;

/**
 * Lite protocol-buffer message base under the name some messages use; all behaviour comes from
 * {@link FailureCause}.
 */
public abstract class GeneratedMessageBase extends FailureCause {
}
