package evdarix.milibrisreader;

/**
 * Holder merged from two small classes, each user reading only its own fields: the views of the
 * full-height article header (root, texts, logo and prime image), and the values a signal
 * request is made from (JSON, requester, clock and logger providers).
 */
public final class FullHeightHeaderBinding {
    public final int kind;
    public Object root;
    public Object headerTexts;
    public Object logoImage;
    public Object primeImage;
    public Object json;
    public Object signalRequester;
    public Object clockProvider;
    public Object loggerProvider;

    public FullHeightHeaderBinding(Object root, Object headerTexts, Object logoImage, Object primeImage, int kind) {
        this.kind = kind;
        this.root = root;
        this.headerTexts = headerTexts;
        this.logoImage = logoImage;
        this.primeImage = primeImage;
    }
}
