package evdarix.milibrisreader;

/** When an ad measurement session counts the impression. */
public enum ImpressionKind {
    BEGIN_TO_RENDER("beginToRender");

    private final String kind;

    ImpressionKind(String kind) {
        this.kind = kind;
    }

    @Override
    public String toString() {
        return this.kind;
    }
}
