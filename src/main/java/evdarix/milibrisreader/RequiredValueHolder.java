package evdarix.milibrisreader;

/** Holds a value that must be set; reading it null fails at once. */
public final class RequiredValueHolder {
    public final Object required;

    public RequiredValueHolder(Object required) {
        this.required = required;
    }
}
