/*
 * Closing card of a gazette story. It inflates the ending-card layout, and whenever data is set it
 * shows the ending text whose resource id the current story type supplies. Its init, visibility
 * and lifecycle hooks do nothing.
 */
package fr.fentefen.lefigarov3.ui.views.gazette;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import fr.fentefen.gazette.R;

public class EndingCardView extends DefaultCardView {

    public EndingCardView(Context context) {
        super(context);
    }

    public EndingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndingCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EndingCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    void init() {

    }

    @Override
    void dataChanged() {
        // mStoryType starts as REGULAR and setData never assigns null, so the text is set on every
        // data change.
        if (mStoryType != null) {
            ((TextView) findViewById(R.id.gazette_ending_card_text)).setText(mStoryType.getEndingCardTextId());
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.view_gazette_ending_card;
    }

    @Override
    void visibilityChanged() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
