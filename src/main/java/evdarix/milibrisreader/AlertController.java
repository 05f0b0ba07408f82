package evdarix.milibrisreader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** Pieces of an alert dialog's layout; the dialog state itself is in {@link AlertDialogController}. */
public final class AlertController {
    private AlertController() {
    }

    /**
     * The list of an alert dialog. Without a top or bottom decor it pads that edge by the
     * original padding, so the first and last items do not touch the dialog's edge.
     */
    public static class RecycleListView extends ListView {
        private final int paddingTopNoTitle;
        private final int paddingBottomNoButtons;

        public RecycleListView(Context context) {
            this(context, null);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.paddingTopNoTitle = getPaddingTop();
            this.paddingBottomNoButtons = getPaddingBottom();
        }

        public void setHasDecor(boolean hasTitle, boolean hasButtons) {
            if (!hasButtons || !hasTitle) {
                setPadding(getPaddingLeft(), hasTitle ? getPaddingTop() : paddingTopNoTitle,
                        getPaddingRight(), hasButtons ? getPaddingBottom() : paddingBottomNoButtons);
            }
        }
    }
}
