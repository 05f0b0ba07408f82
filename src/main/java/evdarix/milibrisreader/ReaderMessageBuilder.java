package evdarix.milibrisreader;

public final class ReaderMessageBuilder extends BaseFailure {
   public ReaderMessageBuilder(d1d message) {
      super(message);
   }
}
