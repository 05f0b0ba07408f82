package evdarix.milibrisreader;

public final class BaseMessageAdapter extends BaseFailure {
    public BaseMessageAdapter(GeneratedMessage generatedmessage) {
        super(generatedmessage);
    }
}
