/*
 * Builder subtype that only passes its source message to the BaseFailure constructor.
 */
package evdarix.milibrisreader;

public final class StringValueMessageBuilder extends BaseFailure {

	public StringValueMessageBuilder(FailureCause message) {
		super(message);
	}
}
