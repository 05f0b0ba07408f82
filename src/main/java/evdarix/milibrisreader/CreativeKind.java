package evdarix.milibrisreader;

/** The kind of creative an ad measurement session covers. */
public enum CreativeKind {
    DEFINED_BY_JAVASCRIPT("definedByJavaScript"),
    HTML_DISPLAY("htmlDisplay"),
    NATIVE_DISPLAY("nativeDisplay"),
    VIDEO("video"),
    AUDIO("audio");

    private final String kind;

    CreativeKind(String kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return this.kind;
    }
}
