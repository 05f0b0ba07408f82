package evdarix.milibrisreader;

/**
 * Holds the views of the edition reader's screens once they are looked up: the article list
 * with its two page previews, the page reader's cards, images and indicators, and the toolbar
 * binding. A screen fills only the views its layout has.
 */
public final class ArticlesViewBinding {
    public final int kind;

    public Object appBarSpace;
    public Object articlesConstraint;
    public Object articlesRecycler;
    public Object mainFishEye;
    public Object mainFishEyeCardView;
    public Object mainPdfPageIndicator;
    public Object secondFishEye;
    public Object secondFishEyeCardView;
    public Object secondPdfPageIndicator;
    public Object progressBar;
    public Object toolbar;

    public Object pagesRecyclerView;
    public Object fallbackView;
    public Object flatPlan;
    public Object leftCard;
    public Object rightCard;
    public Object pageCard;
    public Object pageImage;
    public Object pageImageNext;
    public Object pageIndicator;
    public Object pageIndicatorNext;
    public Object articlesCountText;
    public Object articlesCountIcon;
    public Object summaryHelpText;
    public Object pageFeedbackImage;

    public boolean visible = true;
    public Boolean enabledFlag;

    public ArticlesViewBinding() {
        this(0);
    }

    public ArticlesViewBinding(int kind) {
        this.kind = kind;
    }
}
