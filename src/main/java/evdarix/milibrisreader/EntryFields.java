package evdarix.milibrisreader;

/** The two fields a map entry is encoded with. */
public final class EntryFields {
    public static final FieldDescriptor KEY = FieldDescriptor.c("key");
    public static final FieldDescriptor VALUE = FieldDescriptor.c("value");

    private EntryFields() {
    }
}
