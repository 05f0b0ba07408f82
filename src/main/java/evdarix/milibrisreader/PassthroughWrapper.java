package evdarix.milibrisreader;

public final class PassthroughWrapper extends BaseWrapper {
    public PassthroughWrapper(Message2 message2) {
        super(message2);
    }
}
