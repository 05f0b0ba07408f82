package evdarix.milibrisreader;

import java.util.List;

/**
 * Receives the boxes of one page of a spread: adds them to the boxes collected for the spread,
 * then tells the countdown that one more page has answered.
 */
public final class BoxCallback implements BinaryFunction {
    private final VoidCallback2 countdown;
    private final PdfPageViewHolder holder;
    private final List collected;

    public BoxCallback(VoidCallback2 countdown, PdfPageViewHolder holder, List collected) {
        this.countdown = countdown;
        this.holder = holder;
        this.collected = collected;
    }

    @Override
    public Object invoke(Object boxes, Object pageIndex) {
        synchronized (collected) {
            collected.addAll((List) boxes);
            countdown.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
