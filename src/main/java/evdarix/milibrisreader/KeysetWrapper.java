package evdarix.milibrisreader;

public final class KeysetWrapper extends BaseFailure {

  public KeysetWrapper(GeneratedMessage message) {
    super(message);
  }
}
