package evdarix.milibrisreader;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Load state of one reader page in {@link PdfPageLoader}: its state, the name of its file, the
 * error it failed with, and the callbacks waiting for it. The three values are observable
 * properties described by {@link #$$delegatedProperties} (0 state, 1 name, 2 error).
 */
public final class PdfPageEntry {
    public static final PropertyHandle[] $$delegatedProperties;

    static {
        $$delegatedProperties = new PropertyHandle[]{
                new MutablePropertyReference1Impl(kotlin.jvm.internal.CallableReference.NO_RECEIVER, PdfPageEntry.class, "state", "getState()Lcom/evdarix/onereader/feature/reader/model/PDFPageLoaderState;", 0),
                new MutablePropertyReference1Impl(kotlin.jvm.internal.CallableReference.NO_RECEIVER, PdfPageEntry.class, "name", "getName()Ljava/lang/String;", 0),
                new MutablePropertyReference1Impl(kotlin.jvm.internal.CallableReference.NO_RECEIVER, PdfPageEntry.class, "error", "getError()Lcom/evdarix/onereader/data/error/ReaderError;", 0)
        };
    }

    public final int index;
    public final ReaderErrorProperty state = new ReaderErrorProperty(PageLoadState.IDLE);
    public final ReaderErrorProperty name = new ReaderErrorProperty(null);
    public final ReaderErrorProperty error = new ReaderErrorProperty(null);
    public final ConcurrentLinkedQueue<PageCallback> callbacks = new ConcurrentLinkedQueue<>();

    public PdfPageEntry(int index) {
        this.index = index;
    }
}
