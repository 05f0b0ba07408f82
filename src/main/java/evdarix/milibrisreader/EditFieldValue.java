package evdarix.milibrisreader;

/** The value typed into an edit field (text, or the script to run with it). */
public final class EditFieldValue {
    public final Object value;

    public EditFieldValue(Object value) {
        this.value = value;
    }
}
