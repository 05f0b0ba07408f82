package evdarix.milibrisreader;

/** Makes one of the reader summary's lazy parts by kind: 13 the rubrics' adapter, 14 the articles' adapter, 15 the item animator. */
public final class SummaryViewFactory implements VoidCallback2 {
    private final int kind;

    public SummaryViewFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 13:
                return new RubricsAdapter();
            case 14:
                return new ArticlesAdapter();
            default:
                return new SummaryItemAnimator();
        }
    }
}
