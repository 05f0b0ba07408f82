package evdarix.milibrisreader;

import android.view.View;

/**
 * Views of the reader's flat plan panel: its container, the arrow image, the articles list with
 * the group shown when it is empty, and the mini summary list.
 */
public final class PanelBinding {
    public final View container;
    public final View arrowImage;
    public final View articlesList;
    public final View emptyGroup;
    public final View miniSummaryList;

    public PanelBinding(View container, View arrowImage, View articlesList, View emptyGroup, View miniSummaryList) {
        this.container = container;
        this.arrowImage = arrowImage;
        this.articlesList = articlesList;
        this.emptyGroup = emptyGroup;
        this.miniSummaryList = miniSummaryList;
    }
}
