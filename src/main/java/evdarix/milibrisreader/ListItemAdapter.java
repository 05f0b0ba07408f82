package evdarix.milibrisreader;

public final class ListItemAdapter extends MessageBuilder {
    public ListItemAdapter(MessagePrototype prototype) {
        super(prototype);
    }
}
