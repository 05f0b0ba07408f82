package evdarix.milibrisreader;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the summary's article list: items change in place, without the cross-fade,
 * so a bookmark or image update does not flash the row.
 */
public final class SummaryItemAnimator extends DefaultItemAnimator {
    public SummaryItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
